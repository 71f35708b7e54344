/*
 * Binds the fragment_total_usage_report_item layout's title and bar chart to
 * TotalUsageReportItemBinding's fields; there are no variables to evaluate. The public constructor
 * gathers a three-slot array from mapBindings. The private constructor passes slots 2 and 1 to the
 * parent, keeps slot 0 as the LinearLayout root and queues one bind. dirtyFlags is the sole
 * mutable state, and it is read and written only while holding the object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class TotalUsageReportItemBindingImpl extends TotalUsageReportItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // title maps to slot 1 and chart to slot 2, leaving slot 0 for the root.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.chart, 2);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * -1L keeps a new binding pending until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    public TotalUsageReportItemBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 3 is the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private TotalUsageReportItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The chart cast fails with a ClassCastException if the view under the chart id is not a
        // BarChart.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag left for mapBindings.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first bind after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true between invalidateAll and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            // Clearing the flag inside the lock is the whole bind, because the layout evaluates no
            // expressions.
            dirtyFlags = 0;
        }
    }

}
