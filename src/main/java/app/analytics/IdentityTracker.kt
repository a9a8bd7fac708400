/*
 * Sends analytics events through a lazily created Firebase Analytics instance, whose user id is a
 * stored identity. When none is stored, the identity is generated once as "anon-" plus a random
 * UUID and saved. The first logEvent call creates the instance and sets the user id, and later
 * calls reuse it.
 */
package app.analytics

import android.os.Bundle
import android.util.Log
import app.prefs.StringPreference
import com.google.firebase.analytics.FirebaseAnalytics
import com.grindrapp.android.GrindrApplication
import java.util.UUID

object IdentityTracker {
    var identityPref: String? by StringPreference("firebase_analytics", "identify", null)

    enum class LinkType {App, Web }

    private val analytics = lazy {
        FirebaseAnalytics.getInstance(GrindrApplication.getInstance()).also { firebaseAnalytics ->
            val identity = identityPref?.takeUnless { it.isBlank() } ?: synchronized(IdentityTracker) {
                // The unlocked check skips the lock once a non-blank identity is stored, and
                // re-reading inside the lock stops two threads from each saving a different id.
                identityPref?.takeUnless { it.isBlank() } ?: "anon-${UUID.randomUUID()}".also {
                    Log.d("FA", "Generate identity: $it")
                    identityPref = it
                }
            }
            firebaseAnalytics.setUserId(identity)
        }
    }

    fun logEvent(eventName: String, params: Bundle?) {
        analytics.value.logEvent(eventName, params)
    }

    fun logStoreLinkOpened(linkType: LinkType) {
        logEvent("lite_eol_store_link_opened", Bundle().apply {
            // For example, LinkType.App is logged with type "app".
            putString("type", linkType.name.lowercase())
        })
    }
}
