/*
 * Builds the folder drawer: each of ten TextViews gets a label translated through ScmDBHelper for
 * the saved language code, and a click handler that asks the host screen to show that folder and
 * then toggles the menu. The module ids 0 to 9 are bound in the order of the calls here, so moving
 * a call changes which folder a row opens.
 */
package notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

/**
 * The folder drawer of Notification_Screen's sliding menu: one row per mail folder. A row opens
 * that folder's list (the ConversationStore module id, 0 to 9) and closes the drawer.
 */
public class NotificationDashboardFragment extends Fragment {

    /**
     * Public fields holding each row's view, assigned in onCreateView and replaced whenever the
     * view is created again.
     */
    public TextView inboxTab, outageTab, billingTab, serviceTab, connectMeTab, allMailTab,
            sentTab, savedTab, trashTab, leakAlertTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_dashboard, container, false);
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(getActivity());
        // The language code is read once and shared by every label below.
        String languageCode = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey());
        // Each label uses a string resource's text as the lookup key into the translation table
        // for this language.
        inboxTab = setupFolder(rootView, R.id.tv_folder_inbox, 0, dbHelper.getText(getString(R.string.Notification_Cell_Label_Inbox), languageCode));
        outageTab = setupFolder(rootView, R.id.tv_folder_outage, 1, dbHelper.getText(getString(R.string.Notification_Cell_Label_Outage), languageCode));
        // A prepaid account ("0") sees its billing folder as prepay, as in ConversationStore.
        billingTab = setupFolder(rootView, R.id.tv_folder_billing, 2, dbHelper.getText(getString(
                GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("0") ? R.string.Notification_PrePay : R.string.Notification_Billing), languageCode));
        serviceTab = setupFolder(rootView, R.id.tv_folder_service, 3, dbHelper.getText(getString(R.string.Notification_Cell_Label_Service), languageCode));
        connectMeTab = setupFolder(rootView, R.id.tv_folder_connectme, 4, dbHelper.getText(getString(R.string.Notification_Cell_Label_ConnectMe), languageCode));
        allMailTab = setupFolder(rootView, R.id.tv_folder_allmail, 5, dbHelper.getText(getString(R.string.Notification_AllMail), languageCode));
        sentTab = setupFolder(rootView, R.id.tv_folder_sent, 6, dbHelper.getText(getString(R.string.Notification_Cell_Label_Sent), languageCode));
        savedTab = setupFolder(rootView, R.id.tv_folder_saved, 7, dbHelper.getText(getString(R.string.Notification_Cell_Label_Saved), languageCode));
        trashTab = setupFolder(rootView, R.id.tv_folder_trash, 8, dbHelper.getText(getString(R.string.Notification_Cell_Label_Trash), languageCode));
        leakAlertTab = setupFolder(rootView, R.id.tv_folder_leakalert, 9, dbHelper.getText(getString(R.string.Notification_Span_LeakAlert), languageCode));
        return rootView;
    }

    /**
     * Finds the row, sets its text and wires the click; the view id must exist in the inflated
     * layout, or setText throws NullPointerException.
     */
    private TextView setupFolder(View rootView, int viewId, final int moduleId, String label) {
        TextView folder = rootView.findViewById(viewId);
        folder.setText(label);
        folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be Notification_Screen, otherwise the
                // click throws ClassCastException; the folder is selected first, then the menu is
                // toggled.
                Notification_Screen screen = (Notification_Screen) getActivity();
                screen.showSubmodule(moduleId);
                screen.toggleMenu();
            }
        });
        return folder;
    }
}
