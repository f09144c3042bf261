/*
 * Stores a Long preference, or removes the key when value is null, returning the edited
 * preferences.
 */
package datastore.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun JavaDataStore.putLong(key: Preferences.Key<Long>, value: Long?): Any? {
	return store.edit {
		if (value != null) {
			it[key] = value
		} else {
			it.remove(key)
		}
	}
}
