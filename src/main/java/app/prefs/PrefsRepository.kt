/*
 * The app's preference store: string values go straight to the context's DataStore; the typed save
 * actions reach the same DataStore through DataStoreProvider.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class PrefsRepository(val context: Context) {
    suspend fun putString(key: String, value: String) {
        DataStoreProvider.getDataStore(context).edit { it[stringPreferencesKey(key)] = value }
    }
}
