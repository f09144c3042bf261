/*
 * Tests JavaDataStore over a preferences DataStore kept in a file inside a temporary folder made
 * for each test. One test walks a long key through reads, puts and edits. The other checks that an
 * edit started inside another edit is refused with IllegalStateException, and that editing works
 * again after that failure.
 */
package datastore.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class JavaDataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun newStore() = JavaDataStore(PreferenceDataStoreFactory.create { File(folder.root, "t.preferences_pb") })

    // C2
    @Test
    fun editReadGetLongAndPutLong() = runBlocking {
        val store = newStore()
        val key = longPreferencesKey("n")
        assertEquals(emptyMap<Any, Any>(), store.read())
        // A missing key reads as -1, and putting null removes it so that it reads -1 again.
        assertEquals(-1L, store.getLong(key))
        store.putLong(key, 7L)
        assertEquals(7L, store.getLong(key))
        store.edit { set(key, 9L) }
        assertEquals(9L, (store.read() as Map<*, *>)[key])
        store.putLong(key, null)
        assertEquals(-1L, store.getLong(key))
    }

    @Test
    fun nestedEditIsRejectedAndFlagClearedAfterThrow() = runBlocking {
        val store = newStore()
        try {
            // The inner edit is started from inside the outer edit's block, which is the nesting
            // the store refuses. The edit that follows proves the failed outer edit left nothing
            // set that would block later edits.
            store.edit { runBlocking { store.edit { } }!! }
            fail("nested edit accepted")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("existing edit()"))
        }
        store.edit { set(longPreferencesKey("n"), 1L) }
        assertEquals(1L, store.getLong(longPreferencesKey("n")))
    }
}
