/*
 * Writes a boolean, a double, a long and a string through separate save, update and clear action
 * objects that share one repository on the application context. It then reads a single preferences
 * snapshot from the shared DataStore provider and checks each key.
 */
package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsRepositoryTest {
    // C1
    @Test
    fun saveActionsStoreValuesReadableBack() = runBlocking {
        val repo = PrefsRepository(RuntimeEnvironment.getApplication())
        BooleanSaveAction(repo)("flag", true)
        DoubleSaveAction(repo)("ratio", 1.5)
        LongSaveAction(repo)("count", 42L)
        StringSaveAction(repo)("name", "first")
        // Overwrites the string saved just above, so the read-back expects "second" and not
        // "first".
        StringUpdateAction(repo)("name", "second")
        StringClearAction(repo)("other", "")
        // first() takes one snapshot of the data flow; runBlocking has already awaited all six
        // writes in order, so every key is present.
        val prefs = DataStoreProvider.getDataStore(repo.context).data.first()
        assertEquals(true, prefs[booleanPreferencesKey("flag")])
        // A delta of 0.0 demands exact equality, which holds because 1.5 is exactly representable
        // as a double.
        assertEquals(1.5, prefs[doublePreferencesKey("ratio")]!!, 0.0)
        assertEquals(42L, prefs[longPreferencesKey("count")])
        assertEquals("second", prefs[stringPreferencesKey("name")])
        assertEquals("", prefs[stringPreferencesKey("other")])
    }
}
