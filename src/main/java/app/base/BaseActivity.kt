/*
 * Shared base for the app's screens: it loads the preference store, the localized-text database
 * and the language code, and offers common dialogs, navigation, side-menu and progress helpers
 * built on them. onCreate must run first, because it fills sharedPref, dbHelper, the cached
 * labels, the service flags and the dialog list that most helpers read. After the subclass has set
 * its layout, setupActivity finds the top-bar views by id and wires the home, settings and
 * side-menu controls. During the lifecycle, onPause and onResume restart the session timer and
 * compare activity class names to decide when to send an audit request. handleVoiceResult turns a
 * recognized phrase into navigation to the first matching screen.
 */
package app.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Html
import android.text.Layout
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import uiCallbacks.ResponseListener
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen
import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen
import com.solsavo.scm_mobile.Outage.controller.OutageActivity
import com.solsavo.scm_mobile.SmartHome.controller.AddThermosatetActivity
import com.solsavo.scm_mobile.Usage.controller.UsageMainScreenActivity
import com.solsavo.scm_mobile.activity.SmartFormActivity
import com.solsavo.scm_mobile.dashboard.controller.Dashboard_Screen
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.GpsPopupListener
import com.solsavo.scm_mobile.utilities.OnFragmentDetailsResultListener
import com.solsavo.scm_mobile.utilities.PermissionActivity
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.scm_mobile.utilities.ThemeUtils
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder
import app.binding.LogoutDialogBinding
import java.util.ArrayList
import java.util.Locale
import java.util.Vector
import org.json.JSONException
import app.login.LoginParser
import remoteconfig.RemoteConfigManager
import app.network.registration.AccountRequests
import api.response.ServiceResponse
import app.webservices.WebServices
import com.facebook.login.LoginManager as SessionManager
import app.dashboard.SlideMenuHelper
import app.utils.AppUtils
import app.utils.DebugLog

/**
 * Also forwards fragment results: a fragment reports its result here, and the bundle is handed on
 * to the fragment that becomes current once the reporting one is popped.
 */
abstract class BaseActivity : PermissionActivity(), OnFragmentDetailsResultListener {

    /**
     * Passed to every dbHelper.getText lookup. onCreate stores "EN" in preferences when the loaded
     * value is empty but leaves this field empty; setupActivity reloads the field and then picks
     * up the stored value.
     */
    var languageCode: String? = ""
    /**
     * Set only by setupActivity. It is the context for the home-button and logout intents, and it
     * lets handleVoiceResult skip a screen that is already showing.
     */
    var hostActivity: FragmentActivity? = null
        private set
    /**
     * Comes from ScmDBHelper.getInstance. It supplies localized text through getText(key,
     * languageCode) and feature switches through getFlag; several helpers dereference it with !!,
     * so they must not run before onCreate.
     */
    var dbHelper: ScmDBHelper? = null
    /**
     * Assigned GlobalAccess.instance in onCreate; onPause and onResume use it for the session
     * timer and resume handling.
     */
    var globalAccess: GlobalAccess? = null
        private set
    protected var sharedPref: SharedprefStorage? = null
    /**
     * Inflated again on each showLogoutDialog call, so it always refers to the latest logout
     * dialog; onDestroy sets it to null.
     */
    private var binding: LogoutDialogBinding? = null

    private var home: TextView? = null
    private var settings: TextView? = null
    private var microphone: TextView? = null
    var labelTextView: TextView? = null
    /**
     * Null until setupActivity creates it, which is why every use goes through safe calls.
     */
    var sideMenu: SlideMenuHelper? = null
        private set

    /**
     * Created at the end of onCreate. Until then addProgressDialog does nothing, so a dialog
     * requested earlier is never shown or tracked.
     */
    private var progressDialogs: Vector<Dialog>? = null

    /**
     * Handed to the audit request object; of its callbacks, only onError does anything, and that
     * is to log.
     */
    private var error: ResponseListener = DefaultErrorCallback()
    /**
     * Opens the platform speech recognizer with a free-form model, the device locale and a
     * localized prompt, under request code 100. Any exception is swallowed, so when no recognizer
     * is installed the tap simply does nothing.
     */
    private val mClickSpeech: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
                startActivityForResult(intent, 100)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Comma-separated service codes read from meterTypeKey in onCreate and parsed by
     * setLanguageCodeFromFlags.
     */
    private var meterFlag = ""

    /**
     * Receives the outcome of the location-settings request in onActivityResult and is told when
     * the activity stops.
     */
    private var mGpsPopupListner: GpsPopupListener? = null
    /**
     * Built in onCreate from a LoginParser and the error listener; onResume uses it to send the
     * "SET_AUDIT_TAG" session parameters.
     */
    private var mAuditFlag: AccountRequests? = null
    /**
     * Localized OK text, read once in onCreate. It is null when dbHelper was null at that moment.
     */
    private var okLabel: String? = null
    /**
     * Localized disclaimer title, read in onCreate and used as the title of the full-disclaimer
     * dialog opened from setupDisclaimer.
     */
    var getDisclaimerInfoMsgApi: String? = ""
        private set
    /**
     * The three service flags start as true, but onCreate overwrites all of them from the stored
     * service list, so the defaults apply only to code that reads them before onCreate.
     */
    var mFlagElec: Boolean = true
        private set
    var mFlagWater: Boolean = true
        private set
    var mFlagGas: Boolean = true
        private set
    /**
     * Holds the parsed service codes; the E, W and G flags and hasPvService are all derived from
     * it.
     */
    var serviceList: List<String>? = null
        private set
    /**
     * Checked by onPause before it starts the session timer; onResume clears it.
     */
    private var mAppInBackground: Boolean = false

    private val mRequestStart = 1

