/*
 * Base continuation for restricted suspension, whose context getter always returns
 * EmptyCoroutineContext.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * This base class is used only for restricted suspension coroutines.
 */
internal abstract class RestrictedContinuation(completion: Continuation<Any?>?) : BaseContinuation(completion) {
    init {
        // Construction fails with IllegalArgumentException when a non-null completion carries any
        // other context. A null completion passes.
        require(completion==null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }
    public override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
