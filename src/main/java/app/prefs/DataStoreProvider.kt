/*
 * One preferences DataStore per file: DataStore allows a single active instance for a file, so the
 * instance made for a context's files directory is kept and handed out again.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

object DataStoreProvider {
    private val stores = HashMap<String, DataStore<Preferences>>()

    fun getDataStore(context: Context): DataStore<Preferences> {
        val file = File(context.filesDir, "datastore/preferences.preferences_pb")
        return synchronized(stores) {
            stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
        }
    }
}
