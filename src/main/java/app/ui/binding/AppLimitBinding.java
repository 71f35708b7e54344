/*
 * Declares the views of a limit row and its single nullable AppLimit variable. A subclass maps the
 * views from its own array and supplies setUsage and the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.detail.AppLimit;

public abstract class AppLimitBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView emptyView;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @NonNull
    public final android.widget.TextView valueView;
    @NonNull
    public final android.widget.ImageView removeLimitButton;
    // variables
    @Nullable
    protected AppLimit usage;

    /**
     * The views must be passed in the order title, empty, container, value, remove button.
     */
    protected AppLimitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleView
            , android.widget.TextView emptyView
            , android.widget.RelativeLayout containerLayout
            , android.widget.TextView valueView
            , android.widget.ImageView removeLimitButton
    ) {
        // The local field count comes from the subclass, which passes 0 because it observes no
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.emptyView = emptyView;
        this.containerLayout = containerLayout;
        this.valueView = valueView;
        this.removeLimitButton = removeLimitButton;
    }

    /**
     * The implementation stores the value and schedules a rebind instead of touching the views
     * directly.
     */
    public abstract void setUsage(@Nullable AppLimit Usage);
}
