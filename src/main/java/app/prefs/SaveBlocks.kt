/*
 * The edit blocks the typed save actions hand to dataStore.edit: each sets one key to its value.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

open class SaveBlock<T>(private val key: Preferences.Key<T>, private val value: T) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}

class BooleanSaveBlock(key: Preferences.Key<Boolean>, value: Boolean) : SaveBlock<Boolean>(key, value)

class DoubleSaveBlock(key: Preferences.Key<Double>, value: Double) : SaveBlock<Double>(key, value)

class LongSaveBlock(key: Preferences.Key<Long>, value: Long) : SaveBlock<Long>(key, value)
