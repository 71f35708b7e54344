/*
 * Shows a list of apps, each row with its label, its icon and a spinner for picking the app's
 * category. One CategoryAdapter and one OnItemSelectedListener are shared by every row: the
 * adapter is attached to each row's spinner once, when the holder is created. Each bind installs a
 * new CategorySelectionListener that is built from the holder and the item.
 */
package phosphorus.appusage.groupdetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EditCategoryAppBinding;
import app.detail.AppCategory;
import app.detail.CategoryAdapter;

import java.util.List;

import phosphorus.appusage.utils.GlideAccess;

public class CategoryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared spinner adapter; its entries are expected in AppCategory declaration order, because
     * selection is set by ordinal.
     */
    private final CategoryAdapter spinnerAdapter;
    private final OnItemSelectedListener listener;

    private List<AppItem> items;

    public CategoryPickerAdapter(List<AppItem> items, CategoryAdapter adapter, OnItemSelectedListener listener) {
        this.items = items;
        this.spinnerAdapter = adapter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any items exist.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        EditCategoryAppBinding binding = EditCategoryAppBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false);
        return new GroupDetailViewHolder(binding, spinnerAdapter, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever builds GroupDetailViewHolder, so this cast always holds.
        GroupDetailViewHolder holder = (GroupDetailViewHolder) viewHolder;
        holder.bind(items.get(i));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AppItem appItem, AppCategory appCategory, int position);
    }

    static final class GroupDetailViewHolder extends RecyclerView.ViewHolder {

        final CategoryAdapter spinnerAdapter;
        OnItemSelectedListener listener;
        private final EditCategoryAppBinding binding;

        GroupDetailViewHolder(EditCategoryAppBinding binding, CategoryAdapter adapter,
                OnItemSelectedListener listener) {
            super(binding.getRoot());
            this.spinnerAdapter = adapter;
            this.listener = listener;
            // The spinner gets its adapter once per holder, not on every bind.
            binding.spinner.setAdapter(spinnerAdapter);
            this.binding = binding;
        }

        public void bind(AppItem item) {
            // The spinner position is the category's ordinal, so a category with ordinal 2 selects
            // the third spinner entry.
            binding.spinner.setSelection(item.getCategory().ordinal(), false);
            binding.title.setText(item.getLabel());
            // A recycled holder gets a fresh listener on every bind, so a selection refers to the
            // item now shown, not to a previous one.
            binding.spinner.setOnItemSelectedListener(new CategorySelectionListener(this, item));
            GlideAccess.getGlide(binding.getRoot().getContext())
                    .load(item.getAppInfo())
                    .into(binding.icon);
        }
    }


}
