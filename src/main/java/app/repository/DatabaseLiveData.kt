/*
 * Work starts at construction on the IO dispatcher as a child of JobHolder.job, which must be set
 * first or construction throws. The result goes through postValue, so observers get it on the main
 * thread.
 */
package app.repository

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one piece of database work off the main thread, under the Job stored in JobHolder, and
 * posts its result.
 */
open class DatabaseLiveData<T>(work: () -> T) : LiveData<T>() {
    init {
        CoroutineScope(Dispatchers.IO + JobHolder.job!!).launch {
            postValue(work())
        }
    }
}
