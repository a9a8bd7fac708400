/*
 * Confirms that Robolectric starts the manifest's application class and that its onCreate stores
 * that same object as the static instance.
 */
package com.grindrapp.android

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GrindrApplicationTest {
    @Test
    fun startsTheManifestsApplication() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, GrindrApplication.getInstance())
    }
}
