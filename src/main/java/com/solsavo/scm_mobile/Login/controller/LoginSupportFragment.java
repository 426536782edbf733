/*
 * Shows the login-help screen with three tappable rows. Two rows hand control back to the host
 * activity through Navigator.openTab with a tab position. The forgot-user-id row instead shows a
 * localized alert dialog. The host activity is captured in onAttach and must implement Navigator.
 * When the arguments carry FROM_LOGIN_SCREEN equal to "1", the screen jumps straight to tab 0
 * while its view is being built.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import uiCallbacks.BaseFragment;

public class LoginSupportFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout forgotPasswordLayout;
    RelativeLayout forgotUserIdLayout;
    private TextView troubleTextView;
    RelativeLayout otherProblemLayout;
    Navigator listener;
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefs;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement Navigator, the cast exception is only
            // printed and listener stays null.
            listener = (Navigator) context;

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_support, container, false);
        // The helper is set here so that later onClick calls to getDbHelper can look up localized
        // texts.
        setDbHelper(ScmDBHelper.getInstance(getActivity()));
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        sharedPrefs = SharedprefStorage.getInstance(getActivity());


        forgotPasswordLayout = view.findViewById(R.id.rel_forgotpassowrd);
        forgotUserIdLayout = view.findViewById(R.id.rel_forgotuserid);
        otherProblemLayout = view.findViewById(R.id.rel_otherloginproblem);
        troubleTextView = view.findViewById(R.id.trouble_tv);

        forgotPasswordLayout.setOnClickListener(this);
        forgotUserIdLayout.setOnClickListener(this);
        otherProblemLayout.setOnClickListener(this);
        Bundle bundle = new Bundle();
        // The arguments must be present and must contain this key. A value of "1" opens tab 0, the
        // same tab the forgot-password row opens.
        if(getArguments().getString("FROM_LOGIN_SCREEN").equalsIgnoreCase("1")){
            listener.openTab(0);
        }
        // Runs after all views are inflated and wired, so every text view in the tree is already
        // in place to be translated.
        globalAccess.translateViews((ViewGroup) view);

        return view;
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Tab positions used here are 0 for the forgot-password row and 2 for the other-problem
        // row; the forgot-user-id row opens no tab.
        if (viewId == R.id.rel_forgotpassowrd) {
            listener.openTab(0);
        } else if (viewId == R.id.rel_forgotuserid) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Title, message and button texts are looked up by key and the current language code.
            // Appending "" turns a null message lookup into the text "null".
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage(getDbHelper().getText("ML_LoginSupport_Forgogotusername", getLanguageCode()) + "")
                    .setCancelable(false)
                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else if (viewId == R.id.rel_otherloginproblem) {
            listener.openTab(2);
        }
    }

    /**
     * Implemented by the host activity so this fragment can ask it to switch tabs by position.
     */
    public interface Navigator {
        void openTab(int position);
    }

}
