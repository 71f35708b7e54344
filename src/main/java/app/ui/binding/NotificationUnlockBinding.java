package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
