/*
 * Passes the key and value unchanged to PrefsRepository.putString.
 */
package app.prefs

@JvmInline
value class StringSaveAction(private val store: PrefsRepository) {
    suspend operator fun invoke(key: String, value: String) {
        store.putString(key, value)
    }
}
