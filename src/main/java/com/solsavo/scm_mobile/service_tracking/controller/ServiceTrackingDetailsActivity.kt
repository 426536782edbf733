/*
 * Shows the details of one submitted service or connect-me request. onCreate reads the request
 * mode and the serialized request from the intent, builds the presenter, and asks it for the inbox
 * detail of that request id under a loading dialog. The answer comes back through the
 * ResponseListener callbacks, which close the loading dialog; onSuccess may first overwrite the
 * topic and template type on submitData, then fills the text views and the first attachment.
 * Tapping that attachment opens a full-screen dialog. An image or other file plays in a WebView
 * and a video in a VideoView. The dialog assigns the two progress-bar fields that the web and
 * media listeners then update.
 */
package com.solsavo.scm_mobile.service_tracking.controller

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import api.response.ServiceResponse
import app.base.BaseActivity
import com.sew.scm.eesl.R.id as ViewIds
import app.utils.AppUtils
import app.utils.DateUtils
import app.utils.DebugLog
import com.sew.scm.eesl.R
import com.solsavo.fontawesome.TextAwesome
import com.solsavo.fontawesome.TextAwesomeForHeader
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomButton
import com.solsavo.scm_mobile.utilities.CustomTextView
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.ThemeUtils
import model.InboxDetailData
import models.InboxDetailModelData.AttachmentData
import requestmodel.InboxDetailModel
import constants.ApiConstants
import org.json.JSONException
import requestpresenter.InboxDetailPresenter
import requesttags.InboxRequestType
import model.SavedSubmitRequestData
import uiCallbacks.ResponseListener
import java.net.URLDecoder

class ServiceTrackingDetailsActivity : BaseActivity(), ResponseListener {
    /**
     * Read from the intent in readRequestType. It picks the header title and is passed to the
     * presenter with the detail request.
     */
    private var requestType = 1

    private var submitData: SavedSubmitRequestData? = null
    /**
     * Maps template type id strings to icon glyph text for typeIconText. The field is declared
     * nullable but is always filled, so the `!!` in bindDetails holds.
     */
    private val typeLabels: HashMap<String?, String?>? = HashMap()

    private var inboxDetailPresenter: InboxDetailPresenter? = null

    /**
     * Only showAttachmentDialog assigns these, so ProgressChromeClient and the video listeners can
     * run only after a dialog has been opened. Each new dialog replaces them with its own bars.
     */
    private lateinit var mProgressBarRate: ProgressBar
    private lateinit var mProgressBarHorizontal: ProgressBar

    /**
     * The unchecked `as` cast throws if the "submitsavedata" extra is missing or of another type.
     * The activity then fails during onCreate.
     */
    private fun loadSubmitData() {
        val requestData =
            intent.getSerializableExtra("submitsavedata")
        submitData = requestData as SavedSubmitRequestData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_details)

        // The order matters: requestType and submitData must be set before updateTitle and
        // requestTrackingDetails read them. Both use `!!` or compare against the mode.
        readRequestType()
        initTypeLabels()
        loadSubmitData()
        updateTitle()
        setupBackButton()

        // The presenter has to exist before requestTrackingDetails, which dereferences it with
        // `!!`.
        initPresenter()
        requestTrackingDetails()

