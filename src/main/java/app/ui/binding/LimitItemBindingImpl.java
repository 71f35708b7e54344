/*
 * Turns the presenter and item variables of a limits row into view state. When the item bit or the
 * full-rebind bit is pending, title and icon go through LimitViewBinder and the usage and limit
 * times through DurationFormatter. When any bit is pending, the click listeners are set or
 * cleared. Setters record their bit in mDirtyFlags under the lock and request a rebind, and
 * executeBindings reads and clears the flags in one step before it touches any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.limits.AppUsageItem;
import phosphorus.appusage.limits.LimitAdapter;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.LimitViewBinder;

/**
 * Binding for adapter_limit_item. The item fills title and icon through LimitViewBinder and the two
 * duration texts; a row click calls presenter.onItemClick(item) and the overflow button
 * presenter.onItemMenuClick(button, item), which anchors the popup menu to the button.
 */
public class LimitItemBindingImpl extends LimitItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.usage_text, 3);
        sViewsWithIds.put(R.id.limit_text, 4);
        sViewsWithIds.put(R.id.menu_button, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: presenter, 0x2: item, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public LimitItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root and the five ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LimitItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order of icon, limitText, menuButton, title and
        // usageText, which is slots 1, 4, 5, 2 and 3 in the map above. A wrong index would bind
        // the wrong view or fail with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Replaces the all-ones starting flags with the full-rebind bit, so the first pass runs
        // both blocks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 7 is presenter and 8 is item.
        boolean variableSet = true;
        if (7 == variableId) {
            setPresenter((LimitAdapter.LimitListener) variable);
        } else if (8 == variableId) {
            setItem((AppUsageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable LimitAdapter.LimitListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Registered property callbacks hear that id 7 changed before the pass is queued.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable AppUsageItem Item) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LimitAdapter.LimitListener Presenter = this.presenter;
        AppUsageItem Item = this.item;

        // 0x6 covers the item bit and the full-rebind bit. With a null item nothing is written, so
        // the four views keep whatever they showed before. Both times are formatted with the root
        // view's context.
        if ((dirtyFlags & 0x6L) != 0 && Item != null) {
            LimitViewBinder.setLimitTitle(this.title, Item);
            LimitViewBinder.setLimitIcon(this.icon, Item);
            TextViewBindingAdapter.setText(this.usageText, DurationFormatter
                    .formatDuration(Item.getUsageTime(), getRoot().getContext(), false));
            TextViewBindingAdapter.setText(this.limitText, DurationFormatter
                    .formatDuration(Item.getLimit().getLimitInMillisecond(), getRoot().getContext(), false));
        }
        // 0x7 adds the presenter bit, so changing only the presenter (flags 0x1) refreshes the
        // listeners without rewriting the texts.
        if ((dirtyFlags & 0x7L) != 0) {
            // Without a presenter or an item the row does nothing on click.
            if (Presenter != null && Item != null) {
                // The lambdas capture the local snapshots, so a later setItem changes what a click
                // does only after the next pass replaces these listeners.
                this.rootLayout.setOnClickListener(v -> Presenter.onItemClick(Item));
                // v is the menu button itself, passed on as the view the handler receives.
                this.menuButton.setOnClickListener(v -> Presenter.onItemMenuClick(v, Item));
            } else {
                this.rootLayout.setOnClickListener(null);
                this.menuButton.setOnClickListener(null);
            }
        }
    }
}
