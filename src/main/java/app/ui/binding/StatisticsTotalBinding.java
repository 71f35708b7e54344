package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.detail.AppLimit;
import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for the summary row at the top of the usage list. totalContainer is the total-usage
 * block, unlockNotification the unlock and notification counts, and appLimit the daily "total"
 * limit, which shows the summary variable.
 */
public abstract class StatisticsTotalBinding extends ViewDataBinding {
    @NonNull
    public final NotificationUnlockBinding unlockNotification;
    @NonNull
    public final LinearLayout totalContainer;
    @NonNull
    public final AppLimitBinding appLimit;
    @NonNull
    public final TextView usageText;
    // variables
    @Nullable
    protected AppLimit summary;

    protected StatisticsTotalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NotificationUnlockBinding unlockNotification
            , LinearLayout totalContainer
            , AppLimitBinding appLimit
            , TextView usageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unlockNotification = unlockNotification;
        setContainedBinding(this.unlockNotification);
        this.totalContainer = totalContainer;
        this.appLimit = appLimit;
        setContainedBinding(this.appLimit);
        this.usageText = usageText;
    }

    /**
     * Null shows the limit include's empty state.
     */
    public abstract void setSummary(@Nullable AppLimit Summary);

    @NonNull
    public static StatisticsTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StatisticsTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_statistics_total, root, attachToRoot, component);
    }
}
