/*
 * Declares the eight views of a usage-list category group and a UsageAdapter.UsageListener
 * presenter variable. Callers create the binding through inflate, and the views are exposed as
 * public fields for the holder to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.usage.UsageAdapter;
import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for one category group of the usage list: the category icon and title, the group's
 * total time, the first three app icons and the joined app names.
 */
public abstract class StatisticsGroupItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView appsText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    /**
     * groupContainer is a view inside the root, separate from the FrameLayout root itself.
     */
    @NonNull
    public final LinearLayout groupContainer;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected UsageAdapter.UsageListener presenter;

    /**
     * The parameters run from appsText to titleText rather than in layout order, so a subclass
     * must cast each mapped slot to the matching parameter.
     */
    protected StatisticsGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView appsText
            , TextView durationText
            , ImageView icon
            , ImageView image1
            , ImageView image2
            , ImageView image3
            , LinearLayout groupContainer
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appsText = appsText;
        this.durationText = durationText;
        this.icon = icon;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.groupContainer = groupContainer;
        this.titleText = titleText;
    }

    public abstract void setPresenter(@Nullable UsageAdapter.UsageListener Presenter);

    @NonNull
    public static StatisticsGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StatisticsGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding type chosen for adapter_statistics_group_item. When
        // attachToRoot is false, root only lends layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_statistics_group_item, root, attachToRoot, component);
    }
}
