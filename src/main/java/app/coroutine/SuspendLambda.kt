/*
 * Runs a two-argument block with a fixed receiver using the same two-step label machine as
 * RestrictedLambda, but on ContextContinuation, so the lambda runs with whatever context is passed
 * in.
 */
package app.coroutine

import a0.a_2
import continuation.ContextContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class SuspendLambda(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?,
) : ContextContinuation(completion, context) {

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                a_2.f(result)
                // The block gets this object as its continuation, so if it suspends, the later
                // resume re-enters invokeSuspend at label 1.
                return block(receiver, this)
            }

            1 -> {
                label = 2
                a_2.f(result)
                return result // this is the result if the lambda suspended
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
