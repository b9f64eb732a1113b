/*
 * Hosts an in-app browser: a WebView driven by a toolbar whose buttons each get a
 * ToolbarClickListener, or a bookmark or share listener, holding this activity. Addresses typed by
 * the user or passed in the launching intent go through loadUrlOrSearch, which loads URLs directly
 * and sends anything else to a web search. WebPageClient tracks each page's title and URL, strips
 * special characters from the title and records a SearchHistory entry through
 * SearchHistoryLiveData. Its isLoading flag also releases the coroutine that enables the print
 * button. The companion's getters give outside helpers access to the internal views, and
 * JobHolder.job is cancelled when the activity is destroyed.
 */
package com.zendazo.mhtmlviewer.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.zendazo.mhtmlviewer.R
import com.zendazo.mhtmlviewer.database.MhtmlDatabase
import com.zendazo.mhtmlviewer.database.entities.SearchHistory
import app.factory.MhtmlViewModelFactory
import app.repository.JobHolder
import app.repository.SearchHistoryLiveData
import app.prefs.ThemePreferences
import app.viewmodel.MhtmlViewModel
import app.ui.BookmarkClickListener
import app.ui.EnterKeyListener
import app.ui.ShareClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.ToolbarClickListener
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class CreateMhtmlFileActivity : AppCompatActivity() {
    internal lateinit var webView: WebView
    internal lateinit var progressBar: ProgressBar
    internal lateinit var editTextSearch: EditText
    internal lateinit var tvPasteUrl: TextView
    internal lateinit var imgSearch: ImageView
    internal lateinit var imgGoLeft: ImageView
    internal lateinit var imgGoRight: ImageView
    internal lateinit var imgRefresh: ImageView
    internal lateinit var imgHome: ImageView
    internal lateinit var imgBookMark: ImageView
    internal lateinit var imgDownloadMHTML: ImageView
    internal lateinit var imgPrintWebPage: ImageView
    internal lateinit var imgWebViewTheme: ImageView
    internal lateinit var imgShareMht: ImageView
    /**
     * Default title. onCreate replaces it with a time-stamped name, and each finished page
     * overwrites it with that page's cleaned title.
     */
    @JvmField
    var pageTitle = "MHTML Creator and Viewer"
    @JvmField
    var pageUrl = ""
    lateinit var viewModel: MhtmlViewModel
    /**
     * Set false by onPageStarted and true by onPageFinished, so true means the latest page has
     * finished loading; loadPageData polls it.
     */
    @JvmField
    var isLoading : Boolean = false

    /**
     * Hides the soft keyboard using the window token of whichever view has focus. It is called at
     * the end of every loadUrlOrSearch.
     */
    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun setWebViewDarkMode(isNightMode: Boolean) {
        // On WebView builds without force-dark support nothing is changed and the page keeps its
        // own colours.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isNightMode) {
                // set forced light mode
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
            } else {
                // set forced dark mode
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_mhtml_files)

        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        editTextSearch = findViewById(R.id.editTextSearch)
        imgSearch = findViewById(R.id.imgSearch)
        imgGoLeft = findViewById(R.id.imgGoLeft)
        imgGoRight = findViewById(R.id.imgGoRight)
        imgRefresh = findViewById(R.id.imgRefresh)
        imgHome = findViewById(R.id.imgHome)
        imgBookMark = findViewById(R.id.imgBookMark)
        imgDownloadMHTML = findViewById(R.id.imgDownloadMHTML)
        imgPrintWebPage = findViewById(R.id.imgPrintWebPage)
        imgWebViewTheme = findViewById(R.id.imgWebViewTheme)
        imgShareMht = findViewById(R.id.imgShareMht)
        tvPasteUrl = findViewById(R.id.tvPasteUrl)

        val themePreferences = ThemePreferences.getInstance(this)

        // set theme according to user preferences
        setWebViewDarkMode(themePreferences.isDarkTheme)

        // formatting date
        val dateFormat = SimpleDateFormat("hh:mm:ss")
        // Example: at 3:04:05 PM the 12-hour pattern gives Mhtml_03:04:05. If the first page
        // reports no title, onPageFinished turns this into Mhtml 03 04 05.
        pageTitle = StringBuilder().append("Mhtml_").append(dateFormat.format(Date())).toString()

        webView.webViewClient = WebPageClient()
        val settings = webView.settings
        settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is shown again by onPageStarted and hidden here once progress reaches
                // 100.
                progressBar.progress = newProgress
                if (newProgress == 100)
                    progressBar.visibility = View.GONE
            }
        }

        // -----------------------------
        // clicks listeners for tool bar
        // (the first argument of ToolbarClickListener selects the action)
        // -----------------------------

        editTextSearch.setOnEditorActionListener(EnterKeyListener(this))

        imgSearch.setOnClickListener(ToolbarClickListener(ToolbarClickListener.SEARCH, this))

        tvPasteUrl.setOnClickListener(ToolbarClickListener(ToolbarClickListener.PASTE,this))

        imgGoLeft.setOnClickListener(ToolbarClickListener(ToolbarClickListener.GO_BACK, this))

        imgGoRight.setOnClickListener(ToolbarClickListener(ToolbarClickListener.GO_FORWARD, this))

        imgRefresh.setOnClickListener(ToolbarClickListener(ToolbarClickListener.RELOAD, this))

        imgHome.setOnClickListener(ToolbarClickListener(ToolbarClickListener.CANCEL, this))

        imgBookMark.setOnClickListener(BookmarkClickListener(this))

        imgDownloadMHTML.setOnClickListener(ToolbarClickListener(ToolbarClickListener.SAVE, this))

        imgPrintWebPage.setOnClickListener(ToolbarClickListener(ToolbarClickListener.PRINT, this))
        // disable print button
        imgPrintWebPage.isEnabled = false
        // Runs on the main thread and suspends until the first page finishes, so the print button
        // stays disabled until then.
        CoroutineScope(Dispatchers.Main).launch{
            loadPageData(this@CreateMhtmlFileActivity)
        }

        imgWebViewTheme.setOnClickListener(ToolbarClickListener(ToolbarClickListener.CHANGE_THEME, this))

        imgShareMht.setOnClickListener(ShareClickListener(this))

        // --------------
        // database setup
        // --------------
        val instance = MhtmlDatabase.getInstance(this)
        val viewModelFactory = MhtmlViewModelFactory(instance)
        // Must stay ahead of the loadUrl below, because WebPageClient.onPageFinished reads
        // viewModel, which is lateinit.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)[MhtmlViewModel::class.java]


        if (intent != null) {
            // These extras are put in by openBookMark in BookMarkListActivity. The title goes into
            // the search field only when a URL was given, with the cursor placed after its last
            // character.
            val url = intent.getStringExtra("url")
            val title = intent.getStringExtra("title")
            if (url != null) {
                webView.loadUrl(url)
                if(title != null){
                    editTextSearch.setText(title)
                    editTextSearch.setSelection(title.length)
                }
            }
        }
    }

    /**
     * Waits on the main thread until the first page has finished loading, then enables printing.
     */
    private suspend fun loadPageData(activity: CreateMhtmlFileActivity) {
        // Checks every 100 ms. delay suspends rather than blocks, so the main thread stays free
        // between checks.
        while (!activity.isLoading) delay(100)
        activity.imgPrintWebPage.isEnabled = true
    }

    fun loadUrlOrSearch(url: String) = loadUrlOrSearch(this, url)

    override fun onDestroy() {
        super.onDestroy()

        // Cancels only the Job last stored in JobHolder, which onPageFinished replaces with a new
        // Job on every finished page.
        JobHolder.job?.cancel()
    }

    override fun onPause() {
        super.onPause()

        // pause web view
        webView.onPause()
        // pauseTimers pauses timers for every WebView in the process, not only this one; onResume
        // restarts them.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()

        // resume web view
        webView.onResume()
        webView.resumeTimers()
    }

    companion object {
        internal const val ZERO = 0

        @JvmStatic
        fun loadUrlOrSearch(activity: CreateMhtmlFileActivity, url: String) {
            if (Patterns.WEB_URL.matcher(url).matches() ){
                val isHttp = url.startsWith("http://")
                val isHttps = url.startsWith("https://")
                if (isHttp or isHttps) {
                    activity.webView.loadUrl(url)
                }else{
                    activity.webView.loadUrl("http://$url")
                }
            }else{
                activity.webView.loadUrl("https://www.google.com/search?q=${URLEncoder.encode(url, "UTF-8")}")
            }
            activity.hideKeyboard()
        }

        /*
    * direct access of view class by activity class outside activity class
    * */
        @JvmStatic @JvmName("editTextSearch")
        internal fun getEditTextSearch(activity: CreateMhtmlFileActivity): EditText = activity.editTextSearch

        @JvmStatic @JvmName("getWebView")
        internal fun getWebView(activity: CreateMhtmlFileActivity): WebView = activity.webView

        /**
         * Unlike the getters above it has no JvmStatic, so Java callers must reach it through the
         * Companion instance.
         */
        internal fun getProgressBar(activity: CreateMhtmlFileActivity): ProgressBar = activity.progressBar
    }

    // ---------------
    // custom web view client for this activity
    // ---------------
    internal inner class WebPageClient:WebViewClient(){
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new navigation shows the progress bar and clears isLoading; the chrome client
            // hides the bar again at 100 percent.
            progressBar.visibility = View.VISIBLE
            isLoading = false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            isLoading = true
            // load page title from webpage
            val title = view?.title
            // When the page reports no title, the previous pageTitle is kept, so a title can carry
            // over from the prior page or from the time-stamped default.
            if (title != null) {
                pageTitle = title
            }
            // load page url from webpage
            if (url != null) {
                pageUrl = url
            }

            // remove special characters
            val pattern = Pattern.compile("[^A-Za-z0-9 ]")
            pageTitle = pattern.matcher(pageTitle).replaceAll(" ")

            // create search history data
            val history = SearchHistory(
                title = pageTitle,
                url = pageUrl,
                time = SimpleDateFormat("hh:mm a").format(Date()),
                date = SimpleDateFormat("EEEE, MMM dd,yyyy").format(Date())
            )
            // observe the search history data and log the history id
            JobHolder.job = Job()
            // A new LiveData is created and observed for every finished page, each tied to this
            // activity's lifecycle; the emitted Long is only logged.
            SearchHistoryLiveData(viewModel.mhtmlDatabase, history).observe(this@CreateMhtmlFileActivity, Observer<Long> {
                Log.d("devtag", "history id: $it")
            })

        }

    }


}
