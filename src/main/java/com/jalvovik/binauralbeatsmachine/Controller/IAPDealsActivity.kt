/*
 * Screen that offers one beat program and an unlock-all option for purchase through BillingHelper.
 * onCreate reads the beat name from the intent, derives that beat's SKU and creates the helper
 * with this activity as its listener. Both buttons stay disabled with "loading" text until
 * onSkuDetailsLoaded finds matching SKU details and fills in prices. Queried and updated purchases
 * both go through handlePurchases, which records unlocks in the app's shared preferences.
 * onDestroy ends the helper's connection.
 */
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

    // Stays null until onCreate, so calls made through it before then do nothing.
    private var billingManager: BillingHelper? = null

    // Built from the beat's title by lowercasing it and turning spaces into underscores; a title
    // "Feel Good" would become "feel_good".
    var beatSku = ""
        private set
    val unlockAllSku = "unlock_all_beats"
    var selectedBeat: BeatProgram? = null
        private set

    private fun showToast(s: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, s, duration).show()
    }

    // Each purchase is checked against both SKUs separately, so the unlock-all flag and the
    // single-beat flag can both be set. Which single-beat flag is set depends on selectedBeat
    // rather than on the purchase itself. Past purchases returned by a query set the same flags
    // again to true, which has no further effect.
    private fun handlePurchases(purchases: List<Purchase>) {
        for(purchase in purchases) {

            if( unlockAllSku == purchase.sku) {
                showToast("Thank You for Purchase!")
                App.companion.sharedPreferences.setAllBeatsUnlocked(true)
            }

            if( purchase.sku == beatSku) {

                // If selectedBeat is null, no branch matches and nothing is stored.
                when(selectedBeat) {
                    BeatProgram.CellRegeneration -> {
                        App.companion.sharedPreferences.setCellRegeneration(true)
                    }
                    BeatProgram.HangoverCure -> {
                        App.companion.sharedPreferences.setHangoverCure(true)
                    }
                    BeatProgram.IncreaseFocus -> {
                        App.companion.sharedPreferences.setIncreaseFocus(true)
                    }
                    BeatProgram.ImproveMentalTasks -> {
                        App.companion.sharedPreferences.setImproveMentalTasks(true)
                    }
                    BeatProgram.StudyAid -> {
                        App.companion.sharedPreferences.setStudyAid(true)
                    }
                    BeatProgram.IqBooster -> {
                        App.companion.sharedPreferences.setIqBooster(true)
                    }
                    BeatProgram.LateralThinking -> {
                        App.companion.sharedPreferences.setLateralThinking(true)
                    }
                    BeatProgram.MentalStability -> {
                        App.companion.sharedPreferences.setMentalStability(true)
                    }
                    BeatProgram.PastLifeRegression -> {
                        App.companion.sharedPreferences.setPastLifeRegression(true)
                    }
                    BeatProgram.SelfConfidence -> {
                        App.companion.sharedPreferences.setSelfConfidence(true)
                    }
                    BeatProgram.CreativeVisualization -> {
                        App.companion.sharedPreferences.setCreativeVisualization(true)
                    }
                    BeatProgram.SeductionMindset -> {
                        App.companion.sharedPreferences.setSeductionMindset(true)
                    }
                    BeatProgram.ImproveReactions -> {
                        App.companion.sharedPreferences.setImproveReactions(true)
                    }
                    BeatProgram.StayAlert -> {
                        App.companion.sharedPreferences.setStayAlert(true)
                    }
                    BeatProgram.Depression -> {
                        App.companion.sharedPreferences.setDepression(true)
                    }
                    BeatProgram.FeelGood -> {
                        App.companion.sharedPreferences.setFeelGood(true)
                    }
                    BeatProgram.FatigueBuster -> {
                        App.companion.sharedPreferences.setFatigueBuster(true)
                    }
                    BeatProgram.AwakenIntuition -> {
                        App.companion.sharedPreferences.setAwakenIntuition(true)
                    }
                    BeatProgram.EndorphinRelease -> {
                        App.companion.sharedPreferences.setEndorphinRelease(true)
                    }
                    BeatProgram.SchumannResonance -> {
                        App.companion.sharedPreferences.setSchumannResonance(true)
                    }
                    BeatProgram.HigherLevelThinking -> {
                        App.companion.sharedPreferences.setHigherLevelThinking(true)
                    }
                    BeatProgram.ReleaseHumanGrowthHormone -> {
                        App.companion.sharedPreferences.setReleaseHumanGrowthHormone(true)
                    }
                    BeatProgram.MoodUplifter -> {
                        App.companion.sharedPreferences.setMoodUplifter(true)
                    }
                    BeatProgram.ChristConsciousness -> {
                        App.companion.sharedPreferences.setChristConsciousness(true)
                    }
                }
            }
        }
    }

    // Does nothing if billingManager has not been created.
    fun purchaseSku(skuId:String, skuType:String) {
        billingManager?.launchPurchaseFlow(skuId, skuType)
    }

    // Purchases that already exist go through the same unlock path as new ones.
    override fun onPurchasesQueried(purchases: List<Purchase>) {
        Log.i(MainActivity.companion.tag, "onQueryPurchasesFinished, size of verified Purchases = " + purchases.size)
        handlePurchases(purchases)
    }

    // responseCode is only logged; the purchase list is handled whatever its value.
    override fun onPurchasesUpdated(purchases: List<Purchase>, responseCode: Int) {
        Log.i(MainActivity.companion.tag, "onPurchaseUpdated, responseCode = " + responseCode + ", size of purchases = " + purchases.size)
        handlePurchases(purchases)
    }

    override fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>) {
        Log.i(MainActivity.companion.tag, "onQuerySkusFinished, size of sku's = " + skuDetails.size)

        // Gives the same string as beatSku and needs onCreate to have set selectedBeat, otherwise
        // !! throws.
        val focusSku = selectedBeat!!.title.toLowerCase().replace(" ", "_")

        // View changes are posted to the main thread, whatever thread delivers this callback.
        runOnUiThread {
            for(sku: SkuDetails in skuDetails) {
                println("focusSku: " + focusSku)
                // A button is enabled only when details for its SKU arrive; otherwise it stays
                // disabled and shows "loading".
                if(sku.sku == focusSku) {
                    unlock_beat_button.text = "Unlock " + selectedBeat?.title + " For " + sku.price
                    unlock_beat_button.isEnabled = true
                }
                if(sku.sku == unlockAllSku) {
                    unlockAllTextLabel.text = "Unlock All Beats For " + sku.price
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

        // The extra must hold the exact name of a BeatProgram constant, because valueOf throws for
        // any other value.
        val beatName = intent.getStringExtra("extra_binaural_beat")
        selectedBeat = BeatProgram.valueOf(beatName)
        beatSku = selectedBeat!!.title.toLowerCase().replace(" ", "_")

        // Created only after selectedBeat is set, because the helper is given the beat.
        billingManager = BillingHelper(this,this,selectedBeat!!)

        // getIdentifier looks up a drawable by the beat's image name and returns 0 when no
        // drawable has that name.
        val resourceId = resources.getIdentifier(selectedBeat?.imageName, "drawable", packageName)
        iap_imageview.setImageResource(resourceId)

        // Placeholders that onSkuDetailsLoaded replaces with prices.
        unlockAllTextLabel.text = "loading"
        unlock_beat_button.text = "loading"
        unlock_all_button.text = "loading"

        // Disabled so that no purchase can start before SKU details have arrived.
        unlock_all_button.isEnabled = false
        unlock_beat_button.isEnabled = false

        // Both offers are bought as one-time in-app products.
        unlock_beat_button.setOnClickListener { purchaseSku(beatSku, BillingClient.SkuType.INAPP) }
        unlock_all_button.setOnClickListener { purchaseSku(unlockAllSku, BillingClient.SkuType.INAPP) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the billing connection when the activity is destroyed.
        billingManager?.endConnection()
    }
}
