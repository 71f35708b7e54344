/*
 * Finds the text and the chart of notification_total_usage_report_item and tracks a single
 * full-rebind bit. invalidateAll sets that bit and queues a pass, and executeBindings clears it
 * without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Binding for notification_total_usage_report_item; the service fills the text and the chart.
 */
public class NotificationTotalUsageReportItemBindingImpl extends NotificationTotalUsageReportItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.total_usage_text, 1);
        sViewsWithIds.put(R.id.chart, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // 0x1: full rebind
    private long mDirtyFlags = -1L;

    public NotificationTotalUsageReportItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, total_usage_text at 1 and chart at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NotificationTotalUsageReportItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants chart first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
                , (com.github.mikephil.charting.charts.BarChart) bindings[2]
                , (android.widget.TextView) bindings[1]
        );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that held the layout marker once mapping has read it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Leaves the flags at 0x1, so hasPendingBindings reports true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // This layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change can
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the callers fill the views themselves.
        synchronized (this) {
            // The flags are cleared under the same lock that invalidateAll uses, which keeps
            // hasPendingBindings consistent with a call made on another thread.
            mDirtyFlags = 0;
        }
    }
}
