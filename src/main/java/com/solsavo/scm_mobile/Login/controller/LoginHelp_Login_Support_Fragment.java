/*
 * Shows a login-support menu with three rows. Forgot-password and other-problem rows are forwarded
 * to the host through SupportOptionListener as options 0 and 2. The forgot-user-id row only shows
 * a message dialog. When q() holds FROM_LOGIN_SCREEN equal to "1", option 0 is opened at once
 * while the view is built, skipping the menu choice.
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
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class LoginHelp_Login_Support_Fragment extends BaseFragment implements View.OnClickListener {

	PreferenceHelper appSettings;
	GlobalAccess globalAccess;
	/**
	 * Assigned in a() by casting the context. Every row action except forgot-user-id depends on
	 * it.
	 */
	SupportOptionListener supportListener;
	RelativeLayout forgotPasswordRow, forgotUserIdRow, otherProblemRow;
	private TextView troubleText;
	ScmDBHelper dbHelper = null;

	@Override
	public void a(Context context) {
		super.a(context);
		try {
			// If the context does not implement SupportOptionListener, the exception is only
			// printed and supportListener stays null.
			supportListener = (SupportOptionListener) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_support, container, false);
		setDbHelper(ScmDBHelper.getInstance(w()));
		globalAccess = (GlobalAccess) w().getApplicationContext();

		appSettings = PreferenceHelper.getInstance(w());
		forgotPasswordRow = (RelativeLayout) view.findViewById(R.id.rel_forgotpassowrd);
		forgotUserIdRow = (RelativeLayout) view.findViewById(R.id.rel_forgotuserid);
		otherProblemRow = (RelativeLayout) view.findViewById(R.id.rel_otherloginproblem);
		troubleText = (TextView) view.findViewById(R.id.trouble_tv);
		forgotPasswordRow.setOnClickListener(this);
		forgotUserIdRow.setOnClickListener(this);
		otherProblemRow.setOnClickListener(this);

		Bundle bundle = new Bundle();
		// Jumps straight to option 0, the forgot-password screen, as the view is created.
		if (q().getString("FROM_LOGIN_SCREEN").equalsIgnoreCase("1"))
			supportListener.openOption(0);
		globalAccess.applyFonts((ViewGroup) view);

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rel_forgotpassowrd:
				supportListener.openOption(0);
				break;

			case R.id.rel_forgotuserid:
				// A forgotten user id has no follow-up screen; the text comes from the
				// ML_LoginSupport_Forgogotusername label.
				AlertDialog.Builder builder = new AlertDialog.Builder(w());
				builder.setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()));
				builder.setMessage("" + getDbHelper().getLabelText("ML_LoginSupport_Forgogotusername", getSessionToken())).setCancelable(false)
						.setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

							}
						});
				AlertDialog alert = builder.create();
				alert.show();

				break;
			case R.id.rel_otherloginproblem:
				supportListener.openOption(2);
				break;
			default:
				break;
		}

	}

	/**
	 * Implemented by the hosting context; the option numbers this fragment sends are 0 and 2.
	 */
	public interface SupportOptionListener {
		public void openOption(int option);
	}

}
