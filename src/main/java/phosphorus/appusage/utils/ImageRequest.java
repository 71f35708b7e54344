package phosphorus.appusage.utils;

import android.content.Context;
import android.graphics.Bitmap;

import c.b.a.e_2;
import c.b.a.f.a_2;
import c.b.a.j;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.i_2;

/**
 * Typed wrapper over c.b.a.m so that every chained call returns ImageRequest instead of the base
 * type; each override only narrows the return type and keeps the base behaviour.
 */
public class ImageRequest<TranscodeType> extends c.b.a.m<TranscodeType> implements Cloneable {

    ImageRequest(e_2 d, c.b.a.o coreManager, Class<TranscodeType> str, Context context) {
        super(d, coreManager, str, context);
    }

    @Override
    public ImageRequest<TranscodeType> clone() {
        // The cast holds because super.clone() copies the runtime class, which is ImageRequest
        // here.
        return (ImageRequest<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequest<TranscodeType> J() {
        return (ImageRequest<TranscodeType>) super.J();
    }

    @Override
    public ImageRequest<TranscodeType> K() {
        return (ImageRequest<TranscodeType>) super.K();
    }

    @Override
    public ImageRequest<TranscodeType> L() {
        return (ImageRequest<TranscodeType>) super.L();
    }

    @Override
    public ImageRequest<TranscodeType> a(float size) {
        return (ImageRequest<TranscodeType>) super.a(size);
    }

    @Override
    public ImageRequest<TranscodeType> a(int w, int h) {
        return (ImageRequest<TranscodeType>) super.a(w, h);
    }

    @Override
    public ImageRequest<TranscodeType> a(a_2<?> options) {
        return (ImageRequest<TranscodeType>) super.a(options);
    }

    @Override
    public ImageRequest<TranscodeType> a(c.b.a.f.e_2<TranscodeType> listener) {
        // This setter is not cast from the base result but returns this, so the chain goes on with
        // the same object the base call changed.
        super.a(listener);
        return this;
    }

    @Override
    public ImageRequest<TranscodeType> a(j priority) {
        return (ImageRequest<TranscodeType>) super.a(priority);
    }

    @Override
    public ImageRequest<TranscodeType> a(com.bumptech.glide.load.b.s strategy) {
        return (ImageRequest<TranscodeType>) super.a(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> a(com.bumptech.glide.load.d.a.j compression) {
        return (ImageRequest<TranscodeType>) super.a(compression);
    }

    @Override
    public ImageRequest<TranscodeType> a(g_2 key) {
        return (ImageRequest<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> a(i_2<Y> pref, Y annotation) {
        return (ImageRequest<TranscodeType>) super.a(pref, annotation);
    }

    @Override
    public ImageRequest<TranscodeType> a(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.a(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> a(Class<?> clz) {
        return (ImageRequest<TranscodeType>) super.a(clz);
    }

    /**
     * As with the listener setter, the base result is dropped and this is returned so the chain
     * keeps the ImageRequest type.
     */
    @Override
    public ImageRequest<TranscodeType> a(Object o) {
        super.a(o);
        return this;
    }

    @Override
    public ImageRequest<TranscodeType> a(boolean val) {
        return (ImageRequest<TranscodeType>) super.a(val);
    }

    @Override
    public ImageRequest<TranscodeType> b(boolean val) {
        return (ImageRequest<TranscodeType>) super.b(val);
    }
}
