package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
