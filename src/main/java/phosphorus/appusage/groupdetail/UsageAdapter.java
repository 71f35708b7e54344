/*
 * Turns one UsageSummary into chart rows. With stats present there are three rows (total usage,
 * unlocks and notifications); with no stats there is only one. Each view holder picks its title,
 * total text, bar color, background and chart data from the value of getAdapterPosition(). Bar
 * entries are bucketed by the calendar field that ChartUtils.chooseTimeUnit picks for the summary's
 * ids, which are passed as the time range.
 */
package phosphorus.appusage.groupdetail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.ui.binding.TotalUsageReportItemBinding;
import app.ui.usage.UsageSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.storage.UsageBundle;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.ChartUtils;
import phosphorus.appusage.utils.DurationFormatter;
import app.detail.AppUsageEntry;

public class UsageAdapter extends RecyclerView.Adapter<UsageAdapter.UsageViewHolder> {
  private final UsageSummary usage;

  public UsageAdapter(UsageSummary usage) {
    this.usage = usage;
  }

  public static SpannableStringBuilder buildSpannedLabel(String summary, String label) {
    // Bold summary followed by a smaller label.
    SpannableStringBuilder spanTxt = new SpannableStringBuilder();
    // Each span covers only its own appended part, so the joining space has no style. The label is
    // drawn at 60% size, and exclusive-exclusive spans do not grow over text inserted at their
    // edges.
    spanTxt.append(summary, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        .append(" ")
        .append(label, new RelativeSizeSpan(0.6f), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanTxt;
  }

  @Override public void onBindViewHolder(UsageViewHolder viewHolder, int i) {
    // Every holder binds the same summary; which row it shows is decided inside bind from
    // getAdapterPosition().
    viewHolder.bind(usage);
  }

  @Override public int getItemCount() {
    // One row when the summary has no stats, otherwise three, matching the getAdapterPosition()
    // values 0 (default), 1 and 2 that the holder switches on.
    return usage.getStats().isEmpty() ? 1 : 3;
  }

  @Override public UsageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    TotalUsageReportItemBinding itemBinding =
        TotalUsageReportItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
            viewGroup, false);
    return new UsageViewHolder(itemBinding);
  }

  public static final class UsageViewHolder extends RecyclerView.ViewHolder {
    private final TotalUsageReportItemBinding binding;

