/*
 * Writes the value through putString, exactly as StringSaveAction does.
 */
package app.prefs

@JvmInline
value class StringUpdateAction(private val store: PrefsRepository) {
    suspend operator fun invoke(key: String, value: String) {
        store.putString(key, value)
    }
}
