/*
 * Writes the given value through putString; the key itself is not removed.
 */
package app.prefs

@JvmInline
value class StringClearAction(private val store: PrefsRepository) {
    suspend operator fun invoke(key: String, value: String) {
        store.putString(key, value)
    }
}
