/*
 * One row of the category editor: an app's label and ApplicationInfo, plus a category that can
 * change after creation. Items sort by label compared in upper case with the default locale, so
 * "maps" and "Maps" compare equal.
 */
package phosphorus.appusage.groupdetail;

import android.content.pm.ApplicationInfo;

import app.detail.AppCategory;

import java.util.Locale;

public class AppItem implements Comparable<AppItem> {
  private final String label;
  private final ApplicationInfo appInfo;
  private AppCategory category;

  public AppItem(String label, ApplicationInfo appInfo, AppCategory category) {
    this.label = label;
    this.appInfo = appInfo;
    this.category = category;
  }

  @Override public int compareTo(AppItem item) {
    return label.toUpperCase(Locale.getDefault())
        .compareTo(item.label.toUpperCase(Locale.getDefault()));
  }

  public String getLabel() {
    return label;
  }

  public void setCategory(AppCategory category) {
    this.category = category;
  }

  public ApplicationInfo getAppInfo() {
    return appInfo;
  }

  public AppCategory getCategory() {
    return category;
  }
}
