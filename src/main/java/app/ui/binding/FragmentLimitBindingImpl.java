/*
 * Binds a layout made of a swipe-refresh container, a recycler list and a linear layout called
 * none to the view fields of FragmentLimitBinding. The layout has no variables or expressions to
 * evaluate. The public constructor has mapBindings walk the root view into a four-slot array. The
 * private constructor casts slots 1 to 3 into the parent's fields, keeps slot 0 as the root, and
 * then calls invalidateAll to schedule one bind. The dirty flag is the only mutable state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class FragmentLimitBindingImpl extends FragmentLimitBinding {
    /**
     * With no included sub-layouts, mapBindings gets null here and resolves views only by tag or
     * by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Maps view ids to binding slots: swiperefresh to 1, recycler_view to 2 and none to 3,
        // leaving slot 0 for the root.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.swiperefresh, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
        viewsWithIds.put(R.id.none, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public FragmentLimitBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 4 covers slot 0 for the root plus the three id-mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private FragmentLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings read, so the root no longer
        // looks like an unbound layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // creation.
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
            // The flag is nonzero from invalidateAll until the next executeBindings: for example
            // 0x1 right after construction and 0 after a bind.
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
            // Reading and clearing the flag inside one lock keeps a concurrent invalidateAll from
            // being lost. With no expressions, clearing the flag is the whole bind.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

}
