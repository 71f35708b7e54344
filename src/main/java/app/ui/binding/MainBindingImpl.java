/*
 * Binds the fragment_main layout's tab strip and pager to MainBinding's fields; there are no
 * variables or expressions to evaluate. The public constructor asks mapBindings for a three-slot
 * array. The private constructor hands slots 1 and 2 to the parent, keeps slot 0 as the root and
 * calls invalidateAll to schedule the first bind. dirtyFlags is the only mutable state, guarded by
 * the object's lock in each method that touches it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class MainBindingImpl extends MainBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // navigation goes to slot 1 (the TabLayout) and pager to slot 2 (the ViewPager); slot 0
        // stays reserved for the root.
        viewsWithIds.put(R.id.navigation, 1);
        viewsWithIds.put(R.id.pager, 2);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * -1L keeps the binding pending from allocation until invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    public MainBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 3 is the root plus the two id-mapped views, and each index above must be below
        // it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot order in viewsWithIds; swapping an id there would fail here
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout marker tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first scheduled bind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Because assignment replaces the value rather than OR-ing into it, repeated calls
            // leave the same single bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }

}
