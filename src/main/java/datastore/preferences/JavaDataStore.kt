/*
 * A preferences DataStore as the Java side uses it: the store itself and the editing flag that
 * edit() shares to reject nested edits.
 */
package datastore.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.atomic.AtomicBoolean

class JavaDataStore(val store: DataStore<Preferences>) {
    val editing = AtomicBoolean(false)
}
