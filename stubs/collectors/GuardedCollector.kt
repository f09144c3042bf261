// Stand-in for the flow library's collect-while collector: passes values on while the action allows, then aborts.
package collectors

import flows.CollectorAction
import streamerrors.AbortCollection
import streams.StreamCollector

class GuardedCollector(private val action: CollectorAction, private val downstream: StreamCollector) : StreamCollector {
    override suspend fun emit(value: Any?) {
        if (!action.invoke(value)) {
            throw AbortCollection(this)
        }
        downstream.emit(value)
    }
}
