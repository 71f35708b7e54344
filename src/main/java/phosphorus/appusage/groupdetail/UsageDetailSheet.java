/*
 * Shows a UsageSummary in a sheet: a title with the date range taken from the summary's first two
 * ids, and a list with dividers backed by UsageAdapter. setUsage must be called before the view is
 * created; without a summary the sheet calls za() and builds nothing.
 */
package phosphorus.appusage.groupdetail;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.l;

import com.google.android.material.bottomsheet.j;

import app.ui.binding.TotalUsageReportBinding;
import app.ui.usage.UsageSummary;

import phosphorus.app.usage.screen.time.R;

public class UsageDetailSheet extends j {
  /**
   * Held only in this field and never written to the fragment arguments.
   */
  private UsageSummary usage;
  private TotalUsageReportBinding binding;

  @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = TotalUsageReportBinding.inflate(inflater, container, false);
    return binding.e();
  }

  @Override public void a(View view, Bundle savedInstanceState) {
    if (usage == null) {
      za();
      return;
    }
    CharSequence range =
        DateUtils.formatDateRange(ua(), usage.getIds()[0], usage.getIds()[1], 262144);
    binding.title.setText(range);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(ua()));
    l itemDecoration = new l(ua(), 1);
    itemDecoration.a(ua().getResources().getDrawable(R.drawable.list_divider));
    binding.recyclerView.addItemDecoration(itemDecoration);
    binding.recyclerView.setAdapter(new UsageAdapter(usage));
  }

  public void setUsage(UsageSummary usage) {
    this.usage = usage;
  }
}
