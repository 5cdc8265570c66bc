/*
 * Shows the list of beats and shows ads only to users who own neither the remove-ads nor the
 * unlock-all purchase. Picking a locked beat opens IAPDealsActivity. Picking an unlocked beat
 * raises a shared counter, and every fourth pick tries to show an interstitial ad; when that ad is
 * closed a fresh one is created and loaded. onCreate builds the list and the banner, and onResume
 * refreshes the list and hides the banner once a purchase has set an ad-free flag. Views are
 * looked up once by ID and then reused from a cache.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jalvovik.binauralbeatsmachine.R;
import com.jalvovik.binauralbeatsmachine.ResourceIds.Id;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;
import com.jalvovik.binauralbeatsmachine.billing.BeatCatalog;
import com.jalvovik.binauralbeatsmachine.billing.IntHolder;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {

    /**
     * Log tag shared with SettingsActivity through Companion.getTag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Maps a view ID to its View; created on first use by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Assigned in onCreate; getAdapter and onResume throw if it is read before then.
     */
    public com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter adapter;
    public final static Companion companion = new Companion(null);


    /**
     * Entry point from the beat-selection callback into the ad counter.
     */
    public static final void notifyBeatSelected(MainActivity activity) {
        activity.incrementAdCounter();
    }


    /**
     * Called when an interstitial is closed, so the next one is created and loaded ahead of time.
     */
    public static final void onInterstitialAdClosed(MainActivity activity) {
        activity.loadInterstitialAd();
    }


    public static final String getTag() {
        return TAG;
    }

    /**
     * Null until loadInterstitialAd first runs; nothing in onCreate creates it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Builds a new ad with the unit ID from resources; the listener only logs failures and reloads
     * when the ad is closed.
     */
    private final InterstitialAd createInterstitialAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(this.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                System.out.println("Failed to receive ad");
            }


            @Override
            public void onAdClosed() {
                onInterstitialAdClosed(MainActivity.this);
            }
        });
        return mInterstitialAd;
    }

    /**
     * Counts unlocked-beat picks in a holder that lives outside this activity, so the count
     * survives the activity being recreated. Example: the value goes 3 to 4, the threshold is met,
     * a show is attempted and the count returns to 0, so the next attempt comes after four more
     * picks.
     */
    private final void incrementAdCounter() {
        IntHolder.INSTANCE.setValue(IntHolder.INSTANCE.getValue()+1);
        if (IntHolder.INSTANCE.getValue() >= 4) {
            showInterstitialAdIfReady();
            // The reset happens whether or not an ad was shown, so a pick with no loaded ad still
            // uses up the turn.
            IntHolder.INSTANCE.setValue(0);
        }

    }

    /**
     * The first time the threshold is reached, interstitialAd is still null, so that turn only
     * starts loading; an ad can be shown from the next threshold on, if the load finished by then.
     */
    private final void showInterstitialAdIfReady() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null && ad.isLoaded()) {
            ad.show();
        } else {
            this.loadInterstitialAd();
        }

    }

    /**
     * Asks for content rated G through the AdMob extras bundle and sends the request only if an ad
     * object exists.
     */
    private final void loadAdRequest() {
        InterstitialAd ad;
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        ad = this.interstitialAd;
        if (ad != null) {
            ad.loadAd(adRequest);
        }

    }

    /**
     * Create first, then request: loadAdRequest does nothing while interstitialAd is null.
     */
    private final void loadInterstitialAd() {
        this.interstitialAd = this.createInterstitialAd();
        this.loadAdRequest();
    }

    /**
     * The key is boxed on put and on get, so lookups match. A null result from findViewById is
     * stored too, but it reads back as null and causes a fresh lookup on the next call.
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

    /**
     * Throws if called before onCreate has assigned the adapter.
     */
    public final com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter getAdapter() {
        com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter beatAdapter = this.adapter;
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return beatAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        ((Toolbar) this.findCachedView(Id.homeToolBar)).setNavigationIcon(R.drawable.ic_more_horiz_almond_24dp);
        ((Toolbar) this.findCachedView(Id.homeToolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        // Width handed to BeatAdapter. Screens wider than 720dp get 425, others 225; for example
        // 800dp gives 425 and exactly 720dp gives 225.
        int selectedWidth;
        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        if (configuration.screenWidthDp > 720) {
            selectedWidth = 425;
        } else {
            selectedWidth = 225;
        }

        Context context = this;
        // The Function2 passed in is the adapter's selection callback: invoke unboxes the beat and
        // position and forwards them to onBeatSelected.
        this.adapter = new com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter(context, selectedWidth, BeatCatalog.INSTANCE.getBeats(), new kotlin.jvm.functions.Function2() {
            @Override
            public Object invoke(Object beat, Object position) {
                this.onBeatSelected((BeatProgram) beat, ((Number) position).intValue());
                return Unit.INSTANCE;
            }

            public final void onBeatSelected(BeatProgram binauralBeat, int position) {
                Intrinsics.checkParameterIsNotNull(binauralBeat, "binauralBeat");
                // Refreshes the rows first, then keeps the picked row in view.
                MainActivity.this.getAdapter().notifyDataSetChanged();
                ((RecyclerView) MainActivity.this.findCachedView(Id.beatsRecyclerView)).scrollToPosition(position);
                // A locked beat opens the deals screen with the beat's enum name as an extra, and
                // it does not count toward the interstitial.
                if (!binauralBeat.isAvailable()) {
                    Intent intent = new Intent(MainActivity.this, IAPDealsActivity.class);
                    intent.putExtra("extra_binaural_beat", binauralBeat.name());
                    MainActivity.this.startActivity(intent);
                } else if (!App.companion.getSharedPreferences().isRemoveAds() && !App.companion.getSharedPreferences().isAllBeatsUnlocked()) {
                    MainActivity.notifyBeatSelected(MainActivity.this);
                }
            }
        });
        RecyclerView.LayoutManager llm = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "beatsRecyclerView");
        recyclerView.setLayoutManager(llm);
        ((RecyclerView) this.findCachedView(Id.beatsRecyclerView)).setHasFixedSize(true);
        RecyclerView beatsList = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(beatsList, "beatsRecyclerView");
        // Attaches the adapter built above; the null check guards the uninitialized-property
        // contract.
        RecyclerView.Adapter beatAdapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        beatsList.setAdapter(beatAdapter);
        recyclerView = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "beatsRecyclerView");
        recyclerView.setAlpha(0.8F);
        recyclerView = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "beatsRecyclerView");
        recyclerView.setSoundEffectsEnabled(false);
        // The banner is initialized and loaded only for users with neither purchase; otherwise it
        // is never requested here.
        if (!App.companion.getSharedPreferences().isRemoveAds() && !App.companion.getSharedPreferences().isAllBeatsUnlocked()) {
            MobileAds.initialize(context, this.getString(R.string.admob_app_id));
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            ((AdView) this.findCachedView(Id.bannerView)).loadAd(adRequest);
        }

    }

    /**
     * Runs on return from SettingsActivity or the deals screen, so beats unlocked there are
     * redrawn and the banner is hidden once a purchase has set an ad-free flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter beatAdapter = this.adapter;
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        beatAdapter.notifyDataSetChanged();
        // Hiding, disabling and making the banner unclickable does not stop an ad that onCreate
        // already requested; it only removes it from use.
        if (App.companion.getSharedPreferences().isRemoveAds() || App.companion.getSharedPreferences().isAllBeatsUnlocked()) {
            AdView bannerView = (AdView) this.findCachedView(Id.bannerView);
            Intrinsics.checkExpressionValueIsNotNull(bannerView, "bannerView");
            bannerView.setVisibility(View.INVISIBLE);
            bannerView = (AdView) this.findCachedView(Id.bannerView);
            Intrinsics.checkExpressionValueIsNotNull(bannerView, "bannerView");
            bannerView.setEnabled(false);
            bannerView = (AdView) this.findCachedView(Id.bannerView);
            Intrinsics.checkExpressionValueIsNotNull(bannerView, "bannerView");
            bannerView.setClickable(false);
        }

    }


    /**
     * Static access to the log tag for other classes.
     */
    public static final class Companion {


        public final String getTag() {
            return MainActivity.getTag();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }
    }
}
