package phosphorus.appusage.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import c.b.a.d.a_2;
import c.b.a.e_2;
import c.b.a.f_2;

/**
 * Registers the loaders that turn an {@link ApplicationInfo} into its icon {@link Drawable}.
 */
public class ApplicationIconModule extends a_2 {

    /**
     * Registers two loaders: ApplicationInfo to itself, then ApplicationInfo to its icon Drawable.
     */
    @Override
    public void a(Context context, e_2 glide, c.b.a.k registry) {
        registry.a(ApplicationInfo.class, ApplicationInfo.class, new AppInfoModelLoaderFactory(this));
        registry.a(ApplicationInfo.class, Drawable.class, new AppIconModelLoader(context));
    }

    /**
     * Sets the builder's default options.
     */
    @Override
    public void a(Context context, f_2 builder) {
        builder.a(new c.b.a.f.f_2().b());
    }
}
