/*
 * Reads one Long preference from the first snapshot, giving -1 when absent.
 */
package datastore.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

suspend fun JavaDataStore.getLong(key: Preferences.Key<Long>): Any? {
	return store.data.firstOrNull()?.get(key) ?: -1L
}
