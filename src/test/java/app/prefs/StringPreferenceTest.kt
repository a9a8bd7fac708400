/*
 * Runs the same round trip once with apply and once with commit. An unset key reads the fallback,
 * a write reads back, and writing null removes the value so the fallback returns.
 */
package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringPreferenceTest {
    @Test
    fun readsFallbackWritesByApplyOrCommitAndRemovesOnNull() {
        for (commit in listOf(false, true)) {
            // A separate preference file for each mode keeps the commit pass from seeing the value
            // left by the apply pass.
            val preference = StringPreference("test_$commit", "key", "fallback", commit)
            val heard = mutableListOf<String?>()
            preference.listener = { heard += it }
            val holder = object { var value by preference }

            assertEquals("fallback", holder.value)
            holder.value = "written"
            assertEquals("written", holder.value)
            holder.value = null
            assertEquals("fallback", holder.value)
            assertEquals(listOf("written", null), heard)
        }
    }
}
