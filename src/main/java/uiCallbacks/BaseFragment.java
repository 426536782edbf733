package uiCallbacks;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Base of the app's fragments (joined with the other version's
 * com.solsavo.scm_mobile.application.controller.BaseFragment): the label table helper, the
 * preferences and the selected language code, the inflated content view, the message dialogs the
 * fragment shows, and a cache of looked-up views.
 */
public class BaseFragment extends Fragment {
    private static SimpleDateFormat dateFormat;

    private ScmDBHelper dbHelper;
    private String languageCode = "";
    private GlobalAccess globalAccess;
    private SharedprefStorage prefs;
    private ViewGroup contentView;
    private String sessionToken;
    private TextView searchIcon;
    private TextView editModeText;
    /** Created by inflateContent; showMessageDialog and dismissDialogs do nothing before it. */
    private Vector<Dialog> dialogs;
    private HashMap<Integer, View> viewCache;

    public ScmDBHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = ScmDBHelper.getInstance(getActivity());
        }
        return dbHelper;
    }

    public void setDbHelper(ScmDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public String getLanguageCode() {
        if (languageCode == null || languageCode.isEmpty()) {
            initLanguageCode();
        }
        return languageCode;
    }

    /** Reads the selected language code from the preferences. */
    public void initLanguageCode() {
        languageCode = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey());
    }

    /** Readies the helpers the views need: the label table helper and the language code. */
    public void initializeViews() {
        getDbHelper();
        initLanguageCode();
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public SharedprefStorage getSharedPref() {
        return SharedprefStorage.getInstance(getActivity());
    }

    public GlobalAccess getGlobalAccess() {
        if (globalAccess == null && getActivity() != null) {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        }
        return globalAccess;
    }

    public SharedprefStorage getPrefs() {
        return prefs;
    }

    public void setPrefs(SharedprefStorage prefs) {
        this.prefs = prefs;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /** Inflates the layout without attaching it to the container, and starts the dialog list. */
    public void inflateContent(LayoutInflater inflater, ViewGroup container, int id) {
        contentView = (ViewGroup) inflater.inflate(id, container, false);
        dialogs = new Vector<>();
    }

    /**
     * Reads the application, the preferences, the label table helper and the session code. A
     * failure (no activity yet) is printed; the fields read before it keep their values.
     */
    public void init() {
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            sessionToken = prefs.getString(AppConfig.utils.getSessionCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageDialog(String message) {
        if (dialogs != null) {
            try {
                dialogs.add(ProgressDialogManager.getInstance().createAndShow(getActivity(), message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissDialogs() {
        if (dialogs != null) {
            for (Dialog dialog : dialogs) {
                dialog.dismiss();
            }
        }
    }

    /** Hides the activity's search icon (looked up once in the activity's layout). */
    public void hideSearchIcon() {
        if (searchIcon == null && getActivity() != null) {
            searchIcon = getActivity().findViewById(R.id.iv_search_icon);
        }
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
        }
    }

    public void hideEditMode() {
        if (editModeText == null && getActivity() != null) {
            editModeText = getActivity().findViewById(R.id.tv_editmode);
        }
        if (editModeText != null) {
            editModeText.setVisibility(View.GONE);
        }
    }

    /** Whether the server's hide/show table has the module or feature switched on. */
    public boolean isModuleEnabled(String moduleName) {
        return getDbHelper().getFlag(moduleName);
    }

    /** Looks up a view under the fragment's root view and caches it by id. */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cached = viewCache.get(id);
        if (cached != null) {
            return cached;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        if (found != null) {
            viewCache.put(id, found);
        }
        return found;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views of a destroyed hierarchy are never returned after the view is recreated.
        clearViewCache();
    }

    /** One date format shared by every fragment, in the app's date pattern and US locale. */
    public static SimpleDateFormat getOrCreateDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(ThemeUtils.getDateFormatPattern(), Locale.US);
        }
        return dateFormat;
    }
}
