/*
 * Application entry point. It builds the dependency component once, starts the mobile ads SDK with
 * the app id from resources and muted audio, and applies the saved day/night mode before any
 * activity runs. MainActivity gets the component through getAppComponent to inject itself.
 */
package phosphorus.appusage.main;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.inject.AppComponent;
import app.inject.AppModule;
import app.inject.DaggerAppComponent;

import com.google.android.gms.ads.MobileAds;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.PreferenceUtils;

public class MainApp extends Application {
    private AppComponent appComponent;

    private AppComponent buildAppComponent() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setModule(new AppModule(this));
        return builder.build();
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (appComponent == null) {
            appComponent = buildAppComponent();
        }
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        MobileAds.setAppMuted(true);
        AppCompatDelegate.setDefaultNightMode(PreferenceUtils.getDayNightMode(getApplicationContext()));
    }
}
