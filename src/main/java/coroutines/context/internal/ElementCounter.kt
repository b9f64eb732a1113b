package coroutines.context.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// A single element is kept as itself; from the second one on, elements are counted.
object ElementCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element !is ThreadContextElement<*>) return count
        // A count that is not an Int is the element kept from the first match, which makes this
        // the second match.
        val inCount = count as? Int ?: 1
        return if (inCount == 0) element else inCount + 1
    }
}
