/*
 * Base class for fragments that loads shared helpers on demand: the application object, the
 * database helper, preference storage and the language code. init reads a session token and module
 * codes from preferences. inflateContent must run before showMessageDialog, because only
 * inflateContent creates the dialog list; without that list, messages are not shown. The class
 * also hides toolbar views, keeps a per-fragment view cache that is cleared in onDestroyView, and
 * holds one date format shared by every fragment.
 */
package uiCallbacks

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.scm_mobile.utilities.ThemeUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Vector

open class BaseFragment : Fragment() {
    var globalAccess: GlobalAccess? = null
        get() {
            // If the activity is null this stays null, and the next read tries again.
            if (field == null) field = activity?.applicationContext as GlobalAccess?
            return field
        }
        private set
    var dbHelper: ScmDBHelper? = null
        get() {
            // The helper is created on the first read and kept. A value assigned through the
            // public setter is returned unchanged.
            if (field == null) field = ScmDBHelper.getInstance(activity)
            return field
        }
    var prefs: SharedprefStorage? = null
    var contentView: ViewGroup? = null
        private set
    private var searchIcon: TextView? = null
    private var editModeText: TextView? = null
    private var dialogs: Vector<Dialog>? = null
    var sessionToken: String? = null
    var moduleCodes: List<String>? = null
        private set
    private var viewCache: HashMap<Int, View>? = null
    var languageCode: String? = ""
        get() {
            // A null or empty code reloads from preferences on every read until a non-empty value
            // is stored.
            if (field.isNullOrEmpty()) initLanguageCode()
            return field
        }
    val sharedPref: SharedprefStorage
        get() = SharedprefStorage.getInstance(activity)

    fun inflateContent(inflater: LayoutInflater, container: ViewGroup?, id: Int){
        contentView = inflater.inflate(id, container, false) as ViewGroup
        // This is the only place the dialog list is created.
        dialogs = Vector()
    }

    fun init(){
        // A failure stops the remaining assignments, and the earlier ones stay. For example, if
        // reading the session key throws, globalAccess, prefs and dbHelper are already set, while
        // sessionToken and moduleCodes keep their old values.
        try {
            // The cast here is non-null, so a null activity throws and the exception is caught
            // below.
            globalAccess = activity?.applicationContext as GlobalAccess
            prefs = SharedprefStorage.getInstance(activity)
            dbHelper = ScmDBHelper.getInstance(activity)
            sessionToken = prefs!!.getPreference(AppConfig.utils.getSessionCodeKey())
            val rawModuleCodes = prefs!!.getPreference(AppConfig.utils.getMeterTypeKey())
            moduleCodes = AppConfig.utils.splitCsv(rawModuleCodes)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Reads the selected language code from the preferences.
    fun initLanguageCode() {
        languageCode = sharedPref.getString(AppConfig.utils.getLanguageCodeKey())
    }

    // Readies what the views read: the helpers init() sets and the language code.
    fun initializeViews() {
        init()
        initLanguageCode()
    }

    open fun showMessageDialog(message: String) {
        try {
            // While the list is null, that is before inflateContent, nothing is shown.
            dialogs?.let {
                it.add(ProgressDialogManager().createAndShow(activity,message))
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun dismissDialogs(){
        // Dismissed dialogs stay in the list, so a later call dismisses them again.
        dialogs?.forEach{it.dismiss()}
    }

    fun hideSearchIcon(){
        if(searchIcon == null){
            // The view is looked up in the activity once and cached. If it is absent, the lookup
            // is repeated on the next call.
            searchIcon = activity?.findViewById<View>(R.id.iv_search_icon) as TextView?
        }
        searchIcon?.visibility = View.GONE
    }

    fun hideEditMode() {
        if (editModeText == null) {
            editModeText = activity?.findViewById<View>(R.id.tv_editmode) as TextView?
        }
        editModeText?.visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()
    }

    fun isModuleEnabled(ModuleName: String): Boolean {
        // The dbHelper getter creates the helper on first use, before getFlag is called.
        return dbHelper!!.getFlag(ModuleName)
    }

    fun isModuleListed(moduleCode: String): Boolean {
        // This checks against the codes loaded by init; before init runs, moduleCodes is null.
        return AppConfig.utils.isInList(moduleCodes, moduleCode)
    }

    // Looks up a view under the fragment's root view and caches it by id.
    open fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap<Int, View>()
            viewCache = cache
        }
        val cached = cache[id]
        if (cached != null) return cached
        val root = view ?: return null
        return root.findViewById<View>(id)?.also { cache[id] = it }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearViewCache is open, so a subclass override runs here instead of this class's
        // version.
        clearViewCache()
    }

    /**
     * The companion is shared by all fragments. The format is built once from ThemeUtils' pattern
     * with the US locale. A later change to that pattern takes effect only if dateFormat is set
     * back to null.
     */
    companion object DateFormatHolder {
        var dateFormat: SimpleDateFormat? = null

        @JvmStatic
        fun getOrCreateDateFormat(): SimpleDateFormat? {
            if (dateFormat == null) {
                dateFormat = SimpleDateFormat(
                    ThemeUtils.getDateFormatPattern(),
                    Locale.US
                )
            }
            return dateFormat
        }
    }
}
