/*
 * Wraps an app icon Drawable for Glide's caches. It reports a byte size only for bitmap-backed
 * icons, and it leaves the drawable untouched when Glide releases the resource.
 */
package phosphorus.appusage.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.Util;

class AppIconResource extends DrawableResource<Drawable> {
    /**
     * Stored at construction but not read by any method here.
     */
    final AppIconDecoder owner;

    AppIconResource(AppIconDecoder appIconDecoder, Drawable drawable) {
        super(drawable);
        this.owner = appIconDecoder;
    }

    /**
     * Does nothing, so releasing the resource leaves the drawable and any bitmap it holds as they
     * are.
     */
    @Override
    public void recycle() {}

    /**
     * Used by Glide to count the resource against its memory cache.
     */
    @Override
    public int getSize() {
        // A non-bitmap icon, such as a vector or layered drawable, counts as 1 byte, because its
        // real footprint cannot be read from a bitmap.
        return this.drawable instanceof BitmapDrawable ? Util.getBitmapByteSize(((BitmapDrawable) this.drawable).getBitmap()) : 1;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }
}
