/*
 * Supplies an ApplicationInfo to Glide without doing any loading. The object is captured when the
 * fetcher is built and handed back as soon as data is requested. That makes cleanup and
 * cancellation no-ops.
 */
package phosphorus.appusage.utils;

import android.content.pm.ApplicationInfo;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

class AppInfoDataFetcher implements DataFetcher<ApplicationInfo> {
    final ApplicationInfo info;
    final AppInfoModelLoader owner;

    AppInfoDataFetcher(AppInfoModelLoader appInfoModelLoader, ApplicationInfo applicationInfo) {
        this.owner = appInfoModelLoader;
        this.info = applicationInfo;
    }

    @Override
    public Class<ApplicationInfo> getDataClass() {
        return ApplicationInfo.class;
    }

    /**
     * Calls back synchronously on the calling thread with the stored object, so the callback never
     * receives a failure from this fetcher.
     */
    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super ApplicationInfo> callback) {
        callback.onDataReady(this.info);
    }

    /**
     * Nothing was opened in loadData, so there is nothing to close.
     */
    @Override
    public void cleanup() {
    }

    /**
     * Marks the data as coming from the device itself.
     */
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void cancel() {
    }
}
