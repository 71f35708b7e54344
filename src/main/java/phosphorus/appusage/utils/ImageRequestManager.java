/*
 * Glide request manager that hands out ImageRequest builders and makes sure its stored default
 * options are always AppRequestOptions. Glide reaches this class through setRequestOptions() when
 * defaults are set, and through as() whenever a typed request is started. asBitmap(), asDrawable()
 * and loadDrawable() only narrow return types, because each of them ends up in as().
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Any plain RequestOptions is copied into a fresh AppRequestOptions through apply(), so the
     * stored defaults always have the app's options type; an AppRequestOptions is passed on as it
     * is.
     */
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (!(options instanceof AppRequestOptions)) {
            options = new AppRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request is built here, which is why the casts in asBitmap(), asDrawable()
        // and loadDrawable hold.
        return new ImageRequest<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * The base load() starts from asDrawable(), which calls the overridden as(Drawable.class), so
     * the result is an ImageRequest and ImageRequest.load() returns that same builder.
     */
    public ImageRequest<Drawable> loadDrawable(Object object) {
        return (ImageRequest<Drawable>) super.load(object);
    }
}
