/*
 * Shows usage data as one scrolling list. A summary row comes at position 0, then one row per
 * category group, then one row per app, and an optional card promoting a reminder app at the end.
 * The position math in getItemViewType and onBindViewHolder maps positions onto the summary's
 * groups and usages lists, so both must agree with getItemCount. Data, the selected total limit
 * and the reminder flag are set from outside, and each one refreshes the list. App rows draw a
 * progress bar scaled to the largest app usage and gray out whitelisted packages.
 */
package app.ui.usage;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.AppLimit;
import app.ui.binding.MoreAppsWaterReminderBinding;
import app.ui.binding.StatisticsGroupItemBinding;
import app.ui.binding.StatisticsListItemBinding;
import app.ui.binding.StatisticsTotalBinding;
import app.log.Logger;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.GlideAccess;

public class UsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; the summary type is also the fallback in onCreateViewHolder.
     */
    private final int typeGroup = 1;
    private final int typeSummary = 2;
    private final int typeApp = 0;
    private final int typeReminder = 3;
    private final UsageListener listener;
    /**
     * Replaced as a whole by setData; its groups list is read whenever usages is non-null, so both
     * must be set together.
     */
    private UsageSummary data;
    /**
     * Largest foreground time of a single app, used as the max of every progress bar; held as an
     * int because ProgressBar takes int values.
     */
    private int maxUsage = 0;
    /**
     * Saturation 0 turns drawn colors to grayscale; one filter is shared by all app rows.
     */
    private ColorMatrixColorFilter grayFilter;
    /**
     * False until set otherwise, so the reminder card counts as a row by default.
     */
    private boolean reminderInstalled;
    /**
     * Limit for the total, shown in the summary row; null means none is set.
     */
    private AppLimit selectedEntry = null;

    public UsageAdapter(UsageSummary data, UsageListener listener) {
        this.listener = listener;
        setData(data);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    /**
     * Keeps the largest foreground time; with null or empty usages it stays 0.
     */
    private void updateMaxUsage() {
        maxUsage = 0;
        List<UsageStatsWrapper> usageList = data.getUsages();
        if (usageList == null) {
            return;
        }
        for (UsageStatsWrapper usage : usageList) {
            if (usage.getTotalForegroundTime() > maxUsage) {
                maxUsage = (int) usage.getTotalForegroundTime();
            }
        }
    }

    public void setSelectedEntry(AppLimit selectedEntry) {
        this.selectedEntry = selectedEntry;
        // Only position 0, the summary row, shows the selected limit.
        notifyItemChanged(0);
    }

    public void setData(UsageSummary data) {
        this.data = data;
        updateMaxUsage();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 usages, 2 groups and the card shown give 1 + 5 + 2 + 1 = 9 rows, or 8 with
        // the card hidden; null usages, as in the placeholder summary, give 0 rows.
        int count = reminderInstalled ? 0 : 1;
        List<UsageStatsWrapper> usages = data.getUsages();
        return usages == null ? 0 : count + (usages.size() + data.getGroups().size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeSummary;
        }
        // Positions 1 through groups.size() are groups; with 2 groups, that is positions 1 and 2.
        if (data.getGroups().size() > 0 && position < data.getGroups().size() + 1) {
            return typeGroup;
        }
        // The last position is the reminder card only while the card is counted in getItemCount.
        if (!reminderInstalled && position == getItemCount() - 1) {
            return typeReminder;
        }
        // Remaining positions are apps; with 2 groups, position 3 maps to usages index 0.
        return typeApp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type not matched below falls through to the summary layout.
        if (viewType == typeGroup) {
            StatisticsGroupItemBinding groupBinding = StatisticsGroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupViewHolder(groupBinding, listener);
        }
        if (viewType == typeApp) {
            StatisticsListItemBinding binding = StatisticsListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AppViewHolder(binding, listener);
        }
        if (viewType == typeReminder) {
            MoreAppsWaterReminderBinding binding = MoreAppsWaterReminderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ReminderViewHolder(binding, listener);
        }
        StatisticsTotalBinding binding = StatisticsTotalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SummaryViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, picks the binding; indexes subtract the summary row
        // and the group rows.
        if (holder instanceof SummaryViewHolder) {
            SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
            summaryHolder.bind(selectedEntry, data.getTotalTime(), data);
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            // Subtracting 1 skips the summary row.
            AppGroup group = data.getGroups().get(position - 1);
            groupHolder.bind(group, listener, data.getWhitelist());
        } else if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            List<UsageStatsWrapper> listAll = data.getUsages();
            // Example: with 2 groups, position 5 gives usages index 5 - 2 - 1 = 2.
            UsageStatsWrapper usageStats = listAll.get(position - data.getGroups().size() - 1);
            appHolder.bind(usageStats, maxUsage, data.getWhitelist(), grayFilter);
        } else if (holder instanceof ReminderViewHolder) {
            ReminderViewHolder reminderHolder = (ReminderViewHolder) holder;
            reminderHolder.bindReminder();
        }
    }

    public void setReminderInstalled(boolean reminderInstalled) {
        Logger.info("isWaterReminderInstalled " + reminderInstalled + " current " + this.reminderInstalled);
        // Refreshes only on a real change, since adding or removing the card shifts the row count.
        if (reminderInstalled != this.reminderInstalled) {
            this.reminderInstalled = reminderInstalled;
            notifyDataSetChanged();
        }
    }

    public AppLimit getSelectedEntry() {
        return selectedEntry;
    }

    /**
     * Callbacks from list rows, implemented by the screen that hosts the list.
     */
    public interface UsageListener {
        void onTotalClicked(UsageSummary summary);

        void onGroupClicked(AppGroup group, UsageListener presenter);

        void onAppClicked(UsageStatsWrapper wrapper, ImageView transitionView);

        void onResetClicked();

        void onInstallReminder();

        void onPickReminder();
    }

    static final class GroupViewHolder extends RecyclerView.ViewHolder {
        private final StatisticsGroupItemBinding binding;

        GroupViewHolder(StatisticsGroupItemBinding binding, UsageListener listener) {
            super(binding.getRoot());
            binding.setPresenter(listener);
            this.binding = binding;
        }

        /**
         * Every field and the click listener are set again on each bind, because a recycled holder
         * still shows its previous group.
         */
        void bind(AppGroup group, UsageListener listener, Set<String> whitelist) {

            binding.titleText.setText(group.getLabel());
            binding.durationText.setText(DurationFormatter.formatDuration(group.getTotalTime(), binding.getRoot().getContext(), false));
            binding.appsText.setText(group.getCategory().getTitleRes());
            // Loads icons from index 2 down to 0; a two-app group passes a null model for the
            // third icon.
            GlideAccess.getGlide(binding.getRoot().getContext())
                    .load(group.getInfos()[2])
                    .into(binding.image3);
            GlideAccess.getGlide(binding.getRoot().getContext())
                    .load(group.getInfos()[1])
                    .into(binding.image2);

            GlideAccess.getGlide(binding.getRoot().getContext())
                    .load(group.getInfos()[0])
                    .into(binding.image1);
            binding.groupContainer.setBackgroundResource(group.getCategory().getBackgroundRes());
            binding.icon.setImageResource(group.getCategory().getIconRes());
            // The listener is replaced on each bind so it points at the group now shown.
            binding.getRoot().setOnClickListener(v -> listener.onGroupClicked(group, listener));
        }
    }

    static final class SummaryViewHolder extends RecyclerView.ViewHolder {

        private final StatisticsTotalBinding binding;
        private final UsageListener listener;

        SummaryViewHolder(StatisticsTotalBinding binding, UsageListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }


        void bind(AppLimit totalLimit, long totalTime, UsageSummary summary) {
            // Counts events outside the whitelist through AppUsageUtils; both counts stay 0 when
            // their source is missing.
            int notificationCount = 0;
            if (summary.getNamesById() != null) {
                notificationCount = AppUsageUtils.countUnlistedEvents(summary.getStats(), summary.getWhitelist());
            }
            int unlockCount = 0;
            if (summary.getTimestamps() != null) {
                // Each id in the stats id list counts as one unlock.
                unlockCount = summary.getTimestamps().size();
            }
            binding.setSummary(totalLimit);
            binding.totalContainer.setOnClickListener(v -> listener.onTotalClicked(summary));
            // The unlock and notification strip hides only when both counts are zero.
            if (unlockCount == 0 && notificationCount == 0) {
                binding.unlockNotification.getRoot().setVisibility(View.GONE);
            } else {
                binding.unlockNotification.getRoot().setVisibility(View.VISIBLE);
                // Formatted with the default locale so the digits follow the device settings.
                binding.unlockNotification.unlockCount.setText(String.format(Locale.getDefault(), "%d", unlockCount));
                binding.unlockNotification.notificationCount.setText(String.format(Locale.getDefault(), "%d", notificationCount));
            }

            binding.usageText.setText(DurationFormatter.formatDuration(totalTime, binding.getRoot().getContext(), false));
            // The empty view and the value view both open the picker; the remove button asks to
            // clear the total limit.
            binding.appLimit.removeLimitButton.setOnClickListener(v -> listener.onResetClicked());
            binding.appLimit.emptyView.setOnClickListener(v -> listener.onPickReminder());
            binding.appLimit.valueView.setOnClickListener(v -> listener.onPickReminder());

        }
    }

    static final class ReminderViewHolder extends RecyclerView.ViewHolder {

        private final MoreAppsWaterReminderBinding binding;
        private final UsageListener listener;

        ReminderViewHolder(MoreAppsWaterReminderBinding binding, UsageListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        void bindReminder() {
            // Only the title opens the install flow.
            binding.title.setOnClickListener(v -> listener.onInstallReminder());
        }
    }

    static final class AppViewHolder extends RecyclerView.ViewHolder {
        private final StatisticsListItemBinding binding;

        AppViewHolder(StatisticsListItemBinding binding, UsageListener listener) {
            super(binding.getRoot());
            binding.setPresenter(listener);
            this.binding = binding;
        }

        void bind(UsageStatsWrapper wrapper, int maxUsage, Set<String> whitelist, ColorMatrixColorFilter
                grayFilter) {
            binding.setItem(wrapper);
            // Clears the recycled icon before Glide loads, so the previous app's icon is not shown
            // in the meantime.
            binding.icon.setImageDrawable(null);
            binding.titleText.setText(wrapper.getAppName());
            GlideAccess.getGlide(binding.getRoot().getContext())
                    .load(wrapper.getAppInfo())
                    .into(binding.icon);
            // The transition name is unique per adapter position, so a shared-element transition
            // can find this icon.
            binding.icon.setTransitionName("icon" + getAdapterPosition());
            String totalUsage = DurationFormatter.formatDuration(wrapper.getTotalForegroundTime(), binding.getRoot().getContext(), false);
            binding.durationText.setText(totalUsage);
            // Max is set before progress, so the bar scales against the largest app and the top
            // app fills it.
            binding.progress.setMax(maxUsage);
            binding.progress.setProgress((int) wrapper.getTotalForegroundTime());
            // Whitelisted packages get a gray icon and bar; the else branch clears the filters
            // because the row may be recycled from a grayed one.
            if (whitelist.contains(wrapper.getAppInfo().packageName)) {
                binding.icon.setColorFilter(grayFilter);
                binding.progress.getProgressDrawable().setColorFilter(grayFilter);
            } else {
                binding.icon.clearColorFilter();
                binding.progress.getProgressDrawable().clearColorFilter();
            }
        }
    }
}