    /**
     * The fragment currently held by li_fragmentlayout, the container that replaceFragment fills.
     * It is null when the container is empty or absent.
     */
    val rawCurrentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)

    /**
     * Called only from the update dialog. It first tries the store app's market scheme for this
     * package; if no app handles that scheme, ActivityNotFoundException is thrown and the store
     * web page is opened instead.
     */
    private fun openPlayStore() {
        val appPackageName = packageName // getPackageName() from Context or Activity object
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName"),
                ),
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"),
                ),
            )
        }
    }

    /**
     * In modern mode it shows the module bar and hides the component bar; otherwise the visibility
     * of both is left as it is. If either view is missing, the cast of the null lookup throws, and
     * that exception is caught and printed.
     */
    private fun toggleBottomLayout() {
        try {
            val bottomComponent =
                findViewById<View>(R.id.bottomComponentLayout) as RelativeLayout
            val bottomModulelayout =
                findViewById<View>(R.id.bottomModuleLayout) as RelativeLayout
            if (ThemeUtils.isModernModeEnabled()) {
                bottomModulelayout.visibility = View.VISIBLE
                bottomComponent.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Despite its name, this touches no language setting: it splits the stored service string with
     * AppConfig.utils.splitCsv and sets the electricity, water and gas flags according to whether
     * "E", "W" or "G" is in the result.
     */
    private fun setLanguageCodeFromFlags(flatFlag: String) {
        serviceList = AppConfig.utils.splitCsv(flatFlag)
        mFlagElec = AppConfig.utils.isInList(serviceList, "E")
        mFlagWater = AppConfig.utils.isInList(serviceList, "W")
        mFlagGas = AppConfig.utils.isInList(serviceList, "G")
    }

    /**
     * The simplest entry point: no reselect handling and no listener.
     */
    fun showBottomMenu(menuId: Int) {
        showBottomMenuWithListener(menuId, false, null)
    }

    fun showBottomMenuWithListener(
        menuId: Int,
        reselectWhenReselected: Boolean,
        listener: BottomMenuBuilder.OnMenuItemSelectedListener?,
    ) {
        // -1 is passed on as preselectItemId.
        showBottomMenuInternal(menuId, reselectWhenReselected, listener, -1)
    }

    /**
     * All bottom-menu entry points lead here. Outside modern mode it returns at once; otherwise it
     * swaps the bottom layouts and constructs a BottomMenuBuilder on llBottomLayout, whose
     * constructor does the work because the instance is not kept. Any exception is printed rather
     * than thrown.
     */
    fun showBottomMenuInternal(
        menuId: Int,
        reselectWhenReselected: Boolean,
        listener: BottomMenuBuilder.OnMenuItemSelectedListener?,
        preselectItemId: Int
    ) {
        try {
            if (!ThemeUtils.isModernModeEnabled()) return
            toggleBottomLayout()

            BottomMenuBuilder(
                this, findViewById<LinearLayout>(R.id.llBottomLayout), menuId, languageCode, dbHelper, sharedPref,
                reselectWhenReselected, listener, preselectItemId,
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a title-less dialog anchored to the bottom of the screen, with its message and buttons
     * localized through dbHelper. A missing text view is skipped rather than failing. The click
     * listeners are attached after show; Yes clears the session and opens the login screen, while
     * No cancels the dialog.
     */
    open fun showLogoutDialog() {
        binding = LogoutDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this, R.style.DialogSlideAnim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding!!.getRoot())

        val message = dialog.findViewById<TextView>(R.id.tv_are_you_sure)
        val yesButton = dialog.findViewById<TextView>(R.id.tv_yes)
        val noButton = dialog.findViewById<TextView>(R.id.tv_no)

        if (message != null) {
            message.text =
                dbHelper?.getText(
                    getString(R.string.Common_Message_Logout),
                    languageCode,
                )
        }
        if (yesButton != null) {
            yesButton.text = dbHelper?.getText(getString(R.string.Efficiency_yes), languageCode)
        }
        if (noButton != null) {
            noButton.text =
                dbHelper?.getText(
                    getString(R.string.Efficiency_registration_rdb_pool),
                    languageCode,
                )
        }

        // Starts from the dialog's own window attributes, so only gravity, width and height
        // change.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)
        lp.gravity = Gravity.BOTTOM
        // Width and height come from dimension resources passed through
        // AppConfig.utils.applyDimension with the DIP unit.
        lp.width = AppConfig.utils.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            resources.getDimension(R.dimen.dialog_logout_width),
        )
        lp.height = AppConfig.utils.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            resources.getDimension(R.dimen.dialog_logout_height),
        )
        dialog.window?.attributes = lp

        dialog.setCancelable(true)
        dialog.show()

        if (yesButton != null) {
            yesButton.setOnClickListener(LogoutClickListener(dialog, this))
        }
        if (noButton != null) {
            noButton.setOnClickListener(CancelClickListener(dialog))
        }
    }

    /**
     * Posts to the main looper so that code off the UI thread can call it; the dialog is then
     * built and shown on the main thread.
     */
    open fun postNoInternetDialog(context: Context) {
        Handler(Looper.getMainLooper()).post(Runnable {
            showNoInternetDialog(
                context,
            )
        })
    }

    /**
     * Each text is looked up when dbHelper exists, and an English literal is used when the lookup
     * gives null or an empty string. The dialog cannot be cancelled, so only its button closes it.
     */
    fun showNoInternetDialog(context: Context) {
        val builder = AlertDialog.Builder(context)

        val okText: CharSequence? =
            if (dbHelper != null) {
                dbHelper!!.getText(context.getString(R.string.Common_OK), languageCode)
            } else {
                null
            }
        val networkError: CharSequence? =
            if (dbHelper != null) {
                dbHelper!!.getText(
                    context.getString(R.string.Common_No_Network_Error),
                    languageCode,
                )
            } else {
                null
            }
        val noNetworkMessage: CharSequence? =
            if (dbHelper != null) {
                dbHelper!!.getText(
                    context.getString(R.string.Common_No_InternetConnection),
                    languageCode,
                )
            } else {
                null
            }

        // For example, a lookup that returns "" gives the button the label "Ok".
        val finalOk: CharSequence =
            if (okText == null || okText.length == 0) {
                "Ok"
            } else {
                okText
            }
        val finalTitle: CharSequence =
            if (networkError == null || networkError.length == 0) {
                "Network Error"
            } else {
                networkError
            }
        val finalMessage: CharSequence =
            if (noNetworkMessage == null || noNetworkMessage.length == 0) {
                "You‘re not connected to the Internet. Connect to mobile data or Wi-Fi network and try again."
            } else {
                noNetworkMessage
            }

        builder.setTitle(finalTitle)
            .setMessage(finalMessage)
            .setCancelable(false)
            .setPositiveButton(finalOk, DismissClickListener())
        val dialog = builder.create()

        // Any failure while showing or restyling, for example a context whose window is gone, is
        // swallowed, so no dialog appears and nothing is thrown.
        try {
            if (!dialog.isShowing) {
                dialog.show()

                // The message view can be looked up only after show; its size and centering are
                // then overridden.
                val messageView = dialog.findViewById<View>(android.R.id.message) as TextView

                messageView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.thermostat_text_size_regular),
                )
                messageView.setGravity(Gravity.CENTER_HORIZONTAL)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Must be called after the subclass sets its content view, because it looks views up by id. It
     * reloads sharedPref, dbHelper and languageCode, then builds the side menu for the given
     * activity.
     */
    fun setupActivity(activity: FragmentActivity) {
        this.hostActivity = activity

        sharedPref = SharedprefStorage.getInstance(this@BaseActivity)
        dbHelper = ScmDBHelper.getInstance(this@BaseActivity)
        languageCode = sharedPref!!.loadPreference(AppConfig.utils.languageCodeKey)

        sideMenu = SlideMenuHelper(activity, dbHelper)
        // Swiping starts out disabled. Both listeners enable it, so once the menu has been opened
        // by a button the swipe gesture keeps working from then on.
        sideMenu?.slidingMenu?.setSlidingEnabled(false)

        sideMenu?.slidingMenu?.setOnOpenedListener(
            SlidingMenu.OnOpenedListener {
                sideMenu?.slidingMenu?.setSlidingEnabled(true)
            },
        )
        sideMenu?.slidingMenu?.setOnClosedListener(
            SlidingMenu.OnClosedListener {
                sideMenu?.slidingMenu?.setSlidingEnabled(true)
            },
        )
        // Opens the dashboard class that ThemeUtils chooses for the host activity; a layout
        // without iv_home gets no handler.
        home = findViewById<TextView>(R.id.iv_home)
        if (home != null) {
            home!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent =
                            Intent(
                                hostActivity,
                                ThemeUtils.getDashboardClass(hostActivity),
                            )
                        startActivity(intent)
                    }
                },
            )
        }

        settings = findViewById<TextView>(R.id.iv_setting)
        if (settings != null) {
            settings!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        toggleSideMenu()
                    }
                },
            )
        }
        // Passes the number of userProperties entries to setNotificationCount, which sets the side
        // menu's property-address visibility. Nothing happens when globalAccess or its list is
        // null.
        if (globalAccess != null) {
            if (globalAccess!!.userProperties != null) {
                setNotificationCount(globalAccess!!.userProperties!!.size)
            }
        }
        // The modern-theme menu button is shown and wired only when a user id is stored and modern
        // mode is on; otherwise it keeps its layout visibility.
        val primaryLabel = sharedPref!!.loadPreference(AppConfig.utils.userIdKey)
        if (!ThemeUtils.isNullOrEmpty(primaryLabel) && ThemeUtils.isModernModeEnabled()) {
            val btnModernThemeMenu: TextView? =
                findViewById<TextView?>(R.id.btnModernThemePopMenu)
            if (btnModernThemeMenu != null) {
                btnModernThemeMenu.visibility = View.VISIBLE
                btnModernThemeMenu.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            toggleSideMenu()
                        }
                    },
                )
            }
        }
    }

    fun setGpsPopupListener(gpspopuplistener: GpsPopupListener) {
        mGpsPopupListner = gpspopuplistener
    }

    /**
     * A null bundle is ignored. The top fragment is popped at once, so rawCurrentFragment then
     * gives the fragment beneath it, which receives the bundle; that fragment must implement
     * OnFragmentDetailsResultListener or the cast throws ClassCastException.
     */
    override fun onFragmentDetailsResult(bundle: Bundle?) {
        if (bundle == null) return
        supportFragmentManager.popBackStackImmediate()

        (rawCurrentFragment as OnFragmentDetailsResultListener).onFragmentDetailsResult(bundle)
    }

    /**
     * Only replaces the stored reference; no click handler is attached to the new view.
     */
    fun setHomeButton(view: TextView?) {
        home = view
    }

    /**
     * The layout must contain iv_microphone, because the cast of a null lookup throws; a tap
     * starts speech recognition through mClickSpeech.
     */
    open fun initMicrophone() {
        microphone = findViewById<View>(R.id.iv_microphone) as TextView
        microphone!!.setOnClickListener(mClickSpeech)
    }

    /**
     * Text containing "-" is returned unchanged. Otherwise the first month abbreviation found,
     * checked in calendar order, replaces the whole string with that month's localized text. For
     * example, "Mar 2021" becomes the Compare_Mar text, and "2021-03" stays as it is. Text without
     * a match is returned as given; a match needs a non-null dbHelper.
     */
    fun formatMonthLabel(inputMonth: String): String {
        var monthValue = inputMonth
        if (!inputMonth.contains("-")) {
            if (inputMonth.contains("Jan")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Jan), languageCode)
            } else if (inputMonth.contains("Feb")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Feb), languageCode)
            } else if (inputMonth.contains("Mar")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Mar), languageCode)
            } else if (inputMonth.contains("Apr")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Apr), languageCode)
            } else if (inputMonth.contains("May")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_May), languageCode)
            } else if (inputMonth.contains("Jun")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Jun), languageCode)
            } else if (inputMonth.contains("Jul")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Jul), languageCode)
            } else if (inputMonth.contains("Aug")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Aug), languageCode)
            } else if (inputMonth.contains("Sep")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Sep), languageCode)
            } else if (inputMonth.contains("Oct")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Oct), languageCode)
            } else if (inputMonth.contains("Nov")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Nov), languageCode)
            } else if (inputMonth.contains("Dec")) {
                monthValue = dbHelper!!.getText(getString(R.string.Compare_Dec), languageCode)
            }
        }

        return monthValue
    }

    fun sanitizeNumber(value: String): String {
        return if (ThemeUtils.isNullOrEmpty(value) || value.toDouble() < 0) {
            "0.0"
        } else {
            value
        }
    }

    /**
     * Text that does not parse as a float gives 0.0f: "2.5" gives 2.5f and "abc" gives 0.0f.
     */
    fun parseFloatOrZero(value: String): Float {
        val number: Float? = value.toFloatOrNull()

        return if (number == null || number.equals("null")) {
            0.0f
        } else {
            number
        }
    }

    /**
     * Does nothing before setupActivity has created sideMenu.
     */
    fun setNotificationCount(count: Int) {
        sideMenu?.updatePropertyAddressVisibility(count)
    }

    /**
     * Offers Video as the positive button and Image as the neutral one; each launches
     * CameraOperationActivity, with request code 22 for video and 11 for an image. The title
     * lookup uses dbHelper!!, so this must run after onCreate, and the message is restyled once
     * the dialog is showing.
     */
    open fun showCaptureDialog(context: Context) {
        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(
            AppConfig.utils.createTitleView(
                this,
                dbHelper!!.getText(getString(R.string.Common_Capture), languageCode),
            ),
        )
        builder.setMessage(
            if (dbHelper != null) {
                dbHelper!!.getText(getString(R.string.Common_what_To_Capture), languageCode)
            } else {
                null
            },
        ).setCancelable(true).setPositiveButton(
            if (dbHelper != null) {
                dbHelper!!.getText(getString(R.string.Common_Video), languageCode)
            } else {
                null
            },
            VideoCaptureClickListener(context, this),
        )
            .setNeutralButton(
                if (dbHelper != null) {
                    dbHelper!!.getText(getString(R.string.Common_Image), languageCode)
                } else {
                    null
                },
                CameraClickListener(context, this),
            )

        val alert = builder.create()
        alert.setCancelable(true)
        alert.setCanceledOnTouchOutside(true)
        alert.show()
        val msg = alert.findViewById<View>(android.R.id.message) as TextView
        msg.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.thermostat_text_size_regular),
        )
        msg.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    /**
     * A dialog that cannot be cancelled and closes only through its localized OK button. The title
     * and button lookups both need a non-null dbHelper.
     */
    fun showMessageDialog(msg: String) {
        val builder = AlertDialog.Builder(this)

        builder.setCustomTitle(
            AppConfig.utils.createTitleView(
                this,
                dbHelper!!.getText(getString(R.string.Common_Message), languageCode),
            ),
        )

        builder.setMessage("" + msg).setCancelable(false)

        builder.setPositiveButton(
            dbHelper!!.getText(getString(R.string.Common_OK), languageCode),
        ) { dialog, id -> dialog.dismiss() }

        val alert = builder.create()
        alert.show()
        val messageText = alert.findViewById<View>(android.R.id.message) as TextView
        messageText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.thermostat_text_size_regular),
        )
        messageText.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    //progress dialog common
    fun showPleaseWait() {
        // The label is null when dbHelper is missing, and the progress dialog is then created with
        // no message.
        val label: String? =
            if ((dbHelper != null)) {
                dbHelper!!.getText(getString(R.string.Common_Please_Wait), languageCode)
            } else {
                null
            }
        addProgressDialog(label)
    }

    /**
     * Every call creates and shows a new dialog and keeps it in progressDialogs so that
     * dismissAllDialogs can close it. Before onCreate has created the list, nothing is shown.
     */
    fun addProgressDialog(message: String?) {
        if (progressDialogs != null) {
            val progressDialogManager = ProgressDialogManager()
            val progressDialog = progressDialogManager.createAndShow(this, message)
            progressDialogs!!.add(progressDialog)
        }
    }

    /**
     * The gallery counterpart of showCaptureDialog: Image (neutral) launches with request code 33
     * and Video (positive) with 44. The builder uses the given context, while the title view is
     * built from this activity.
     */
    open fun showGalleryDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(
            AppConfig.utils.createTitleView(
                this,
                dbHelper!!.getText(getString(R.string.Common_Gallery), languageCode),
            ),
        )
        builder.setMessage(
            if ((dbHelper != null)) {
                dbHelper!!.getText(getString(R.string.Common_what_To_Choose), languageCode)
            } else {
                null
            },
        ).setCancelable(true).setNeutralButton(
            if ((dbHelper != null)) {
                dbHelper!!.getText(getString(R.string.Common_Image), languageCode)
            } else {
                null
            },
            GalleryPhotoClickListener(context, this),
        )
            .setPositiveButton(
                if ((dbHelper != null)) {
                    dbHelper!!.getText(getString(R.string.Common_Video), languageCode)
                } else {
                    null
                },
                GalleryVideoClickListener(context, this),
            )

        val alert = builder.create()
        alert.setCancelable(true)
        alert.setCanceledOnTouchOutside(true)

        alert.show()

        val msg = alert.findViewById<View>(android.R.id.message) as TextView
        msg.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.thermostat_text_size_regular),
        )
        msg.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Only requests made with AppConfig.utils.defaultCount are handled here: RESULT_OK calls
     * onLocationSettingsAccepted, RESULT_CANCELED calls onLocationSettingsRejected, and any other
     * result, or a missing listener, is ignored. Subclasses handle their own request codes after
     * calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        DebugLog.logInfo(logTag, "On ACtivity called")
        when (requestCode) {
            AppConfig.utils.defaultCount -> when (resultCode) {
                Activity.RESULT_OK -> {
                    DebugLog.logError(
                        logTag,
                        "User chose not to make give location settings changes.",
                    )
                    if (mGpsPopupListner != null) {
                        mGpsPopupListner!!.onLocationSettingsAccepted()
                    }
                }

                Activity.RESULT_CANCELED -> {
                    DebugLog.logError(
                        logTag,
                        "User chose not to make required location settings changes.",
                    )
                    if (mGpsPopupListner != null) {
                        mGpsPopupListner!!.onLocationSettingsRejected()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * The order matters: the preference store and database come first, because the language code,
     * the cached labels and the service flags are all read from them, and the dialog list is
     * created last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        globalAccess = GlobalAccess.instance

        sharedPref = SharedprefStorage.getInstance(this)
        dbHelper = ScmDBHelper.getInstance(this)
        languageCode = sharedPref!!.loadPreference(AppConfig.utils.languageCodeKey)

        if (languageCode!!.isEmpty()) {
            sharedPref?.savePreference(AppConfig.utils.languageCodeKey, "EN")
        }

        DebugLog.logError(logTag, "SCreen Activity $this")

        getDisclaimerInfoMsgApi =
            if ((dbHelper != null)) {
                dbHelper!!.getText(getString(R.string.Common_Disclaimer), languageCode)
            } else {
                null
            }
        okLabel =
            if ((dbHelper != null)) {
                dbHelper!!.getText(getString(R.string.Common_OK), languageCode)
            } else {
                null
            }
        // meterFlag is parsed before the property reads below, so hasPvService sees the current
        // service list.
        meterFlag = sharedPref!!.loadPreference(AppConfig.utils.meterTypeKey)

        setLanguageCodeFromFlags(meterFlag)

        hasPvService
        evPlanDetail

        // The callback is empty, so this call matters only when the upgrade check is switched on
        // and remote config demands an update, in which case the update dialog appears.
        runWithUpgradeCheck { }

        val loginParser = LoginParser()

        mAuditFlag = DefaultAuditTracker(loginParser, this.error)
        progressDialogs = Vector()
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.logError(logTag, "onDestroyed called")

        // The database is the app's one shared instance: a screen that closes it on its way out
        // deadlocks a request of another screen that is opening it, so it stays open.
        try {
            binding = null
        } catch (exception: Exception) {
        }
    }

    /**
     * After the optional timer start, the fully qualified class name of this activity is recorded
     * in cachedDefaultValue, so that the next activity to resume can tell whether the screen has
     * changed.
     */
    override fun onPause() {
        super.onPause()
        DebugLog.logError(logTag, "onPause called $mAppInBackground")
        // A missing value reads as "null", so only an empty stored value skips the timer
        if (sharedPref?.loadPreference(AppConfig.utils.userIdKey).toString().length != 0 &&
            !mAppInBackground
        ) {
            globalAccess?.startSessionTimer()
        }

        val packageManager = this.packageManager
        val componentInfo =
            packageManager.getActivityInfo(
                this.componentName,
                PackageManager.GET_META_DATA,
            )
        AppConfig.utils.cachedDefaultValue = componentInfo.name
    }

    /**
     * Restarts the session timer when a user id is stored, lets GlobalAccess handle the resume,
     * and stores this activity's class name in cachedDeviceId.
     */
    override fun onResume() {
        super.onResume()
        DebugLog.logError(logTag, "onResume called $mAppInBackground")

        if (mAppInBackground) {
            mAppInBackground = false
        }
        if (sharedPref?.loadPreference(AppConfig.utils.userIdKey).toString().length != 0) {
            globalAccess?.startSessionTimer()
        }
        globalAccess?.handleResume(this)

        val packageManager = this.packageManager
        val componentInfo =
            packageManager.getActivityInfo(
                this.componentName,
                PackageManager.GET_META_DATA,
            )
        AppConfig.utils.cachedDeviceId = componentInfo.name

        // The audit request goes out only when the resumed class differs from the one recorded by
        // the last onPause. For example, pausing Dashboard_Screen and then resuming Billing_Screen
        // sends it, while coming back to the same activity after switching apps does not. It also
        // needs a login token and a non-empty value under AppConfig.utils.emptyValue.
        if (!AppConfig.utils.cachedDeviceId.equals("", ignoreCase = true) &&
            !AppConfig.utils.cachedDeviceId.equals(
                AppConfig.utils.cachedDefaultValue,
                ignoreCase = true,
            )
        ) {
            if ((
                    sharedPref!!.loadPreference(AppConfig.utils.loginTokenKey).length != 0
                ) && (
                    sharedPref!!.loadPreference(AppConfig.utils.emptyValue).length != 0
                )
            ) {
                // Sends the user id, screen resolution, account number, the menu id that
                // AppUtils.getMenuId gives for the class name, the class name itself, and the
                // locale's country code and country display name.
                mAuditFlag?.buildSessionParams(
                    "SET_AUDIT_TAG",
                    sharedPref!!.loadPreference(AppConfig.utils.userIdKey),
                    sharedPref!!.loadPreference("ScreenResolution"),
                    sharedPref!!.loadPreference(AppConfig.utils.accountNumberKey),
                    "" + AppUtils.getMenuId(AppConfig.utils.cachedDeviceId),
                    AppConfig.utils.cachedDeviceId,
                    resources.getConfiguration().locale.country,
                    resources.getConfiguration().locale.displayCountry,
                )
            }
        }
        // The theme color is applied on every resume, so a color saved on another screen shows up
        // on return.
        applyThemeColor()
    }

    /**
     * Lets the GPS listener react to the activity stopping; nothing happens when none is set.
     */
    override fun onStop() {
        super.onStop()
        if (mGpsPopupListner != null) {
            mGpsPopupListner!!.onStopped()
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
    }

    /**
     * The server ended the session: the stored login is dropped and the login screen opens.
     */
    fun handleSessionExpired(activity: Activity) {
        GlobalAccess.instance.logout(activity)
    }

    /**
     * Logs out the user and navigates to the Login screen.
     */
    fun logoutAndNavigateToLogin() {
        // Signs out of SessionManager before the app's own session is cleared.
        SessionManager.getInstance().logOut()

        // When online, LogoutTask sends the request and blanks the session values in
        // onPostExecute; when offline, the same values are blanked here straight away.
        if (AppUtils.isNetworkConnected(this.applicationContext)) {
            LogoutTask().execute()
        } else {
            sharedPref?.savePreference("sessioncode", "")
            sharedPref?.savePreference(AppConfig.utils.loginTokenKey, "")
            sharedPref?.savePreference(AppConfig.utils.userIdKey, "")
            GlobalAccess.instance.sessionCache.clear()
        }
        // The host activity and this one are both finished, and the login screen is started with
        // CLEAR_TOP. The intent is built with hostActivity, so setupActivity must have run.
        if (hostActivity != null) {
            hostActivity!!.finish()
        }
        val intent = Intent(hostActivity, Login_ScreenNew::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)

        this@BaseActivity.finish()
    }

    /**
     * The fragment's class name serves as both the tag and the back-stack name, so Back returns to
     * the previous fragment. commit is asynchronous, so rawCurrentFragment returns the old
     * fragment until the transaction runs.
     */
    fun replaceFragment(fragment: Fragment) {
        val backStateName = fragment.javaClass.getName()
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.li_fragmentlayout,
                fragment,
                backStateName,
            ).addToBackStack(backStateName)
            .commit()
    }

    fun disableSideMenu() {
        sideMenu?.slidingMenu?.setSlidingEnabled(false)
    }

    /* Applies the saved theme color to the status bar and the top bar. */
    protected fun applyThemeColor() {
        // loadThemeColor must return a non-null string that Color.parseColor accepts; otherwise
        // the !! or the parse throws.
        val colorTheme = sharedPref?.loadThemeColor()
        setStatusBarColor2(colorTheme!!)

        // A toolbar is preferred. Without one, the first top-bar layout found among rel_topbar,
        // topbarlayout and addpaymentrel is colored, and when none exists only the status bar
        // changes.
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.parseColor(colorTheme))
        } else {
            var layout = findViewById<RelativeLayout>(R.id.rel_topbar)
            if (layout == null) {
                layout = findViewById<RelativeLayout>(R.id.topbarlayout)
            }
            if (layout == null) {
                layout = findViewById<RelativeLayout>(R.id.addpaymentrel)
            }
            if (layout != null) {
                layout.setBackgroundColor(Color.parseColor(colorTheme))
            }
        }
    }

    fun enableSideMenu() {
        sideMenu?.slidingMenu?.setSlidingEnabled(true)
    }

    /* Returns true when the list is non-null and not empty. */
    fun hasItems(list: ArrayList<*>?): Boolean {
        return list != null && (list.size > 0)
    }

    /**
     * Opens the side menu when it is shut and shuts it when it is open; does nothing before
     * setupActivity creates sideMenu.
     */
    fun toggleSideMenu() {
        if (sideMenu != null) {
            sideMenu?.slidingMenu?.toggle()
        }
    }

    /**
     * Recursively makes a view tree read-only. A group drops its own click listener only when it
     * has at least one child. Text views, buttons among them since Button extends TextView, are
     * disabled, and a text view whose text equals the scm_arrow_right string is hidden. A
     * CustomSwitchButton is made non-clickable and disabled, and any other view just loses its
     * click listener.
     */
    fun setReadable(view: View) {
        if (view is ViewGroup) {
            run {
                var viewsIndex: Int = 0
                while (viewsIndex < view.getChildCount()) {
                    view.setOnClickListener(null)
                    val child = view.getChildAt(viewsIndex)
                    setReadable(child)
                    viewsIndex++
                }
            }
        } else if (view is TextView) {
            view.setEnabled(false)
            view.setOnClickListener(null)
            if (view.text.toString().equals(
                    this.resources.getString(R.string.scm_arrow_right),
                    ignoreCase = true,
                )
            ) {
                view.setVisibility(View.GONE)
            }
        } else if (view is CustomSwitchButton) {
            view.setClickable(false)
            view.setEnabled(false)
        } else {
            view.setOnClickListener(null)
        }
    }

    /**
     * Returns an empty string for null or the literal "null".
     */
    fun nullToEmpty(value: String?): String {
        // The comparison ignores case, so "NULL" and "Null" also give "".
        return if ((value == null || value.equals("null", ignoreCase = true))) {
            ""
        } else {
            value
        }
    }

    /**
     * Show Loading Indicator
     */
    fun showLoadingIndicator() {
        // Uses ProgressDialogManager's shared loader, which is separate from progressDialogs; it
        // is closed with hideLoadingIndicator, not dismissAllDialogs.
        ProgressDialogManager.showLoading(this)
    }

    /**
     * @param disclaimer disclaimer text holder text view.
     * @param readMore read more link view
     * @param Disclaimer disclaimer detail
     *
     *
     * Shows the read more link only when the disclaimer text is ellipsized
     * and opens the full disclaimer when it is clicked.
     */
    fun setupDisclaimer(
        disclaimer: TextView,
        readMore: TextView,
        Disclaimer: String,
    ) {
        readMore.setPaintFlags(readMore.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        readMore.text =
            dbHelper?.getText("ML_Efficiency_lnk_ReadMore", languageCode)
        // The disclaimer is rendered as HTML after a leading closing font tag.
        disclaimer.text = Html.fromHtml("</font>" + Disclaimer, Html.FROM_HTML_MODE_LEGACY)

        // The listener is never removed, so the Read more link is shown or hidden again on every
        // layout pass, for example after a resize or a text change.
        disclaimer.getViewTreeObserver().addOnGlobalLayoutListener(
            EllipsisReadMoreListener(disclaimer, readMore),
        )
        // The full disclaimer is shown as plain text, with markup stripped by Html.fromHtml, under
        // the localized disclaimer title with the cached OK label.
        readMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppConfig.utils.showConfirmDialog(
                    this@BaseActivity,
                    getDisclaimerInfoMsgApi,
                    "" + Html.fromHtml(Disclaimer),
                    1,
                    okLabel,
                    "",
                )
            }
        })
    }

    /**
     * Phrases are tested in a fixed order, the first match wins, and the matching is
     * case-sensitive substring search. A branch also needs its dbHelper flag, and it usually also
     * needs a screen other than the current one and an access right. For example, "smart home"
     * opens AddThermosatetActivity when that branch is enabled; if it is not, the same phrase
     * falls through to the later "home" test and opens Dashboard_Screen. dbHelper must be
     * non-null.
     */
    fun handleVoiceResult(resultlowercase: String) {
        if (resultlowercase.contains("billing") &&
            dbHelper!!.getFlag("Billing") &&
            hostActivity !is Billing_Screen
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    Billing_Screen::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("notification") &&
            dbHelper!!.getFlag("Notification") &&
            hostActivity !is Notification_Screen
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    Notification_Screen::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("connect me") &&
            dbHelper!!.getFlag("ConnectMe") &&
            !SmartFormActivity.isModuleActive(
                hostActivity,
                SmartFormFragment.FormType.CONNECT_ME,
            ) &&
            GlobalAccess.instance.hasAccess("ConnectMe.Access")
        ) {
            // Opens the Connect Me form only when that module is not already active in the host
            // activity and the user has ConnectMe.Access.
            SmartFormActivity.start(this, SmartFormFragment.FormType.CONNECT_ME)
            return
        }
        if (resultlowercase.contains("my account") &&
            dbHelper!!.getFlag("MyAccount") &&
            hostActivity !is Myaccount_Screen
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    Myaccount_Screen::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("service") &&
            dbHelper!!.getFlag("Services") &&
            !SmartFormActivity.isModuleActive(
                hostActivity,
                SmartFormFragment.FormType.CONNECT_ME,
            )
        ) {
            SmartFormActivity.start(this, SmartFormFragment.FormType.SERVICE)
            return
        }
        if (resultlowercase.contains("usage") &&
            dbHelper!!.getFlag("Usage") &&
            hostActivity !is UsageMainScreenActivity &&
            GlobalAccess.instance.hasAccess("Usage.Access")
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    UsageMainScreenActivity::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("outage") &&
            dbHelper!!.getFlag("Outages") &&
            hostActivity !is OutageActivity &&
            GlobalAccess.instance.hasAccess("Outage.Access")
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    OutageActivity::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("efficiency") &&
            dbHelper!!.getFlag("Efficiency") &&
            hostActivity !is EnergyEfficiencyActivity &&
            GlobalAccess.instance.hasAccess("Efficiency.Access")
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    EnergyEfficiencyActivity::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("smart home") &&
            dbHelper!!.getFlag("Smart Home") &&
            hostActivity !is AddThermosatetActivity &&
            GlobalAccess.instance.hasAccess("SmartHome.Access")
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    AddThermosatetActivity::class.java,
                ),
            )
            return
        }
        if (
            (
                resultlowercase.contains("electric vehicle") ||
                    resultlowercase.contains("charging station")
                ) &&
            dbHelper!!.getFlag("EV") &&
            hostActivity !is Electricvehicle_Screen &&
            GlobalAccess.instance.hasAccess("EV.Access")
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    Electricvehicle_Screen::class.java,
                ),
            )
            return
        }
        if (resultlowercase.contains("footprint") &&
            dbHelper!!.getFlag("FootPrint") &&
            hostActivity !is Footprint_Screen &&
            GlobalAccess.instance.hasAccess("FootPrint.Access")
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    Footprint_Screen::class.java,
                ),
            )
            return
        }
        // Logout, home and unmatched phrases come last. "logout" toggles the side menu and shows
        // the logout dialog, "home" opens the dashboard unless it is already showing, and anything
        // else shows a toast that ends with the phrase.
        if (resultlowercase.contains("logout")) {
            toggleSideMenu()
            showLogoutDialog()
        } else if (resultlowercase.contains("home") &&
            !(hostActivity is Dashboard_Screen)
        ) {
            startActivity(
                Intent(
                    this@BaseActivity,
                    Dashboard_Screen::class.java,
                ),
            )
        } else {
            Toast.makeText(
                this.getApplicationContext(),
                AppConfig.utils.noMatchesFoundMessage + resultlowercase,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * Dismisses every tracked progress dialog. The entries stay in the list, so a later call
     * dismisses the same dialogs again.
     */
    fun dismissAllDialogs() {
        if (progressDialogs != null) {
            for (i in progressDialogs!!.indices) {
                val dialog = progressDialogs!!.elementAt(i)
                dialog.dismiss()
            }
        }
    }

    /**
     * Closes the shared loader opened by showLoadingIndicator or by LogoutTask.
     */
    fun hideLoadingIndicator() {
        ProgressDialogManager.dismissLoading()
    }

    /**
     * Runs the callback, first asking remote config whether an update is required
     * when the upgrade check is switched on.
     *
     * @param callback the callback
     */
    fun runWithUpgradeCheck(callback: () -> Unit) {
        try {
            // With the switch off, the callback runs at once on the calling thread.
            if (!upgradeRequired) {
                callback()
            } else {
                val remoteConfig = RemoteConfigManager()
                // The decision is made when the fetch completes: an update is shown only if remote
                // config flags it, the fetched version code is above 54 and the switch is still
                // on. When the update dialog is shown, the callback is never run.
                remoteConfig.fetch {
                    val isUpgradeRequired = remoteConfig.getBoolean("isUpgradeReguired_And")
                    val version = remoteConfig.getLong("versioncode_And")

                    Log.e("remote config", "IS ISUpgrade_Required" + isUpgradeRequired)
                    Log.e("remote config", "current version code  " + version)

                    if (isUpgradeRequired && (version > 54L) && upgradeRequired) {
                        showUpdateDialog()
                    } else {
                        callback()
                    }
                }
            }
        } catch (ex: Exception) {
            // An exception thrown while the check is being started falls back to running the
            // callback.
            callback()
        }
    }

    /**
     * The type Default error callback.
     */
    private class DefaultErrorCallback : ResponseListener {
        override fun onSuccess(result: ServiceResponse?, tag: String?) {
        }

        override fun onRequestFailure(message: String?, tag: String?) {
        }

        override fun onError(message: String, requestTag: String, statusCode: Int) {
            DebugLog.logError(logTag, "Internal server error" + requestTag + " message" + message)
        }

        override fun onFailure(error: JSONException?, tag: String?) {
        }
    }

    /**
     * The type Logout task.
     */
    inner class LogoutTask : AsyncTask<Void?, Void?, String?>() {
        private var responseMessage = ""

        override fun onPreExecute() {
            ProgressDialogManager.showLoading(this@BaseActivity.getApplicationContext())
        }

        /**
         * Turns the stored dashboard order into a prefixed list. "1,3" becomes "Module1,Module3":
         * each token gets "Module" and a comma, and the final comma is cut off. An empty stored
         * value gives "Module".
         */
        override fun doInBackground(vararg params: Void?): String {
            val tokenBuilder: StringBuffer = StringBuffer()
            val order = sharedPref!!.loadPreference(AppConfig.utils.dashboardLoadedFlagKey)

            for (token in order.split(",")) {
                tokenBuilder.append("Module" + token + ",")
            }
            var tokenStr: String = tokenBuilder.toString()
            tokenStr = tokenStr.substring(0, tokenStr.length - 1)

            // The request result is not read; the method returns responseMessage.
            WebServices.getCustomerDashboardOrderDetails(
                sharedPref!!.loadPreference(AppConfig.utils.userIdKey),
                "1",
                tokenStr,
                sharedPref!!.loadPreference(AppConfig.utils.loginTokenKey),
                sharedPref!!.loadPreference(AppConfig.utils.accountNumberKey),
                sharedPref!!.loadPreference(AppConfig.utils.zipcodeKey),
            )

            return responseMessage
        }

        /**
         * The session values are blanked here, after the request. When
         * logoutAndNavigateToLogin runs offline the task never starts, so that path blanks them
         * itself.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            ProgressDialogManager.dismissLoading()
            sharedPref?.savePreference("sessioncode", "")
            sharedPref?.savePreference(AppConfig.utils.loginTokenKey, "")
            sharedPref?.savePreference(AppConfig.utils.userIdKey, "")

            val globalAccess = GlobalAccess.instance
            globalAccess.sessionCache.clear()
        }
    }
    /**
     * State shared by every screen, since companion fields are static.
     */
    companion object {
        /**
         * Switches the remote-config upgrade check in runWithUpgradeCheck on or off; while false,
         * callbacks run at once.
         */
        var upgradeRequired: Boolean = false
        /** Set by Splash_Screen before its onCreate: the activity being created is the launcher. */
        var fromSplash: Boolean = false
        val logTag: String = "BaseActivity"
    }
    /**
     * Keeps the Read more link in step with the disclaimer: it looks only at the last laid-out
     * line, and leaves the link as it is when there is no layout yet or no lines.
     */
    private class EllipsisReadMoreListener
        (private val disclaimerTextView: TextView, private val readMoreTextView: TextView) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val layout: Layout? = disclaimerTextView.getLayout()
            if (layout != null) {
                val lines: Int = layout.getLineCount()
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        // The text is ellipsized
                        readMoreTextView.setVisibility(View.VISIBLE)
                    } else {
                        readMoreTextView.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * Adds nothing to AccountRequests; it exists so that onCreate can build an instance from the
     * parser and the error listener.
     */
    private class DefaultAuditTracker(loginresponse: LoginParser?, error: ResponseListener?) :
        AccountRequests(loginresponse, error)
    /**
     * Logout confirmed from the dialog. It removes the session code, login token, user id and
     * account number, resets access rights and clears the session cache, then starts the login
     * class in a new cleared task, so no earlier screen is left on the back stack. No server
     * request is made on this path.
     */
    private class LogoutClickListener
        (private val dialog: Dialog, private val base: BaseActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            base.sharedPref?.removePreference("sessioncode")
            base.sharedPref?.removePreference(AppConfig.utils.loginTokenKey)
            base.sharedPref?.removePreference(AppConfig.utils.userIdKey)
            base.sharedPref?.removePreference(AppConfig.utils.accountNumberKey)

            val globalAccess = GlobalAccess.instance
            globalAccess.resetAccessSet()
            globalAccess.sessionCache.clear()

            val intent = Intent(
                base.getApplicationContext(),
                ThemeUtils.getLoginClass(base.getApplicationContext()),
            )
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
            base.startActivity(intent)
            base.finish()
        }
    }
    /**
     * cancel rather than dismiss, so any cancel listener on the dialog also runs.
     */
    private class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }
    }

    /**
     * Closes the no-internet dialog; an exception, including a null dialog hitting !!, is printed
     * rather than thrown.
     */
    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            try {
                dialog!!.cancel()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Closes the chooser and opens CameraOperationActivity to record a video to
     * AppConfig.utils.externalKey storage with an empty name; the result comes back to the
     * activity under request code 22.
     */
    private class VideoCaptureClickListener
        (private val context: Context, private val activity: BaseActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog?.cancel()

            val extras = Bundle()
            extras.putString("action", "video")
            extras.putString("storage", AppConfig.utils.externalKey)
            extras.putString("videoname", "")

            val cameraIntent = Intent()
            cameraIntent.setClass(context, CameraOperationActivity::class.java)
            cameraIntent.putExtras(extras)

            @Suppress("DEPRECATION")
            activity.startActivityForResult(cameraIntent, 22)
        }
    }

    /**
     * Same flow as the video listener, but with the "camera" action and an empty image name, under
     * request code 11.
     */
    private class CameraClickListener(private val context: Context, private val activity: BaseActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog?.cancel()

            val extras = Bundle()
            extras.putString("action", "camera")
            extras.putString("storage", AppConfig.utils.externalKey)
            extras.putString("imagename", "")

            val cameraIntent = Intent()
            cameraIntent.setClass(context, CameraOperationActivity::class.java)
            cameraIntent.putExtras(extras)

            @Suppress("DEPRECATION")
            activity.startActivityForResult(cameraIntent, 11)
        }
    }

    /**
     * Same flow with the "gallery_photo" action, under request code 33.
     */
    private class GalleryPhotoClickListener(private val context: Context, private val activity: BaseActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog?.cancel()

            val extras = Bundle()
            extras.putString("action", "gallery_photo")
            extras.putString("storage", AppConfig.utils.externalKey)
            extras.putString("imagename", "")

            val cameraIntent = Intent()
            cameraIntent.setClass(context, CameraOperationActivity::class.java)
            cameraIntent.putExtras(extras)

            @Suppress("DEPRECATION")
            activity.startActivityForResult(cameraIntent, 33)
        }
    }

    /**
     * Same flow with the "gallery_video" action, under request code 44.
     */
    private class GalleryVideoClickListener
        (private val context: Context, private val activity: BaseActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog?.cancel()

            val extras = Bundle()
            extras.putString("action", "gallery_video")
            extras.putString("storage", AppConfig.utils.externalKey)
            extras.putString("videoname", "")

            val cameraIntent = Intent()
            cameraIntent.setClass(context, CameraOperationActivity::class.java)
            cameraIntent.putExtras(extras)

            @Suppress("DEPRECATION")
            activity.startActivityForResult(cameraIntent, 44)
        }
    }
    /**
     * Returns the label cached in onCreate, or null when dbHelper was missing then.
     */
    fun getOkLabel(): String? {
        return okLabel
    }

    /* Applies the given color code to the status bar. */
    private fun setStatusBarColor2(colorCode: String) {
        ThemeUtils.setStatusBarColor(this, colorCode)
    }

    /**
     * Read from preferences on every access, so it needs sharedPref, which onCreate sets; an
     * access before that throws.
     */
    val evPlanDetail: String
        get() = sharedPref!!.loadPreference(AppConfig.utils.evPlanDetailKey)

    /**
     * Its only button opens the store, and the dialog cannot be cancelled by Back or by touching
     * outside it, so the callback that runWithUpgradeCheck withheld never runs.
     */
    private fun showUpdateDialog() {
        val builder = AlertDialog.Builder(this)
        builder
            .setTitle(resources.getString(R.string.app_name))
        builder
            .setMessage("A newer version of this app is now available.")
            .setCancelable(true)
            .setPositiveButton(
                "Update",
            ) { dialog, id -> openPlayStore() }
        val alert = builder.create()
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        alert.show()
    }

    /**
     * Reports whether "PV" is among the service codes parsed in onCreate, using
     * AppConfig.utils.isInList.
     */
    val hasPvService: Boolean
        get() = AppConfig.utils.isInList(serviceList, "PV")
}
