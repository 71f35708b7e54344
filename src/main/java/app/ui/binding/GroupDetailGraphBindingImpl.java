/*
 * Connects the adapter_group_detail_graph views to two variables, a label string and an int count,
 * and writes them to the two text views. Each setter stores its value, sets one bit in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings then reads and clears the flags in
 * one step and writes only the views whose own bit or the full-rebind bit is set. The chart is
 * held as a field and is never written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.DurationFormatter;

/**
 * Binding for adapter_group_detail_graph: label goes to labelText and count, formatted as a
 * number, to countText. The adapter fills the chart.
 */
public class GroupDetailGraphBindingImpl extends GroupDetailGraphBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_text, 1);
        sViewsWithIds.put(R.id.count_text, 2);
        sViewsWithIds.put(R.id.chart, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: label, 0x2: count, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public GroupDetailGraphBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root at 0 and the three ids mapped above at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GroupDetailGraphBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes chart, countText and labelText in that order, so the casts
        // read slots 3, 2 and 1 to match the ids above. The local field count is 0 because no
        // observable field is watched.
        super(bindingComponent, root, 0
                , (com.github.mikephil.charting.charts.BarChart) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flags to the full-rebind bit alone before any bind runs, so the first
        // executeBindings writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is label and 11 is count.
        boolean variableSet = true;
        if (2 == variableId) {
            setLabel((String) variable);
        } else if (11 == variableId) {
            // count is an int, so a null variable for this id throws NullPointerException when the
            // Integer is unboxed.
            setCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setCount(int Count) {
        this.count = Count;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared inside one lock. A setter called while the views are
            // being written therefore sets a new bit and gets its own later pass, and its change
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Label = this.label;
        int Count = this.count;

        // 0x5 is the label bit plus the full-rebind bit. After only setLabel the flags are 0x1, so
        // 0x1 & 0x5 is nonzero while 0x1 & 0x6 is zero, and the count text is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, Label);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.countText, DurationFormatter.formatNumber(Count));
        }
    }
}
