package com.jalvovik.binauralbeatsmachine.adapter

import android.content.res.Resources

object SizeUtil {

    /**
     * Converts dp to pixels with the display's density.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
