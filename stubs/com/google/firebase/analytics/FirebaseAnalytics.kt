// Stand-in for the analytics service's client, which is not rebuilt here: it keeps the user id
// and writes each call to the Android log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var userId: String? = null

    fun setUserId(id: String?) {
        userId = id
        Log.i(TAG, "setUserId: $id")
    }

    /**
     * Only writes to the log, whereas the real client queues the event for upload.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "logEvent: $name $params userId=$userId")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
