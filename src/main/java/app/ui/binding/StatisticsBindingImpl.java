/*
 * Binds the fragment_statistics layout's swipe-refresh container and recycler list to
 * StatisticsBinding's fields; there are no variables to evaluate. The public constructor asks
 * mapBindings for a three-slot array. The private constructor passes slots 2 and 1 to the parent
 * in the order its signature wants, keeps slot 0 as the root and schedules the first bind through
 * invalidateAll. The only state is dirtyFlags, always read or written under the object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class StatisticsBindingImpl extends StatisticsBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // swiperefresh maps to slot 1 and recycler_view to slot 2; slot 0 is the root.
        viewsWithIds.put(R.id.swiperefresh, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * All bits set means pending from the start, until invalidateAll replaces them with 0x1.
     */
    private long dirtyFlags = -1L;

    public StatisticsBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 3 is the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private StatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the parent constructor takes the RecyclerView before the
        // SwipeRefreshLayout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout marker tag so the root is treated as bound.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ensures that one bind is queued right after creation.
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
            // Becomes true after invalidateAll (0x1) and false again once executeBindings has
            // zeroed the flag.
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
            // Clearing the flag under the lock is all a bind does here, since the layout evaluates
            // no expressions.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

}
