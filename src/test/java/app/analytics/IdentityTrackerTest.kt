/*
 * Checks through Robolectric's captured log that IdentityTracker passes events to the analytics
 * client. The first test stores a blank identity. It expects an "anon-" id with a 36-character
 * UUID to be created, saved under identify in the firebase_analytics preferences, passed once to
 * setUserId and reused by later events. The second test strips the userId suffix, so only the
 * event name and bundle are compared.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.grindrapp.android.GrindrApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// IdentityTracker's analytics lives on across tests in one sandbox: logEvent's first-use test runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class IdentityTrackerTest {
    /**
     * Returns only what the current test logged under the analytics tag, because Robolectric
     * clears ShadowLog between tests.
     */
    private fun analyticsLog() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun logEvent_replacesBlankIdentityOnFirstUseAndKeepsIt() {
        IdentityTracker.identityPref = " "
        IdentityTracker.logEvent("first", Bundle().apply { putString("k", "v") })
        IdentityTracker.logEvent("second", null)

        val identity = GrindrApplication.getInstance()
            .getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE).getString("identify", null)!!
        assertTrue(identity, identity.matches(Regex("anon-[0-9a-f-]{36}")))
        assertEquals(listOf(
            "setUserId: $identity",
            "logEvent: first Bundle[{k=v}] userId=$identity",
            "logEvent: second null userId=$identity"
        ), analyticsLog())
    }

    @Test
    fun logStoreLinkOpened_sendsLinkType() {
        IdentityTracker.logStoreLinkOpened(IdentityTracker.LinkType.App)
        IdentityTracker.logStoreLinkOpened(IdentityTracker.LinkType.Web)

        assertEquals(listOf("app", "web").map { "lite_eol_store_link_opened Bundle[{type=$it}]" },
            analyticsLog().map { it.substringAfter("logEvent: ").substringBefore(" userId") })
    }
}
