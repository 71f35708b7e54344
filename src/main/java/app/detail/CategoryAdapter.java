/*
 * Spinner adapter over every AppCategory in declaration order, with labels resolved once from the
 * title resources at construction. Position i maps to categories[i] and labels[i].
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import phosphorus.app.usage.screen.time.R;

public class CategoryAdapter extends ArrayAdapter<String> {
    private AppCategory[] categories;
    private String[] labels;

    public AppCategory getCategory(int position) {
        return categories[position];
    }

    public CategoryAdapter(Context context) {
        super(context, R.layout.spinner_category_item, R.id.text);
        categories = AppCategory.values();
        labels = new String[categories.length];

        /*
         * Use translations
         */
        for (int i = 0; i < categories.length; i++) {
            labels[i] = context.getString(categories[i].getTitleRes());
        }
    }

    @Override
    public int getCount() {
        // Overridden because the superclass was built with no items; the count comes from the
        // category array instead.
        return categories.length;
    }

    @Override
    public String getItem(int pos) {
        return labels[pos];
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each drop-down row resets the text background and the icon drawable before applying the
        // category color, so a reused convertView keeps none of its earlier look.
        View view = super.getDropDownView(position, convertView, parent);
        View text = view.findViewById(R.id.text);
        text.setBackground(null);
        ImageView imageView = view.findViewById(R.id.icon);
        imageView.setImageDrawable(null);
        imageView.setBackgroundResource(categories[position].getColorRes());
        return view;
    }
}
