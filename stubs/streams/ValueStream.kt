// Stand-in for a cold flow: collect sends its values to the collector.
package streams

interface ValueStream {
    suspend fun collect(collector: StreamCollector)
}
