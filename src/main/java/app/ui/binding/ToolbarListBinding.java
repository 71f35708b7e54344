/*
 * Exposes four public view handles, a back button, a title, a swipe-refresh container and a
 * recycler list, that the subclass fills from its binding array. The type has no inflate helper,
 * so an instance comes from constructing ToolbarListBindingImpl over a root view that is already
 * inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ToolbarListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  /**
   * The parameter order here (back button, recycler, swipe refresh, title) differs from the slot
   * order 1, 4, 3, 2 in which the subclass supplies them.
   */
  protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }
}
