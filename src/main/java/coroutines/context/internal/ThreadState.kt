/*
 * Fixed-size parallel arrays: values[i] belongs to elements[i]; index counts filled slots and must
 * stay below n while filling.
 */
package coroutines.context.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The state of n thread-context elements updated for one context: each slot pairs an element with
 * the value it replaced, filled in fold order up to index.
 */
internal class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    var index = 0
}
