/*
 * Shows the usage for one app category. The category comes from the fragment arguments, a
 * CategoryDetailViewModel loads usage for the time range held by MainActivity, and the result
 * fills a CategoryAppAdapter. A load starts when the title animation ends, when the category
 * mappings change, on pull-to-refresh and on time-range callbacks; a request made during a load
 * waits for it to end. The fragment adds itself to MainActivity as a listener in onResume and
 * removes itself in onPause.
 * Limits are chosen in a DurationPickerFragment and saved through the view model.
 */
package phosphorus.appusage.groupdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FragmentGroupDetailBinding;
import app.detail.AppCategory;
import app.detail.AppLimit;
import app.detail.DurationPickerFragment;
import app.log.Logger;

import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.TimeRangeListener;
import phosphorus.appusage.utils.LoadState;

public class GroupDetailFragment extends Fragment
    implements TimeRangeListener, CategoryAppAdapter.SummaryListener {
  private FragmentGroupDetailBinding binding;
  private AppCategory category;
  private CategoryDetailViewModel viewModel;
  private AppLimit limit;
  private CategoryAppAdapter adapter;

  /**
   * True from the start of a load until a result arrives whose status is not LOADING; the range of
   * the last call made in between is kept in pendingRange and loaded then.
   */
  private boolean loading = false;
  private long[] pendingRange;

  public GroupDetailFragment() {
  }

  /**
   * The category travels as a string and is read back with AppCategory.valueOf, so it must be an
   * enum constant name, such as the value of category.name().
   */
  public static GroupDetailFragment newInstance(String category) {
    GroupDetailFragment fragment = new GroupDetailFragment();
    Bundle args = new Bundle();
    args.putString("category", category);
    fragment.setArguments(args);
    return fragment;
  }

  private void loadStatistics(long[] timeRange) {
    Logger.info("loadstatistics");
    // A request made while another is running waits, the latest one only, until that one ends.
    if (loading) {
      pendingRange = timeRange;
      return;
    }

    loading = true;
    binding.swipeRefresh.setRefreshing(true);
    // The list slides down and fades out while loading. It animates back only when a SUCCESS
    // result carries non-null data.
    binding.recyclerView.animate()
        .translationY(getResources().getDimensionPixelSize(R.dimen.animation_translation_y))
        .alpha(0f)
        .setDuration(200);
    viewModel.loadUsage(category, timeRange).observe(this, resource -> {
      if (resource != null && resource.status == LoadState.SUCCESS) {
        if (resource.data != null) {
          adapter.setData(resource.data);
          binding.recyclerView.animate().translationY(0).alpha(1f);
        }
      }

      // Any finished status, success or not, stops the spinner and starts the waiting load. A
      // LOADING result leaves both unchanged.
      if (resource != null && resource.status != LoadState.LOADING) {
        binding.swipeRefresh.setRefreshing(false);
        loading = false;
        if (pendingRange != null) {
          long[] next = pendingRange;
          pendingRange = null;
          loadStatistics(next);
        }
      }
    });
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentGroupDetailBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    viewModel = ViewModelProviders.of(this).get(CategoryDetailViewModel.class);
    if (getArguments() != null) {
      category = AppCategory.valueOf(getArguments().getString("category"));
      binding.icon.setImageResource(category.getIconRes());
      binding.titleView.setText(category.getTitleRes());
    }

    binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

    // Posted so the animations run after the view is laid out. The first load waits for the end
    // action of the 200 ms title animation.
    binding.getRoot().post(() -> {
      binding.backButton.animate().alpha(1f).setStartDelay(450);
      binding.titleView.animate()
          .alpha(1f)
          .translationX(0)
          .setDuration(200)
          .withEndAction(
              () -> loadStatistics(((MainActivity) requireActivity()).getSelectedTimeRange()));
      binding.icon.animate().alpha(1f).translationX(0).setStartDelay(200).setDuration(300);
    });

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    adapter = new CategoryAppAdapter(null, this);
    binding.recyclerView.setAdapter(adapter);

    // Kept in a field so onEditClick can open the picker with the stored value, and also handed
    // to the adapter.
    viewModel.getLimit(category.name()).observe(this, appLimit -> {
      limit = appLimit;
      adapter.setLimitSummary(limit);
    });

    // Every change to the category mappings reloads with the activity's current range, so apps
    // moved into or out of this category show up here.
    viewModel.getCategoryMappings().observe(this, appUsageEntities -> {
      loadStatistics(((MainActivity) requireActivity()).getSelectedTimeRange());
    });

    binding.swipeRefresh.setOnRefreshListener(() -> {
      Logger.info("on refresh");
      loadStatistics(((MainActivity) requireActivity()).getSelectedTimeRange());
    });
  }

  @Override public void onTimeRangeChanged(long[] timeRange) {
    loadStatistics(timeRange);
  }

  @Override public void onEditCategoriesClick() {
    startActivity(new Intent(requireContext(), EditCategoryActivity.class));
  }

  @Override public void onPause() {
    super.onPause();
    ((MainActivity) requireActivity()).removeListener(this);
  }

  /**
   * Deletes, through the view model and on the disk executor, the stored entries for this
   * category's name.
   */
  @Override public void onDeleteClick() {
    viewModel.removeLimit(category.name());
  }

  /**
   * Registers with MainActivity here, while onPause removes the registration, so time-range changes
   * reach this fragment only between the two calls.
   */
  @Override public void onResume() {
    super.onResume();
    ((MainActivity) requireActivity()).addListener(this);
    ((MainActivity) requireActivity()).setSpinnerVisible(true);
  }

  @Override public void onEditClick() {
    // When no limit is stored, a new AppLimit is built for this category with 0, so the picker and
    // the listener always have an object to use.
    if (limit == null) {
      limit = new AppLimit(category, 0);
    }
    DurationPickerFragment fragment =
        DurationPickerFragment.newInstance(limit.getLimitInMillisecond());
    // The listener keeps the limit that was current when the picker was opened.
    AppLimit currentLimit = limit;
    fragment.setDurationListener((hourOfDay, minute) -> {
      Logger.info("selected " + hourOfDay + " hr" + minute + " min");
      // Hours and minutes become milliseconds: 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000.
      // The result is set on the captured limit and saved on the disk executor.
      currentLimit.setLimitInMillisecond(
          TimeUnit.HOURS.toMillis(hourOfDay) + TimeUnit.MINUTES.toMillis(minute));
      viewModel.saveLimit(currentLimit);
    });
    fragment.show(getFragmentManager(), DurationPickerFragment.class.getName());
  }
}
