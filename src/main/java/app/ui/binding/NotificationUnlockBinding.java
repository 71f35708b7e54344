package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for total_app_unlock_notification, included in the usage summary row: the unlock
 * count and the notification count, both as plain numbers.
 */
public abstract class NotificationUnlockBinding extends ViewDataBinding {
    @NonNull
    public final TextView notificationCount;
    @NonNull
    public final TextView unlockCount;

    protected NotificationUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView notificationCount
            , TextView unlockCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationCount = notificationCount;
        this.unlockCount = unlockCount;
    }
}
