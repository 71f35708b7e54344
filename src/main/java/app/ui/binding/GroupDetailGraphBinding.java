/*
 * Exposes the category header's chart, count text and label text as public fields. label and count
 * are held as protected values behind abstract setters whose effect is left to a subclass. Both
 * static inflate methods end in inflating adapter_group_detail_graph; the shorter one supplies the
 * default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for the header of the category screen: the usage chart, the formatted total time
 * (label) and the session count (count).
 */
public abstract class GroupDetailGraphBinding extends ViewDataBinding {
    @NonNull
    public final BarChart chart;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView labelText;
    // variables
    @Nullable
    protected String label;
    /**
     * Stays 0 until setCount is called; being an int, it has no null state, unlike label.
     */
    protected int count;

    protected GroupDetailGraphBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BarChart chart
            , TextView countText
            , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.countText = countText;
        this.labelText = labelText;
    }

    public abstract void setLabel(@Nullable String Label);

    public abstract void setCount(int Count);

    @NonNull
    public static GroupDetailGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read from DataBindingUtil on each call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupDetailGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the header is added to root, or root only lends layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_detail_graph, root, attachToRoot, component);
    }
}
