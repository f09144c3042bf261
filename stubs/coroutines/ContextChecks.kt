// Stand-in for the coroutines library's cancellation check on a context.
package coroutines

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

object ContextChecks {
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
