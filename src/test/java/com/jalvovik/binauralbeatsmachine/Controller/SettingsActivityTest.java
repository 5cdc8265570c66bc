/*
 * Robolectric test of the settings screen. Its first list item starts the remove-ads flow, which
 * the empty stub store cancels. Purchases fed into onPurchasesUpdated then set the removeAds flag
 * only for the remove_ads SKU.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.jalvovik.binauralbeatsmachine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Job 5. */
    @Test
    public void removeAdsStartsItsPurchaseAndAVerifiedPurchaseRemovesAds() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.settingsToolBar);
        ListView list = activity.findViewById(R.id.settings_listview);
        assertEquals("Settings", toolbar.getTitle().toString());
        assertEquals("Remove ads", list.getItemAtPosition(0));

        // The click launches a flow that the stub cancels (code 1), so isRemoveAds stays false.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().toString().contains("onPurchaseUpdated, responseCode = 1, size of purchases = 0"));
        assertFalse(App.companion.getSharedPreferences().isRemoveAds());

        // A purchase of another SKU must leave ads on. Only remove_ads sets the flag and shows the
        // thank-you toast.
        activity.onPurchasesUpdated(IAPDealsActivityTest.purchaseOf("unlock_all_beats"), 0);
        assertFalse(App.companion.getSharedPreferences().isRemoveAds());
        activity.onPurchasesUpdated(IAPDealsActivityTest.purchaseOf("remove_ads"), 0);
        assertTrue(App.companion.getSharedPreferences().isRemoveAds());
        assertEquals("Thank You for Your Purchase!", ShadowToast.getTextOfLatestToast());

        // Clicking the toolbar's first child must finish the activity.
        toolbar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
