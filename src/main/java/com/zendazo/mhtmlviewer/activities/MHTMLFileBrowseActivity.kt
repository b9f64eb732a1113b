/*
 * Shows one saved MHTML page from local storage in a WebView, with a toolbar, a progress bar, a
 * theme picker, a print button and an ad banner. onCreate binds the views, applies the stored
 * theme, configures the WebView and loads the file named by the launching intent. The chrome
 * client and TitleWebViewClient share progressBar: the page client shows it when a page starts and
 * the chrome client hides it at full progress. The close button uses the intent's flag to choose
 * which activity to return to.
 */
package com.zendazo.mhtmlviewer.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendazo.mhtmlviewer.R

import app.ads.AdBanner
import app.ui.BrowseThemeListener
import app.common.ui.toast.ToastUtil
import app.prefs.ThemePreferences

import java.util.UUID

class MHTMLFileBrowseActivity : AppCompatActivity() {

    private lateinit var toolbarTitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    /**
     * Read from the launching intent in onCreate and read again only by the close button to choose
     * its target activity.
     */
    private var viewMhtmlFiles = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mhtmlfilebrowse)

        webView = findViewById(R.id.webViewMHTMLViewer)
        progressBar = findViewById(R.id.progressBar)

        val closeButton = findViewById<ImageView>(R.id.imgCloseToolbar)
        val themeButton = findViewById<ImageView>(R.id.imgWebViewTheme)
        val adContainer = findViewById<LinearLayout>(R.id.layoutAdContainer)
        val printButton = findViewById<FloatingActionButton>(R.id.fabPrinter)
        toolbarTitle = findViewById(R.id.tvToolbarTitle)

        val themePreferences = ThemePreferences.getInstance(this)
        // Must run after webView is assigned above, because setDarkMode reads webView.settings and
        // an unassigned lateinit property throws.
        setDarkMode(themePreferences.isDarkTheme)

        webView.webViewClient = TitleWebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = true
        // With file access on, these two keep script in a loaded file from reading other file URLs
        // or content from other origins.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress

                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }

        val filePath = intent.getStringExtra("file_path")
        viewMhtmlFiles = intent.getBooleanExtra("view_mhtml_files", false)
        webView.loadUrl("file://$filePath")

        closeButton.setOnClickListener {
            val intent = if (viewMhtmlFiles) {
                Intent(this, ViewMHTMLFilesActivity::class.java)
            } else {
                Intent(this, MainActivity::class.java)
            }
            // CLEAR_TOP brings an existing instance of the target to the top and removes the
            // activities above it, and finish() also drops this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }

        themeButton.setOnClickListener {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_webview_mode, null)
            val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup)
            val radioDefaultTheme = dialogView.findViewById<RadioButton>(R.id.radioDefaultTheme)
            val radioDarkTheme = dialogView.findViewById<RadioButton>(R.id.radioDarkTheme)

            if (ThemePreferences.getInstance(this).isDarkTheme) {
                radioDefaultTheme.isChecked = true
                radioDarkTheme.isChecked = false
            } else {
                radioDefaultTheme.isChecked = false
                radioDarkTheme.isChecked = true
            }

            val dialog = AlertDialog.Builder(this).create()
            dialog.setView(dialogView)
            dialog.show()

            // The listener is attached only after the initial checked state is set, so setting
            // isChecked above does not trigger it.
            radioGroup.setOnCheckedChangeListener(BrowseThemeListener(this, dialog))
        }

        printButton.setOnClickListener {
            // A random UUID gives each print a distinct job name, but that name reaches the
            // adapter only on Lollipop and later.
            val jobName = "pdf_" + UUID.randomUUID()

            try {
                // PrintManager exists only from KitKat, so older devices get a toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
                    val printAdapter: PrintDocumentAdapter?
                    printAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webView.createPrintDocumentAdapter(jobName)
                    } else {
                        webView.createPrintDocumentAdapter()
                    }

                    if (printAdapter != null) {
                        // The job title shown to the user is the app name plus "document", not
                        // jobName, and the attributes are builder defaults.
                        printManager.print(
                            getString(R.string.app_name) + " " + "document",
                            printAdapter,
                            PrintAttributes.Builder().build()
                        )
                    } else {
                        ToastUtil.show(this, "Can't instantiate printer adapter")
                    }
                } else {
                    ToastUtil.show(this, "Your device does not support printer")
                }
            } catch (e: Exception) {
                // Any exception from the print path ends in this one generic toast, with no detail
                // kept.
                ToastUtil.show(this, "Unknown error occur")
            }
        }

        // Runs once the rest of the screen is set up.
        AdBanner.loadBanner(this, adContainer)
    }

    /**
     * Does nothing unless the installed WebView reports FORCE_DARK support, so on older WebViews
     * the theme preference has no effect here.
     */
    fun setDarkMode(isDarkMode: Boolean) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isDarkMode) {
                WebSettingsCompat.setForceDark(
                    webView.settings,
                    WebSettingsCompat.FORCE_DARK_OFF
                )
            } else {
                WebSettingsCompat.setForceDark(
                    webView.settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )
            }
        }
    }

    /**
     * Inner, so it can reach the activity's toolbarTitle and progressBar.
     */
    private inner class TitleWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            toolbarTitle.text = view?.title
            // The chrome client hides the bar at 100 percent, so it must be shown again whenever a
            // new page load starts.
            progressBar.visibility = View.VISIBLE
        }

        // The page's own title is known only once it has loaded.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            toolbarTitle.text = view?.title
        }
    }
}
