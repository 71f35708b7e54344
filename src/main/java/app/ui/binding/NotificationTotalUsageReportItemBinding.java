/*
 * Declares the total-usage text and the bar chart of notification_total_usage_report_item. No
 * variables exist, so the caller fills both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for the weekly report picture of the notification: the total-usage text and a bar
 * chart. It is inflated without a parent and drawn off-screen.
 */
public abstract class NotificationTotalUsageReportItemBinding extends ViewDataBinding {
    @NonNull
    public final BarChart chart;
    @NonNull
    public final TextView totalUsageText;

    protected NotificationTotalUsageReportItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BarChart chart
            , TextView totalUsageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.totalUsageText = totalUsageText;
    }

    @NonNull
    public static NotificationTotalUsageReportItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component, which is null unless the app set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NotificationTotalUsageReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater applies none of the root's layout_ attributes as
        // LayoutParams, so whoever draws the view must give it a size by measuring and laying it
        // out.
        return ViewDataBinding.inflateInternal(inflater, R.layout.notification_total_usage_report_item, null, false, component);
    }
}
