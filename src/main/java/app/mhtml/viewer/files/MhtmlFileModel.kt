package app.mhtml.viewer.files

/**
 * A saved MHT file as the list shows it: name, formatted size, path and modified date.
 */
class MhtmlFileModel(
    @JvmField var fileName: String,
    @JvmField val fileSize: String,
    @JvmField val filePath: String,
    @JvmField val modifiedDate: String
)
