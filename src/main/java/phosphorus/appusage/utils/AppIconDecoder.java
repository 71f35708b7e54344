/*
 * Turns an ApplicationInfo into a Glide resource that holds the app's launcher icon. It asks the
 * package manager for the icon and wraps the result in an AppIconResource. Its input type matches
 * what AppInfoDataFetcher delivers.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class AppIconDecoder implements ResourceDecoder<ApplicationInfo, Drawable> {
    /**
     * Used only to reach the package manager when an icon is decoded.
     */
    private final Context context;

    public AppIconDecoder(Context context) {
        this.context = context;
    }

    /**
     * Ignores the requested width, height and options, so the icon comes back at whatever size the
     * package manager loads it.
     */
    @Override
    public Resource<Drawable> decode(ApplicationInfo applicationInfo, int width, int height, Options options) {
        // The package manager loads the icon synchronously on the thread Glide decodes on.
        Drawable applicationIcon = applicationInfo.loadIcon(this.context.getPackageManager());
        return new AppIconResource(this, applicationIcon);
    }

    /**
     * Returns true for every ApplicationInfo, so this decoder accepts any input of that type.
     */
    @Override
    public boolean handles(ApplicationInfo applicationInfo, Options options) {
        return true;
    }
}
