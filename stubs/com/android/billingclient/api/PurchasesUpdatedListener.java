// Stand-in for the Play Billing Library 1.x: told how a purchase flow at the store stand-in ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
