/*
 * Lists every launchable app with its current category and lets the user change it. loadApps
 * rebuilds the shared apps list on the disk executor from the stored mappings and sorts it by
 * label. Then, on the main executor, it calls adapter.notifyDataSetChanged() and ends the refresh
 * animation. A selection that differs from an item's category updates that item in place, refreshes
 * its row and stores the new mapping on the disk executor. Dependencies come from the app component
 * in onCreate, before the first load.
 */
package phosphorus.appusage.groupdetail;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ToolbarListBinding;
import app.detail.AppCategory;
import app.detail.CategoryAdapter;
import app.inject.AppExecutors;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.AppUsageEntity;
import phosphorus.appusage.utils.AppUsageUtils;

public class EditCategoryActivity extends AppCompatActivity
    implements CategoryPickerAdapter.OnItemSelectedListener {

  AppExecutors executors;
  AppDatabase database;

  private ToolbarListBinding binding;
  private CategoryPickerAdapter adapter;

  public EditCategoryActivity() {
  }

  /**
   * The same list object is given to CategoryPickerAdapter, which is why loadApps clears and
   * refills it instead of replacing it.
   */
  private List<AppItem> apps = new ArrayList<>();

  private void loadApps() {
    binding.swipeRefresh.setRefreshing(true);
    binding.recyclerView.animate()
        .translationY(getResources().getDimensionPixelSize(R.dimen.animation_translation_y))
        .alpha(0f)
        .setDuration(200);

    executors.getDiskExecutor().execute(() -> {
      List<AppItem> loaded = new ArrayList<>();
      Map<String, AppCategory> map = new HashMap<>();
      List<AppUsageEntity> mappings = database.getAppUsageDao().getPackageCategories();
      List<ApplicationInfo> applicationInfos = AppUsageUtils.getLaunchableApps(getPackageManager());

      // Mappings become a map from package name to category; a later mapping for the same package
      // replaces an earlier one.
      for (AppUsageEntity mapping : mappings) {
        map.put(mapping.getPackageName(), AppCategory.fromId(mapping.getCategoryId()));
      }

      for (ApplicationInfo info : applicationInfos) {
        AppCategory category = AppUsageUtils.resolveAppCategory(info, map);

        String appName = AppUsageUtils.getAppLabel(info.packageName, getPackageManager());

        loaded.add(new AppItem(appName, info, category));
      }

      // Sorted by label with AppItem.compareTo, ignoring case in the default locale.
      Collections.sort(loaded);

      // The shared list changes on the main thread, where the RecyclerView reads it.
      executors.getMainExecutor().execute(() -> {
        apps.clear();
        apps.addAll(loaded);
        adapter.notifyDataSetChanged();
        binding.swipeRefresh.setRefreshing(false);
        binding.recyclerView.animate().translationY(0).alpha(1f);
      });
    });
  }

  @Override
  public void onItemSelected(AppItem item, AppCategory appCategory, int position) {
    // Nothing happens when the chosen category equals the current one, so picking the current
    // category again writes nothing.
    if (item.getCategory() != appCategory) {
      apps.get(position).setCategory(appCategory);
      // The row is refreshed right away, while the database write runs later on the disk executor
      // with the package name and the new category id.
      adapter.notifyItemChanged(position);
      executors.getDiskExecutor()
          .execute(() -> database.getAppUsageDao()
              .insertPackageCategory(new AppUsageEntity(item.getAppInfo().packageName,
                  appCategory.getId())));
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((MainApp) getApplication()).getAppComponent().inject(this);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_category);

    adapter = new CategoryPickerAdapter(apps, new CategoryAdapter(this), this);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.setAdapter(adapter);

    binding.getRoot().post(() -> {
      binding.backButton.animate().alpha(1f).setStartDelay(180);
      binding.title.animate().alpha(1f).translationX(0).setDuration(200);
    });

    binding.backButton.setOnClickListener(view -> finish());
    binding.swipeRefresh.setOnRefreshListener(() -> {
      Logger.info("on refresh");
      loadApps();
    });
    // The first load runs after the adapter is attached, so the main-executor step has an adapter
    // to call.
    loadApps();
  }
}
