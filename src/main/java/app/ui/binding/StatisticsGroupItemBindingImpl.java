/*
 * Finds the nine views of adapter_statistics_group_item, a FrameLayout root and eight ids, and
 * records changes to the presenter variable. The presenter setter and invalidateAll each set a bit
 * in mDirtyFlags under the lock and queue a pass. executeBindings clears all bits and writes
 * nothing, so every view is filled by the code that holds this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.usage.UsageAdapter;
import phosphorus.app.usage.screen.time.R;

/**
 * Binding for adapter_statistics_group_item. The presenter is only kept: the binding has no group
 * variable, so the adapter itself sets the root click that calls onGroupClicked(group, presenter).
 */
public class StatisticsGroupItemBindingImpl extends StatisticsGroupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.apps_text, 3);
        sViewsWithIds.put(R.id.duration_text, 4);
        sViewsWithIds.put(R.id.image1, 5);
        sViewsWithIds.put(R.id.image2, 6);
        sViewsWithIds.put(R.id.image3, 7);
        sViewsWithIds.put(R.id.title_text, 8);
    }

    // views
    @NonNull
    private final FrameLayout rootFrame;
    // 0x1: presenter, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public StatisticsGroupItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and group_container through title_text at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StatisticsGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base order of appsText, durationText, icon, image1 to image3,
        // groupContainer and titleText, which is slots 3, 4, 2, 5, 6, 7, 1 and 8. The LinearLayout
        // cast needs slot 1 to stay group_container.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[8]
        );

        this.rootFrame = (FrameLayout) bindings[0];
        // The root is a FrameLayout, unlike the LinearLayout roots of the other rows. Its plain
        // tag held the layout marker and is cleared here.
        this.rootFrame.setTag(null);

        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 7 is presenter.
        boolean variableSet = true;
        if (7 == variableId) {
            // A value that is not a UsageListener throws ClassCastException here instead of
            // returning false.
            setPresenter((UsageAdapter.UsageListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable UsageAdapter.UsageListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks hear of id 7 before the pass is queued.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from the presenter (see the class comment).
        synchronized (this) {
            // After this, hasPendingBindings is false until setPresenter or invalidateAll sets a
            // bit again.
            mDirtyFlags = 0;
        }
    }
}
