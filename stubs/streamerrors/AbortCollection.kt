// Stand-in for the flow library's abort signal, naming the collector that raised it.
package streamerrors

import java.util.concurrent.CancellationException

class AbortCollection(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
