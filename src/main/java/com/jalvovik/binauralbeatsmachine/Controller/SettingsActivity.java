/*
 * Settings screen with a single "Remove ads" row that starts the in-app purchase through
 * BillingHelper. The activity is BillingHelper's listener: both queried purchases and newly
 * completed ones go to handlePurchases. handlePurchases sets the remove-ads flag in the shared
 * SettingsStore, which MainActivity reads to stop loading and showing ads. The billing connection
 * is opened in onCreate and ended in onDestroy.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jalvovik.binauralbeatsmachine.R;
import com.jalvovik.binauralbeatsmachine.ResourceIds.Id;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;
import com.jalvovik.binauralbeatsmachine.billing.BillingHelper;
import com.jalvovik.binauralbeatsmachine.billing.BillingHelper.BillingUpdatesListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SettingsActivity extends AppCompatActivity implements BillingUpdatesListener {
    /**
     * Maps a view ID to its View; filled on demand by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Created in onCreate; the null checks cover calls made before that.
     */
    private BillingHelper billingHelper;
    public ArrayAdapter<String> settingsAdapter;


    /**
     * Fills in a default length when bit 2 of mask is set. Example: handlePurchases passes length
     * 0 with mask 2, so length becomes 1, which is Toast.LENGTH_LONG.
     */
    static void showToast$default(SettingsActivity activity, String text, int length, int mask, Object marker) {
        if ((mask & 2) != 0) {
            length = 1;
        }

        activity.showToast(text, length);
    }

    private final void showToast(String text, int length) {
        Toast.makeText(this, text, length).show();
    }

    /**
     * Only the "remove_ads" SKU is acted on; other SKUs are ignored. Each matching entry shows a
     * toast and sets the flag again, so a duplicate entry shows two toasts but leaves the same
     * state.
     */
    private final void handlePurchases(List<? extends Purchase> purchases) {
        Iterator iterator = purchases.iterator();

        while (iterator.hasNext()) {
            Purchase p = (Purchase) iterator.next();
            if (Intrinsics.areEqual("remove_ads", (Object) p.getSku())) {
                showToast$default(this, "Thank You for Your Purchase!", 0, 2, null);
                App.companion.getSharedPreferences().setRemoveAds(true);
            }
        }

    }


    /**
     * Does nothing if the billing helper has not been created yet.
     */
    public final void launchPurchaseFlow(String skuId, String skuType) {
        Intrinsics.checkParameterIsNotNull(skuId, "skuId");
        Intrinsics.checkParameterIsNotNull(skuType, "skuType");
        BillingHelper helper = this.billingHelper;
        if (this.billingHelper != null) {
            helper.launchPurchaseFlow(skuId, skuType);
        }

    }


    @Override
    public void onPurchasesQueried(List<? extends Purchase> purchases) {
        Intrinsics.checkParameterIsNotNull(purchases, "purchases");
        Log.i(MainActivity.companion.getTag(), "onQueryPurchasesFinished, size of verified Purchases = " + purchases.size());
        this.handlePurchases(purchases);
    }


    @Override
    public void onSkuDetailsLoaded(List<? extends SkuDetails> skuDetails) {
        Intrinsics.checkParameterIsNotNull(skuDetails, "skuDetails");
        Log.i(MainActivity.companion.getTag(), "onQuerySkusFinished, size of sku's = " + skuDetails.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing connection opened in onCreate.
        if (this.billingHelper != null) {
            this.billingHelper.endConnection();
        }

    }


    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases, int responseCode) {
        Intrinsics.checkParameterIsNotNull(purchases, "purchases");
        Log.i(MainActivity.companion.getTag(), "onPurchaseUpdated, responseCode = " + responseCode + ", size of purchases = " + purchases.size());
        this.handlePurchases((List) purchases);
    }

    /**
     * Same caching lookup as in MainActivity: a stored null is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        // This activity is both the Context and the listener for billing callbacks.
        this.billingHelper = new BillingHelper(this, this, BeatProgram.MoodUplifter);
        // The list has one row; its position 0 is what the item-click listener checks.
        List settings = CollectionsKt.listOf("Remove ads");
        this.settingsAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, settings);
        ListView listView = (ListView) this.findCachedView(Id.settings_listview);
        Intrinsics.checkExpressionValueIsNotNull(listView, "settings_listview");
        ArrayAdapter adapter = this.settingsAdapter;
        if (this.settingsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
        }

        listView.setAdapter(adapter);
        ((Toolbar) this.findCachedView(Id.settingsToolBar)).setNavigationIcon(R.drawable.ic_arrow_back_almond_24dp);
        Toolbar toolbar = (Toolbar) this.findCachedView(Id.settingsToolBar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "settingsToolBar");
        toolbar.setTitle("Settings");
        ((Toolbar) this.findCachedView(Id.settingsToolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SettingsActivity.this.finish();
            }
        });
        ((ListView) this.findCachedView(Id.settings_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Remove ads" row; it starts a one-time ("inapp") purchase of
                // that SKU.
                if (i == 0) {
                    SettingsActivity.this.launchPurchaseFlow("remove_ads", "inapp");
                }

            }
        });
    }

}
