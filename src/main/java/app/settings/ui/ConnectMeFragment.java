/*
 * Shows a set of contact cards and turns a tap into either an in-app web page or the phone dialer.
 * The host must be a SmartFormActivity that also implements ConnectMeListener. onAttach stores the
 * host, and onCreate then uses it to set the screen title, so attach has to come first. After
 * onCreateView has inflated the layout, onActivityCreated runs setupViews. setupViews finds the
 * cards, hides each one whose feature flag is off, and sends their clicks to onClick.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.FragmentConnectMeSocialNetworkBinding;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

public class ConnectMeFragment extends Fragment implements View.OnClickListener
{

    /**
     * Card containers found in setupViews. Each one is hidden when its flag is off, and its clicks
     * go to onClick.
     */
    ViewGroup facebookCard, twitterCard, youtubeCard, instagramCard, callCard;
    private View rootView;
    /**
     * Assigned in setupViews and read by hideUnsupportedLinks, so it must be set before that call.
     */
    public ScmDBHelper dbHelper = null;
    /**
     * The host, cast in onAttach. onCreate, setupViews, isSimReady and onClick all read it.
     */
    private SmartFormActivity activity;
    private FragmentConnectMeSocialNetworkBinding binding;
    private ConnectMeListener listener;

    /**
     * Runs from onActivityCreated, after onCreateView has set rootView, so the card lookups below
     * find their views.
     */
    private void setupViews()
    {
        dbHelper = ScmDBHelper.getInstance(getActivity());
        activity.setupActivity(activity);
        activity.getGlobalAccess().translateViews((ViewGroup) rootView);

        // Hidden while this fragment shows; onDestroyView sets it back to VISIBLE.
        activity.findViewById(com.sew.scm.eesl.R.id.btn_Plus).setVisibility(View.GONE);
        facebookCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_facebook);
        twitterCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_twitter);
        youtubeCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_youtube);
        instagramCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_instagram);
        callCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_call);

        // Needs both the card references above and dbHelper. Run before the lookups, the first
        // check would hit a null card and end in its catch.
        hideUnsupportedLinks();

        ThemeUtils.setOnClickListeners(this, facebookCard, twitterCard, youtubeCard, instagramCard, callCard);
    }

    /**
     * True only when the telephony service exists and the SIM reports SIM_STATE_READY. For
     * example, with no SIM inserted the state is SIM_STATE_ABSENT, the result is false, and
     * onClick shows the alert instead of dialing.
     */
    private boolean isSimReady()
    {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Each card is hidden when its flag is false and is otherwise left as the layout set it. The
     * checks run in order, so an exception from one of them is caught here and leaves that card
     * and all later ones untouched.
     */
    private void hideUnsupportedLinks()
    {
        try
        {
            if (!dbHelper.getFlag("ConnectMe.Facebook"))
                facebookCard.setVisibility(View.GONE);
            if (!dbHelper.getFlag("ConnectMe.Twitter"))
                twitterCard.setVisibility(View.GONE);
            if (!dbHelper.getFlag("ConnectMe.YouTube"))
                youtubeCard.setVisibility(View.GONE);
            if (!dbHelper.getFlag("ConnectMe.Instagram"))
                instagramCard.setVisibility(View.GONE);
            if (!dbHelper.getFlag("ConnectMe.ContactUs"))
                callCard.setVisibility(View.GONE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * The cast to SmartFormActivity happens first, so a host of any other type fails with
     * ClassCastException before the listener check. A SmartFormActivity that lacks
     * ConnectMeListener fails with RuntimeException instead.
     */
    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        this.activity = (SmartFormActivity) activity;
        if (activity instanceof ConnectMeListener)
        {
            listener = (ConnectMeListener) activity;
        } else
        {
            throw new RuntimeException(activity.toString() + " must implement " + ConnectMeListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Depends on activity from onAttach, which the fragment lifecycle runs before onCreate.
        activity.setModuleTitle(ScmDBHelper.resolveString(activity, activity.getResources().getString(com.sew.scm.eesl.R.string.ConnectMe_Dashbord_level)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        binding = FragmentConnectMeSocialNetworkBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        activity.findViewById(com.sew.scm.eesl.R.id.btn_Plus).setVisibility(View.VISIBLE);
        binding = null;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    /**
     * Each social card maps to one stored link and a resolved title; for example, the Twitter card
     * takes getValue24 and the twitter_connect_me string. Some taps leave url null and take the
     * dial branch: any view without a case here, including the call card, and any case whose link
     * is null.
     */
    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        String url = null;
        String title = null;
        Intent intent = null;
        switch (viewId)
        {
            case com.sew.scm.eesl.R.id.cv_facebook:
                url = GlobalAccess.getInstance().getDbRecord().getValue23();

                title = ScmDBHelper.resolveString(activity, getString(com.sew.scm.eesl.R.string.facebook_connect_me));
                break;

            case com.sew.scm.eesl.R.id.cv_twitter:
                url = GlobalAccess.getInstance().getDbRecord().getValue24();
                title = ScmDBHelper.resolveString(activity, getString(com.sew.scm.eesl.R.string.twitter_connect_me));
                break;

            case com.sew.scm.eesl.R.id.cv_youtube:
                url = GlobalAccess.getInstance().getDbRecord().getValue25();
                title = ScmDBHelper.resolveString(activity, getString(com.sew.scm.eesl.R.string.youtube_connect_me));
                break;

            case com.sew.scm.eesl.R.id.cv_instagram:
                url = GlobalAccess.getInstance().getDbRecord().getValue26();
                title = ScmDBHelper.resolveString(activity, getString(com.sew.scm.eesl.R.string.ML_ConnectMe_Instagram));
                break;
        }

        if (url != null)
        {
            // The link and title go to WebView_Activity as extras, under the keys that
            // AppConfig.utils supplies.
            intent = new Intent(activity, WebView_Activity.class);
            intent.putExtra(AppConfig.utils.getWebUrlExtraKey(), url);
            intent.putExtra(AppConfig.utils.getWebTitleExtraKey(), title);
            startActivity(intent);
        } else
        {
            // No web link for this view: dial the contact number instead
            String notSupportedDefaultMsg = ScmDBHelper.resolveString(activity, getString(com.sew.scm.eesl.R.string.ConnectMe_DeviveNotSupport)) + GlobalAccess.getInstance().getDbRecord().getValue22().trim();
            try
            {
                if (!isSimReady())
                {
                    AppConfig.utils.showAlertDialog(activity, notSupportedDefaultMsg);
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. An exception from startActivity, such as no app handling the intent, shows
                // the same alert.
                final String callUrl = "tel:" + GlobalAccess.getInstance().getDbRecord().getValue22().trim();
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(callUrl));
                startActivity(intent);
            } catch (Exception e)
            {
                AppConfig.utils.showAlertDialog(activity, notSupportedDefaultMsg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty. A host implements it only to pass the check in onAttach.
     */
    public interface ConnectMeListener
    {

    }
}
