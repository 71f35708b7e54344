/*
 * Binds a toolbar-and-list layout, made of a back button, a title, a swipe-refresh container and a
 * recycler list, to ToolbarListBinding's fields; there are no variables to evaluate. The public
 * constructor asks mapBindings for a five-slot array. The private constructor reorders slots 1 to
 * 4 into the parent's parameter order, keeps slot 0 as the LinearLayout root and queues one bind.
 * dirtyFlags is the only state, and each access to it holds the object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class ToolbarListBindingImpl extends ToolbarListBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // back_button maps to slot 1, title to 2, swiperefresh to 3 and recycler_view to 4, with
        // slot 0 left for the root.
        viewsWithIds.put(R.id.back_button, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.swiperefresh, 3);
        viewsWithIds.put(R.id.recycler_view, 4);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * -1L reports pending work from allocation until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    public ToolbarListBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 5 is the root plus the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ToolbarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed as 1, 4, 3, 2 to match the parent's order of back button, recycler,
        // swipe refresh and title; any change in viewsWithIds must be mirrored here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker so the root is no longer seen as unbound.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the single initial bind.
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
            // This is true between invalidateAll and the next executeBindings.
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
            // The flag is zeroed under the lock; with no expressions, that is the entire bind.
            dirtyFlags = 0;
        }
    }

}
