/*
 * Shows a UsageSummary in a sheet: a title with the date range taken from the summary's first two
 * ids, and a list with dividers backed by UsageAdapter. setUsage must be called before the view is
 * created; without a summary the sheet calls dismiss() and builds nothing.
 */
package phosphorus.appusage.groupdetail;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.binding.TotalUsageReportBinding;
import app.ui.usage.UsageSummary;

import phosphorus.app.usage.screen.time.R;

public class UsageDetailSheet extends BottomSheetDialogFragment {
  /**
   * Held only in this field and never written to the fragment arguments.
   */
  private UsageSummary usage;
  private TotalUsageReportBinding binding;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = TotalUsageReportBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    if (usage == null) {
      dismiss();
      return;
    }
    CharSequence range =
        DateUtils.formatDateRange(requireContext(), usage.getIds()[0], usage.getIds()[1],
            DateUtils.FORMAT_ABBREV_RELATIVE);
    binding.title.setText(range);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(requireContext().getResources().getDrawable(R.drawable.list_divider));
    binding.recyclerView.addItemDecoration(itemDecoration);
    binding.recyclerView.setAdapter(new UsageAdapter(usage));
  }

  public void setUsage(UsageSummary usage) {
    this.usage = usage;
  }
}
