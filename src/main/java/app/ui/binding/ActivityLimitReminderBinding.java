package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for both variants of activity_limit_reminder (portrait and land). Both layouts hold
 * the same four views under the same ids.
 */
public abstract class ActivityLimitReminderBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonIgnoreToday;
    @NonNull
    public final Button remindIn15Min;
    @NonNull
    public final TextView usageExpl;
    @NonNull
    public final TextView usageRatio;

    protected ActivityLimitReminderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button buttonIgnoreToday
            , Button remindIn15Min
            , TextView usageExpl
            , TextView usageRatio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonIgnoreToday = buttonIgnoreToday;
        this.remindIn15Min = remindIn15Min;
        this.usageExpl = usageExpl;
        this.usageRatio = usageRatio;
    }

    @NonNull
    public static ActivityLimitReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLimitReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_limit_reminder, root, attachToRoot, component);
    }
}
