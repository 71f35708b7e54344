/*
 * Factory that Glide calls to obtain the pass-through loader for ApplicationInfo models. It keeps
 * the module that created it but builds loaders without it.
 */
package phosphorus.appusage.utils;

import android.content.pm.ApplicationInfo;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

class AppInfoModelLoaderFactory implements ModelLoaderFactory<ApplicationInfo, ApplicationInfo> {
    final ApplicationIconModule module;

    AppInfoModelLoaderFactory(ApplicationIconModule applicationIconModule) {
        this.module = applicationIconModule;
    }

    /**
     * Returns a new stateless loader on every call and does not use the multi-factory.
     */
    @Override
    public ModelLoader<ApplicationInfo, ApplicationInfo> build(MultiModelLoaderFactory multiFactory) {
        return new AppInfoModelLoader();
    }

    /**
     * The loaders hold no resources, so there is nothing to release.
     */
    @Override
    public void teardown() {
    }
}
