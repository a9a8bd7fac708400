package app.prefs

import kotlin.reflect.KProperty

open class StringPreference(
    fileName: String,
    key: String,
    private val fallbackKey: String? = null,
    commitChanges: Boolean = false
) : Preference<String?>(fileName, key, null) {
    private val commitChanges: Boolean
    private val key: String
    var listener: (String?) -> Unit = {}

    operator fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // When the key is absent, fallbackKey itself is returned as the value.
        return preferences.getString(key, fallbackKey)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        if (commitChanges) {
            // commit writes synchronously; apply queues the disk write in the background.
            preferences.edit().putString(key, value).commit()
        } else {
            // Putting null removes the key, so the next read returns fallbackKey.
            preferences.edit().putString(key, value).apply()
        }
        // Runs after either write, whatever the commit result.
        listener(value)
    }

    init {
        this.key = key
        this.commitChanges = commitChanges
    }
}
