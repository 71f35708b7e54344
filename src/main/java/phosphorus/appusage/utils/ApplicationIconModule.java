/*
 * Configures Glide so that an ApplicationInfo can be requested and decoded into its icon Drawable,
 * and turns off animation for requests by default.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Registers the loaders that turn an {@link ApplicationInfo} into its icon {@link Drawable}.
 */
public class ApplicationIconModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Maps ApplicationInfo to itself, so the model reaches the decoder registered on the next
        // line unchanged; that decoder produces the Drawable.
        registry.append(ApplicationInfo.class, ApplicationInfo.class, new AppInfoModelLoaderFactory(this));
        registry.append(ApplicationInfo.class, Drawable.class, new AppIconDecoder(context));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().dontAnimate());
    }
}
