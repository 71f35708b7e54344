/*
 * Exposes the public view handles of the fragment_third_party layout, a title TextView and a
 * WebView, plus static inflate helpers. The three-argument inflate fills in DataBindingUtil's
 * default component and delegates to the four-argument form. That form inflates
 * R.layout.fragment_third_party via inflateInternal, which lets the binding library build the
 * concrete binding for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public abstract class ThirdPartyBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * The subclass supplies the title from slot 1 and the web view from slot 2, in this parameter
   * order.
   */
  protected ThirdPartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static ThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is the library-built binding for fragment_third_party, cast to ThirdPartyBinding.
    return inflateInternal(inflater, R.layout.fragment_third_party, root, attachToRoot, component);
  }
}
