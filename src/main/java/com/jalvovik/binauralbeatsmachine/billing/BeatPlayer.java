/*
 * Loops one raw audio resource without gaps by alternating two MediaPlayer objects held in static
 * fields. Every BeatPlayer shares these fields, so creating a new one through
 * Companion.createPlayer releases the previous loop's players. The constructor starts
 * currentPlayer once it is prepared and prepares nextPlayer on the same resource. When nextPlayer
 * is ready, its onPrepared chains it after currentPlayer. Each completion then promotes it,
 * prepares a replacement and releases the finished player.
 */
package com.jalvovik.binauralbeatsmachine.billing;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public final class BeatPlayer {

    private static final String tag = BeatPlayer.class.getName();
    private static MediaPlayer currentPlayer;
    private static MediaPlayer nextPlayer;
    private static float volume = 100f;

    /**
     * Kept so setupNextPlayer can reopen the same raw resource each time a fresh next player is
     * needed.
     */
    private Context context;
    private int resId;

    /**
     * Fires when the current player ends, by which time playback has already passed to the chained
     * next player. nextPlayer must be promoted before setupNextPlayer runs, because the new
     * player's onPrepared chains onto whatever currentPlayer is at that moment. The finished
     * player is released last.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            currentPlayer = nextPlayer;
            setupNextPlayer();
            mediaPlayer.release();
        }
    };

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        private final String getTag() {
            return tag;
        }

        public final MediaPlayer getCurrentPlayer() {
            return currentPlayer;
        }

        public final void setCurrentPlayer(MediaPlayer mediaPlayer) {
            currentPlayer = mediaPlayer;
        }

        public final MediaPlayer getNextPlayer() {
            return nextPlayer;
        }

        public final void setNextPlayer(MediaPlayer mediaPlayer) {
            nextPlayer = mediaPlayer;
        }

        /**
         * The only way to build a BeatPlayer, since the constructor is private. A null context
         * fails the parameter check before anything is released.
         */
        public final BeatPlayer createPlayer(Context context, int resId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new BeatPlayer(context, resId);
        }

        public final void reset() {
            releasePlayers();
        }


        /**
         * Releases whichever of the two shared players exist but leaves the fields set. The
         * constructor reassigns both right after.
         */
        public final void releasePlayers() {
            Log.d(getTag(), "release()");
            if (currentPlayer != null) {
                MediaPlayer mediaPlayer = currentPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwNpe();
                }
                mediaPlayer.release();
            }
            if (nextPlayer != null) {
                MediaPlayer mediaPlayer2 = nextPlayer;
                if (mediaPlayer2 == null) {
                    Intrinsics.throwNpe();
                }
                mediaPlayer2.release();
            }
        }
    }


    private BeatPlayer(Context context, int resId) {
        // Releasing first stops the players of an earlier BeatPlayer before the shared fields are
        // replaced.
        companion.reset();
        this.context = context;
        this.resId = resId;
        try {
            //setup the first part
            AssetFileDescriptor openRawResourceFd = context.getResources().openRawResourceFd(resId);
            currentPlayer = new MediaPlayer();
            MediaPlayer mediaPlayer = currentPlayer;
            if (mediaPlayer == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(openRawResourceFd, "afd");
            // Raw resources sit inside the package file, so the data source is the descriptor plus
            // its start offset and length. The descriptor may be closed as soon as setDataSource
            // returns.
            mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(),
                    openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            openRawResourceFd.close();

            MediaPlayer mediaPlayer2 = currentPlayer;
            if (mediaPlayer2 == null) {
                Intrinsics.throwNpe();
            }
            // Starts whatever currentPlayer holds when preparation finishes, reading the shared
            // field rather than the callback argument.
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mediaPlayer) {
                    MediaPlayer currentPlayer = companion.getCurrentPlayer();
                    if (currentPlayer == null) {
                        Intrinsics.throwNpe();
                    }
                    currentPlayer.start();
                }
            });
            MediaPlayer mediaPlayer3 = currentPlayer;
            if (mediaPlayer3 == null) {
                Intrinsics.throwNpe();
            }
            mediaPlayer3.prepareAsync();

            // Prepared right away so the second copy can be chained to this one before the first
            // pass ends.
            setupNextPlayer();

        } catch (IOException e) {
            // If opening the source fails, the trace is printed, and neither prepareAsync nor
            // setupNextPlayer runs.
            e.printStackTrace();
        }

    }


    // Prepares a second player on the same resource and chains it after the current one so playback loops.
    private final void setupNextPlayer() {
        Context context = this.context;
		if (context == null) {
			Intrinsics.throwNpe();
		}
        AssetFileDescriptor openRawResourceFd = context.getResources().openRawResourceFd(this.resId);
        nextPlayer = new MediaPlayer();
        try {
            MediaPlayer mediaPlayer = nextPlayer;
            if (mediaPlayer == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(openRawResourceFd, "afd");
            mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(),
                    openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            openRawResourceFd.close();

            MediaPlayer mediaPlayer2 = nextPlayer;
            if (mediaPlayer2 == null) {
                Intrinsics.throwNpe();
            }
            // Once the new player is ready, it is rewound and set as currentPlayer's successor, so
            // playback switches to it without a gap when the current one ends. The completion
            // listener is then attached to keep the chain going.
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mediaPlayer) {
                    MediaPlayer nextPlayer = BeatPlayer.companion.getNextPlayer();
                    if (nextPlayer == null) {
                        Intrinsics.throwNpe();
                    }
                    nextPlayer.seekTo(0);
                    MediaPlayer currentPlayer = companion.getCurrentPlayer();
                    if (currentPlayer == null) {
                        Intrinsics.throwNpe();
                    }
                    currentPlayer.setNextMediaPlayer(BeatPlayer.companion.getNextPlayer());
                    MediaPlayer currentPlayer2 = companion.getCurrentPlayer();
                    if (currentPlayer2 == null) {
                        Intrinsics.throwNpe();
                    }
                    currentPlayer2.setOnCompletionListener(completionListener);
                }
            });
            MediaPlayer mediaPlayer3 = nextPlayer;
            if (mediaPlayer3 == null) {
                Intrinsics.throwNpe();
            }
            // Returns at once; the chaining above happens only when preparation completes.
            mediaPlayer3.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
