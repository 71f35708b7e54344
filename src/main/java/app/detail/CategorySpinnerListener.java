package app.detail;

import android.view.View;
import android.widget.AdapterView;

import app.log.Logger;

/**
 * Selection handler for the category spinner on the app detail screen.
 */
class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final AppDetailFragment outer;
    final CategoryAdapter adapter;

    CategorySpinnerListener(AppDetailFragment outer, CategoryAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null selectedPeriod suppresses all updates, and reselecting the current category is
        // ignored, so only a real change writes to the view model.
        if (outer.selectedPeriod != null && outer.selectedPeriod != adapter.getCategory(position)) {
            outer.selectedPeriod = adapter.getCategory(position);
            outer.viewModel.setAppCategory(outer.packageName, outer.selectedPeriod.getId());
            Logger.debug("spinner selected pos  %d", position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
