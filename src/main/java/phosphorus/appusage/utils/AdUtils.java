package phosphorus.appusage.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Ad-free check made on every start of the main screen; premium itself comes from billing.
 */
public class AdUtils {

    /**
     * No ad-free state is stored apart from the billing purchase, so this is always false and
     * billing alone decides.
     */
    public static boolean isAdFree(Context context, FragmentManager fragmentManager) {
        return false;
    }
}
