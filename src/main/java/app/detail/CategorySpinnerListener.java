package app.detail;

import android.view.View;
import android.widget.AdapterView;

import app.log.Logger;

/**
 * Selection handler for the category spinner on the app detail screen.
 */
class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final AppDetailFragment fragment;
    final CategoryAdapter adapter;

    CategorySpinnerListener(AppDetailFragment fragment, CategoryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null selectedCategory suppresses all updates, and reselecting the current category is
        // ignored, so only a real change writes to the view model.
        if (fragment.selectedCategory != null && fragment.selectedCategory != adapter.getCategory(position)) {
            fragment.selectedCategory = adapter.getCategory(position);
            fragment.viewModel.setAppCategory(fragment.packageName, fragment.selectedCategory.getId());
            Logger.debug("spinner selected pos  %d", position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
