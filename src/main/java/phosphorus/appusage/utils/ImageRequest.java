/*
 * Lets Glide request chains keep the app's own builder type: each configuring call hands its work
 * to the RequestBuilder base and gives back an ImageRequest, so callers can keep chaining without
 * casting. ImageRequestManager.as() builds these objects through the package-private constructor,
 * and that is the one place the manager creates typed requests. The casts below hold only while
 * the base call returns this builder or a clone() of it, since both keep the ImageRequest runtime
 * class.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Typed wrapper over RequestBuilder so that every chained call returns ImageRequest instead of the base
 * type; each override only narrows the return type and keeps the base behaviour.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders come from inside this package; the manager passes itself as
     * coreManager, plus its own glide and context.
     */
    ImageRequest(Glide glide, RequestManager coreManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, coreManager, transcodeClass, context);
    }

    /**
     * super.clone() copies the object with its runtime class kept, so the copy is still an
     * ImageRequest and the cast cannot fail here.
     */
    @Override
    public ImageRequest<TranscodeType> clone() {
        return (ImageRequest<TranscodeType>) super.clone();
    }

    /**
     * The optional* variants apply their scaling only to types the base class can transform,
     * instead of failing on the others.
     */
    @Override
    public ImageRequest<TranscodeType> optionalCenterCrop() {
        return (ImageRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterInside() {
        return (ImageRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public ImageRequest<TranscodeType> optionalFitCenter() {
        return (ImageRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public ImageRequest<TranscodeType> sizeMultiplier(float size) {
        return (ImageRequest<TranscodeType>) super.sizeMultiplier(size);
    }

    @Override
    public ImageRequest<TranscodeType> override(int width, int height) {
        return (ImageRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public ImageRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Unlike most overrides, the base result is not cast: this same builder is returned, so the
     * chain goes on with this instance.
     */
    @Override
    public ImageRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        super.listener(listener);
        return this;
    }

    @Override
    public ImageRequest<TranscodeType> priority(Priority priority) {
        return (ImageRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public ImageRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> signature(Key key) {
        return (ImageRequest<TranscodeType>) super.signature(key);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (ImageRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> decode(Class<?> clz) {
        return (ImageRequest<TranscodeType>) super.decode(clz);
    }

    /**
     * Same pattern as listener(): the base call's return value is dropped and this builder is
     * returned, which keeps the ImageRequest type for whatever is chained next.
     */
    @Override
    public ImageRequest<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public ImageRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (ImageRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyCache) {
        return (ImageRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyCache);
    }
}
