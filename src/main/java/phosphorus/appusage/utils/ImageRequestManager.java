package phosphorus.appusage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.b.a.c.i_2;
import c.b.a.e_2;
import c.b.a.f.f_2;

/**
 * Manager that hands out ImageRequest objects, so requests made through it carry the narrowed
 * return types.
 */
public class ImageRequestManager extends c.b.a.o {

    public ImageRequestManager(e_2 d, i_2 tree, c.b.a.c.o treeNode, Context context) {
        super(d, tree, treeNode, context);
    }

    @Override
    protected void a(f_2 options) {
        // Any options that are not already AppRequestOptions are wrapped in a new
        // AppRequestOptions built from them, so the base always receives that type.
        if (!(options instanceof AppRequestOptions)) {
            options = new AppRequestOptions().a(options);
        }
        super.a(options);
    }

    @Override
    public ImageRequest<Bitmap> a() {
        return (ImageRequest<Bitmap>) super.a();
    }

    @Override
    public ImageRequest<Drawable> b() {
        return (ImageRequest<Drawable>) super.b();
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        // Every typed request is built here, which is why the casts in a(), b() and loadDrawable
        // hold.
        return new ImageRequest<>(this.d, this, resourceClass, this.e);
    }

    public ImageRequest<Drawable> loadDrawable(Object object) {
        return (ImageRequest<Drawable>) super.a(object);
    }
}
