package g.a.a.a.e

import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import g.a.a.a.b.a as PathListener
import g.a.a.a.d.a as PathOz

/**
 * Stand-in for the path library's resolving job: a file Uri gives its path; a content Uri is copied
 * into the cache folder under its display name. The result, or the error, goes to the resolver's
 * listener on the main thread. The completion argument is unused.
 */
class e_2(
    private val resolver: f_2,
    private val pathRef: Ref.ObjectRef<PathOz>,
    private val uri: Uri,
    private val errorRef: Ref.ObjectRef<Throwable?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            pathRef.element = PathOz(uri.toString(), withContext(Dispatchers.IO) { resolve() })
        } catch (error: Exception) {
            errorRef.element = error
        }
        (resolver.e as PathListener).r(pathRef.element, errorRef.element)
    }

    private fun resolve(): String {
        if (uri.scheme == "file") return uri.path!!
        val contentResolver = resolver.c.contentResolver
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!.use {
            it.moveToFirst()
            it.getString(0)
        }
        val copy = File(resolver.c.cacheDir, name)
        contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.path
    }
}
