/*
 * Screen listing the user's limits with today's usage. Any change to the stored limits triggers a
 * reload of the usage summary, and a swipe reloads it with a fade. A second observer on the
 * selected packages tells the adapter which icons to gray. Each row's menu can change the limit's
 * duration through a picker or remove the limit. Both menu actions only write through the view
 * model; the list then refreshes when the limits LiveData emits.
 */
package phosphorus.appusage.limits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FragmentLimitBinding;
import app.detail.AppLimit;
import app.detail.DurationPickerFragment;
import app.log.Logger;

import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.utils.LoadState;

public class LimitsFragment extends Fragment implements LimitAdapter.LimitListener {

    private FragmentLimitBinding binding;
    private LimitsViewModel viewModel;

    private LimitAdapter adapter;

    private void refreshData(boolean animate) {
        // The spinner stays on until a successful result arrives.
        binding.swipeRefresh.setRefreshing(true);
        // When animated, the list slides down and fades out over 200 ms, and is restored once data
        // arrives.
        if (animate) binding.recyclerView.animate()
                .translationY(getResources()
                        .getDimensionPixelSize(R.dimen.animation_translation_y))
                .alpha(0f)
                .setDuration(200);

        // Every call observes a new LiveData from loadUsageSummary; its first emission is a
        // loading resource, which takes the else branch below.
        viewModel.loadUsageSummary().observe(this, listResource -> {
            if (listResource != null && listResource.status == LoadState.SUCCESS) {
                adapter.setItems(listResource.data);
                // emptyLayout is shown only when there are no items, and hidden otherwise.
                if (adapter.getItemCount() == 0)
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                else binding.emptyLayout.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                binding.recyclerView.animate().translationY(0f).alpha(1f);
            } else {
                binding.swipeRefresh.setRefreshing(true);
            }
        });
    }


    public static LimitsFragment newInstance() {
        LimitsFragment fragment = new LimitsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentLimitBinding.inflate(inflater, container, false);

        viewModel = ViewModelProviders.of(this).get(LimitsViewModel.class);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(requireContext());

        binding.recyclerView.setLayoutManager(layoutManager);
        // With no item animator, data changes appear without RecyclerView's default item
        // animations.
        binding.recyclerView.setItemAnimator(null);

        binding.recyclerView.setHasFixedSize(false);
        // The adapter starts with a null list, so it shows 0 rows until the first load succeeds.
        adapter = new LimitAdapter(null, this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(requireContext().getResources()
                .getDrawable(R.drawable.list_divider));

        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefresh.setOnRefreshListener(() -> refreshData(true));

        viewModel.getSelectedPackages().observe(getViewLifecycleOwner(),
                packageNameHolders -> adapter.setSelectedPackages(packageNameHolders));

        // Every emission of the limits, including the one after a save or remove, reloads the
        // summary without animation.
        viewModel.getLimits().observe(getViewLifecycleOwner(),
                limits -> refreshData(false));

        return binding.getRoot();
    }

    @Override
    public void onItemMenuClick(View view, final AppUsageItem item) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.limit_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.menu_limit_update) {
                DurationPickerFragment pickerFragment = DurationPickerFragment
                        .newInstance(item.getLimit().getLimitInMillisecond());
                pickerFragment.setDurationListener((hour, min) -> {
                    Logger.debug("selected " + hour + " hr" + min + " min");
                    // For example, 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                    long limit = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(min);
                    AppLimit appLimit = item.getLimit();
                    // The item's own AppLimit object is changed in place and then saved.
                    appLimit.setLimitInMillisecond(limit);
                    viewModel.saveLimit(appLimit);
                });
                pickerFragment.show(getFragmentManager(),
                        DurationPickerFragment.class.getName());
            } else if (menuItem.getItemId() == R.id.menu_limit_remove) {
                viewModel.removeLimit(item.getLimit().getPackageName());
            }
            // Returning true marks every menu click as handled.
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onItemClick(AppUsageItem item) {
        // The "total" limit opens nothing. Category limits open group detail by category name, and
        // other limits open app detail by package name.
        if (!item.getLimit().getPackageName().equals("total")) {
            if (item.getLimit().isCategory())
                ((MainActivity) requireActivity())
                        .showGroupDetail(item.getLimit().getPackageName());
            else
                ((MainActivity) requireActivity())
                        .showAppDetailsByPackage(item.getLimit().getPackageName());
        }
    }
}
