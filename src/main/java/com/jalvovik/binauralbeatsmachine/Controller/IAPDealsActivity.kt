package com.jalvovik.binauralbeatsmachine.Controller

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalvovik.binauralbeatsmachine.R
import com.jalvovik.binauralbeatsmachine.billing.BillingHelper
import com.jalvovik.binauralbeatsmachine.program.BeatProgram
import kotlinx.android.synthetic.main.activity_iapdeals.*

class IAPDealsActivity : AppCompatActivity(), BillingHelper.BillingUpdatesListener {

    private var billingManager: BillingHelper? = null

    var beatSku = ""
        private set
    val unlockAllSku = "unlock_all_beats"
    var selectedBeat: BeatProgram? = null
        private set

    private fun showToast(s: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, s, duration).show()
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        for(purchase in purchases) {

            if( unlockAllSku == purchase.a()) {
                showToast("Thank You for Purchase!")
                App.prefs().setUnlockAllPurchased(true)
                App.prefs().setAllBeatsUnlocked(true)
            }

            if( purchase.a() == beatSku) {

                when(selectedBeat) {
                    BeatProgram.CellRegeneration -> {
                        App.prefs().setCellRegenerationUnlocked(true)
                    }
                    BeatProgram.HangoverCure -> {
                        App.prefs().setHangoverCureUnlocked(true)
                    }
                    BeatProgram.IncreaseFocus -> {
                        App.prefs().setIncreaseFocusUnlocked(true)
                    }
                    BeatProgram.ImproveMentalTasks -> {
                        App.prefs().setImproveMentalTasksUnlocked(true)
                    }
                    BeatProgram.StudyAid -> {
                        App.prefs().setStudyAidUnlocked(true)
                    }
                    BeatProgram.IqBooster -> {
                        App.prefs().setIqBoosterUnlocked(true)
                    }
                    BeatProgram.LateralThinking -> {
                        App.prefs().setLateralThinkingUnlocked(true)
                    }
                    BeatProgram.MentalStability -> {
                        App.prefs().setMentalStabilityUnlocked(true)
                    }
                    BeatProgram.PastLifeRegression -> {
                        App.prefs().setPastLifeRegressionUnlocked(true)
                    }
                    BeatProgram.SelfConfidence -> {
                        App.prefs().setSelfConfidenceUnlocked(true)
                    }
                    BeatProgram.CreativeVisualization -> {
                        App.prefs().setCreativeVisualizationUnlocked(true)
                    }
                    BeatProgram.SeductionMindset -> {
                        App.prefs().setSeductionMindsetUnlocked(true)
                    }
                    BeatProgram.ImproveReactions -> {
                        App.prefs().setImproveReactionsUnlocked(true)
                    }
                    BeatProgram.StayAlert -> {
                        App.prefs().setStayAlertUnlocked(true)
                    }
                    BeatProgram.Depression -> {
                        App.prefs().setDepressionUnlocked(true)
                    }
                    BeatProgram.FeelGood -> {
                        App.prefs().setFeelGoodUnlocked(true)
                    }
                    BeatProgram.FatigueBuster -> {
                        App.prefs().setFatigueBusterUnlocked(true)
                    }
                    BeatProgram.AwakenIntuition -> {
                        App.prefs().setAwakenIntuitionUnlocked(true)
                    }
                    BeatProgram.EndorphinRelease -> {
                        App.prefs().setEndorphinReleaseUnlocked(true)
                    }
                    BeatProgram.SchumannResonance -> {
                        App.prefs().setSchumannResonanceUnlocked(true)
                    }
                    BeatProgram.HigherLevelThinking -> {
                        App.prefs().setHigherLevelThinkingUnlocked(true)
                    }
                    BeatProgram.ReleaseHumanGrowthHormone -> {
                        App.prefs().setReleaseHumanGrowthHormoneUnlocked(true)
                    }
                    BeatProgram.MoodUplifter -> {
                        App.prefs().setMoodUplifterUnlocked(true)
                    }
                    BeatProgram.ChristConsciousness -> {
                        App.prefs().setChristConsciousnessUnlocked(true)
                    }
                }
            }
        }
    }

    fun purchaseSku(skuId:String, skuType:String) {
        billingManager?.launchPurchaseFlow(skuId, skuType)
    }

    override fun onPurchasesQueried(purchases: List<Purchase>) {
        Log.i(MainActivity.TAG, "onQueryPurchasesFinished, size of verified Purchases = " + purchases.size)
        handlePurchases(purchases)
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>, responseCode: Int) {
        Log.i(MainActivity.TAG, "onPurchaseUpdated, responseCode = " + responseCode + ", size of purchases = " + purchases.size)
        handlePurchases(purchases)
    }

    override fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>) {
        Log.i(MainActivity.TAG, "onQuerySkusFinished, size of sku's = " + skuDetails.size)

        val focusSku = selectedBeat!!.title.toLowerCase().replace(" ", "_")

        runOnUiThread {
            for(sku: SkuDetails in skuDetails) {
                println("focusSku: " + focusSku)
                if(sku.a() == focusSku) {
                    unlock_beat_button.text = "Unlock " + selectedBeat?.title + " For " + sku.b()
                    unlock_beat_button.isEnabled = true
                }
                if(sku.a() == unlockAllSku) {
                    unlockAllTextLabel.text = "Unlock All Beats For " + sku.b()
                    unlock_all_button.text = "Unlock"
                    unlock_all_button.isEnabled = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iapdeals)

        dealsToolBar.setNavigationIcon(R.drawable.ic_arrow_back_almond_24dp)

        dealsToolBar.setNavigationOnClickListener {
            runOnUiThread { finish() }
        }

        val beatName = intent.getStringExtra("extra_binaural_beat")
        selectedBeat = BeatProgram.valueOf(beatName)
        beatSku = selectedBeat!!.title.toLowerCase().replace(" ", "_")

        billingManager = BillingHelper(this,this,selectedBeat!!)

        val resourceId = resources.getIdentifier(selectedBeat?.imageName, "drawable", packageName)
        iap_imageview.setImageResource(resourceId)

        unlockAllTextLabel.text = "loading"
        unlock_beat_button.text = "loading"
        unlock_all_button.text = "loading"

        unlock_all_button.isEnabled = false
        unlock_beat_button.isEnabled = false

        unlock_beat_button.setOnClickListener { purchaseSku(beatSku, BillingClient.SkuType.INAPP) }
        unlock_all_button.setOnClickListener { purchaseSku(unlockAllSku, BillingClient.SkuType.INAPP) }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager?.endConnection()
    }
}
