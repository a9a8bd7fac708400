package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.grindrapp.android.GrindrApplication

/**
 * Base Preference Item backed by a [SharedPreferences] file.
 */
open class Preference<T>(
    private val fileName: String,
    key: String?,
    private val defaultValue: T
) {
    /**
     * Get the initial preferences
     *
     */
    private val prefs: Lazy<SharedPreferences> = lazy {
        // Opened on first access only, so constructing a preference never calls
        // GrindrApplication.getInstance().
        GrindrApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    protected val preferences: SharedPreferences
        get() = prefs.value
}
