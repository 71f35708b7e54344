/*
 * Exposes the public view handles of the fragment_total_usage_report layout, a RecyclerView and a
 * title TextView, plus static inflate helpers. The three-argument inflate uses DataBindingUtil's
 * default component and delegates to the four-argument form. That form inflates
 * R.layout.fragment_total_usage_report through inflateInternal and returns the library-built
 * binding cast to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import phosphorus.app.usage.screen.time.R;

public abstract class TotalUsageReportBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes the recycler from slot 2 before the title from slot 1, so that it matches
   * this signature.
   */
  protected TotalUsageReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static TotalUsageReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null when no component was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TotalUsageReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the binding class that belongs to fragment_total_usage_report.
    return inflateInternal(inflater, R.layout.fragment_total_usage_report, root, attachToRoot, component);
  }
}
