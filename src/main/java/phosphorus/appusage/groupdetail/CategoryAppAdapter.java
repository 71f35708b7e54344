/*
 * Shows a category's usage as one list: a header with the chart, total time and count, one row per
 * app with its share of the total, and a footer showing the category's limit with action buttons.
 * Row 0 is the header, the last row is the footer, and the rows in between are apps. setData
 * replaces the data behind every row. setLimitSummary touches only the footer, which reads
 * limitSummary. Clicks in the footer go to the SummaryListener supplied at construction.
 */
package phosphorus.appusage.groupdetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.GroupDetailAppItemBinding;
import app.ui.binding.GroupDetailBottomBinding;
import app.ui.binding.GroupDetailGraphBinding;
import app.detail.AppLimit;
import app.ui.usage.UsageStatsWrapper;

import java.text.NumberFormat;
import java.util.Locale;

import phosphorus.appusage.utils.ChartUtils;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.GlideAccess;

class CategoryAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SummaryListener actionListener;
    /**
     * View type ids; onCreateViewHolder falls through to the footer for any type other than header
     * or item.
     */
    private int headerType = 0;
    private int itemType = 1;
    private int footerType = 2;
    private CategoryUsageData data;
    private AppLimit limitSummary;

    CategoryAppAdapter(CategoryUsageData data, SummaryListener actionListener) {
        this.data = data;
        this.actionListener = actionListener;
    }

    public void setLimitSummary(AppLimit summary) {
        this.limitSummary = summary;
        // With no apps there are no rows at all, so the footer position getItemCount() - 1 would
        // be -1; the guard skips that case.
        if (getItemCount() >0)
            notifyItemChanged(getItemCount() - 1);
    }

    public void setData(CategoryUsageData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Apps plus one header and one footer, so 3 apps give 5 rows; a null or empty app list
        // gives 0 rows, hiding the header and footer too.
        return data != null && data.getAppUsage() != null && data.getAppUsage().size() != 0
                ? data.getAppUsage().size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With at least one app the count is 3 or more, so the first and last positions never
        // coincide.
        if (position == 0) return headerType;
        else if (position == getItemCount() - 1) return footerType;
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == headerType) {
            GroupDetailGraphBinding binding = GroupDetailGraphBinding
                    .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new HeaderViewHolder(binding);

        } else if (type == itemType) {
            GroupDetailAppItemBinding binding = GroupDetailAppItemBinding
                    .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new UsageViewHolder(binding);

        } else {
            GroupDetailBottomBinding binding = GroupDetailBottomBinding
                    .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new ButtonsViewHolder(binding, actionListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The branch is chosen by holder class, which matches the type chosen in getItemViewType.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(data);

        } else if (holder instanceof UsageViewHolder) {
            ((UsageViewHolder) holder).bind(data);

        } else if (holder instanceof ButtonsViewHolder) {
            ((ButtonsViewHolder) holder).bind(limitSummary);
        }
    }

    public interface SummaryListener {
        void onEditCategoriesClick();
        void onEditClick();
        void onDeleteClick();
    }


    static final class ButtonsViewHolder extends RecyclerView.ViewHolder {
        private final GroupDetailBottomBinding binding;
        private SummaryListener listener;

        ButtonsViewHolder(GroupDetailBottomBinding binding, SummaryListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bind(AppLimit limit) {
            binding.setAppLimit(limit);
            // Tapping the icon deletes the limit, while tapping the title or the limit text edits
            // it.
            binding.appLimitBinding.removeLimitButton
                    .setOnClickListener(view -> listener.onDeleteClick());
            binding.appLimitBinding.emptyView.setOnClickListener(view -> listener.onEditClick());
            binding.appLimitBinding.valueView.setOnClickListener(view -> listener.onEditClick());
            binding.editCategories.setOnClickListener(view -> listener.onEditCategoriesClick());
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final GroupDetailGraphBinding binding;

        HeaderViewHolder(GroupDetailGraphBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The chart is configured once per holder; bind only supplies the data.
            ChartUtils.setupChart(binding.chart);
        }

        public void bind(CategoryUsageData data) {
            ChartUtils.applyData(binding.chart,
                    data.getChart(), data.getRange(),
                    binding.getRoot().getContext(), false);
            // The header label is the category's total time, and the count comes from
            // data.getCount().
            binding.setLabel(DurationFormatter
                    .formatDuration(data.getTotalTime(), binding.getRoot().getContext(), true));
            binding.setCount(data.getCount());
        }
    }

    static final class UsageViewHolder extends RecyclerView.ViewHolder {

        private final GroupDetailAppItemBinding binding;

        UsageViewHolder(GroupDetailAppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CategoryUsageData data) {

            // The index is getAdapterPosition() minus one, matching the one-row shift that the
            // header at position 0 introduces.
            UsageStatsWrapper usage = data.getStats().get(getAdapterPosition() - 1);
            long totalUsage = data.getTotalTime();
            long usageValue = usage.getTotalForegroundTime();

            // The share is computed in float, so 30 min of a 120 min total gives 0.25, shown as
            // "25%" in the default locale; a zero total does not throw.
            String percent = NumberFormat
                    .getPercentInstance()
                    .format(usageValue / (float) totalUsage);

            binding.percentage.setText(percent);
            binding.title.setText(usage.getAppName());
            GlideAccess.getGlide(binding.getRoot().getContext())
                    .load(usage.getAppInfo())
                    .into(binding.icon);
            String duration = DurationFormatter.formatDuration(usageValue, binding.title.getContext(), false);
            int sessionCount = usage.getSessionCount();
            // With no sessions only the duration is shown; otherwise it becomes "duration, count"
            // followed by a fixed symbol, for example "1h 5m, 3" plus the symbol.
            if (sessionCount == 0)
                binding.duration.setText(duration);
            else {
                binding.duration.setText(String.format(Locale.getDefault(), "%s, %d %s", duration,
                        sessionCount, "\uD83D\uDD14"));
            }
        }
    }
}
