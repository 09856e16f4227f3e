/*
 * Base for suspend lambdas that adds a fixed arity to ContextContinuation. Without a completion it
 * prints as a lambda through Reflection; with one it prints as the parent class does.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for suspend lambdas that report their arity.
 */
internal abstract class LambdaContinuation(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : ContextContinuation(completion), FunctionBase<Any?> {

    override fun toString(): String {
        return if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
    }
}
