/*
 * Holds one app's foreground time, display name, ApplicationInfo, category id and a session count
 * that is set after construction. Sorting a list of these puts the most-used app first.
 */
package app.ui.usage;

import android.content.pm.ApplicationInfo;

public final class UsageStatsWrapper implements Comparable<UsageStatsWrapper> {
  private final String appName;
  private final ApplicationInfo appInfo;
  private final int categoryId;
  private long totalForegroundTime;

  /**
   * Stays zero until setSessionCount is called, because the constructor does not take it.
   */
  private int sessionCount;

  public UsageStatsWrapper(long totalForegroundTime,
      ApplicationInfo applicationInfo,
      String appName,
      int categoryId) {
    this.totalForegroundTime = totalForegroundTime;
    this.appName = appName;
    appInfo = applicationInfo;
    this.categoryId = categoryId;
  }

  /**
   * The arguments are swapped in Long.compare so larger times sort first: comparing a 3000 entry
   * with a 5000 entry gives 1, which places the 5000 entry earlier.
   */
  @Override public int compareTo(UsageStatsWrapper wrapper) {
    return Long.compare(wrapper.getTotalForegroundTime(), totalForegroundTime);
  }

  public String getAppName() {
    return appName;
  }

  public void setSessionCount(int sessionCount) {
    this.sessionCount = sessionCount;
  }

  public ApplicationInfo getAppInfo() {
    return appInfo;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public int getSessionCount() {
    return sessionCount;
  }

  public long getTotalForegroundTime() {
    return totalForegroundTime;
  }

  @Override public String toString() {
    return "UsageStatsWrapper{"
        + "totalForegroundTime="
        + totalForegroundTime
        + ", appName='"
        + appName
        + '\''
        + '}';
  }
}
