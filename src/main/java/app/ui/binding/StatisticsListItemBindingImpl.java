/*
 * Concrete binding for a usage row; the only thing it binds is the row's click listener. The
 * constructor maps the inflated views into slots, hands four of them to the base fields, tags the
 * root with this binding and marks everything dirty. Each setter stores its variable, ORs in a
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and then installs or clears the listener. mDirtyFlags is only read or written inside
 * synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.usage.UsageAdapter;
import app.ui.usage.UsageStatsWrapper;
import phosphorus.app.usage.screen.time.R;

/**
 * Binding for adapter_statistics_list_item. A row click calls presenter.onAppClicked(item, icon);
 * the adapter fills the texts, the icon and the progress bar.
 */
public class StatisticsListItemBindingImpl extends StatisticsListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: 1 icon, 2 duration, 3
        // progress, 4 title.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.duration_text, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.title_text, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: presenter, 0x2: item, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public StatisticsListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-element array: slot 0 for the root and slots 1 to 4 for the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatisticsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in a different order from the slots: 2 duration, 1
        // icon, 3 progress, 4 title. The local field count is 0 because nothing here is observed.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag attaches this binding to the root view so DataBindingUtil.getBinding can find
        // it again from the view.
        setRootTag(root);
        // Starting dirty means the first executeBindings pass sets the click state even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x4 rather than ORing it in; 0x4 alone is enough because
            // executeBindings tests the mask 0x7, which includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1L before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 7 is presenter and 8 is item.
        boolean variableSet = true;
        // Ids 7 and 8 are presenter and item. Any other id returns false, so the caller learns the
        // variable does not belong to this layout.
        if (7 == variableId) {
            setPresenter((UsageAdapter.UsageListener) variable);
        } else if (8 == variableId) {
            setItem((UsageStatsWrapper) variable);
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
        // notifyPropertyChanged(7) notifies callbacks registered on this binding that presenter
        // changed, before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable UsageStatsWrapper Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and zeroing them under one lock means a setter that runs during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying to locals fixes the values the lambda captures; a later setItem installs a new
        // listener instead of changing this one.
        UsageAdapter.UsageListener Presenter = this.presenter;
        UsageStatsWrapper Item = this.item;

        // 0x7 covers presenter, item and full rebind. For example, after setItem alone the flags
        // are 0x2, 0x2 & 0x7 is nonzero, and the listener is rebuilt.
        if ((dirtyFlags & 0x7L) != 0) {
            // The icon is the shared-element view of the detail transition.
            if (Presenter != null && Item != null) {
                this.rootLayout.setOnClickListener(v -> Presenter.onAppClicked(Item, this.icon));
            } else {
                // Clearing the listener when either value is missing keeps a reused row from
                // reporting a click with an earlier item.
                this.rootLayout.setOnClickListener(null);
            }
        }
    }
}
