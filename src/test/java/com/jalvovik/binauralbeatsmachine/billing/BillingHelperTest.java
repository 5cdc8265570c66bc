/*
 * Robolectric tests of purchase restoring and of BillingSetupListener. Purchases owned at start
 * are queried and must pass verification before they unlock anything. The setup listener runs its
 * waiting work only when setup reports response code 0.
 */
package com.jalvovik.binauralbeatsmachine.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.jalvovik.binauralbeatsmachine.Controller.App;
import com.jalvovik.binauralbeatsmachine.Controller.IAPDealsActivity;
import com.jalvovik.binauralbeatsmachine.Controller.IAPDealsActivityTest;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    @After
    public void emptyTheStore() {
        // Owned purchases are static in the stub BillingClient; clearing them keeps this test's
        // store out of other tests.
        BillingClient.setOwnedPurchases(Collections.<Purchase>emptyList());
    }

    /** Job 7: owned purchases are restored on start, and only verified ones reach the screen. */
    @Test
    public void restoredPurchasesThatDontVerifyAreDropped() throws Exception {
        // Two owned purchases, neither of whose signatures verifies. Both are found at start, both
        // are dropped, and no flag changes.
        BillingClient.setOwnedPurchases(Arrays.asList(
                IAPDealsActivityTest.purchaseOf("unlock_all_beats").get(0),
                new Purchase("{\"productId\":\"increase_focus\"}", "c2lnbmF0dXJl")));
        IAPDealsActivity activity = IAPDealsActivityTest.dealsFor(BeatProgram.IncreaseFocus).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String logs = ShadowLog.getLogs().toString();
        assertTrue(logs.contains("found 2 unverified products"));
        assertTrue(logs.contains("onQueryPurchasesFinished, size of verified Purchases = 0"));
        assertFalse(App.companion.getSharedPreferences().isAllBeatsUnlocked());
        assertFalse(BeatProgram.IncreaseFocus.isAvailable());

        // A flow for an owned SKU reports it with 0; unverified, it unlocks nothing either.
        activity.purchaseSku("unlock_all_beats", "inapp");
        shadowOf(Looper.getMainLooper()).idle();
        // The stub answers code 0 for an owned SKU. Because the purchase does not verify, the log
        // reports zero purchases and nothing unlocks.
        assertTrue(ShadowLog.getLogs().toString().contains("onPurchaseUpdated, responseCode = 0, size of purchases = 0"));
        assertFalse(App.companion.getSharedPreferences().isAllBeatsUnlocked());
    }

    @Test
    public void setupListenerRunsTheWaitingWorkOnlyOnResponseZero() {
        final int[] runs = {0};
        Runnable work = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        // A response code of 3 and a disconnect leave the work unrun. Only code 0 runs it, and
        // only once.
        new BillingSetupListener(work).onBillingSetupFinished(3);
        new BillingSetupListener(work).onBillingServiceDisconnected();
        assertEquals(0, runs[0]);
        new BillingSetupListener(work).onBillingSetupFinished(0);
        assertEquals(1, runs[0]);
    }
}
