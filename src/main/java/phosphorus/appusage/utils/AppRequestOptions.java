/*
 * RequestOptions subclass that adds no state; it only narrows return types. Each override calls
 * the superclass method and casts the result back. A chain such as override(w,
 * h).priority(p).dontAnimate() therefore keeps the AppRequestOptions type and its specific
 * methods. Every option value still lives in the superclass.
 */
package phosphorus.appusage.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Returns this after locking, so callers keep the subtype once the options are frozen.
     */
    @Override
    public AppRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public AppRequestOptions sizeMultiplier(float value) {
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    /**
     * Copies the given options into this object. The cast holds as long as the superclass returns
     * this object or a copy of it.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    /**
     * The generic value type is checked at compile time against the option's own type parameter.
     */
    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions decode(Class<?> cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public AppRequestOptions onlyRetrieveFromCache(boolean onlyCache) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyCache);
    }

    /**
     * Object cloning keeps the runtime class, so the copy is itself an AppRequestOptions and the
     * cast succeeds.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Same cast reasoning as clone, since auto-cloning hands back either this object or a clone of
     * it.
     */
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

}
