/*
 * Fold step that picks the first ThreadContextElement in a context and then keeps returning it.
 */
package coroutines.context.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ElementFinder : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(result: Any?, element: CoroutineContext.Element): Any? {
        if (result != null) return result
        return element as? ThreadContextElement<*>
    }
}
