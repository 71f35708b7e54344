package phosphorus.appusage.utils;

import android.content.Context;

import c.b.a.e_2;

public final class GlideAccess {
    /**
     * The cast assumes Glide's generated request manager is this subclass.
     */
    public static ImageRequestManager getGlide(Context context) {
        return (ImageRequestManager) e_2.b(context);
    }
}
