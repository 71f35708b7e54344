/*
 * Hands out the app's Glide request manager with its own type.
 */
package phosphorus.appusage.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideAccess {
    public static ImageRequestManager getGlide(Context context) {
        // The cast throws ClassCastException unless Glide creates ImageRequestManager instances.
        return (ImageRequestManager) Glide.with(context);
    }
}
