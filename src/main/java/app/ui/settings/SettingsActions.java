/*
 * Callbacks for each tap on a settings row; the theme callback carries the chosen day-night mode
 * value.
 */
package app.ui.settings;

public interface SettingsActions {

  void onRate();

  void onPinWidget();

  void onPremium();

  void onShare();

  void onAppSettings();

  void onBatterySettings();

  void onThirdParty();

  void onEditCategories();

  void onThemeChanged(int theme);
}
