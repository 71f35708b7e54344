/*
 * Lists stored limits, one row per AppUsageItem. Clicks reach the LimitListener, which is given to
 * each row binding as its presenter. setSelectedPackages turns the PackageNameHolder list into a
 * set of package names. Any row whose limit package is in that set has its icon drawn in
 * grayscale.
 */
package phosphorus.appusage.limits;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LimitItemBinding;
import phosphorus.appusage.storage.PackageNameHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LimitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AppUsageItem> items;
    private final LimitListener listener;
    /**
     * Set contents are replaced by setSelectedPackages; a set makes each per-row lookup constant
     * time.
     */
    private Set<String> selectedPackages = new HashSet<>();
    private ColorMatrixColorFilter grayscaleFilter;

    LimitAdapter(List<AppUsageItem> items, LimitListener listener) {
        this.items = items;
        this.listener = listener;
        // A saturation of 0 removes all colour; the filter is built once and shared by every row.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(matrix);
    }

    void setItems(List<AppUsageItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LimitItemBinding binding = LimitItemBinding
                .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new LimitViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((LimitViewHolder) holder).bind(items.get(i), selectedPackages, grayscaleFilter);
    }

    void setSelectedPackages(List<PackageNameHolder> packages) {
        // Clearing first means packages missing from the new list lose their gray; a null list
        // leaves the set empty.
        selectedPackages.clear();
        if (packages != null) {
            for (PackageNameHolder holder : packages)
                selectedPackages.add(holder.getPackageName());
        }
        notifyDataSetChanged();
    }

    public interface LimitListener {
        void onItemMenuClick(View view, AppUsageItem item);

        void onItemClick(AppUsageItem item);
    }

    static class LimitViewHolder extends RecyclerView.ViewHolder {
        LimitItemBinding binding;

        LimitViewHolder(LimitItemBinding binding, LimitListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder, since it is the same for every row.
            binding.setPresenter(listener);
        }

        void bind(AppUsageItem usageItem, Set<String> selectedPackages,
                  ColorMatrixColorFilter grayscaleFilter) {
            binding.setItem(usageItem);
            // The else branch clears the filter because a recycled holder may still carry it from
            // a previously selected item.
            if (selectedPackages.contains(usageItem.getLimit().getPackageName()))
                binding.icon.setColorFilter(grayscaleFilter);
            else binding.icon.clearColorFilter();
        }
    }

}
