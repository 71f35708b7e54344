/*
 * Reads the package key, limit and today's usage from the launching intent, looks up the stored
 * AppLimit on the disk executor, and fills in the overage and explanation text. Both buttons write
 * a changed limit back and then close the screen. onNewIntent runs the same load again, so a later
 * reminder replaces the one shown. Injection must happen before loadLimit, because loadLimit uses
 * executors and database.
 */
package phosphorus.appusage.limits;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.binding.ActivityLimitReminderBinding;
import app.detail.AppCategory;
import app.detail.AppLimit;
import app.inject.AppExecutors;
import app.log.Logger;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.DurationFormatter;

/**
 * Tells the user that the usage of an app, a category or the whole day
 * went past its {@link AppLimit}, with buttons to ignore the limit for
 * today or to be reminded again in 15 minutes.
 */
public class LimitReminderActivity extends AppCompatActivity {

    /**
     * Package name of app
     */
    public static String EXTRA_PACKAGE = "key_package";

    /**
     * Milliseconds representing user's limit
     */
    public static String EXTRA_LIMIT = "key_limit";

    /**
     * Milliseconds representing today's usage
     */
    public static String EXTRA_TODAY_USAGE = "key_today_usage";

    /**
     * Package-private so that LimitReminderActivityInjector can assign this field and database.
     */
    AppExecutors executors;

    AppDatabase database;

    ActivityLimitReminderBinding binding;

    private AppLimit limit;

    private void loadLimit() {
        // Missing extras default to 0, so without them the shown overage is 0.
        long limitMillis = getIntent().getLongExtra(EXTRA_LIMIT, 0);
        long todayUsageMillis = getIntent().getLongExtra(EXTRA_TODAY_USAGE, 0);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);

        executors.getDiskExecutor().execute(() -> {
            // Limits are keyed by the name from EXTRA_PACKAGE, which covers a package, a category
            // name or "total".
            limit = database.getAppUsageDao().getAppLimit(packageName);

            try {
                if (limit!=null){
                    String message;
                    if (limit.isCategory()){
                        // A category limit stores the AppCategory constant name in its package
                        // field; an unknown name makes valueOf throw, which the catch below turns
                        // into finish().
                        int categoryTitle = AppCategory.valueOf(limit.getPackageName()).getTitleRes();
                        message = getString(R.string.limit_reminder_explanation,
                                getString(categoryTitle));
                    } else if (limit.getPackageName().equals("total")){
                        message = getString(R.string.limit_reminder_explanation_today);
                    } else {
                        message = getString(R.string.limit_reminder_explanation,
                                AppUsageUtils.getDisplayName(packageName,
                                        getApplicationContext()));
                    }

                    // Overage is today's usage minus the limit; for example, 70 min used against a
                    // 60 min limit shows "+" and a 10 min duration. The views are set on the UI
                    // thread.
                    String ratio = String.format("+%s",
                            DurationFormatter
                            .formatDuration(todayUsageMillis - limitMillis,
                                    getApplicationContext(), false));
                    runOnUiThread(() -> {
                        binding.usageRatio.setText(ratio);
                        binding.usageExpl.setText(message);
                    });
                } else {
                    // no limit is stored for this package
                    Logger.debug("Failed to retrieve app limit from db");
                    finish();
                }
            } catch (Exception e){
                // Any failure while building the text is logged and closes the reminder rather
                // than showing partial content.
                Logger.debug("Failed to show the limit reminder: %s", e);
                finish();
            }
        });

        binding.buttonIgnoreToday.setOnClickListener(v -> {
            // limit is null if the lookup has not finished yet or found nothing; in that case the
            // button only closes the screen.
            if (limit != null) {
                executors.getDiskExecutor().execute(() -> {
                    // Stores the moment of the tap as the ignore-today value, then persists it
                    // before closing.
                    limit.setIgnoreToday(System.currentTimeMillis());
                    database.getAppUsageDao().insertAppLimit(limit);
                    finish();
                });
            } else finish();
        });

        binding.remindIn15Min.setOnClickListener(v -> {
            if (limit != null) {
                executors.getDiskExecutor().execute(() -> {
                    // Stores the moment of the tap; the service adds the 15 minutes itself.
                    limit.setRemindMeIn15Mins(System.currentTimeMillis());
                    database.getAppUsageDao().insertAppLimit(limit);
                    finish();
                });
            } else finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApp) getApplication()).getAppComponent().inject(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_limit_reminder);
        loadLimit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadLimit reads getIntent(), so the new reminder's extras are put in its place.
        setIntent(intent);
        // Click listeners are set again here; they read the limit field, which the new lookup
        // overwrites.
        loadLimit();
    }
}
