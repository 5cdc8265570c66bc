package com.jalvovik.binauralbeatsmachine.Controller;

import a.c.b.b;
import a.c.b.d;
import a.f_2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.jalvovik.binauralbeatsmachine.R;
import com.jalvovik.binauralbeatsmachine.ResourceIds.Id;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;
import com.jalvovik.binauralbeatsmachine.billing.BeatCatalog;
import com.jalvovik.binauralbeatsmachine.billing.IntHolder;

import java.util.HashMap;

public final class MainActivity extends c {

    private static final String TAG = MainActivity.class.getSimpleName();
    private HashMap viewCache;
    public com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter adapter;
    public final static Companion companion = new Companion(null);


    public static final void notifyBeatSelected(MainActivity activity) {
        activity.incrementAdCounter();
    }


    public static final void onInterstitialAdClosed(MainActivity activity) {
        activity.loadInterstitialAd();
    }


    public static final String getTag() {
        return TAG;
    }

    private g interstitialAd;

    private final g createInterstitialAd() {
        g mInterstitialAd = new g((Context) this);
        mInterstitialAd.a(this.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.a((a_2) (new a_2() {


            @Override
            public void a(int i) {
                super.a(i);

                String message = "Failed to receive ad";
                System.out.println(message);
            }


            @Override
            public void c() {
                onInterstitialAdClosed(MainActivity.this);
            }
        }));
        return mInterstitialAd;
    }

    private final void incrementAdCounter() {
        IntHolder.INSTANCE.setValue(IntHolder.INSTANCE.getValue()+1);
        if (IntHolder.INSTANCE.getValue() >= 4) {
            showInterstitialAdIfReady();
            IntHolder.INSTANCE.setValue(0);
        }

    }

    private final void showInterstitialAdIfReady() {
        g ad = this.interstitialAd;
        if (ad != null && ad.a()) {
            ad = this.interstitialAd;
            if (ad != null) {
                ad.b();
            }
        } else {
            this.loadInterstitialAd();
        }

    }

    private final void loadAdRequest() {
        g ad;
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        c_2.a_2 builder = new c_2.a_2();
        builder.c("android_studio:ad_template");
        c_2 adRequest = builder.a(AdMobAdapter.class, extras).a();
        ad = this.interstitialAd;
        if (ad != null) {
            ad.a(adRequest);
        }

    }

    private final void loadInterstitialAd() {
        this.interstitialAd = this.createInterstitialAd();
        this.loadAdRequest();
    }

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

    public final com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter getAdapter() {
        com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter beatAdapter = this.adapter;
        if (this.adapter == null) {
            d.b("adapter");
        }

        return beatAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        ((Toolbar) this.findCachedView(Id.homeToolBar)).setNavigationIcon(R.drawable.ic_more_horiz_almond_24dp);
        ((Toolbar) this.findCachedView(Id.homeToolBar)).setNavigationOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent((Context) MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
            }
        }));
        int selectedWidth;
        Resources resources = this.getResources();
        d.a(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        if (configuration.screenWidthDp > 720) {
            selectedWidth = 425;
        } else {
            selectedWidth = 225;
        }

        int mScreenWidth = selectedWidth;
        Context context = (Context) this;
        this.adapter = new com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter(context, mScreenWidth, BeatCatalog.INSTANCE.getBeats(), (a.c.a.b) (new a.c.a.b() {
            @Override
            public Object a(Object beat, Object position) {
                this.onBeatSelected((BeatProgram) beat, ((Number) position).intValue());
                return f_2.a;
            }

            public final void onBeatSelected(BeatProgram binauralBeat, int position) {
                d.b(binauralBeat, "binauralBeat");
                MainActivity.this.getAdapter().c();
                ((RecyclerView) MainActivity.this.findCachedView(Id.beatsRecyclerView)).b(position);
                if (!binauralBeat.isUnlocked()) {
                    Intent intent = new Intent((Context) MainActivity.this, IAPDealsActivity.class);
                    intent.putExtra("extra_binaural_beat", binauralBeat.name());
                    MainActivity.this.startActivity(intent);
                } else if (!App.companion.getSharedPreferences().isRemoveAds() && !App.companion.getSharedPreferences().isAllBeatsUnlocked()) {
                    MainActivity.notifyBeatSelected(MainActivity.this);
                }
            }
        }));
        RecyclerView.i llm = (RecyclerView.i) (new LinearLayoutManager(context));
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        d.a(recyclerView, "beatsRecyclerView");
        recyclerView.setLayoutManager(llm);
        ((RecyclerView) this.findCachedView(Id.beatsRecyclerView)).setHasFixedSize(true);
        RecyclerView beatsList = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        d.a(beatsList, "beatsRecyclerView");
        RecyclerView.a_2 beatAdapter = (RecyclerView.a_2) this.adapter;
        if (adapter == null) {
            d.b("adapter");
        }

        beatsList.setAdapter(beatAdapter);
        recyclerView = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        d.a(recyclerView, "beatsRecyclerView");
        recyclerView.setAlpha(0.8F);
        recyclerView = (RecyclerView) this.findCachedView(Id.beatsRecyclerView);
        d.a(recyclerView, "beatsRecyclerView");
        recyclerView.setSoundEffectsEnabled(false);
        if (!App.companion.getSharedPreferences().isRemoveAds() && !App.companion.getSharedPreferences().isAllBeatsUnlocked()) {
            h.a(context, this.getString(R.string.admob_app_id));
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            c_2.a_2 builder = new c_2.a_2();
            c_2 adRequest = builder.a(AdMobAdapter.class, extras).a();
            ((AdView) this.findCachedView(Id.bannerView)).a(adRequest);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.jalvovik.binauralbeatsmachine.adapter.BeatAdapter beatAdapter = this.adapter;
        if (this.adapter == null) {
            d.b("adapter");
        }

        beatAdapter.c();
        if (App.companion.getSharedPreferences().isRemoveAds() || App.companion.getSharedPreferences().isAllBeatsUnlocked()) {
            AdView bannerView = (AdView) this.findCachedView(Id.bannerView);
            d.a(bannerView, "bannerView");
            bannerView.setVisibility(4);
            bannerView = (AdView) this.findCachedView(Id.bannerView);
            d.a(bannerView, "bannerView");
            bannerView.setEnabled(false);
            bannerView = (AdView) this.findCachedView(Id.bannerView);
            d.a(bannerView, "bannerView");
            bannerView.setClickable(false);
        }

    }


    public static final class Companion {


        public final String getTag() {
            return MainActivity.getTag();
        }

        public Companion(b marker) {
            this();
        }

        private Companion() {
            super();
        }
    }
}
