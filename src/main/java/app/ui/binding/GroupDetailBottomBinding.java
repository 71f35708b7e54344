/*
 * Holds the footer's included limit binding and its edit-categories text as public fields, plus a
 * protected appLimit value that subclasses push into the include. The constructor registers the
 * include as a contained binding. The static inflate methods build adapter_group_detail_bottom
 * through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.detail.AppLimit;
import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for the footer of the category screen: the category's limit (the app_limit
 * include) and the entry that opens the category editor.
 */
public abstract class GroupDetailBottomBinding extends ViewDataBinding {
    @NonNull
    public final AppLimitBinding appLimitBinding;
    @NonNull
    public final TextView editCategories;
    // variables
    @Nullable
    protected AppLimit appLimit;

    protected GroupDetailBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppLimitBinding appLimitBinding
            , TextView editCategories
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appLimitBinding = appLimitBinding;
        // Registering the include makes this binding its container, so the include's rebind
        // requests are routed through this binding's pass instead of scheduling their own.
        setContainedBinding(this.appLimitBinding);
        this.editCategories = editCategories;
    }

    /**
     * Null shows the include's empty state ("set a limit").
     */
    public abstract void setAppLimit(@Nullable AppLimit appLimit);

    @NonNull
    public static GroupDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives the layout parameters, and receives the footer only when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_detail_bottom, root, attachToRoot, component);
    }
}
