/*
 * Turns a spinner pick in a CategoryPickerAdapter row into a listener call. The position is mapped
 * to a category through the holder's spinnerAdapter and passed on together with the row's item and
 * the holder's getAdapterPosition() value. Nothing happens when the selection is cleared.
 */
package phosphorus.appusage.groupdetail;

import android.view.View;
import android.widget.AdapterView;

import app.detail.AppCategory;

class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
  final CategoryPickerAdapter.GroupDetailViewHolder holder;
  final AppItem item;

  CategorySelectionListener(CategoryPickerAdapter.GroupDetailViewHolder holder, AppItem item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    AppCategory category = holder.spinnerAdapter.getCategory(position);
    holder.listener.onItemSelected(item, category, holder.getAdapterPosition());
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
