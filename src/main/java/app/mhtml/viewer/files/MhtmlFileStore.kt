/*
 * A process-wide list that LoadMhtmlFilesTask appends its findings to.
 */
package app.mhtml.viewer.files

/**
 * The saved MHT files found by the last load of the list.
 */
object MhtmlFileStore {
    @JvmField
    val files = ArrayList<MhtmlFileModel>()
}
