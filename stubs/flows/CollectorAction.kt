// Stand-in for a collect-while action: true to go on with the next value, false to stop.
package flows

interface CollectorAction {
    suspend fun invoke(value: Any?): Boolean
}
