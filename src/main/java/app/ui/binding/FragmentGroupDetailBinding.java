/*
 * Declares the five views of the group-detail screen as public fields: a back button, an icon, a
 * title, and a recycler view inside a swipe-to-refresh layout. The static inflate methods build
 * the binding from the group-detail layout. It holds no variables, so the code that inflates it
 * sets up the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public abstract class FragmentGroupDetailBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * The subclass casts the views from their mapped slots and passes them in this parameter
     * order.
     */
    protected FragmentGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView backButton
            , android.widget.ImageView icon
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
            , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleView = titleView;
    }

    @NonNull
    public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component to the overload that does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated group-detail hierarchy is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_group_detail, root, attachToRoot, bindingComponent);
    }
}
