/*
 * Binds the fragment_total_usage_report layout's title and recycler list to
 * TotalUsageReportBinding's fields; there are no variables or expressions. The public constructor
 * asks mapBindings for a three-slot array. The private constructor passes slots 2 and 1 to the
 * parent, keeps slot 0 as the LinearLayout root and queues one bind through invalidateAll.
 * dirtyFlags is the only mutable state and is touched only under the object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class TotalUsageReportBindingImpl extends TotalUsageReportBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // title maps to slot 1 and recycler_view to slot 2; slot 0 is the root.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * All bits set keeps the binding pending until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public TotalUsageReportBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 3 covers the root and the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private TotalUsageReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler in slot 2 is passed before the title in slot 1, following the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker tag that mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues one bind after every field is assigned.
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
            // This returns true from invalidateAll until executeBindings zeroes the flag.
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
            // Zeroing the flag under the lock completes the bind, since nothing in the layout is
            // evaluated.
            dirtyFlags = 0;
        }
    }

}
