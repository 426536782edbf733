/*
 * Acts as the host activity for the notification area: it builds a sliding side menu that holds
 * the dashboard in fragment_notification_container, and swaps ConversationStore lists, single
 * messages and reply forms into li_fragmentlayout. A list is picked either from the bottom menu in
 * modern mode or by showSubmodule(0) at start. The list, detail and reply screens all go through
 * the shared fragmentManager and fragmentTransaction fields. Voice results are matched by keyword
 * against fragments found by tag, so the tags given in showDashboard, showMessageDetail and
 * showReply must stay equal to the ones looked up in onActivityResult.
 */
package com.solsavo.scm_mobile.Notification.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.base.BaseActivity;
import menu.ClickEvent;
import app.attachments.ui.ConversationStore;
import app.attachments.ui.IndividualEmailFragment;
import notification.NotificationDashboardFragment;
import app.attachments.ui.NotificationReplyFragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

/**
 * Hosts the notification screens in li_fragmentlayout and turns speech results into clicks.
 * Whichever of the dashboard, reply or single-message fragment passes its isVisible() check gets the
 * command, tried in that order.
 */
public class Notification_Screen extends BaseActivity implements View.OnClickListener {

	public TextView moduleNameView;
	private TextView backView;
	public TextView editModeView;
	/**
	 * Shared by every show method, and each call overwrites it with a new transaction, so it only
	 * ever holds the latest one.
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Set only by showDashboard; onActivityResult looks the dashboard up by tag into a local
	 * variable of the same name instead of reading this field.
	 */
	NotificationDashboardFragment dashboardFragment;

	/**
	 * Only a result with this request code is parsed for voice keywords.
	 */
	private final int speechRequestCode = 100;

