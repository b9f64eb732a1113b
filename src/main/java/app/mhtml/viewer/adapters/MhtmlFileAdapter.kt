/*
 * Binds each MhtmlFileModel's name, formatted size and modified date into item_mhtml_file views,
 * and sends each of the five row actions, with that row's model, to the single
 * MhtmlFileActionListener. The list is read and never changed here, so the owner edits it and
 * notifies the adapter. Inflation uses the context given to the constructor rather than the
 * parent's.
 */
package app.mhtml.viewer.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mhtml.viewer.files.MhtmlFileModel
import com.zendazo.mhtmlviewer.R

/**
 * Rows of the saved-file list: tapping a row opens the file; its buttons share, rename, delete it
 * or show its path.
 */
class MhtmlFileAdapter(
    private val context: Context,
    private val mhtmlModels: List<MhtmlFileModel>,
    private val listener: MhtmlFileActionListener
) : RecyclerView.Adapter<MhtmlFileAdapter.ViewHolder>() {

    /**
     * One callback per row control; each receives the model of the row that was tapped.
     */
    interface MhtmlFileActionListener {
        fun openMhtmlViewer(mhtmlModel: MhtmlFileModel)
        fun shareFile(mhtmlModel: MhtmlFileModel)
        fun showRenameDialog(mhtmlModel: MhtmlFileModel)
        fun deleteFile(mhtmlModel: MhtmlFileModel)
        fun showFilePathDialog(mhtmlModel: MhtmlFileModel)
    }

    /**
     * Views are found once per holder, so binding a recycled row only sets text and click
     * listeners.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFileName: TextView = view.findViewById(R.id.tvFileName)
        val tvFileSize: TextView = view.findViewById(R.id.tvFileSize)
        val tvFileDate: TextView = view.findViewById(R.id.tvFileDate)
        val btnShare: Button = view.findViewById(R.id.btnShareFile)
        val btnRename: Button = view.findViewById(R.id.btnRenameFile)
        val btnDelete: Button = view.findViewById(R.id.btnDeleteFile)
        val btnPath: Button = view.findViewById(R.id.btnFilePath)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mhtml_file, parent, false))

    override fun getItemCount() = mhtmlModels.size

    /**
     * Every listener is set again on each bind, so a reused row never acts on the file it showed
     * before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mhtmlModel = mhtmlModels[position]
        holder.tvFileName.text = mhtmlModel.fileName
        holder.tvFileSize.text = mhtmlModel.fileSize
        holder.tvFileDate.text = mhtmlModel.modifiedDate
        holder.itemView.setOnClickListener { listener.openMhtmlViewer(mhtmlModel) }
        holder.btnShare.setOnClickListener { listener.shareFile(mhtmlModel) }
        holder.btnRename.setOnClickListener { listener.showRenameDialog(mhtmlModel) }
        holder.btnDelete.setOnClickListener { listener.deleteFile(mhtmlModel) }
        holder.btnPath.setOnClickListener { listener.showFilePathDialog(mhtmlModel) }
    }
}
