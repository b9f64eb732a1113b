/*
 * Handles toolbar button taps for the page-capture screen. Each listener is built with one action
 * id from the companion constants, and onClick switches on that id to act on the target activity.
 * Some actions drive its WebView: reload, back, forward, print and save as a web archive. Others
 * fill or read its search field, and one opens a theme dialog. Print and save check the activity's
 * isLoading flag first, and save builds a file name from the page title and picks a folder by
 * Android version.
 */
package app.ui

import android.print.PrintAttributes
import android.print.PrintManager
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import app.ui.CreateThemeListener
import app.ui.SaveProgressTimer
import app.prefs.ThemePreferences
import app.common.ui.toast.ToastUtil
import com.zendazo.mhtmlviewer.R
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity
import java.io.File

/**
 * actionId picks the branch in onClick and target is what it acts on. Every branch casts target to
 * CreateMhtmlFileActivity, so a target of any other type throws ClassCastException on tap.
 */
class ToolbarClickListener(val actionId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            RELOAD -> {
                (target as CreateMhtmlFileActivity).webView.reload()
            }
            CANCEL -> {
                (target as CreateMhtmlFileActivity).finish()
            }
            CHANGE_THEME -> {
                val activity = target as CreateMhtmlFileActivity
                val alertDialogView = LayoutInflater.from(activity)
                    .inflate(com.zendazo.mhtmlviewer.R.layout.layout_webview_mode, null)
                val radioGroup = alertDialogView.findViewById<RadioGroup>(com.zendazo.mhtmlviewer.R.id.radioGroup)
                val darkTheme = alertDialogView.findViewById<RadioButton>(com.zendazo.mhtmlviewer.R.id.radioDarkTheme)
                val defaultTheme = alertDialogView.findViewById<RadioButton>(com.zendazo.mhtmlviewer.R.id.radioDefaultTheme)
                val themePreferences = ThemePreferences.getInstance(activity)
                if (themePreferences.isDarkTheme) {
                    defaultTheme.isChecked = true
                    darkTheme.isChecked = false
                } else {
                    defaultTheme.isChecked = false
                    darkTheme.isChecked = true
                }
                val alertDialog = AlertDialog.Builder(activity).create()
                alertDialog.setView(alertDialogView)
                alertDialog.show()
                // The listener is attached only after the buttons are preset, so those isChecked
                // changes do not reach it.
                radioGroup.setOnCheckedChangeListener(CreateThemeListener(activity, alertDialog))
            }
            GO_BACK -> {
                // The cast in the condition smart-casts target for the goBack call, and canGoBack
                // makes a tap with no history do nothing.
                if ((target as CreateMhtmlFileActivity).webView.canGoBack()) target.webView.goBack()
            }
            GO_FORWARD -> {
                if ((target as CreateMhtmlFileActivity).webView.canGoForward()) target.webView.goForward()
            }
            SEARCH -> {
                // TextUtils.isEmpty rejects only an empty string, so text of only spaces still
                // reaches loadUrlOrSearch.
                if (!TextUtils.isEmpty((target as CreateMhtmlFileActivity).editTextSearch!!.text.toString())) {
                    val urlOrQuery = target.editTextSearch!!.text.toString()
                    target.loadUrlOrSearch(urlOrQuery)
                } else {
                    Toast.makeText(target, "Enter something to search", Toast.LENGTH_SHORT).show()
                }
            }
            PASTE -> {
                val clipboardManager = (target as CreateMhtmlFileActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (clipboardManager.hasPrimaryClip()) {
                    val clipData = clipboardManager.primaryClip
                    // Only the first item of the clip is used, and the field is cleared before it
                    // gets that item's text.
                    val item = clipData?.getItemAt(0)
                    target.editTextSearch!!.setText("")
                    target.editTextSearch!!.setText(item?.text.toString())
                } else {
                    Toast.makeText(target, "Nothing to paste", Toast.LENGTH_SHORT).show()
                }
            }
            PRINT -> {
                val activity = target as CreateMhtmlFileActivity
                if (!activity.isLoading) {
                    ToastUtil.show(activity, "Please wait while the page completely load")
                    return
                }
                // PrintManager exists from KitKat on. The adapter overload that takes a document
                // name needs Lollipop, so older devices get the no-argument adapter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    val printAdapter = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                            activity.webView.createPrintDocumentAdapter(activity.pageTitle)
                        }
                        else -> {
                            activity.webView.createPrintDocumentAdapter()
                        }
                    }
                    val jobName = activity.getString(R.string.app_name) + " document"
                    printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
                } else {
                    ToastUtil.show(activity, "Your device does not support printer")
                }
            }
            SAVE -> {
                val activity = target as CreateMhtmlFileActivity
                if (!activity.isLoading) {
                    ToastUtil.show(activity, "Please wait while the page is completely loaded")
                    return
                }
                // fileNameFor runs on the title with ".mht" already added, so a title "News/Today"
                // becomes "News_Today.mht".
                val path = fileNameFor(activity.pageTitle.plus(".mht"))
                // From Android 10 the file goes into an app-specific Downloads folder. Earlier
                // versions use a folder at the top of shared external storage.
                val saveDir = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MHT Viewer")
                    }
                    else -> {
                        File(Environment.getExternalStorageDirectory().toString() + "/MHT Viewer")
                    }
                }
                // mkdir creates only the last folder, so its parent must already exist.
                if (!saveDir.exists()) saveDir.mkdir()
                val fullPath = File(saveDir, path).absolutePath
                activity.webView.saveWebArchive(fullPath)
                val progressDialog = AlertDialog.Builder(activity).create()
                val view = LayoutInflater.from(activity)
                    .inflate(com.zendazo.mhtmlviewer.R.layout.layout_progress_dialog, null)
                progressDialog.setView(view)
                // The dialog is skipped while the activity is finishing, but the timer still
                // starts either way.
                if (!activity.isFinishing)
                    progressDialog.show()
                SaveProgressTimer(activity, progressDialog, 1500, 500).start()
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Replaces forward slash, backslash and NUL with underscores, so the title yields a single
     * path segment.
     */
    private fun fileNameFor(name: String): String =
        name.replace(Regex("[/\\\\\u0000]"), "_")

    /**
     * The ids run from 0 to 8 with no repeats, and any other actionId reaches the else branch of
     * onClick.
     */
    companion object {
        const val RELOAD = 6
        const val CANCEL = 7
        const val GO_BACK = 4
        const val GO_FORWARD = 5
        const val CHANGE_THEME = 1
        const val SEARCH = 2
        const val PASTE = 3
        const val PRINT = 0
        const val SAVE = 8
    }
}
