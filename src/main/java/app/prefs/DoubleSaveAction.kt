/*
 * Saves a Double under a string key: it builds a typed preferences key and hands DoubleSaveBlock
 * to dataStore.edit on the DataStore for the store's context.
 */
package app.prefs

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit

@JvmInline
value class DoubleSaveAction(private val store: PrefsRepository) {
    suspend operator fun invoke(key: String, value: Double) {
        val prefKey = doublePreferencesKey(key)
        val dataStore = DataStoreProvider.getDataStore(store.context)
        val block = DoubleSaveBlock(prefKey, value)
        dataStore.edit(block)
    }
}
