package app.prefs

import kotlin.reflect.KProperty

open class StringPreference(
    fileName: String,
    key: String,
    private val defaultValue: String? = null,
    commitChanges: Boolean = false
) : Preference<String?>(fileName, key, null) {
    private val commitChanges: Boolean = commitChanges
    private val key: String = key
    var listener: (String?) -> Unit = {}

    operator fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // When the key is absent, defaultValue is returned.
        return preferences.getString(key, defaultValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        if (commitChanges) {
            // commit writes synchronously; apply queues the disk write in the background.
            preferences.edit().putString(key, value).commit()
        } else {
            // Putting null removes the key, so the next read returns defaultValue.
            preferences.edit().putString(key, value).apply()
        }
        // Runs after either write, whatever the commit result.
        listener(value)
    }
}
