/*
 * Exposes the public view handles of the fragment_statistics layout, a RecyclerView and its
 * SwipeRefreshLayout, plus static inflate helpers. The three-argument inflate supplies
 * DataBindingUtil's default component and delegates to the four-argument form. That form inflates
 * R.layout.fragment_statistics through inflateInternal and returns the library-built binding cast
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import phosphorus.app.usage.screen.time.R;

public abstract class StatisticsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The subclass passes the views already cast from its binding slots, recycler first and then
   * swipe refresh; that order must match this signature.
   */
  protected StatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static StatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The binding for the inflated layout is created by the library, not by calling the subclass
    // constructor directly here.
    return inflateInternal(inflater, R.layout.fragment_statistics, root, attachToRoot, component);
  }
}
