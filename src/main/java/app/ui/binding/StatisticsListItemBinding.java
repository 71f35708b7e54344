/*
 * Data-binding base for one row of the usage list. It holds the row's four child views and the two
 * bound variables, presenter and item, which a subclass stores when setPresenter and setItem are
 * called. The static inflate methods inflate adapter_statistics_list_item through ViewDataBinding,
 * which returns the concrete binding class generated for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.usage.UsageAdapter;
import app.ui.usage.UsageStatsWrapper;
import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for one app row of the usage list. The adapter writes the app name into
 * titleText and the duration into durationText; progress is a horizontal bar.
 */
public abstract class StatisticsListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected UsageAdapter.UsageListener presenter;
    /**
     * Together with presenter, item decides in the subclass whether the row gets a click listener;
     * either being null leaves the row without one.
     */
    @Nullable
    protected UsageStatsWrapper item;

    /**
     * _localFieldCount is the number of observable local fields the superclass tracks; the only
     * subclass shown passes 0 because it observes none.
     */
    protected StatisticsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView durationText
            , ImageView icon
            , ProgressBar progress
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationText = durationText;
        this.icon = icon;
        this.progress = progress;
        this.titleText = titleText;
    }

    /**
     * Implementations store the listener, set a dirty bit and request a rebind rather than
     * touching the views directly.
     */
    public abstract void setPresenter(@Nullable UsageAdapter.UsageListener Presenter);

    public abstract void setItem(@Nullable UsageStatsWrapper Item);

    @NonNull
    public static StatisticsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form uses the default binding component; the four-argument form does
        // the same work with an explicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StatisticsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the row layout and returns the binding created for it, cast to
        // this base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_statistics_list_item, root, attachToRoot, component);
    }
}
