/*
 * Maps the download layout's root and three id-mapped text views into four slots and passes them
 * to the base class, which holds them for direct use. It binds no variables, so the bit set by
 * invalidateAll is only reported by hasPendingBindings and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class NetworkDownloadBindingImpl extends NetworkDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        // The ids fix the slots the constructor reads: total at 1, mobile at 2 and wifi at 3.
        sViewsWithIds.put(R.id.download_total, 1);
        sViewsWithIds.put(R.id.download_mobile, 2);
        sViewsWithIds.put(R.id.download_wifi, 3);
    }
    // views
    @NonNull
    private final GridLayout rootLayout;
    /**
     * Begins at -1, and the constructor's invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public NetworkDownloadBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NetworkDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the base class takes mobile before total.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );

        this.rootLayout = (android.widget.GridLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
        // No views are updated; clearing the flags is what ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
