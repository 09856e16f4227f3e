/*
 * Runs a two-argument block with a fixed receiver as a restricted-suspension continuation,
 * stepping a small label state machine each time invokeSuspend is called.
 */
package app.coroutine

import a0.a_2
import continuation.RestrictedContinuation
import kotlin.coroutines.Continuation

internal class RestrictedLambda(
    completion: Continuation<Any?>?,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?,
) : RestrictedContinuation(completion) {

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        // Label goes 0→1 on the starting call and 1→2 on the single resume after a suspension, so
        // a third call reaches the throw.
        when (label) {
            0 -> {
                label = 1
                a_2.f(result)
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
