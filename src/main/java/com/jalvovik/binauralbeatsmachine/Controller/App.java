/*
 * Creates one SettingsStore when the process starts and publishes it through a static field, so
 * activities can read purchase flags such as isRemoveAds without a Context. Companion is the only
 * accessor: setSharedPreferences fills the field in onCreate, and getSharedPreferences fails if it
 * is read before then.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import com.jalvovik.binauralbeatsmachine.settings.SettingsStore;

public final class App extends Application {

    /**
     * Single shared instance, reached as App.companion from the activities.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Null until onCreate runs; read it through Companion.getSharedPreferences so an early read
     * fails loudly.
     */
    public static SettingsStore sharedPreferences;

    @Override
    public void onCreate() {
        // The store is set before any activity can call getSharedPreferences, which would
        // otherwise throw.
        App.companion.setSharedPreferences(new SettingsStore(getApplicationContext()));
        super.onCreate();
    }


    public static final class Companion {


        private Companion() {
            super();
        }


        public final SettingsStore getSharedPreferences() {
            SettingsStore settingsStore = App.sharedPreferences;
            // Throws rather than returning null, so callers can use the result without a null
            // check.
            if (settingsStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            }
            return settingsStore;
        }


        public final void setSharedPreferences(SettingsStore store) {
            // Rejects null, so once set the field never goes back to null through this setter.
            Intrinsics.checkParameterIsNotNull(store, "<set-?>");
            App.sharedPreferences = store;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
