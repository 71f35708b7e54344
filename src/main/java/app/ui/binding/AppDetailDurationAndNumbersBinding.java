package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for app_detail_duration_and_numbers: a label, a duration number and a period
 * number. A zero period hides the unit text.
 */
public abstract class AppDetailDurationAndNumbersBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView usageText;
    @NonNull
    public final android.widget.TextView launchTitle;
    @NonNull
    public final android.widget.TextView unitText;
    // variables
    @Nullable
    protected String label;
    protected int duration;
    protected int period;

    /**
     * The views must be passed in the order title, usage, launch title, unit.
     */
    protected AppDetailDurationAndNumbersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleText
            , android.widget.TextView usageText
            , android.widget.TextView launchTitle
            , android.widget.TextView unitText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.usageText = usageText;
        this.launchTitle = launchTitle;
        this.unitText = unitText;
    }

    public abstract void setLabel(@Nullable String Label);

    public abstract void setDuration(int Duration);

    public abstract void setPeriod(int Period);
}