        setupLabels()
        setupCloseButton()
    }


    /**
     * When the extra is absent, getIntExtra falls back to modeDashboard, so the dashboard title is
     * used.
     */
    private fun readRequestType() {
        try {
            requestType = intent.getIntExtra(
                ServiceRequestActivity.callForKey,
                ServiceRequestActivity.modeDashboard
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the loading dialog before the call. onError and onSuccess dismiss it.
     */
    private fun requestTrackingDetails() {
        ProgressDialogManager.showLoading(this)

        // A missing or empty stored account number is sent as "0" rather than empty. For example,
        // a fresh login with no account saved yields "0". The user id below follows the same rule.
        val accountNumber: String = if (ThemeUtils.isNullOrEmpty(
                sharedPref!!.loadPreferences(AppConfig.utils.getAccountNumberKey())
            )
        )
            "0"
        else
            sharedPref!!.loadPreferences(AppConfig.utils.getAccountNumberKey())

        val userId: String = if (ThemeUtils.isNullOrEmpty(
                sharedPref!!.loadPreferences(AppConfig.utils.getUserIdKey())
            )
        )
            "0"
        else
            sharedPref!!.loadPreferences(AppConfig.utils.getUserIdKey())

        // The inbox detail tag sent here is the one onSuccess checks before it binds any data.
        inboxDetailPresenter!!.getInboxDetail(
            InboxRequestType.getInboxDetailTag(),
            accountNumber,
            userId,
            languageCode!!,
            submitData!!.getRequestId(),
            requestType,
        )
    }

    private fun initPresenter() {
        inboxDetailPresenter = InboxDetailPresenter(InboxDetailModel(), this)
    }

    // Icon labels keyed by template type id
    private fun initTypeLabels() {
        // Keys are compared as strings against getTemplateTypeId(), so "314" matches but an id
        // with padding or another format does not. "326" is assigned twice, and the later entry
        // wins, leaving it mapped to scm_demand_response.
        typeLabels?.apply {
            this["314"] = resources.getString(R.string.scm_move_in)
            this["313"] = resources.getString(R.string.scm_move_out)
            this["315"] =
                resources.getString(R.string.scm_service_transfer)
            this["337"] =
                resources.getString(R.string.scm_usage_notification)
            this["328"] =
                resources.getString(R.string.Report_Missed_Collection)
            this["329"] =
                resources.getString(R.string.icon_Bin_size_Change_request)
            this["334"] = resources.getString(R.string.service_onhold)
            this["306"] = resources.getString(R.string.scm_contact_us)
            this["254"] =
                resources.getString(R.string.scm_rebates)
            this["255"] =
                resources.getString(R.string.scm_programs)
            this["326"] =
                resources.getString(R.string.scm_programs)
            this["302"] = resources.getString(R.string.scm_high_usage)
            this["305"] = resources.getString(R.string.scm_water)
            this["303"] =
                resources.getString(R.string.scm_water)
            this["333"] =
                resources.getString(R.string.scm_usage_meter)
            this["326"] = resources.getString(R.string.scm_demand_response)
            this["327"] =
                resources.getString(R.string.Report_Missed_Collection)
            this["335"] =
                resources.getString(R.string.Request_for_Final_Bill)
            this["331"] =
                resources.getString(R.string.scm_service_application_form)
        }
    }

    private fun setupCloseButton() {
        // The close button just finishes the activity, with no result set.
        val closeButton = findViewById<CustomButton>(ViewIds.closeButton)
        closeButton.setOnClickListener { finish() }
    }

    private fun updateTitle() {
        // Dashboard mode shows the track-service title, and every other mode shows the connect-me
        // title. Both are translated through dbHelper for the current language.
        if (requestType == ServiceRequestActivity.modeDashboard) {
            val headerTitle = findViewById<CustomTextViewForHeader>(ViewIds.headerTitle)
            headerTitle.text = dbHelper!!.getText(
                getString(R.string.ML_Track_Service_request),
                languageCode
            )
        } else {
            findViewById<CustomTextViewForHeader>(ViewIds.headerTitle)
                .setText(
                    dbHelper!!
                        .getText(
                            getString(R.string.ML_Track_Connect_Me_Request),
                            languageCode
                        )
                )
        }
    }

    private fun setupBackButton() {
        findViewById<TextAwesomeForHeader>(ViewIds.backButton)
            .setOnClickListener { onBackPressed() }
    }

    /**
     * Fills the screen from the first detail item. Request id and topic come from submitData,
     * which onSuccess may have just updated from the server's pdf list.
     */
    private fun bindDetails(inboxDetailData: InboxDetailData) {
        // Set text views

        findViewById<CustomTextView>(ViewIds.requestIdText)
            .text = submitData!!.getRequestId()
        findViewById<CustomTextView>(ViewIds.topicNameText)
            .text = submitData!!.getTopicName()

        // The server time is expected as a timestamp with milliseconds and a literal T separator,
        // and is shown as month/day/year with 12-hour time and AM/PM.
        findViewById<CustomTextView>(ViewIds.raisedOnText)
            .text =
            DateUtils.convertDateFormat(
                inboxDetailData.getTime(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "MM/dd/yyyy h:mm a"
            )

        if (ThemeUtils.isNullOrEmpty(inboxDetailData.getSubject()))
            findViewById<CustomTextView>(ViewIds.subjectText)
                .text = ""
        else
            findViewById<CustomTextView>(ViewIds.subjectText)
                .text = inboxDetailData.getSubject()

        if (ThemeUtils.isNullOrEmpty(inboxDetailData.getStatus()))
            findViewById<CustomTextView>(ViewIds.statusText)
                .text = ""
        else
            findViewById<CustomTextView>(ViewIds.statusText)
                .text = inboxDetailData.getStatus()

        // The body is URL-decoded as UTF-8 and then parsed as HTML. For example,
        // "%3Cb%3EPaid%3C%2Fb%3E" becomes a bold "Paid". URLDecoder also turns '+' into a space.
        if (ThemeUtils.isNullOrEmpty(inboxDetailData.messageBody))
            findViewById<CustomTextView>(ViewIds.messageText)
                .text = ""
        else
            findViewById<CustomTextView>(ViewIds.messageText)
                .setText(
                    Html.fromHtml(
                        URLDecoder.decode(inboxDetailData.messageBody, "UTF-8"),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )

        // Template ids missing from typeLabels fall back to the generic scm_icon_mp glyph.
        if (typeLabels!!.containsKey(submitData!!.getTemplateTypeId()))
            findViewById<TextAwesome>(ViewIds.typeIconText)
                .text = typeLabels[submitData!!.getTemplateTypeId()]
        else
            findViewById<TextAwesome>(ViewIds.typeIconText)
                .text = resources.getString(R.string.scm_icon_mp)

        // Attachment handling
        val attachments = inboxDetailData.attachments
        // Only the first attachment is shown or opened. It is tinted with the primary color so it
        // reads as tappable.
        if (attachments != null && attachments.size > 0) {
            findViewById<CustomTextView>(ViewIds.attachmentNameText)
                .setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.apptheme_primary_color
                    )
                )
            val firstAttachment =
                attachments[0]
            // Long names are cut to 27 characters, keeping the extension where there is one
            if (firstAttachment.getFileName() != null && firstAttachment.getFileName().length >= 27) {
                // The kept suffix starts at the first dot, not the last. A 40-character name whose
                // only dot sits at index 36 becomes its first 27 characters plus ".pdf". A name
                // with an early dot, like "a.b.c…", keeps everything from index 1. A dot at index
                // 0 counts as no extension, and the name is simply cut to 27.
                if (firstAttachment.getFileName().indexOf(".") > 0) {
                    val indexOfExtension = firstAttachment.getFileName().indexOf(".")
                    val nameLength = firstAttachment.getFileName().length
                    findViewById<CustomTextView>(ViewIds.attachmentNameText)
                        .setText(
                            firstAttachment.getFileName().substring(0, 27) +
                                    firstAttachment.getFileName().substring(indexOfExtension, nameLength)
                        )
                } else {
                    findViewById<CustomTextView>(ViewIds.attachmentNameText)
                        .text =
                        firstAttachment.getFileName().substring(0, 27)
                }
            } else {
                // Names shorter than 27 characters are shown unchanged, as is a null name.
                findViewById<CustomTextView>(ViewIds.attachmentNameText)
                    .text =
                    firstAttachment.getFileName()
            }

            findViewById<CustomTextView>(ViewIds.attachmentNameText)
                .setOnClickListener {
                    // The click handler reads the attachment list again when tapped rather than
                    // capturing firstAttachment.
                    showAttachmentDialog(inboxDetailData.getAttachments()[0])
                }
        }
    }

    private fun setupLabels() {
        try {
            // translateViews runs first on the whole scroll view. The three labels below are then
            // set explicitly with a trailing ": ". Any exception in this block is only printed,
            // leaving the labels as they were.
            GlobalAccess.getInstance()!!.translateViews(findViewById<ScrollView>(ViewIds.scrollView))

            findViewById<CustomTextView>(ViewIds.requestTypeLabel)
                .setText(dbHelper!!.getText(getString(R.string.ML_Service_Request_Type), languageCode) + ": ")
            findViewById<CustomTextView>(ViewIds.requestIdLabel)
                .setText(dbHelper!!.getText(getString(R.string.ML_Request_Id), languageCode) + ": ")
            findViewById<CustomTextView>(ViewIds.raisedOnLabel)
                .setText(dbHelper!!.getText(getString(R.string.ML_Service_Request_raised_on), languageCode) + ": ")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drives the dialog's two bars from WebView load progress. At 100 the spinner and the
     * horizontal bar are hidden. Any lower value shows the bar at that percentage.
     */
    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            try {
                if (newProgress == 100) {
                    mProgressBarRate.visibility = View.GONE
                }
                mProgressBarHorizontal.progress = newProgress
                if (newProgress == 100) {
                    mProgressBarHorizontal.visibility = View.GONE
                } else {
                    mProgressBarHorizontal.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    private inner class UrlLoadingClient : WebViewClient() {
        /**
         * Returning false makes the WebView load followed links itself instead of passing them to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    /**
     * Builds a new dialog on each tap, sized to the full display and fullscreen. Only
     * Resources.NotFoundException is caught here, and any other exception propagates to the
     * caller.
     */
    private fun showAttachmentDialog(attachmentData: AttachmentData) {
        try {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width
            val height = wm.defaultDisplay.height

            Dialog(this).let { dialog ->
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.inbox_attachmentshow_dialog)
                dialog.setCanceledOnTouchOutside(true)

                // Rebinding the shared fields to this dialog's views keeps the listeners pointed
                // at the dialog that is currently visible.
                mProgressBarRate = dialog.findViewById<View?>(R.id.progressBar) as ProgressBar
                mProgressBarHorizontal = dialog.findViewById<View?>(R.id.progressBarHorizontal) as ProgressBar

                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog.window!!.attributes)
                lp.width = width
                lp.height = height
                dialog.window!!.attributes = lp

                dialog.window!!.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                (dialog.findViewById<View?>(R.id.closebutton) as TextView).setOnClickListener {
                    dialog.dismiss()
                }

                // imgLayout hosts the video player, and the WebView serves images and other files.
                // Each branch below shows one of them and hides the other.
                val imgLayout =
                    dialog.findViewById<View?>(R.id.selectedattachmentlayout) as LinearLayout
                val wv = dialog.findViewById<View?>(R.id.viewbillwebview) as WebView
                wv.setBackgroundColor(Color.WHITE)
                // JavaScript, zoom and file access are enabled. Overview mode with a wide viewport
                // makes a large image fit the dialog width at first.
                wv.settings.javaScriptEnabled = true
                wv.settings.builtInZoomControls = true
                wv.settings.setSupportZoom(true)
                wv.settings.allowFileAccess = true
                wv.settings.loadWithOverviewMode = true
                wv.settings.useWideViewPort = true
                wv.webChromeClient = ProgressChromeClient()
                wv.webViewClient = WebViewClient()
                // This assignment replaces the plain WebViewClient set on the line above, so
                // UrlLoadingClient is the one in effect.
                wv.webViewClient = UrlLoadingClient()

                // Attachments are sorted into three cases. Images load a width-limited URL into
                // the WebView. Videos play in a VideoView. Anything else loads the plain
                // attachment URL into the WebView.
                if (attachmentData.isImage()) {
                    wv.visibility = View.VISIBLE
                    imgLayout.visibility = View.GONE

                    mProgressBarRate.visibility = View.VISIBLE
                    mProgressBarHorizontal.visibility = View.VISIBLE

                    if (attachmentData.getFileName().contains("&Path=Notification")) {
                        // The width passed in comes from the efficiency_image_size integer
                        // resource.
                        wv.loadUrl(
                            AppUtils.buildImageUrlWithWidth(attachmentData.getFileName(), "Notification",
                                getResources().getInteger(R.integer.efficiency_image_size)))
                    } else {
                        wv.loadUrl(
                            AppUtils.buildImageUrlWithWidth(attachmentData.getFileName(),
                                "Notification", getResources().getInteger(R.integer.efficiency_image_size)))
                    }
                } else if (attachmentData.isVideo()) {
                    // Video replaces the WebView with a RelativeLayout built in code. The
                    // VideoView fills it with 2px margins, a 200x200 replay image is centered on
                    // top, and a centered white percentage label sits above that.
                    wv.visibility = View.GONE

                    imgLayout.visibility = View.VISIBLE
                    val mediaLayout = RelativeLayout(this)
                    mediaLayout.setBackgroundColor(Color.WHITE)

                    val myVideoView = VideoView(this)
                    val replayLabel = ImageView(this)
                    val loadingLabel = TextView(this)
                    loadingLabel.setTextColor(Color.WHITE)
                    loadingLabel.textSize = 50f

                    replayLabel.visibility = View.GONE
                    loadingLabel.visibility = View.GONE

                    val contentParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    contentParams.setMargins(2, 2, 2, 2)
                    mediaLayout.addView(myVideoView, contentParams)

                    val layoutParams = RelativeLayout.LayoutParams(200, 200)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    mediaLayout.addView(replayLabel, layoutParams)

                    val loadingParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    mediaLayout.addView(loadingLabel, loadingParams)

                    val mediaControls = MediaController(this)
                    mediaControls.setAnchorView(myVideoView)

                    // Videos use the URL without a width parameter, unlike the image branch.
                    val mDetailUrl: String = AppUtils.buildImageUrl(attachmentData.getFileName(), "Notification")

                    val url: Uri = Uri.parse(mDetailUrl)
                    DebugLog.logDebug(BaseActivity.logTag, "Video url $mDetailUrl")

                    myVideoView.setMediaController(mediaControls)
                    myVideoView.setVideoURI(url)
                    myVideoView.isClickable = true
                    myVideoView.isSoundEffectsEnabled = true
                    mProgressBarRate.visibility = View.VISIBLE
                    loadingLabel.visibility = View.VISIBLE
                    // Playback starts as soon as the media is prepared. On each buffering update,
                    // the spinner is hidden and the percentage shows in the label and bar. For
                    // example, 45 shows "45%", and 100 hides both the label and the bar.
                    myVideoView.setOnPreparedListener { mediaPlayer ->
                        mediaPlayer.start()
                        mProgressBarRate.visibility = View.VISIBLE

                        mediaPlayer.setOnBufferingUpdateListener { _, newProgress ->
                            mProgressBarRate.visibility = View.GONE
                            if (newProgress == 100) {
                                loadingLabel.visibility = View.GONE
                            } else {
                                loadingLabel.visibility = View.VISIBLE
                                loadingLabel.text = "$newProgress%"
                            }

                            mProgressBarHorizontal.progress = newProgress
                            if (newProgress == 100) {
                                mProgressBarHorizontal.visibility = View.GONE
                            } else {
                                mProgressBarHorizontal.visibility = View.VISIBLE
                            }
                        }

                        // After playback ends the replay image appears. Tapping it calls start()
                        // again, which restarts a completed MediaPlayer from the beginning, and
                        // hides the image.
                        mediaPlayer.setOnCompletionListener {
                            replayLabel.visibility = View.VISIBLE
                            replayLabel.setOnClickListener {
                                mediaPlayer.start()
                                replayLabel.visibility = View.GONE
                            }
                        }
                    }

                    // The video container is added to imgLayout on every open. Because each tap
                    // builds a new dialog, a layout never holds more than one container.
                    imgLayout.addView(
                        mediaLayout,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                } else {
                    wv.visibility = View.VISIBLE
                    imgLayout.visibility = View.GONE
                    mProgressBarRate.visibility = View.VISIBLE
                    mProgressBarHorizontal.visibility = View.VISIBLE
                    // Non-image, non-video files go straight to the WebView, which renders
                    // whatever the URL returns.
                    wv.loadUrl(AppUtils.buildImageUrl(attachmentData.getFileName(), "Notification"))
                }

                dialog.show()
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * Closes the loading dialog. A NO_NETWORK message, matched case-insensitively, gets the
     * no-internet dialog. Any other message is shown as an error.
     */
    override fun onError(
        message: String,
        requestTag: String,
        requestCode: Int
    ) {
        ProgressDialogManager.dismissLoading()
        if (message.equals(ApiConstants.NO_NETWORK, true)) {
            postNoInternetDialog(this)
        } else {
            AppUtils.showErrorDialog(this, message)
        }
    }

    override fun onFailure(
        e: JSONException?,
        tag: String?
    ) {
    }

    override fun onRequestFailure(
        message: String?,
        requestTag: String?
    ) {
    }

    /**
     * Binding happens only for a non-null, successful response carrying the inbox detail tag. Any
     * other tag is ignored.
     */
    override fun onSuccess(
        response: ServiceResponse?,
        requestTag: String?
    ) {
        ProgressDialogManager.dismissLoading()
        if (response != null && requestTag != null && response.isSucceeded()) {
            if (requestTag == InboxRequestType.getInboxDetailTag()
            ) {
                // The response data is cast to a list of InboxDetailData. An empty list binds
                // nothing and leaves the views as laid out.
                val mDetailItems = response.getData() as ArrayList<InboxDetailData>
                if (mDetailItems.size > 0) {
                    if (mDetailItems[0]
                            .getPdfList() != null &&
                        mDetailItems[0].getPdfList().size > 0
                    ) {
                        // When the server returns a pdf list, its first entry's topic name and
                        // template type id overwrite submitData. bindDetails then shows that topic
                        // and picks the icon from that id.
                        submitData!!.setTopicName(
                            mDetailItems[0].getPdfList()[0].getTopicName()
                        )
                        submitData!!.setTemplateTypeId(
                            mDetailItems[0].getPdfList()[0].getTemplateTypeId()
                        )
                    }
                    bindDetails(mDetailItems[0])
                }
            }
        } else {
            // An unsuccessful response shows the server's error message in a dialog.
            AppUtils.showErrorDialog(this, response!!.getErrorMessage())
        }
    }

}
