/*
 * Robolectric tests of the home screen. They tap rows of MainActivity's RecyclerView and check the
 * results: list contents, playback through the static BeatPlayer.companion player, interstitial
 * and banner ads, and the unlock flags in App.companion's settings store. rowAt re-lays out the
 * list before each lookup, so every row read reflects the latest binding. IntHolder.INSTANCE is a
 * shared tap counter that outlives a test, which is why setUp zeroes it. setUp also makes every
 * media source usable by ShadowMediaPlayer.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.jalvovik.binauralbeatsmachine.R;
import com.jalvovik.binauralbeatsmachine.billing.BeatCatalog;
import com.jalvovik.binauralbeatsmachine.billing.BeatPlayer;
import com.jalvovik.binauralbeatsmachine.billing.IntHolder;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;
import com.jalvovik.binauralbeatsmachine.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The counter is a singleton and keeps its value across tests in one JVM. Zeroing it lets
        // the ad test count taps from 0 and the locked-row test expect exactly 1.
        IntHolder.INSTANCE.setValue(0);
        // The host's media player keys a raw resource by its offset in the resource package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Every data source gets a 1000 ms duration and zero preparation delay, so an async
        // prepare completes as soon as the main looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Job 1, and the README's start command: prints each row of the home screen. */
    @Test
    public void startShowsThe29ProgramsInOrderWithTheFiveFreeOnesUnlocked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        List<BeatProgram> beats = BeatCatalog.INSTANCE.getBeats();
        assertEquals(29, list.getAdapter().getItemCount());
        for (int i = 0; i < beats.size(); i++) {
            View row = rowAt(list, i);
            String title = ((TextView) row.findViewById(R.id.focusTextView)).getText().toString();
            String label = ((TextView) row.findViewById(R.id.hzLabel)).getText().toString();
            // A row counts as locked when its lock image is fully opaque; unlocked rows show that
            // image at alpha 0.
            boolean locked = row.findViewById(R.id.lockImageView).getAlpha() == 1f;
            System.out.println(title + " | " + label + " | " + (locked ? "locked" : "unlocked"));
            assertEquals(beats.get(i).getTitle(), title);
            assertEquals(beats.get(i).getFrequency(), label);
            // Exactly the first five positions, 0 to 4, must be unlocked.
            assertEquals(i >= 5, locked);
        }
    }

    /** Job 2: a tap plays the program's beat and grows its cell; another switches; the same one stops. */
    @Test
    public void tappingAFreeProgramPlaysItSwitchesAndStops() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        rowAt(list, 1).performClick();
        // Idling lets the async preparation finish, so the player reaches STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer balance = BeatPlayer.companion.getCurrentPlayer();
        assertPlaying(balance, R.raw.beat_35hz);
        View row = rowAt(list, 1);
        // The tapped cell grows to 337 px and its hz label becomes opaque; unselected cells are
        // 225 px with a transparent label.
        assertEquals(337, row.findViewById(R.id.focusImageView).getLayoutParams().height);
        assertEquals(1f, row.findViewById(R.id.hzLabel).getAlpha(), 0f);

        rowAt(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer detox = BeatPlayer.companion.getCurrentPlayer();
        assertPlaying(detox, R.raw.beat_0_5hz);
        // Switching programs must release the old player (END) rather than leave two playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(balance).getState());
        assertEquals(225, rowAt(list, 1).findViewById(R.id.focusImageView).getLayoutParams().height);
        assertEquals(0f, rowAt(list, 1).findViewById(R.id.hzLabel).getAlpha(), 0f);

        rowAt(list, 2).performClick();
        // Tapping the playing row again releases its player at once, with no looper idle needed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(detox).getState());
        assertEquals(225, rowAt(list, 2).findViewById(R.id.focusImageView).getLayoutParams().height);
    }

    /**
     * The expected data source is built with the transform from setUp, so both sides name the raw
     * resource by its start offset in the package.
     */
    private static void assertPlaying(MediaPlayer player, int rawId) throws Exception {
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(rawId);
        assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                shadowOf(player).getDataSource());
        afd.close();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void cellsAre425dpOnScreensWiderThan720dp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        assertEquals(425, rowAt(list, 0).findViewById(R.id.focusImageView).getLayoutParams().height);
    }

    /** Job 3. */
    @Test
    public void tappingALockedProgramStopsPlaybackAndOpensItsDeals() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        rowAt(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer playing = BeatPlayer.companion.getCurrentPlayer();

        // Row 5 is CellRegeneration. Tapping it must release the current player and start the
        // deals screen, naming the program by its enum constant.
        rowAt(list, 5).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IAPDealsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CellRegeneration", started.getStringExtra("extra_binaural_beat"));
        // Only the earlier tap on free row 0 was counted; the tap on the locked row added nothing.
        assertEquals(1, IntHolder.INSTANCE.getValue());
    }

    /** Job 4: every 4th tap on an available program loads the interstitial, or shows it once loaded. */
    @Test
    public void everyFourthTapLoadsOrShowsTheInterstitialWhileAdsAreOn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        // Taps 1 to 3 only count up; no interstitial exists yet.
        for (int tap = 1; tap <= 3; tap++) {
            rowAt(list, 0).performClick();
        }
        assertEquals(3, IntHolder.INSTANCE.getValue());
        assertNull(interstitialOf(activity));
        // The 4th tap resets the counter to 0 and loads an interstitial.
        rowAt(list, 0).performClick();
        assertEquals(0, IntHolder.INSTANCE.getValue());
        InterstitialAd first = interstitialOf(activity);
        assertTrue(first.isLoaded());

        // Tap 8 is the next 4th tap. The loaded ad is shown, and a new, loaded instance replaces
        // it in the field.
        for (int tap = 5; tap <= 8; tap++) {
            rowAt(list, 0).performClick();
        }
        assertTrue(ShadowLog.getLogs().toString().contains("interstitial ad shown"));
        assertFalse(first.isLoaded());
        assertNotSame(first, interstitialOf(activity));
        assertTrue(interstitialOf(activity).isLoaded());

        App.companion.getSharedPreferences().setRemoveAds(true);
        // These two taps, one with ads removed and one with all beats unlocked, both leave the
        // counter at 0, so neither is counted.
        rowAt(list, 0).performClick();
        App.companion.getSharedPreferences().setRemoveAds(false);
        App.companion.getSharedPreferences().setAllBeatsUnlocked(true);
        rowAt(list, 0).performClick();
        assertEquals(0, IntHolder.INSTANCE.getValue());
    }

    /**
     * Reads the private field interstitialAd by name, so renaming it breaks this test.
     */
    private static InterstitialAd interstitialOf(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    /** Jobs 1 and 5, banner part: it is requested while ads are on and hidden once they are removed. */
    @Test
    public void bannerLoadsWhileAdsAreOnAndHidesOnResumeOnceRemoved() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = controller.get().findViewById(R.id.bannerView);
        // The AdView stub's loadAd logs this line, which ShadowLog captures.
        assertTrue(ShadowLog.getLogs().toString().contains("banner ad requested"));
        assertEquals(View.VISIBLE, banner.getVisibility());

        App.companion.getSharedPreferences().setRemoveAds(true);
        // The flag is re-read on resume: the banner turns INVISIBLE (keeping its space), disabled
        // and not clickable.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
        assertFalse(banner.isClickable());

        // The logs are cleared first, so the check sees only the new activity. With removeAds
        // still set, that activity requests no banner.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowLog.getLogs().toString().contains("banner ad requested"));
    }

    /** Job 8: a flag set once reads back from a new store, and the home list shows it. */
    @Test
    public void unlockFlagsPersistAndTheListShowsThem() {
        // The flag is written through one store and read through a fresh one, which proves it is
        // persisted and not just held in an instance. The reopened store is then installed in
        // App.companion for the activity to read.
        new SettingsStore(RuntimeEnvironment.getApplication()).setCellRegeneration(true);
        SettingsStore reopened = new SettingsStore(RuntimeEnvironment.getApplication());
        assertTrue(reopened.isCellRegeneration());
        assertFalse(reopened.isCreativeVisualization());
        App.companion.setSharedPreferences(reopened);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        // CellRegeneration at row 5 is unlocked by its own flag, while row 6 stays locked.
        assertEquals(0f, rowAt(list, 5).findViewById(R.id.lockImageView).getAlpha(), 0f);
        assertEquals(1f, rowAt(list, 6).findViewById(R.id.lockImageView).getAlpha(), 0f);

        reopened.setAllBeatsUnlocked(true);
        // Rows read the flags only when bound, so the adapter must be told to rebind before the
        // last row shows the all-unlocked flag.
        activity.getAdapter().notifyDataSetChanged();
        assertEquals(0f, rowAt(list, 28).findViewById(R.id.lockImageView).getAlpha(), 0f);
    }

    /**
     * Scrolls to the position, then measures and lays the list out in a 1080 × 100000 px box.
     * Without a fresh layout, findViewHolderForAdapterPosition can return null or a holder that
     * has not been rebound.
     */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
