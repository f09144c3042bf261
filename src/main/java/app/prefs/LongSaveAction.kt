/*
 * Saves a Long under a string key: it builds a typed preferences key and hands LongSaveBlock to
 * dataStore.edit on the store's DataStore.
 */
package app.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

@JvmInline
value class LongSaveAction(private val store: PrefsRepository) {
    suspend operator fun invoke(key: String, value: Long) {
        val prefKey = longPreferencesKey(key)
        val dataStore = DataStoreProvider.getDataStore(store.context)
        val block = LongSaveBlock(prefKey, value)
        dataStore.edit(block)
    }
}
