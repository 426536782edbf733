/*
 * Shows a menu of contact options and passes each tap to the host through ContactUsListener; a
 * card appears only when its feature flags are on. onAttach captures the host as the listener.
 * onCreate fetches the application GlobalAccess, the preferences store and the database helper.
 * onCreateView builds the layout, shows the enabled cards, hides three host toolbar views and
 * wires the clicks. Each of these steps runs inside a try, so an exception is printed and the rest
 * of that method is skipped rather than ending the screen.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class ContactUsFragment extends Fragment implements View.OnClickListener {
    public LinearLayout contentLayout;
    TextView searchIcon;
    TextView listViewIcon;
    TextView editModeText;
    RelativeLayout customerSupportCard, serviceRequestCard, paymentLocationCard, waterWasteCard;
    public LinearLayout supportLayout;
    public LinearLayout locationLayout;
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefs;
    private View customerSupportLine, serviceRequestLine, waterWasteLine, paymentLocationLine;
    ContactUsListener listener;

    /**
     * Divider views that updateVisibility shows alongside their cards. This must run before
     * updateVisibility, which uses them.
     */
    private void bindLines(View rootView) {
        customerSupportLine = rootView.findViewById(com.sew.scm.eesl.R.id.cv_customer_supportline);
        serviceRequestLine = rootView.findViewById(com.sew.scm.eesl.R.id.cv_service_requestline);
        waterWasteLine = rootView.findViewById(com.sew.scm.eesl.R.id.cv_report_water_wasteline);
        paymentLocationLine = rootView.findViewById(com.sew.scm.eesl.R.id.cv_payment_locationline);
    }

    /**
     * Only ever sets cards and their lines to VISIBLE and never hides them, so a card whose flag
     * is false keeps whatever visibility the layout gives it. The customer support card needs both
     * the ConnectMe and ConnectMe.ContactUs flags.
     */
    public void updateVisibility() {
        try {
            if (dbHelper.getFlag("Services")) {
                serviceRequestCard.setVisibility(View.VISIBLE);
                serviceRequestLine.setVisibility(View.VISIBLE);
            }
            if (dbHelper.getFlag("ConnectMe") &&
                    dbHelper.getFlag("ConnectMe.ContactUs")) {
                customerSupportCard.setVisibility(View.VISIBLE);
                customerSupportLine.setVisibility(View.VISIBLE);
            }
            if (dbHelper.getFlag("Billing.PaymentLocation")) {
                paymentLocationCard.setVisibility(View.VISIBLE);
                paymentLocationLine.setVisibility(View.VISIBLE);
            }
            if (dbHelper.getFlag("ConnectMe.ReportWaterWaste")) {
                waterWasteCard.setVisibility(View.VISIBLE);
                waterWasteLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            listener = (ContactUsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Prelogin_ContactUs_Home_Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast assumes the application object is a GlobalAccess. If it fails, globalAccess
            // stays null, and so do sharedPrefs and dbHelper, which are assigned after it.
            globalAccess = (GlobalAccess) (getActivity().getApplicationContext());
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                com.sew.scm.eesl.R.layout.prelogin_contactus_home, container, false);
        try {


            customerSupportCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_customer_support);
            serviceRequestCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_service_request);
            paymentLocationCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_payment_location);
            waterWasteCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_report_water_waste);

            bindLines(rootView);
            // These three views belong to the host activity rather than this layout, so they are
            // looked up through getActivity. If one is missing, the setVisibility call on it
            // throws, and the click wiring and translation below are skipped.
            listViewIcon = getActivity().findViewById(com.sew.scm.eesl.R.id.iv_listview);

            searchIcon = getActivity().findViewById(com.sew.scm.eesl.R.id.iv_searchicon);
            // Needs dbHelper from onCreate; if it is still null, the exception is caught here and no
            // card is shown.
            updateVisibility();
            listViewIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            AppConfig.utils.hideKeyboard(getActivity());
            editModeText = getActivity().findViewById(com.sew.scm.eesl.R.id.tv_editmode);
            editModeText.setVisibility(View.GONE);
            // Each card passes fixed arguments: zero and an empty string for customer support, and
            // zero for service requests and payment locations.
            customerSupportCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCustomerSupport(0, "");
                }
            });
            serviceRequestCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onServiceRequest(0);
                }
            });
            paymentLocationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPaymentLocation(0);
                }
            });
            waterWasteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onWaterWasteReport();
                }
            });
            // Needs globalAccess from onCreate. It is the last step, so any earlier exception
            // leaves the view untranslated.
            globalAccess.translateViews(rootView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Implemented by the host. Each method receives the tap of one card, and the int arguments are
     * always zero from this fragment.
     */
    public interface ContactUsListener {

        void onServiceRequest(int i);

        void onWaterWasteReport();

        void onPaymentLocation(int i);

        void onCustomerSupport(int i, String TAB_NEWSFEED);
    }

}