    UsageViewHolder(TotalUsageReportItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private String buildTitle() {
      Context context = binding.getRoot().getContext();
      String title;
      // 1 gives unlocks, 2 gives notifications and any other value gives total usage. formatTotal
      // and bind switch on the same values, so the title, number and chart match.
      switch (getAdapterPosition()) {
        case 1:
          title = context.getString(R.string.unlocks);
          break;
        case 2:
          title = context.getString(R.string.notification);
          break;
        default:
          title = context.getString(R.string.total_usage);
          break;
      }
      return title.toUpperCase(Locale.getDefault());
    }

    /**
     * Keys of namesById whose package name is not in the whitelist are collected, and buildChart
     * counts them per bucket.
     */
    private BarDataSet buildChartFromSparse(LongSparseArray<String> namesById, long[] timeRange,
        Set<String> whitelist) {
      List<Long> timestamps = new ArrayList<>();
      for (int i = 0, size = namesById.size(); i < size; i++) {
        String packageName = namesById.valueAt(i);
        if (whitelist.contains(packageName)) continue;

        timestamps.add(namesById.keyAt(i));
      }

      return buildChart(timestamps, timeRange);
    }

    /**
     * Counts timestamps per bucket: each timestamp adds an entry with its bucket's running count,
     * so three timestamps in bucket 9 give (9,1), (9,2) and (9,3). No color is set here; bind sets
     * it.
     */
    private BarDataSet buildChart(List<Long> timestamps, long[] timeRange) {
      Calendar calendar = Calendar.getInstance();
      int timeField = ChartUtils.chooseTimeUnit(timeRange);
      List<BarEntry> entries = new ArrayList<>();
      Map<Float, Float> map = new HashMap<>();
      for (long timestamp : timestamps) {
        calendar.setTimeInMillis(timestamp);
        float bucketStartTime = ChartUtils.getChartX(calendar, timeField, timeRange);
        float totalCount = 1;
        if (map.get(bucketStartTime) != null) {
          totalCount += map.get(bucketStartTime);
        }
        map.put(bucketStartTime, totalCount);
        entries.add(new BarEntry(bucketStartTime, totalCount));
      }

      BarDataSet barDataSet = new BarDataSet(entries, "");
      barDataSet.setDrawValues(false);

      return barDataSet;
    }

    /**
     * Sums usage time per bucket over every bundle whose title is not in the whitelist. Unlike
     * CategoryDetailViewModel.buildChartData, it keeps entries with a zero or negative total.
     */
    public static BarDataSet buildChartFromMap(Map<ApplicationInfo, UsageBundle> usages,
        long[] timeRange, Set<String> whitelist) {
      Calendar calendar = Calendar.getInstance();
      int timeField = ChartUtils.chooseTimeUnit(timeRange);

      List<BarEntry> entries = new ArrayList<>();
      Map<Float, Float> map = new HashMap<>();
      for (UsageBundle value : usages.values()) {
        // Here the whitelist is matched against the bundle title, while buildChartFromSparse
        // matches it against package names.
        if (whitelist.contains(value.getTitle())) {
          continue;
        }

        for (AppUsageEntry resource : value.getAppResources()) {
          calendar.setTimeInMillis(resource.time);
          float bucketStartTime = ChartUtils.getChartX(calendar, timeField, timeRange);
          float totalTime = resource.total;
          if (map.get(bucketStartTime) != null) {
            totalTime += map.get(bucketStartTime);
          }

          map.put(bucketStartTime, totalTime);
          entries.add(new BarEntry(bucketStartTime, totalTime));
        }
      }

      BarDataSet barDataSet = new BarDataSet(entries, "");
      barDataSet.setDrawValues(false);

      return barDataSet;
    }

    private String formatTotal(UsageSummary usage) {
      String totalText;
      switch (getAdapterPosition()) {
        case 1:
          // The unlock total is the number of timestamps. The notification total comes from
          // countUnlistedEvents with the whitelist, and the default formats the summary's total
          // time as a duration.
          totalText = String.format(Locale.getDefault(), "%d", usage.getTimestamps().size());
          break;
        case 2:
          int total = AppUsageUtils.countUnlistedEvents(usage.getStats(), usage.getWhitelist());
          totalText = String.format(Locale.getDefault(), "%d", total);
          break;
        default:
          totalText =
              DurationFormatter.formatDuration(usage.getTotalTime(), binding.getRoot().getContext(),
                  false);
          break;
      }
      return totalText.toUpperCase(Locale.getDefault());
    }

    void bind(UsageSummary usage) {
      SpannableStringBuilder label =
          buildSpannedLabel(formatTotal(usage), buildTitle());

      // The SPANNABLE buffer type keeps the bold and size spans from buildSpannedLabel.
      binding.title.setText(label, TextView.BufferType.SPANNABLE);

      // The chart setup runs on every bind, before data is applied, because a holder's chart may
      // have shown another row.
      ChartUtils.setupChart(binding.chart);

      long[] ids = usage.getIds();
      int position = getAdapterPosition();

      BarDataSet barDataSet;
      int color;

      switch (position) {
        case 1:
          color = ContextCompat.getColor(binding.getRoot().getContext(), R.color.bar_color_unlocks);
          barDataSet = buildChart(usage.getTimestamps(), ids);
          binding.title.setBackgroundResource(R.drawable.bg_video);
          break;
        case 2:
          color = ContextCompat.getColor(binding.getRoot().getContext(), R.color.bar_color_notification);
          barDataSet = buildChartFromSparse(usage.getNamesById(), ids, usage.getWhitelist());
          binding.title.setBackgroundResource(R.drawable.bg_health);
          break;
        default:
          color = ContextCompat.getColor(binding.getRoot().getContext(), R.color.bar_color_total);
          barDataSet = buildChartFromMap(usage.getStats().getAppInfos(), ids, usage.getWhitelist());
          binding.title.setBackgroundResource(R.drawable.bg_maps);
          break;
      }

      // The color is set once after the switch so the three builders can leave it out. The last
      // argument is true for every row except value 0, the total usage row.
      barDataSet.setColor(color);
      ChartUtils.applyData(binding.chart, new BarData(barDataSet), ids, binding.getRoot()
          .getContext(), position != 0);
    }
  }
}
