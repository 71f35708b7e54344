/*
 * Bottom-sheet dialog that inflates ThirdPartyBinding and loads a bundled HTML asset listing
 * libraries into its web view. Nothing else is set up, so that page alone decides what the sheet
 * shows.
 */
package phosphorus.appusage.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.binding.ThirdPartyBinding;

public class LibrariesFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThirdPartyBinding binding=ThirdPartyBinding.inflate(inflater,container,false);
          binding.webView.loadUrl("file:///android_asset/libraries.html");
        return binding.getRoot();
    }
}
