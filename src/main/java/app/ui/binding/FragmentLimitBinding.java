/*
 * Holds the views of the limit list screen: an empty-state layout, a recycler view and a
 * swipe-to-refresh layout. It inflates them from the limit layout resource. The two inflate
 * methods chain, with the short one supplying the default binding component to the one that
 * inflates the layout.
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

/**
 * Base class for the limit list screen. emptyLayout is the view shown when there are no limits.
 */
public abstract class FragmentLimitBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    /**
     * Receives the limit rows from the code that uses this binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The views must be passed in the order empty layout, recycler view, swipe refresh.
     */
    protected FragmentLimitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout emptyLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        // The subclass's local field count is forwarded unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static FragmentLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root; the returned binding
        // holds the three views above.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_limit, root, attachToRoot, bindingComponent);
    }
}
