/*
 * Shows one text-style tutorial page: a step key picks a centre icon, loaded through Picasso, and
 * chooses between a single-text and a multiple-text block. It extends the plain Fragment, so
 * onCreate gets the preference store, the database helper and the language itself before any view
 * exists. The step is kept across recreation through the saved-state bundle under the same key the
 * image pages use. The skip button opens a localized dialog whose two answers both clear the
 * tutorial preference and finish the host activity.
 */
package app.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.squareup.picasso.Picasso;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class TutorialTextFragment extends Fragment {

    /**
     * Only "STEP1" to "STEP3" match, case-insensitively; other values leave the icon and both text
     * blocks as the layout inflates them.
     */
    private String step = "";
    private ImageView imageView;
    private TextView welcomeText;
    private TextView userNameText;
    private TextView serviceNameText;
    private TextView serviceDateText;
    private TextView powerNameText;
    private TextView powerBillText;
    private TextView waterNameText;
    private TextView waterBillText;
    private TextView gasNameText;
    private TextView gasBillText;
    private Button skipButton;
    private LinearLayout horizontalTextLayout;
    private RelativeLayout singleTextLayout;
    private RelativeLayout multipleTextLayout;
    private SharedprefStorage prefs;
    private GlobalAccess globalAccess;
    private ScmDBHelper dbHelper = null;
    /**
     * Read once in onCreate and passed to every dbHelper.getText lookup, so a language change
     * shows only on a new instance.
     */
    private String language;
    /**
     * Needs onCreate to have run, since it uses dbHelper, prefs and language; the dialog cannot be
     * cancelled, so the user must pick a button.
     */
    private void showSkipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The resource string serves as a lookup key in the database rather than being shown
        // directly.
        builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), language));
        builder.setMessage(dbHelper.getText("ML_Other_TXT_LoginNextHelp",language))
                .setCancelable(false)
                .setPositiveButton(dbHelper.getText("ML_EFFICIENCY_Yes",language),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Both buttons run the same three steps: the tutorial flag is
                                // stored as false, the dialog closes, then the host finishes.
                                prefs.putBoolean("ISTUTORIALSHOW", false);
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        })
                .setNegativeButton(dbHelper.getText("ML_CustomerRegistration_rdb_Poolno",language),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                prefs.putBoolean("ISTUTORIALSHOW", false);
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Picasso shows the placeholder while loading and the same image if the resource fails to
     * load.
     */
    private void loadImage(Context context, ImageView imageView, int resourceId) {
        Picasso.with(context).load(resourceId)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image).into(imageView);

    }

    /**
     * The step lives on the field, not in the arguments, and is restored from saved state in
     * onCreate.
     */
    public static TutorialTextFragment newInstance(String item) {
        TutorialTextFragment tutorialFragment = new TutorialTextFragment();
        tutorialFragment.step = item;
        return tutorialFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate; the application object must be a GlobalAccess or
        // the cast throws.
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        prefs = SharedprefStorage.getInstance(getActivity());
        dbHelper = ScmDBHelper.getInstance(getActivity());
        language= prefs.getPreference(AppConfig.utils.getLanguageKey());
        // Replaces the newInstance step only when a saved bundle holds the key.
        if (savedInstanceState != null && savedInstanceState.containsKey("FragmentTutorialNew:PAGER_CONTENT")) {
            step = savedInstanceState.getString("FragmentTutorialNew:PAGER_CONTENT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FragmentTutorialNew:PAGER_CONTENT", step);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_new, container, false);
        skipButton = rootView.findViewById(R.id.btn_skip);
        imageView = rootView.findViewById(R.id.iv_centre);
        horizontalTextLayout = rootView.findViewById(R.id.ll_multiple_text_horizontal);
        singleTextLayout = rootView.findViewById(R.id.rl_single_text);
        multipleTextLayout = rootView.findViewById(R.id.rl_multiple_text);

        welcomeText = rootView.findViewById(R.id.tv_welcome_text);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        serviceNameText = rootView.findViewById(R.id.tv_service_name);
        serviceDateText = rootView.findViewById(R.id.tv_service_date);
        powerNameText = rootView.findViewById(R.id.tv_power_name);
        powerBillText = rootView.findViewById(R.id.tv_power_bill);
        waterNameText = rootView.findViewById(R.id.tv_water_name);
        waterBillText = rootView.findViewById(R.id.tv_water_bill);
        gasNameText = rootView.findViewById(R.id.tv_gas_name);
        gasBillText = rootView.findViewById(R.id.tv_gas_bill);
        // STEP1 and STEP3 show the single-text block and STEP2 the multiple-text one; each branch
        // sets both visibilities so the unused block is hidden.
        if (step.equalsIgnoreCase("STEP1")) {
            loadImage(getActivity(), imageView, R.drawable.help_billing_icon);
            singleTextLayout.setVisibility(View.VISIBLE);
            multipleTextLayout.setVisibility(View.GONE);
        } else if (step.equalsIgnoreCase("STEP2")) {
            loadImage(getActivity(), imageView, R.drawable.help_usage_icon);
            singleTextLayout.setVisibility(View.GONE);
            multipleTextLayout.setVisibility(View.VISIBLE);
        } else if (step.equalsIgnoreCase("STEP3")) {
            loadImage(getActivity(), imageView, R.drawable.help_outage_icon);
            singleTextLayout.setVisibility(View.VISIBLE);
            multipleTextLayout.setVisibility(View.GONE);
        }
        // The dialog is built anew on each click.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipDialog();
            }
        });
        return rootView;
    }
}
