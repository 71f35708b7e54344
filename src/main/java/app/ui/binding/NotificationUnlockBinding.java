package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for total_app_unlock_notification, included in the usage summary row: title holds
 * the unlock count and icon the notification count, both as plain numbers.
 */
public abstract class NotificationUnlockBinding extends ViewDataBinding {
    @NonNull
    public final TextView icon;
    @NonNull
    public final TextView title;

    protected NotificationUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView icon
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static NotificationUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NotificationUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.total_app_unlock_notification, root, attachToRoot, component);
    }
}
