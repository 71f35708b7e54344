/*
 * Fills a limit row's title and icon. A limit's package name is read in one of three ways: as an
 * AppCategory constant name, as the literal "total", or as an app's package name.
 */
package phosphorus.appusage.utils;

import android.widget.ImageView;
import android.widget.TextView;

import app.detail.AppCategory;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.limits.AppUsageItem;

public class LimitViewBinder {
    public static void setLimitTitle(TextView title, AppUsageItem item) {
        if (item.getLimit().isCategory()) {
            // valueOf throws IllegalArgumentException if a category limit's name matches no
            // AppCategory constant.
            title.setText(AppCategory.valueOf(item.getLimit().getPackageName()).getTitleRes());
        } else {
            title.setText(item.getPackageLabel());
        }
    }

    public static void setLimitIcon(ImageView iconView, AppUsageItem item) {
        int iconRes;
        if (item.getLimit().isCategory()) {
            iconRes = AppCategory.valueOf(item.getLimit().getPackageName()).getIconRes();
        } else {
            // Only a real app's icon is loaded through Glide from its ApplicationInfo, via the
            // pass-through loader and icon decoder.
            if (!item.getLimit().getPackageName().equals("total")) {
                GlideAccess.getGlide(iconView.getContext())
                        .loadDrawable(item.getAppInfo())
                        .into(iconView);
                // Returning here keeps the setImageResource call below from replacing the Glide
                // request.
                return;
            }
            iconRes = R.drawable.total_usage_icon;
        }
        iconView.setImageResource(iconRes);
    }
}
