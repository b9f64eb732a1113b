/*
 * Applies and undoes thread-local state for a context's ThreadContextElements. With no elements,
 * prepare returns the NO_THREAD_ELEMENTS marker. With one, it returns that element's old value.
 * With several, it returns a ThreadState.
 */
package coroutines.context.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

fun restoreThreadContext(context: CoroutineContext, oldState: Any) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Restoring runs last to first, reversing the order of the updates.
        for (i in oldState.elements.size - 1 downTo 0) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        (context.fold(null, ElementFinder) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

fun threadContextSize(context: CoroutineContext): Any = context.fold(0, ElementCounter)!!

fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: threadContextSize(context)
    return when {
        state == 0 -> NO_THREAD_ELEMENTS
        state is Int -> context.fold(ThreadState(context, state), ElementUpdater)
        else -> (state as ThreadContextElement<*>).updateThreadContext(context)
    }
}
