/*
 * Runs a deferred billing action once the client connection has been set up successfully.
 */
package com.jalvovik.binauralbeatsmachine.billing

import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.jalvovik.binauralbeatsmachine.Controller.MainActivity

class BillingSetupListener(private val runnable: Runnable?) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        Log.i(MainActivity.companion.tag, "onBillingServiceDisconnected")
    }

    /**
     * Only response 0 runs the action; a failed setup or a later disconnect drops it with just a
     * log line.
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        Log.i(MainActivity.companion.tag, "onBillingSetupFinished, responseCode = $responseCode")
        if (responseCode == 0){
            if(runnable!=null){
                runnable.run()
            }
        }
    }
}
