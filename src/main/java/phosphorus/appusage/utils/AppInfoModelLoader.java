/*
 * Lets Glide take an ApplicationInfo as a load model and pass it through unchanged as the data for
 * decoding. The cache key is the ApplicationInfo object itself.
 */
package phosphorus.appusage.utils;

import android.content.pm.ApplicationInfo;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public class AppInfoModelLoader implements ModelLoader<ApplicationInfo, ApplicationInfo> {
    @Override
    public boolean handles(ApplicationInfo applicationInfo) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<ApplicationInfo> buildLoadData(ApplicationInfo applicationInfo, int width, int height, Options options) {
        // ObjectKey relies on the ApplicationInfo's equals and hashCode, so two loads share a
        // cache entry only when those treat the two objects as equal.
        return new ModelLoader.LoadData<>(new ObjectKey(applicationInfo), new AppInfoDataFetcher(this, applicationInfo));
    }
}
