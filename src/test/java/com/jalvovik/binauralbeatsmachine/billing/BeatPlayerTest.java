/*
 * Robolectric test of BeatPlayer's two-player chain. createPlayer starts one player for a beat and
 * prepares a second. On completion the second becomes current and a new one is prepared, and a new
 * beat releases both.
 */
package com.jalvovik.binauralbeatsmachine.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.jalvovik.binauralbeatsmachine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class BeatPlayerTest {

    /** Job 9: two players loop one beat; on completion the next is promoted and another prepared. */
    @Test
    public void chainsANextPlayerPromotesItOnCompletionAndReleasesOnANewBeat() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BeatPlayer.companion.createPlayer(RuntimeEnvironment.getApplication(), R.raw.beat_7hz);
        MediaPlayer first = BeatPlayer.companion.getCurrentPlayer();
        MediaPlayer second = BeatPlayer.companion.getNextPlayer();
        // Idling lets both async preparations finish; only the current player is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertEquals(State.PREPARED, shadowOf(second).getState());
        assertNotNull(shadowOf(first).getOnCompletionListener());

        // Completion must promote the prepared player, release the finished one and prepare a new
        // next player, which also needs an idle.
        shadowOf(first).invokeCompletionListener();
        assertSame(second, BeatPlayer.companion.getCurrentPlayer());
        assertEquals(State.END, shadowOf(first).getState());
        MediaPlayer third = BeatPlayer.companion.getNextPlayer();
        assertNotSame(second, third);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.PREPARED, shadowOf(third).getState());
        assertNotNull(shadowOf(second).getOnCompletionListener());

        // A new beat releases both players of the old chain.
        BeatPlayer.companion.createPlayer(RuntimeEnvironment.getApplication(), R.raw.beat_35hz);
        assertEquals(State.END, shadowOf(second).getState());
        assertEquals(State.END, shadowOf(third).getState());
    }
}
