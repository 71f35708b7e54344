/*
 * Exposes the public view handles of the fragment_total_usage_report_item layout, a BarChart from
 * the MPAndroidChart library and a title TextView, plus static inflate helpers. The three-argument
 * inflate takes DataBindingUtil's default component and delegates to the four-argument form. That
 * form inflates the item layout through inflateInternal and returns the library-built binding cast
 * to this type.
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

import com.github.mikephil.charting.charts.BarChart;

import phosphorus.app.usage.screen.time.R;

public abstract class TotalUsageReportItemBinding extends ViewDataBinding {
  @NonNull
  public final BarChart chart;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes the chart from slot 2 before the title from slot 1, following this
   * signature.
   */
  protected TotalUsageReportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart chart, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.title = title;
  }

  @NonNull
  public static TotalUsageReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TotalUsageReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal leaves the choice of binding class to the library, keyed on this layout id.
    return inflateInternal(inflater, R.layout.fragment_total_usage_report_item, root, attachToRoot, component);
  }
}
