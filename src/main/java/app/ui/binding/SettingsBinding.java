/*
 * Declares the settings screen's public view handles and its handler variable, plus inflate
 * helpers for R.layout.fragment_settings. The subclass fills the nine view fields from its binding
 * array in the constructor and implements setHandler, which is how the handler gets changed. Click
 * dispatch in the subclass reads the protected handler field at click time, so assigning a handler
 * needs no view updates.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.settings.SettingsActions;
import phosphorus.app.usage.screen.time.R;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appSettingsContainer;

  @NonNull
  public final TextView appSettingsText;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RelativeLayout limitItem;

  @NonNull
  public final SwitchCompat limitReminderSwitch;

  @NonNull
  public final ImageView autoThemeIcon;

  @NonNull
  public final ImageView darkThemeIcon;

  @NonNull
  public final ImageView lightThemeIcon;

  @NonNull
  public final LinearLayout tipsContainer;

  /**
   * The handler is null until setHandler is called; while it is null, clicks on the screen call no
   * action.
   */
  protected SettingsActions handler;

  /**
   * The argument order matters, because the subclass passes the views by binding slot in exactly
   * this order; adding a view means changing both the parameter list and the super call.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appSettingsContainer, TextView appSettingsText, TextView itemTitle,
      RelativeLayout limitItem, SwitchCompat limitReminderSwitch, ImageView autoThemeIcon,
      ImageView darkThemeIcon, ImageView lightThemeIcon, LinearLayout tipsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettingsContainer = appSettingsContainer;
    this.appSettingsText = appSettingsText;
    this.itemTitle = itemTitle;
    this.limitItem = limitItem;
    this.limitReminderSwitch = limitReminderSwitch;
    this.autoThemeIcon = autoThemeIcon;
    this.darkThemeIcon = darkThemeIcon;
    this.lightThemeIcon = lightThemeIcon;
    this.tipsContainer = tipsContainer;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component installed through DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_settings and returns the binding the library created for
    // it, cast to SettingsBinding.
    return inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Accepts null, which leaves every click without an action.
   */
  public abstract void setHandler(@Nullable SettingsActions handler);
}
