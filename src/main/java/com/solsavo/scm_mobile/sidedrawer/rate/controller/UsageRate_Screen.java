/*
 * Hosts the usage-rate screen and handles the choice of water, power or gas rates, whether it
 * comes from UsageRateFragment, the modern-mode tabs or the bottom menu. onCreate reads the
 * language, account number and meter types from shared preferences, counts the enabled rate types,
 * then adds UsageRateFragment in classic mode or builds tabs in modern mode. Water and gas either
 * open a stored external link or ask RatePresenter for rate data under the request code
 * "getRateData". onSuccess stores the result in rateDataList and shows UsageRatePopupFragment, or
 * an alert if there is no data. Power opens a PDF whose address is built from the base URL. The
 * rate-type count decides whether back pops a fragment or closes the screen.
 */
package com.solsavo.scm_mobile.sidedrawer.rate.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.TabFontUtils;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import constants.ApiConstants;
import app.base.BaseActivity;
import menu.ClickEvent;
import popup.UsageRatePopupFragment;
import presenter.RatePresenter;
import repository.RateRepository;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UsageRate_Screen extends BaseActivity implements View.OnClickListener, UsageRateFragment.UsageRateListener, ResponseListener {
    TextView backButton, moduleNameText;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;
    /**
     * Filled from the "getRateData" response in onSuccess and passed whole, as a Serializable, to
     * the popup fragment.
     */
    public ArrayList rateDataList = new ArrayList();
    /**
     * Axis label handed to the popup: onCreate sets "Units", and it is replaced by "HCF" for water
     * or "CCF" for gas just before the matching request.
     */
    String yLabel = "";
    SharedprefStorage sharedPrefStorage;
    double minRate = 0;
    double maxRate = 0;
    /**
     * Account number read in onCreate and sent with each rate request.
     */
    String contractId = "";
    RatePresenter rateDataPresenter;
    private Boolean rateFlagA = false;
    private Boolean rateFlagB = rateFlagA;
    private Boolean rateFlagC = rateFlagB;
    /**
     * Set by countAvailableRates in onCreate and read only by onBackPressed.
     */
    int rateTypeCount = 0;
    List serviceTypes = null;
    /**
     * Obtained when the activity is constructed; shared by the fragment setup in onCreate, by
     * showRateFragment and by onBackPressed.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = null;
    private TabLayout tabLayout = null;
    private int indicatorColor = 0;
    private int tabTextColor = 0;
    /**
     * Shared by the modern-mode tabs and the bottom menu, so both routes reach the same three
     * handlers. Module id 44 goes to onTariffClick, 45 to onWaterRateClick and 46 to
     * onGasRateClick; any other id does nothing.
     */
    private BottomMenuBuilder.OnMenuItemSelectedListener rateTabListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickEvent) {
            switch (clickEvent.getModuleId()) {
                case 44:
                    onTariffClick();
                    break;
                case 45:
                    onWaterRateClick();
                    break;
                case 46:
                    onGasRateClick();
                    break;
            }
        }
    };

    /**
     * Checks the code against the list parsed from the stored meter types, so serviceTypes must be
     * set first, as onCreate does before countAvailableRates.
     */
    private Boolean isServiceAllowed(String serviceType) {
        return AppConfig.utils.isInList(serviceTypes, serviceType);
    }

    private boolean hasFeature(String flagName) {
        return getDbHelper().getFlag(flagName);
    }

    private void showRateFragment() {
        try {
            // A null or empty list shows the rate-info alert instead of the popup. Any exception
            // while building or committing the popup shows the same alert.
            if (rateDataList != null && rateDataList.size() > 0) {
                fragmentTransaction = fragmentManager.beginTransaction();
                Fragment usageRateFragment = new UsageRatePopupFragment();
                Bundle rateBundle = new Bundle();
                rateBundle.putString("icon value", "Power Icon");
                rateBundle.putSerializable("rateData", rateDataList);
                rateBundle.putString("ylabel", yLabel);
                usageRateFragment.setArguments(rateBundle);
                // Replaces whatever is in the fragment container, including UsageRateFragment in
                // classic mode, and tags the popup "usageratepopup".
                fragmentTransaction.replace(R.id.li_fragmentlayout, usageRateFragment, "usageratepopup");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ThemeUtils.showDialog(fragmentTransaction, "usageratepopup");
                fragmentTransaction.commit();
            } else {
                AppUtils.showAlertDialog(UsageRate_Screen.this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_Msg_RateInfo", getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlertDialog(UsageRate_Screen.this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_Msg_RateInfo", getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        }
    }

    private void setupTabColors() {
        // The indicator color also serves as the selected tab's text color. loadTabColors must run
        // first, or both colors stay 0.
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        tabLayout.setTabTextColors(tabTextColor, indicatorColor);
    }

    // Counts the rate modules that are enabled for the account's service types
    private void countAvailableRates() {
        try {
            rateTypeCount = 0;
            // A rate type counts only when its module flag, its service code and its rate flag all
            // pass. For example, if water and gas pass and power fails any check, rateTypeCount
            // ends at 2.
            if (hasFeature("Water") && isServiceAllowed("W")) {
                if (getDbHelper().getFlag("Water.Rate")) {
                    rateTypeCount++;
                }
            }
            if (hasFeature("Power") && isServiceAllowed("E")) {
                if (getDbHelper().getFlag("Power.Rate")) {
                    rateTypeCount++;
                }
            }
            if (hasFeature("Gas") && isServiceAllowed("G")) {
                if (getDbHelper().getFlag("Gas.Rate")) {
                    rateTypeCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab eveTab) {
                ClickEvent clickEvent = (ClickEvent) eveTab.getTag();
                rateTabListener.onItemSelected(clickEvent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab eveTab) {

            }

            // This callback and onTabSelected dispatch. The tab's tag is cast to ClickEvent, so every tab
            // must be built from a ClickEvent as populateTabs does.
            @Override
            public void onTabReselected(TabLayout.Tab eveTab) {
                ClickEvent clickEvent = (ClickEvent) eveTab.getTag();
                rateTabListener.onItemSelected(clickEvent);
            }
        });
    }

    private void populateTabs() {
        BottomMenuBuilder rateMenuBuilder = new BottomMenuBuilder(UsageRate_Screen.this);
        ArrayList<ClickEvent> tabItemList = rateMenuBuilder.buildUsageItems(getLanguageCode(), getDbHelper(), sharedPrefStorage);
        // A null or empty item list leaves the layout without tabs, but the typeface is still
        // applied.
        if (tabItemList != null && tabItemList.size() > 0) {
            for (int i = 0; i < tabItemList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setTag(tabItemList.get(i)).setText(tabItemList.get(i).getTitle()));
            }
        }
        TabFontUtils.applyTypeface(tabLayout, ThemeUtils.getMyriadRegularFont(this));
    }

    private void loadTabColors() {
        // Color.parseColor throws IllegalArgumentException for a stored theme color it cannot
        // parse, and setupTabs has no catch around this call.
        indicatorColor = Color.parseColor(getSharedPref().getThemeColor());
        tabTextColor = getResources().getColor(R.color.apptheme_color_subheading);
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        boolean isModernMode = ThemeUtils.isModernModeEnabled();
        // Classic mode hides the tabs and relies on the UsageRateFragment added in onCreate;
        // modern mode skips that fragment and builds tabs instead.
        if (!isModernMode) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        loadTabColors();
        setupTabColors();
        // The listener comes after the tabs, so the first tab's automatic selection runs no action.
        populateTabs();
        setupTabListener();
    }

    @Override
    public void onError(String message, String tag, int statusCode) {
        // Every outcome dismisses the loader shown before a fetch; only a NO_INTERNET message adds
        // a dialog for the user.
        ProgressDialogManager.dismissLoading();
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET))
            postNoInternetDialog(UsageRate_Screen.this);
    }

    @Override
    public void onRequestFailure(String message, String requestCode) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onFailure(JSONException error, String requestCode) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse response, String requestCode) {
        ProgressDialogManager.dismissLoading();
        // Responses with other request codes, or with isSucceeded false, do nothing beyond closing
        // the loader.
        if (response instanceof ServiceResponse && requestCode != null) {
            if (response.isSucceeded()) {
                if (requestCode.equals("getRateData")) {
                    try {
                        // If this cast fails, rateDataList keeps its previous contents and
                        // showRateFragment runs with them; a null data value leads to the alert.
                        rateDataList = (ArrayList) response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showRateFragment();
                }
            }

        }
    }

    @Override
    public void onWaterRateClick() {
        try {
            // When the stored flag reads "true" in any case, the stored external link opens in a
            // viewing app and no request or loader starts. Otherwise the loader is shown and the
            // presenter fetches the water rates, answering through onSuccess or a failure
            // callback.
            if (getSharedPref().getValue("IsExternalWaterRateLink").equalsIgnoreCase("true")) {
                try {
                    String externalWaterRateLink = sharedPrefStorage.getValue(AppConfig.utils.getExternalWaterRateLinkKey());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(externalWaterRateLink));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                yLabel = "HCF";
                ProgressDialogManager.showLoading(UsageRate_Screen.this);
                rateDataPresenter.fetchRateData("getRateData", contractId, sharedPrefStorage.getValue(AppConfig.utils.getUserIdKey()), "W", getLanguageCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTariffClick() {
        try {
            // No request is made: the PDF address is the base URL with a fixed file name appended,
            // opened through ACTION_VIEW.
            String pdfFileName = "TariffRatesforFY19-20.pdf";
            String pdfUrl = AppConfig.utils.getBaseUrl() + pdfFileName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pdfUrl));
            startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onGasRateClick() {
        try {
            // Same flow as onWaterRateClick, but with the gas link keys, the service code "G" and
            // the label "CCF".
            if (getSharedPref().getValue("IsExternalGasRateLink").equalsIgnoreCase("true")) {
                try {
                    String externalGasRateLink = sharedPrefStorage.getValue(AppConfig.utils.getExternalGasRateLinkKey());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(externalGasRateLink));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                yLabel = "CCF";
                ProgressDialogManager.showLoading(UsageRate_Screen.this);
                rateDataPresenter.fetchRateData("getRateData", contractId, sharedPrefStorage.getValue(AppConfig.utils.getUserIdKey()), "G", getLanguageCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            DebugLog.logDebug("UsageRate_Screen", "back fragment count :" + fragmentManager.getBackStackEntryCount());
            // With two or more rate types, each press pops one back-stack entry. With one rate
            // type or none, the activity finishes at once, even if entries are on the stack.
            if (fragmentManager.getBackStackEntryCount() > 0 && rateTypeCount > 1) {
                fragmentManager.popBackStack();
            } else {
               finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            // Only the back button is handled, and it goes through onBackPressed so the back-stack
            // rule applies.
            if (view == backButton) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usage_rate);

        try {
            // The presenter reports results back to this activity through the ResponseListener
            // callbacks.
            rateDataPresenter = new RatePresenter(new RateRepository(), UsageRate_Screen.this);
            dbHelper = ScmDBHelper.getInstance(this);
            globalAccess = (GlobalAccess) getApplicationContext();
            sharedPrefStorage = SharedprefStorage.getInstance(getApplicationContext());
            setLanguageCode(sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey()));
            contractId = sharedPrefStorage.getValue(AppConfig.utils.getAccountNumberKey());
            serviceTypes = AppConfig.utils.splitCsv(sharedPrefStorage.getValue(AppConfig.utils.getMeterTypeKey()));
            // Must run after serviceTypes is read, since isServiceAllowed checks against that
            // list.
            countAvailableRates();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backButton = (TextView) findViewById(R.id.tv_back);
            moduleNameText = (TextView) findViewById(R.id.tv_modulename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only Resources.NotFoundException is caught in this block, so any other exception here
        // ends onCreate.
        try {
            moduleNameText.setText(getDbHelper().getText("ML_Settings_Usagerate", getLanguageCode()));
            yLabel = "Units";
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            // In classic mode the card list goes into the same container that the popup later
            // replaces.
            if (!ThemeUtils.isModernModeEnabled()) {
                fragmentTransaction = fragmentManager.beginTransaction();
                UsageRateFragment usageRateFragment = new UsageRateFragment();
                fragmentTransaction.replace(R.id.li_fragmentlayout, usageRateFragment, "UsageRate_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The bottom menu is wired to the same rateTabListener as the tabs, so both dispatch by
        // module id.
        setupTabs();
        showBottomMenuWithListener(18, false, rateTabListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupActivity(this);
    }
}
