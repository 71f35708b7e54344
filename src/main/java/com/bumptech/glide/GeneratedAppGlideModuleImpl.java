/*
 * Glide module that forwards all configuration to one ApplicationIconModule instance.
 * applyOptions, registerComponents and the manifest-parsing flag are delegated. No module classes
 * are excluded. The request-manager factory replaces Glide's plain RequestManager with
 * ImageRequestManager for every manager it builds.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import phosphorus.appusage.utils.ApplicationIconModule;
import phosphorus.appusage.utils.ImageRequestManager;

/**
 * The app's Glide module, found by Glide by this name through reflection (a constructor taking a
 * Context). It hands the work to ApplicationIconModule and makes Glide build ImageRequestManager
 * instances, which GlideAccess casts to.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One delegate is created per module instance and used for every forwarded call.
     */
    private final ApplicationIconModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ApplicationIconModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no other module classes.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // RequestManagerRetriever calls this factory each time it needs a new manager. Returning
        // the subclass here is what makes the cast to ImageRequestManager valid.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                    RequestManagerTreeNode treeNode, Context context) {
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
