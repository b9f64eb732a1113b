/*
 * Must be set before any DatabaseLiveData is made, since that reads it with !!.
 */
package app.repository

import kotlinx.coroutines.Job

/**
 * The one shared slot for the Job that the database work of the screens runs under.
 */
object JobHolder {
    @JvmField
    var job: Job? = null
}
