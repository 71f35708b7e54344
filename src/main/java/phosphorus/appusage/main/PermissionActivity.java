/*
 * Guards the app behind usage-access permission. When the app op for reading usage stats is
 * allowed, it starts MainActivity and finishes; otherwise it shows an explanation whose title,
 * text and settings button open the system usage-access settings. The check runs in onCreate and
 * again in onResume, so coming back from settings with access granted moves on to the main screen.
 */
package phosphorus.appusage.main;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.binding.PermissionDetailsBinding;

import phosphorus.app.usage.screen.time.R;

public class PermissionActivity extends AppCompatActivity {

    private PermissionDetailsBinding binding;

    private void openMainIfPermitted() {
        if (hasUsageStatsPermission()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getApplicationContext()
                .getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ALLOWED is kept when the AppOpsManager service is missing; it is then compared
        // with MODE_ALLOWED like any other mode.
        int mode = AppOpsManager.MODE_ALLOWED;
        if (appOps != null) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getApplicationContext().getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private void openUsageAccessSettings() {
        try {
            // Devices without this settings screen throw here, and the catch turns any failure
            // into a long toast from the update_android_version string.
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));

        } catch (Exception ex) {
            Toast.makeText(this, R.string.update_android_version, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        // When permission already holds, MainActivity is started and finish is requested, but the
        // rest of onCreate still inflates the layout.
        openMainIfPermitted();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_permission);
        // The buttons view only closes this screen and grants nothing.
        binding.buttons.setOnClickListener(v -> finish());
        binding.settings.setOnClickListener(v -> openUsageAccessSettings());
        binding.title.setOnClickListener(v -> openUsageAccessSettings());
        binding.explanation.setOnClickListener(v -> openUsageAccessSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        openMainIfPermitted();
    }
}
