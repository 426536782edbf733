/*
 * Shows a banner image in a dashboard fragment and, when enabled, opens the energy efficiency
 * screen on tap. onCreateView inflates the layout, sets up the views and tints the background with
 * the theme color. updateBanner must be called afterwards, because it loads the image into the
 * views that initViews found and sets the flag that the click listener checks.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import uiCallbacks.BaseFragment;
import app.utils.AppUtils;

public class BannerFragment extends BaseFragment{

    /**
     * Both are set in initViews and used by updateBanner to load the image.
     */
    ProgressBar bannerProgress;
    ImageView bannerImage;
    /**
     * Whether a banner click opens the energy efficiency screen
     */
    private boolean clickEnabled;
    /**
     * Navigates only while clickEnabled is true; if starting the activity throws, it shows an
     * alert whose title, message and button texts come from the database for the current language
     * code.
     */
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (clickEnabled)
                {
                    Intent intent = new Intent(getActivity(), EnergyEfficiencyActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showAlertDialog(getActivity(),
                        getDbHelper().getText(
                                getString(R.string.Common_Message),
                                getLanguageCode()),
                        getDbHelper().getText(
                                getString(R.string.SmartHome_Appliance_Detail_Error),
                                getLanguageCode()),
                        1, getDbHelper().getText(
                                getString(R.string.Common_OK),
                                getLanguageCode()),
                        "");
            }
        }
    };

    /**
     * Initialize the views
     */
    private void initViews(){
        bannerProgress = (ProgressBar) getContentView().findViewById(R.id.prgImageLoader);
        bannerImage = (ImageView) getContentView().findViewById(R.id.imgBanner);
        bannerImage.setOnClickListener(bannerClickListener);

        // Translates the view texts after the listener is wired.
        getGlobalAccess().translateViews(getContentView());
    }

    /**
     * Saves the click flag, then loads the image from a URL built from a database record value and
     * the "Banners" folder, showing bannerProgress while it loads.
     */
    public void updateBanner(boolean clickEnabled){
        this.clickEnabled = clickEnabled;
        AppConfig.utils.loadImage(getActivity(), AppUtils.buildImageUrl(GlobalAccess.getInstance().getDbRecord().getValue16(),"Banners"), bannerProgress, bannerImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
                    inflateContent(inflater, container,
                            R.layout.fragment_dashboard_banner);
                    initializeViews();
                    initViews();

                    try {
                        // A failure to apply the theme color is printed and ignored, so the view
                        // is still returned.
                        ThemeUtils.setViewBackgroundColor(getContentView().findViewById(R.id.rlAvailableLayout),getSharedPref().getThemeColor());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

        return getContentView();
    }
}
