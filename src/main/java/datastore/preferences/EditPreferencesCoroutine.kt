/*
 * Runs an edit block on the underlying store, while a shared editing flag rejects nested edit
 * calls, and returns the edited preferences.
 */
package datastore.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

suspend fun JavaDataStore.edit(editBlock: MutablePreferences.() -> Any): Any? {
	check(editing.get() != true) {
		"""Don't call JavaDataStorage.edit() from within an existing edit() callback.
This causes deadlocks, and is generally indicative of a code smell.
Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. """.trimMargin()
	}
	editing.set(true)
	try {
		return store.edit { editBlock(it) }
	} finally {
		// Cleared even when the block throws, so later edits are not rejected.
		editing.set(false)
	}
}
