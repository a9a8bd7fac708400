/*
 * Keeps the running Application in a static field set in onCreate; reading it before then throws,
 * since the field is lateinit.
 */
package com.grindrapp.android

import android.app.Application

class GrindrApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: GrindrApplication

        @JvmStatic
        fun getInstance(): GrindrApplication = instance
    }
}
