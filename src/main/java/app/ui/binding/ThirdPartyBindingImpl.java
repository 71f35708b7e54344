/*
 * Binds the fragment_third_party layout's title and web view to ThirdPartyBinding's fields; there
 * are no variables or expressions. The public constructor collects a three-slot array from
 * mapBindings. The private constructor hands slots 1 and 2 to the parent, keeps slot 0 as the
 * RelativeLayout root and queues one bind through invalidateAll. dirtyFlags is the only changing
 * state, and each access to it holds the object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class ThirdPartyBindingImpl extends ThirdPartyBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // title goes to slot 1 and web_view to slot 2, and these indexes are the ones the private
        // constructor casts.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.web_view, 2);
    }

    private final android.widget.RelativeLayout rootLayout;
    /**
     * -1L makes a freshly allocated binding report pending work until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    public ThirdPartyBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 3 is the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ThirdPartyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        // Unlike several sibling layouts, this root is a RelativeLayout, so the cast must match
        // the layout file's top element.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first bind once every field is set.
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
            // Nonzero means a bind is queued: 0x1 after invalidateAll, and 0 after
            // executeBindings.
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
            // Reading and zeroing together under the lock stops an invalidateAll running in
            // between from being lost.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

}
