/*
 * Connects a Play Billing client for one beat and loads prices for two SKUs: the beat's own SKU
 * and an unlock-all SKU. It also collects the purchases whose signatures check out against an
 * embedded RSA public key. Every call that needs the service goes through executeWhenConnected,
 * which runs its Runnable at once when the client is ready and otherwise hands it to
 * BillingSetupListener to run after setup. Purchases from queryPurchases and from the
 * onPurchasesUpdated callback both pass through storeVerifiedPurchases into verifiedPurchases, and
 * BillingUpdatesListener receives that list. Prices are also copied into the list held by
 * StringListHolder.
 */
package com.jalvovik.binauralbeatsmachine.billing

import android.app.Activity
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.jalvovik.binauralbeatsmachine.Controller.MainActivity
import com.jalvovik.binauralbeatsmachine.program.BeatProgram
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

class BillingHelper(val activity: Activity, val billingUpdatesListener: BillingUpdatesListener, val beat: BeatProgram) : PurchasesUpdatedListener {

    /**
     * The purchase lists passed to these callbacks are verifiedPurchases itself, which is refilled
     * in place on the next update or query.
     */
    interface BillingUpdatesListener {
        fun onPurchasesUpdated(purchases: List<Purchase>, responseCode: Int)
        fun onPurchasesQueried(purchases: List<Purchase>)
        fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>)
    }

    private val billingClient: BillingClient
    private val verifiedPurchases = ArrayList<Purchase>()

    /**
     * A newly built client is not ready yet, so each query below is deferred until setup reports
     * success.
     */
    init {
        billingClient = BillingClient.newBuilder(activity).setListener(this).build()
        querySkuDetails()
        queryPurchases()
    }

    @Throws(IOException::class)
    private fun decodePublicKey(encodedPublicKey: String): PublicKey {
        try {
            // Flag 0 is Base64.DEFAULT, and the bytes are read as an X.509 encoded public key.
            val decodedKey = Base64.decode(encodedPublicKey, 0)
            return KeyFactory.getInstance(keyAlgorithm).generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "key specification: $e"
            Log.i(MainActivity.companion.tag, msg)
            Log.w(MainActivity.companion.tag, msg)
            throw IOException(msg)
        }
    }

    /**
     * A null runnable is allowed: when the client is ready nothing runs, and otherwise only the
     * connection is started.
     */
    private fun executeWhenConnected(runnable: Runnable?){
        if (billingClient.isReady()) {
            if(runnable!=null){
                runnable.run()
            }
        } else {
            // Start the setup and execute the given followUp afterwards
            billingClient.startConnection(BillingSetupListener(runnable))
        }
    }

    // Verifies that the purchase was signed correctly for this developer's public key.
    private fun storeVerifiedPurchases(purchases: List<Purchase>) {
        // The list is cleared first, so a purchase missing from the new input also leaves the
        // verified set, and input with no valid signature leaves it empty.
        verifiedPurchases.clear()
        for(purchase in purchases){
            val signedData = purchase.originalJson
            val signature = purchase.signature
            if(verifySignature(signedData, signature)){
                verifiedPurchases.add(purchase)
            }
        }
    }

    private fun verifySignature(signedData: String, signature: String): Boolean {
        // The key is decoded on every call, and an IOException from it is not caught here, so it
        // propagates through storeVerifiedPurchases.
        val key = decodePublicKey(publicKeyString)
        // Use the existing key to check the signature of the signedData string.
        var signatureBytes: ByteArray
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(MainActivity.companion.tag, "Base64 decoding failed.")
            return false
        }
        try {
            val sig = Signature.getInstance(signatureAlgorithm)
            sig.initVerify(key)
            // Kotlin's toByteArray encodes with UTF-8 by default.
            sig.update(signedData.toByteArray())
            if (!sig.verify(signatureBytes)) {
                Log.w(MainActivity.companion.tag, "Signature verification failed.")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Log.w(MainActivity.companion.tag, "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.w(MainActivity.companion.tag, "Signature exception.")
        }
        return false
    }

    fun querySkuDetails() {
        executeWhenConnected(Runnable {
            val skuList = ArrayList<String>()
            // SKU ids are derived from the title, so "Deep Sleep" becomes deep_sleep; the second
            // id is fixed.
            skuList.add(beat.title.toLowerCase().replace(" ", "_"))
            skuList.add("unlock_all_beats")
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType("inapp") // BillingClient.SkuType.INAPP
            billingClient.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?) {
                    println("************")
                    println(skuList)
                    println("************")
                    // 0 is the billing library's OK code; on any other result the listener is not
                    // called and the held prices stay unchanged.
                    if (responseCode == 0 && skuDetailsList != null) {
                        // The held prices are replaced, not appended to, so the list ends with one
                        // price per returned SKU, in response order.
                        StringListHolder.getItems().clear()
                        for (skuDetails in skuDetailsList) {
                            val sku = skuDetails.sku
                            val price = skuDetails.price
                            Log.i("skudetails", sku)
                            Log.i("skuprice", price)
                            println("===== price and sku ======")
                            println(price)
                            println(sku)
                            println("===== /price and sku ======")
                            StringListHolder.getItems().add(price)
                        }
                        billingUpdatesListener.onSkuDetailsLoaded(skuDetailsList)
                    } else {
                        println("NOT OK")
                    }
                }
            })
        })
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // Only a successful update refreshes the verified list; otherwise the listener gets the
        // previous list together with the error code.
        if(responseCode == 0 && purchases!=null){
            storeVerifiedPurchases(purchases)
        }
        billingUpdatesListener.onPurchasesUpdated(verifiedPurchases, responseCode)
    }

    fun launchPurchaseFlow(skuId: String, skuType: String) {
        // The params are built at once, and only the launch waits for a connection.
        val params = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(skuType)
                .build()
        executeWhenConnected(Runnable {
            billingClient.launchBillingFlow(activity, params)
        })
    }

    fun queryPurchases() {
        executeWhenConnected(Runnable {
            Log.i(MainActivity.companion.tag, "querying Purchases")
            val purchases = ArrayList<Purchase>()
            // In-app and subscription results are merged, and a failed query adds nothing instead
            // of aborting the others.
            val inAppPurchasesResult = billingClient.queryPurchases("inapp")
            if (inAppPurchasesResult.responseCode == 0) {
                purchases.addAll(inAppPurchasesResult.purchasesList)
            }
            if (isSubscriptionSupported()) {
                val subscriptionResult = billingClient.queryPurchases("subs")
                if (subscriptionResult.responseCode == 0) {
                    purchases.addAll(subscriptionResult.purchasesList)
                }
            }
            Log.i(MainActivity.companion.tag, "found " + purchases.size + " unverified products")
            storeVerifiedPurchases(purchases)
            billingUpdatesListener.onPurchasesQueried(verifiedPurchases)
        })
    }

    fun isSubscriptionSupported(): Boolean {
        // "subscriptions" is the billing feature string for subscriptions, and 0 means supported.
        val responseCode = billingClient.isFeatureSupported("subscriptions")
        return responseCode == 0
    }

    fun endConnection() {
        billingClient.endConnection()
    }

    /**
     * Kotlin initializes these three after the init block because they are declared below it, so
     * signature checks must not run synchronously during construction; the key is Base64 text for
     * an X.509 RSA public key.
     */
    private val publicKeyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk5VsRdJUU54TrLhW00UM6VMuPGSZbfuRS5NjzBSMWCrJ9N0JI/2hefOhyLDQ3Mc4n8ghIoXlpTnNnC4KRjtzV22ZNRh6NHu3+qcrT0kscwTAev0O0ndQ0o5s7KvmaZS28CPN07mme7+2cMyUG7c7tK3cSWmXJweK3meBEEF6nRn4Aq3rtzKHLWrtMLDbZMGv8jqB+rQzel75/gXge9igZksz5TDDft1kaZc1U4o5FDlkaybyEiZN/UL7lCM/DjrAULsHGVkbNn0fodvjg074nSn8sWADqPklnBech3T//fiH/iZaEkdDWuw+UA8k4aKic8fbZJsAwse1YhIqDErioQIDAQAB"
    private val keyAlgorithm = "RSA"
    private val signatureAlgorithm = "SHA1withRSA"
}
