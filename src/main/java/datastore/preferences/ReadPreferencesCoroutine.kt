/*
 * Returns the first preferences snapshot as a map, or an empty map.
 */
package datastore.preferences

import kotlinx.coroutines.flow.firstOrNull

suspend fun JavaDataStore.read(): Any? {
	return store.data.firstOrNull()?.asMap() ?: mapOf<Any, Any>()
}
