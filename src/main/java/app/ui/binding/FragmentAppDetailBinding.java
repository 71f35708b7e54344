/*
 * Declares the views of the app-detail screen, including four nested bindings for included
 * layouts. It also declares the four variables the screen binds: a duration text, an opened count,
 * a notification count and a nullable AppLimit. A subclass maps the views and passes them to the
 * constructor. The constructor registers each nested binding as contained, so that binding's
 * rebind requests go through this one. The static inflate methods build the binding from the
 * app-detail layout resource, using the default binding component when none is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.detail.AppLimit;
import phosphorus.app.usage.screen.time.R;

public abstract class FragmentAppDetailBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView appCategoryTitle;
    @NonNull
    public final android.widget.ImageView appIcon;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.RelativeLayout categoryContainer;
    @NonNull
    public final android.widget.Spinner categorySpinner;
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart usageChart;
    @NonNull
    public final android.widget.ScrollView contentScroll;
    /**
     * A nested binding for the download include; its text views are reached through it, not
     * through this class.
     */
    @NonNull
    public final NetworkDownloadBinding downloadInclude;
    @NonNull
    public final AppDetailDurationAndNumbersBinding durationInclude;
    @NonNull
    public final AppLimitBinding limitInclude;
    @NonNull
    public final android.widget.TextView permissionHint;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final NetworkUploadBinding uploadInclude;
    @NonNull
    public final android.widget.TextView whitelistExplanation;
    @NonNull
    public final android.widget.Switch whitelistSwitch;
    @NonNull
    public final android.widget.TextView whitelistTitle;
    @NonNull
    public final android.widget.RelativeLayout whitelistContainer;
    // variables
    @Nullable
    protected String durationText;
    /**
     * Forwarded to durationInclude as its duration value.
     */
    protected int openedCount;
    /**
     * Forwarded to durationInclude as its period, so a value of 0 hides that include's unit views.
     */
    protected int notificationCount;
    @Nullable
    protected AppLimit usage;

    protected FragmentAppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView appCategoryTitle
            , android.widget.ImageView appIcon
            , android.widget.ImageView backButton
            , android.widget.RelativeLayout categoryContainer
            , android.widget.Spinner categorySpinner
            , com.github.mikephil.charting.charts.BarChart usageChart
            , android.widget.ScrollView contentScroll
            , NetworkDownloadBinding downloadInclude
            , AppDetailDurationAndNumbersBinding durationInclude
            , AppLimitBinding limitInclude
            , android.widget.TextView permissionHint
            , android.widget.ProgressBar progressBar
            , android.widget.TextView titleView
            , NetworkUploadBinding uploadInclude
            , android.widget.TextView whitelistExplanation
            , android.widget.Switch whitelistSwitch
            , android.widget.TextView whitelistTitle
            , android.widget.RelativeLayout whitelistContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCategoryTitle = appCategoryTitle;
        this.appIcon = appIcon;
        this.backButton = backButton;
        this.categoryContainer = categoryContainer;
        this.categorySpinner = categorySpinner;
        this.usageChart = usageChart;
        this.contentScroll = contentScroll;
        this.downloadInclude = downloadInclude;
        // Each include is registered as contained right after it is assigned, so its rebind
        // requests reach this binding.
        setContainedBinding(this.downloadInclude);
        this.durationInclude = durationInclude;
        setContainedBinding(this.durationInclude);
        this.limitInclude = limitInclude;
        setContainedBinding(this.limitInclude);
        this.permissionHint = permissionHint;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.uploadInclude = uploadInclude;
        setContainedBinding(this.uploadInclude);
        this.whitelistExplanation = whitelistExplanation;
        this.whitelistSwitch = whitelistSwitch;
        this.whitelistTitle = whitelistTitle;
        this.whitelistContainer = whitelistContainer;
    }

    public abstract void setDurationText(@Nullable String DurationText);

    public abstract void setOpenedCount(int OpenedCount);

    public abstract void setNotificationCount(int NotificationCount);

    public abstract void setUsage(@Nullable AppLimit Usage);

    @Nullable
    public AppLimit getUsage() {
        // Returns the last value passed to setUsage, or null before any call.
        return usage;
    }

    @NonNull
    public static FragmentAppDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent configured for the app, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the app-detail layout and returns the binding created for it; attachToRoot
        // decides whether the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_detail, root, attachToRoot, bindingComponent);
    }
}
