/*
 * Tests the package's thread-context functions. threadContextSize counts a context's thread
 * context elements. prepareThreadContext has each element update the current thread and returns a
 * state, and restoreThreadContext undoes the updates using that state. Three cases are pinned
 * down: no element gives a marker state; one element is its own count; several are updated in
 * context order and restored in reverse, each getting back the value its own update returned.
 */
package coroutines.context.internal

import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ThreadContextTest {

    /** Logs its updates and restores, so their order can be checked. */
    private class Logged(val name: String, val log: MutableList<String>) :
        AbstractCoroutineContextElement(Key(name)), ThreadContextElement<String> {
        /**
         * A data class key means Logged elements with the same name replace one another in a
         * context, while different names sit side by side.
         */
        data class Key(val name: String) : CoroutineContext.Key<Logged>

        override fun updateThreadContext(context: CoroutineContext): String {
            log += "update $name"
            /**
             * The returned value is what restoreThreadContext later passes back as oldState.
             */
            return "old $name"
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
            log += "restore $name to $oldState"
        }
    }

    @Test
    fun noElementLeavesNothingToRestore() {
        assertEquals(0, threadContextSize(EmptyCoroutineContext))
        val state = prepareThreadContext(EmptyCoroutineContext, null)!!
        assertEquals("NO_THREAD_ELEMENTS", state.toString())
        restoreThreadContext(EmptyCoroutineContext, state)
    }

    @Test
    fun oneElementSetsItsValueAndPutsTheOldOneBack() {
        val local = ThreadLocal<String?>()
        local.set("before")
        val context = local.asContextElement("inside")
        // For a single element, the count is the element itself, not the number 1.
        assertSame(context, threadContextSize(context))
        val state = prepareThreadContext(context, null)
        assertEquals("inside", local.get())
        restoreThreadContext(context, state!!)
        assertEquals("before", local.get())
    }

    @Test
    fun severalElementsAreRestoredInReverseOrder() {
        val local = ThreadLocal<String?>()
        val log = mutableListOf<String>()
        val context = Logged("a", log) + local.asContextElement("inside") + Logged("b", log)
        assertEquals(3, threadContextSize(context))
        val state = prepareThreadContext(context, null)
        assertEquals("inside", local.get())
        restoreThreadContext(context, state!!)
        // The ThreadLocal was never set on this thread, so restoring puts back null.
        assertNull(local.get())
        assertEquals(listOf("update a", "update b", "restore b to old b", "restore a to old a"), log)
    }
}
