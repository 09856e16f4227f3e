/*
 * Base continuation that keeps a coroutine context, either copied from its completion or passed in
 * directly. When released, it hands any intercepted continuation back to that context's
 * interceptor.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContextContinuation : BaseContinuation {

    private val savedContext: CoroutineContext?

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Takes the context from the completion, if there is one.
     */
    constructor(completion: Continuation<Any?>?) : super(completion) {
        savedContext = completion?.context
    }

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        savedContext = context
    }

    /**
     * Throws if no context was stored, for example when the one-argument constructor got a null
     * completion.
     */
    public override val context: CoroutineContext
        get() = savedContext!!

    /**
     * A held continuation other than this one requires a ContinuationInterceptor in the context.
     * ReleasedContinuation is stored in either case.
     */
    public override fun releaseIntercepted() {
        val continuation = intercepted
        if (continuation != null && continuation !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(continuation)
        }
        intercepted = ReleasedContinuation
    }
}
