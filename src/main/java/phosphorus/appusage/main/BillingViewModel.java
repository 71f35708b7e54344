/*
 * Tracks whether the user owns the in-app product "premium", exposes that as LiveData and starts
 * the purchase flow for a given product. The constructor builds the billing client with this
 * object as both purchase listener and connection listener, then connects at once. On a successful
 * setup the owned in-app purchases are queried and folded into the premium flag, and later
 * purchase updates go through the same path. A lost connection is retried up to three times, and
 * the count is refilled after each successful setup.
 */
package phosphorus.appusage.main;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.log.Logger;

import java.util.List;
import java.util.Locale;

public class BillingViewModel extends AndroidViewModel implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Holds no value until the first query or purchase update answers; it becomes true only when a
     * purchase with product id "premium" is present.
     */
    private MutableLiveData<Boolean> isPremium = new MutableLiveData<>();
    private BillingClient billingClient;
    /**
     * Reconnection attempts left: each retryConnection call spends one, and a setup that finishes
     * with OK restores it to 3.
     */
    private int retryCount = 3;


    /**
     * A null list, or a list with no "premium" entry, yields false; for purchases [other, premium]
     * the loop sets true on the second item and returns.
     */
    private void updatePremiumState(List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals("premium")) {
                    isPremium.setValue(true);
                    return;
                }
            }
            isPremium.setValue(false);
        } else {
            isPremium.setValue(false);
        }
    }

    private void retryConnection() {
        if (retryCount > 0) {
            if (billingClient != null) {
                // Decremented before connecting, so from 3 the attempts run at 3, 2 and 1, and
                // once the count reaches 0 further disconnects start nothing.
                retryCount--;
                billingClient.startConnection(this);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.info("billing disconnected ");
        retryConnection();
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        Logger.info("onBillingSetupFinished %d", responseCode);
        if (responseCode == BillingClient.BillingResponse.OK) {
            retryCount = 3;
            // Only in-app items are read, the same type that launchPurchase buys.
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (result != null) {
                updatePremiumState(result.getPurchasesList());
            }
        }
    }

    public BillingViewModel(Application application) {
        super(application);
        BillingClient.Builder builder = BillingClient.newBuilder(application);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(this);
    }


    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            updatePremiumState(purchases);
        }
    }

    public void launchPurchase(Activity activity, String sku) {
        if (billingClient != null && billingClient.isReady()) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            // Lowercased with an English locale, so "Premium" becomes "premium", the id that
            // updatePremiumState matches; a null sku throws here.
            builder.setSku(sku.toLowerCase(Locale.ENGLISH));
            builder.setType(BillingClient.SkuType.INAPP);
            BillingFlowParams params = builder.build();
            billingClient.launchBillingFlow(activity, params);
        } else {
            if (billingClient != null) {
                // When the client is not ready the purchase is not queued; only a reconnect is
                // tried, and the caller has to launch again.
                retryConnection();
            }
        }
    }

    @Override
    protected void onCleared() {
        // Closes the connection opened in the constructor when the owning scope is cleared.
        billingClient.endConnection();
        super.onCleared();
    }

    public LiveData<Boolean> getIsPremium() {
        return isPremium;
    }
}
