/*
 * Value holder for one category load: the queried range, the per-app usage map, the chart data
 * built from it, the per-app summaries sorted by time, and their summed time and session count.
 * Every field is set once in the constructor on the view model's background thread, and the
 * fragment reads them through the getters.
 */
package phosphorus.appusage.groupdetail;

import android.content.pm.ApplicationInfo;

import com.github.mikephil.charting.data.BarData;

import app.ui.usage.UsageStatsWrapper;

import java.util.List;
import java.util.Map;

import phosphorus.appusage.storage.UsageBundle;

public class CategoryUsageData {
  private final long[] range;
  private final Map<ApplicationInfo, UsageBundle> appUsage;
  private final BarData chart;
  private final List<UsageStatsWrapper> stats;
  /**
   * Sum of the summaries' foreground times. count is likewise the sum of their session counts, so
   * both totals agree with stats.
   */
  private final long totalTime;
  private final int count;

  public CategoryUsageData(long[] range, Map<ApplicationInfo, UsageBundle> appUsage,
      BarData chart, List<UsageStatsWrapper> stats, long totalTime, int count) {
    this.range = range;
    this.appUsage = appUsage;
    this.chart = chart;
    this.stats = stats;
    this.totalTime = totalTime;
    this.count = count;
  }

  public Map<ApplicationInfo, UsageBundle> getAppUsage() {
    return appUsage;
  }

  public BarData getChart() {
    return chart;
  }

  public int getCount() {
    return count;
  }

  public long[] getRange() {
    return range;
  }

  public long getTotalTime() {
    return totalTime;
  }

  public List<UsageStatsWrapper> getStats() {
    return stats;
  }
}
