// Stand-in for the Play Billing Library 1.x client and the Google Play store behind it, which can't
// run here. It answers unpaid: no purchase is owned and every purchase flow is canceled by the user,
// unless a test puts purchases into the store through setOwnedPurchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int FEATURE_NOT_SUPPORTED = -2;

    private static final Properties catalogue = new Properties();

    static {
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Purchase> ownedPurchases = Collections.emptyList();

    /** The store's in-app purchases; a test's own call is the only one that sets them. */
    public static void setOwnedPurchases(List<Purchase> purchases) {
        ownedPurchases = new ArrayList<>(purchases);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public int isFeatureSupported(String feature) {
        // The answer is fixed in this stub: "subscriptions" is supported and anything else is not.
        // The real client asks the Play service.
        return "subscriptions".equals(feature) ? OK : FEATURE_NOT_SUPPORTED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String price = catalogue.getProperty(sku);
            if (price != null) {
                details.add(new SkuDetails(sku, price));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(OK, details);
            }
        });
    }

    /**
     * For an owned SKU this stub answers OK (0) with that purchase, and otherwise USER_CANCELED,
     * without showing any purchase screen. The real library reports ITEM_ALREADY_OWNED (7) for an
     * owned in-app SKU.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = null;
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSku().equals(params.getSku())) {
                bought = purchase;
            }
        }
        final int responseCode = bought == null ? USER_CANCELED : OK;
        final List<Purchase> purchases = bought == null ? null : Collections.singletonList(bought);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        return OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = SkuType.INAPP.equals(skuType) ? ownedPurchases : Collections.<Purchase>emptyList();
        return new Purchase.PurchasesResult(OK, new ArrayList<>(purchases));
    }
}
