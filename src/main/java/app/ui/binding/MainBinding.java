/*
 * Exposes the two public view handles of the fragment_main layout, a TabLayout and a ViewPager,
 * plus static inflate helpers that create the binding. The three-argument inflate takes the
 * default DataBindingComponent from DataBindingUtil and forwards to the four-argument form. That
 * form inflates R.layout.fragment_main through inflateInternal, so the binding library builds the
 * matching implementation for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import phosphorus.app.usage.screen.time.R;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The view arguments arrive already cast from the subclass's binding array. _localFieldCount is
   * the number of observed fields the subclass tracks, which MainBindingImpl passes as 0.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, a null root with attachToRoot false returns a binding whose root
    // view the caller still has to add to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The returned object is the library-created binding for fragment_main, cast to MainBinding.
    return inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }
}
