/*
 * Saves a Boolean under a string key: it builds a typed preferences key and hands BooleanSaveBlock
 * to dataStore.edit on the DataStore for the store's context.
 */
package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

@JvmInline
value class BooleanSaveAction(private val store: PrefsRepository) {
    suspend operator fun invoke(key: String, value: Boolean) {
        val prefKey = booleanPreferencesKey(key)
        val dataStore = DataStoreProvider.getDataStore(store.context)
        val block = BooleanSaveBlock(prefKey, value)
        dataStore.edit(block)
    }
}
