/*
 * Robolectric shadows for the tests. The WebView shadow adds the archive and print-adapter calls.
 * The PrintManager shadow records each print job's name in a process-wide list that tests read and
 * clear. They take effect only for tests configured to use them.
 */
package com.zendazo.mhtmlviewer

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.File

/** Robolectric's WebView, which also writes web archives and makes print adapters, as a device's would. */
@Implements(WebView::class)
class ArchivingWebView : ShadowWebView() {
    /**
     * Writes a one-line MIME header in place of a real archive, so the file exists and has
     * content.
     */
    @Implementation
    fun saveWebArchive(filename: String) = File(filename).writeText("MIME-Version: 1.0\n")

    @Implementation
    fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter = object : PrintDocumentAdapter() {
        // The adapter's layout and write do nothing and never call their callbacks.
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, signal: CancellationSignal?, callback: LayoutResultCallback?, extras: android.os.Bundle?) = Unit
        override fun onWrite(pages: Array<out PageRange>?, out: ParcelFileDescriptor?, signal: CancellationSignal?, callback: WriteResultCallback?) = Unit
    }
}

/** Records the print jobs that reach the PrintManager. */
@Implements(PrintManager::class)
class RecordingPrintManager {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        // Only the job name is kept, and no job is returned.
        jobs += printJobName
        return null
    }

    companion object {
        val jobs = mutableListOf<String>()
    }
}
