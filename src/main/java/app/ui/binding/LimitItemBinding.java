/*
 * Declares the views of one limits-list row and its two variables, a LimitListener presenter and
 * an AppUsageItem, which a subclass turns into text, icons and click listeners. Callers create the
 * binding through inflate and then pass both variables through the abstract setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.limits.AppUsageItem;
import phosphorus.appusage.limits.LimitAdapter;

/**
 * Base binding for one row of the limits list. The row shows the item's icon, title, today's usage
 * and its limit; a row click and the overflow button go to the presenter.
 */
public abstract class LimitItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView limitText;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView usageText;
    // variables
    @Nullable
    protected LimitAdapter.LimitListener presenter;
    @Nullable
    protected AppUsageItem item;

    /**
     * Takes views that have already been found; the subclass reads them from its mapped array and
     * passes them in this parameter order.
     */
    protected LimitItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , TextView limitText
            , ImageView menuButton
            , TextView title
            , TextView usageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.limitText = limitText;
        this.menuButton = menuButton;
        this.title = title;
        this.usageText = usageText;
    }

    public abstract void setPresenter(@Nullable LimitAdapter.LimitListener Presenter);

    public abstract void setItem(@Nullable AppUsageItem Item);

    @NonNull
    public static LimitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LimitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the row is not
        // added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_limit_item, root, attachToRoot, component);
    }
}
