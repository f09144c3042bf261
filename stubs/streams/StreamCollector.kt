// Stand-in for a flow collector: receives each emitted value.
package streams

interface StreamCollector {
    suspend fun emit(value: Any?)
}
