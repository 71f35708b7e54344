/*
 * Exposes one category-screen app row as four public view fields, set once by the protected
 * constructor from a subclass. Two static inflate methods build adapter_group_detail_app_item. The
 * three-argument inflate passes the default component to the deprecated one, which inflates the
 * layout and returns the matching binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for one app row of the category screen: icon, name, duration and share of the
 * category's total.
 */
public abstract class GroupDetailAppItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView duration;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView percentage;
    @NonNull
    public final TextView title;

    protected GroupDetailAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView duration
            , ImageView icon
            , TextView percentage
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.duration = duration;
        this.icon = icon;
        this.percentage = percentage;
        this.title = title;
    }

    @NonNull
    public static GroupDetailAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read on every call, so a component set later through
        // DataBindingUtil is picked up.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupDetailAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_detail_app_item, root, attachToRoot, component);
    }
}
