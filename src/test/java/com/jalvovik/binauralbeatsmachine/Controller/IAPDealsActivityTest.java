/*
 * Robolectric tests of the deals screen, run against the billing stubs. dealsFor opens an
 * IAPDealsActivity for one program through its intent extra. Idling the main looper delivers the
 * billing client's posted setup and price answers. Purchases are then fed straight into
 * onPurchasesUpdated while availableCount tallies the unlocked programs. The stub's owned
 * purchases are static, so emptyTheStore resets them after each test.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.jalvovik.binauralbeatsmachine.R;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IAPDealsActivityTest {

    @After
    public void emptyTheStore() {
        // setOwnedPurchases keeps its list in a static field, so without this reset a purchase
        // planted by one test would still be owned in later tests in the same JVM.
        BillingClient.setOwnedPurchases(Collections.<Purchase>emptyList());
    }

    /**
     * Only builds the controller. The caller picks create(), which leaves the posted billing setup
     * unrun, or setup() for a full start. The extra is the enum constant's name, for example
     * "IncreaseFocus".
     */
    public static ActivityController<IAPDealsActivity> dealsFor(BeatProgram beat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPDealsActivity.class);
        intent.putExtra("extra_binaural_beat", beat.name());
        return Robolectric.buildActivity(IAPDealsActivity.class, intent);
    }

    /** A purchase that the store made; its signature can't verify, as no test holds the app's key. */
    public static List<Purchase> purchaseOf(String sku) throws Exception {
        // The stub Purchase parses productId in its constructor, which can throw JSONException,
        // hence the throws clause.
        return Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\"}", ""));
    }

    static int availableCount() {
        int count = 0;
        for (BeatProgram beat : BeatProgram.values()) {
            count += beat.isAvailable() ? 1 : 0;
        }
        return count;
    }

    /** Job 6. */
    @Test
    public void dealsShowLoadingThenPricesAndAPurchaseUnlocksItsProgramOrAll() throws Exception {
        // Since only create() has run, the posted billing setup is still waiting, so all three
        // labels read "loading" and both buttons are disabled.
        ActivityController<IAPDealsActivity> controller = dealsFor(BeatProgram.IncreaseFocus).create();
        IAPDealsActivity activity = controller.get();
        Button unlockBeat = activity.findViewById(R.id.unlock_beat_button);
        Button unlockAll = activity.findViewById(R.id.unlock_all_button);
        TextView unlockAllLabel = activity.findViewById(R.id.unlockAllTextLabel);
        assertEquals("loading", unlockBeat.getText().toString());
        assertEquals("loading", unlockAll.getText().toString());
        assertEquals("loading", unlockAllLabel.getText().toString());
        assertFalse(unlockBeat.isEnabled());
        assertFalse(unlockAll.isEnabled());

        // Idling runs the posted connection setup and then the posted price answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unlock Increase Focus For $0.99", unlockBeat.getText().toString());
        assertEquals("Unlock All Beats For $4.99", unlockAllLabel.getText().toString());
        assertEquals("Unlock", unlockAll.getText().toString());
        assertTrue(unlockBeat.isEnabled());
        assertTrue(unlockAll.isEnabled());

        unlockBeat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is empty, so the flow ends as canceled: response code 1 with no purchase list,
        // logged as size 0, and nothing unlocks.
        assertTrue(ShadowLog.getLogs().toString().contains("onPurchaseUpdated, responseCode = 1, size of purchases = 0"));
        assertEquals(5, availableCount());

        // Only the SKU of this screen's program counts. Another program's SKU leaves the count at
        // 5, increase_focus raises it to 6, and unlock_all_beats reaches all 29.
        activity.onPurchasesUpdated(purchaseOf("cell_regeneration"), 0);
        assertEquals(5, availableCount());
        activity.onPurchasesUpdated(purchaseOf("increase_focus"), 0);
        assertTrue(BeatProgram.IncreaseFocus.isAvailable());
        assertEquals(6, availableCount());

        activity.onPurchasesUpdated(purchaseOf("unlock_all_beats"), 0);
        assertEquals(29, availableCount());

        ((Toolbar) activity.findViewById(R.id.dealsToolBar)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar's first child is clicked as its back control, and that click must finish the
        // screen.
        assertTrue(activity.isFinishing());
    }

    /** Each paid program's purchase sets its own flag, which its isAvailable reads. */
    @Test
    public void eachPaidProgramsPurchaseUnlocksThatProgramAlone() throws Exception {
        // Starts at the 5 free programs. Each locked program is bought on its own deals screen and
        // must raise the count by exactly one. Ending at 29 means all 24 paid programs were each
        // reached.
        int unlocked = 5;
        for (BeatProgram beat : BeatProgram.values()) {
            if (beat.isAvailable()) {
                continue;
            }
            IAPDealsActivity activity = dealsFor(beat).setup().get();
            activity.onPurchasesUpdated(purchaseOf(activity.getBeatSku()), 0);
            assertTrue(beat.name(), beat.isAvailable());
            assertEquals(beat.name(), ++unlocked, availableCount());
        }
        assertEquals(29, unlocked);
    }
}