	private SlidingMenu slidingMenu;
	/**
	 * Set once when the activity object is built. Every transaction here goes through this
	 * instance, while onBackPressed and the check in showDashboard call getSupportFragmentManager() again.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, before the speech branch, so other request codes still reach the
		// fragment on screen: the capture and gallery dialogs of BaseActivity start their
		// activities from here, and the reply form reads their results.
		Fragment currentFragment = getRawCurrentFragment();
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}

		// Only a successful recognizer result that carries data is parsed; any other result ends
		// after being forwarded above.
		if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
			try
			{
				IndividualEmailFragment individualEmailFragment = (IndividualEmailFragment) fragmentManager.findFragmentByTag("Notification_individual_email_Fragment");
				NotificationReplyFragment replyFragment = (NotificationReplyFragment) fragmentManager.findFragmentByTag("Notification_reply_fragment");
				NotificationDashboardFragment dashboardFragment = (NotificationDashboardFragment) fragmentManager
						.findFragmentByTag("Notification_Dashboard_Fragment");
				// Only the first hypothesis is used, lowercased so keywords match regardless of
				// case; an empty or absent list throws here, and the catch below ends handling.
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String spokenText = result.get(0).toLowerCase();
				// Dashboard keywords are tested in order and the first match wins, for example
				// "send the mail" clicks the sent tab. When no keyword matches, control falls
				// through to the reply and message checks below rather than straight to
				// handleVoiceResult.
				if (dashboardFragment != null && dashboardFragment.isVisible())
				{
					if (spokenText.contains("inbox"))
					{
						dashboardFragment.inboxTab.performClick();
						return;
					}
					else if (spokenText.contains("outage"))
					{
						dashboardFragment.outageTab.performClick();
						return;
					}
					else if (spokenText.contains("billing"))
					{
						dashboardFragment.billingTab.performClick();
						return;
					}
					else if (spokenText.contains("service"))
					{
						dashboardFragment.serviceTab.performClick();
						return;
					}

					else if (spokenText.contains("connect me"))
					{
						dashboardFragment.connectMeTab.performClick();
						return;
					}
					else if (spokenText.contains("leak alert"))
					{
						dashboardFragment.leakAlertTab.performClick();
						return;
					}

					else if (spokenText.contains("sent") || spokenText.contains("send"))
					{
						dashboardFragment.sentTab.performClick();
						return;
					}

					else if (spokenText.contains("save") || spokenText.contains("saved"))
					{
						dashboardFragment.savedTab.performClick();
						return;
					}

					else if (spokenText.contains("trash"))
					{
						dashboardFragment.trashTab.performClick();
						return;
					}

					else if (spokenText.contains("all mail"))
					{
						dashboardFragment.allMailTab.performClick();
						return;
					}

				}

				// The reply form always returns after its branch, so no later check runs; "cancel"
				// is tested before "send", so "cancel send" cancels the reply.
				if (replyFragment != null && replyFragment.isVisible())
				{
					if (spokenText.contains("cancel"))
					{
						replyFragment.cancelView.performClick();
					}
					else if (spokenText.contains("camera"))
					{
						replyFragment.photoIcon.performClick();
					} else if (spokenText.contains("attachment"))
					{
						replyFragment.attachmentIcon.performClick();
					} else if (spokenText.contains("send"))
					{
						replyFragment.submitButton.performClick();
					}
					else if (spokenText.contains("back"))
					{
						onBackPressed();
					}
					else {

						handleVoiceResult(spokenText);
					}
					return;
				}

				// Buttons that can be hidden are clicked only when VISIBLE; otherwise the phrase
				// falls on to later keywords, for example "next" with nextButton hidden ends at
				// handleVoiceResult.
				if (individualEmailFragment != null && individualEmailFragment.isVisible())
				{

					if (spokenText.contains("next") && individualEmailFragment.nextButton.getVisibility() == View.VISIBLE)
					{
						individualEmailFragment.nextButton.performClick();
					}
					else if (spokenText.contains("previous") && individualEmailFragment.previousButton.getVisibility() == View.VISIBLE)
					{
						individualEmailFragment.previousButton.performClick();
					}
					else if (spokenText.contains("reply"))
					{
						// Any phrase containing "reply" presses replyAllButton.
						individualEmailFragment.replyAllButton.performClick();
					}

					else if (spokenText.contains("favourite") && individualEmailFragment.favouriteButton.getVisibility() == View.VISIBLE)
					{
						individualEmailFragment.favouriteButton.performClick();
					}

					else if (spokenText.contains("putback") && individualEmailFragment.putBackButton.getVisibility() == View.VISIBLE)
					{
						individualEmailFragment.putBackButton.performClick();
					}

					else if (spokenText.contains("delete"))
					{
						individualEmailFragment.trashButton.performClick();
					}
					else if (spokenText.contains("attachment"))
					{
						if (individualEmailFragment.attachmentsLayout.getVisibility() ==View.VISIBLE)
						{
							individualEmailFragment.attachmentsLayout.performClick();
						}
					}
					else if (spokenText.contains("back"))
					{
						onBackPressed();
					}

					else {

						handleVoiceResult(spokenText);
					}
					return;
				}

                else if (spokenText.contains("back"))
                {
                    onBackPressed();
                }

                else {

                    handleVoiceResult(spokenText);
				}


			}catch (Exception e)
			{
				try {
					e.printStackTrace();
				}
				catch (Exception ee)
				{
					ee.printStackTrace();
				}
			}
		}
	} // onActivityResult



	@Override
	public void onBackPressed() {
		try {
			// When findFragmentById returns a ConversationStore for li_fragmentlayout, the activity finishes
			// instead of taking the default back behaviour.
			if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof ConversationStore) {
				finish();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only backView is handled; any other view passed here is ignored.
		if (v == backView)
			onBackPressed();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_notification_screen);
		try {
			initMicrophone();
			moduleNameView = (TextView) findViewById(R.id.tv_modulename);
			editModeView = (TextView) findViewById(R.id.tv_editmode);
			backView = (TextView) findViewById(R.id.tv_back);

			// setupSlidingMenu also shows the dashboard, so the side container is filled during
			// onCreate.
			setupSlidingMenu();
			setupActivity(this);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// Modern mode builds the bottom menu with the submodule taken from the launching intent
		// (-1 when the extra is absent); otherwise the list at index 0 is shown directly.
		if (ThemeUtils.isModernModeEnabled()) {

			showBottomMenuInternal(12, true,
					menuClickListener, getIntent().getIntExtra("defaultSubModuleSelected", -1));
		}

		else
		{
			showSubmodule(0);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setupSlidingMenu() {
		try {
			// configure the SlidingMenu
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.15f);
			slidingMenu.setSlidingEnabled(true);
			slidingMenu.setMode(SlidingMenu.LEFT);
			slidingMenu.setTouchModeAbove(0);
			slidingMenu.attachToActivity(this, 1);
			slidingMenu.setMenu(R.layout.sliding_menu_notification);
			// Called before the listeners are attached; showDashboard returns at once if the menu
			// is already showing.
			showDashboard();

			// The base activity's side menu is disabled while this sliding menu is open and
			// enabled again once it closes.
			slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
				@Override
				public void onOpened() {
					disableSideMenu();
				}
			});
			slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				@Override
				public void onClosed() {
					enableSideMenu();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Replaces the content with a ConversationStore for the given submodule index. The entry is
	 * added to the back stack only when getPrimaryNavigationFragment() returns non-null.
	 */
	public void showSubmodule(int position) {
		try
		{
			fragmentTransaction = fragmentManager.beginTransaction();
			// A new ConversationStore is built on every call, so no list fragment state is reused
			// between submodules.
			Fragment fragment = new ConversationStore();
			Bundle bundle = new Bundle();
			ThemeUtils.log("Notification_Screen","position "+position);
			bundle.putInt("submodule", position);
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.li_fragmentlayout,
					fragment);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			if (fragmentManager.getPrimaryNavigationFragment() != null) {
				ThemeUtils.addToBackStack(fragmentTransaction, "NotificationDetail_Fragment");
			}
			fragmentTransaction.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens one message in li_fragmentlayout under the tag the speech handler looks up, and
	 * addToBackStack(null) lets back return to the previous screen.
	 */
	public void showMessageDetail(int position, int moduleIndex, String name)
	{
		try
		{

			fragmentTransaction = fragmentManager.beginTransaction();
			Fragment fragment = new IndividualEmailFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("messageid", position);
			bundle.putInt("moduleIndex", moduleIndex);

			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.li_fragmentlayout,
					fragment, "Notification_individual_email_Fragment");

			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the reply form for messageid, prefilled with recipient and subject, under the tag
	 * onActivityResult looks up; the back-stack entry lets back return to the message.
	 */
	public void showReply(int messageid, String email, String subject)
	{
		try
		{
			fragmentTransaction = fragmentManager.beginTransaction();
			Fragment fragment = new NotificationReplyFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("messageid", messageid);
			bundle.putString("sendto", email);
			bundle.putString("subject", subject);

			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.li_fragmentlayout,
					fragment, "Notification_reply_fragment");
			fragmentTransaction.addToBackStack("Notification_reply_Fragment");
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the sliding-menu container with a new dashboard, skipped while the menu is open or
	 * when a dashboard already sits there, so repeated calls do not replace it.
	 */
	public void showDashboard() {

		try {

			if (slidingMenu.isMenuShowing())
				return;

			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_notification_container) instanceof NotificationDashboardFragment)
				return;

			dashboardFragment = new NotificationDashboardFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
					R.anim.slide_out_left);
			fragmentTransaction.replace(
					R.id.fragment_notification_container,
					dashboardFragment, "Notification_Dashboard_Fragment");
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * slidingMenu must already have been built by setupSlidingMenu.
	 */
	public void toggleMenu() {
		slidingMenu.toggle();
	}

	/**
	 * Maps bottom-menu item ids to ConversationStore submodule indices, which stop following the
	 * id order after 38, for example 39 shows index 9 and 43 shows index 5; any id not listed is
	 * ignored.
	 */
	private BottomMenuBuilder.OnMenuItemSelectedListener menuClickListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
		@Override
		public void onItemSelected(ClickEvent eventType) {
			switch (eventType.getItemId()){
				case 34:
					showSubmodule(0);
					break;
				case 35:
					showSubmodule(1);
					break;
				case 36:
					showSubmodule(2);
					break;
				case 37:
					showSubmodule(3);
					break;
				case 38:
					showSubmodule(4);
					break;
						case 39:
					showSubmodule(9);
					break;
					case 40:
						showSubmodule(6);
						break;
					case 41:
						showSubmodule(7);
						break;
					case 42:
						showSubmodule(8);
						break;
					case 43:
						showSubmodule(5);
						break;
				case 49:
					Intent intent = new Intent(Notification_Screen.this, Notification_Prefernce_Activity.class);
					startActivity(intent);
					// finish() removes this activity, so it does not sit under the preferences
					// screen in the task.
					finish();
					break;
			}
		}
	};
}
