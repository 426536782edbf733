/*
 * Shows one notification folder as a paged, searchable, swipeable list and sends read, save,
 * trash, delete and put-back updates to the server. onCreateView resets paging, builds the views
 * and the NotificationApi presenter, then requests page 1. The presenter answers through
 * apiCallback, where page replies replace or extend the static conversations list and build a new
 * inner NotificationDetailAdapter. Every action sets pendingAction before calling
 * sendMessageUpdate, and the update reply reads pendingAction to pick its toast before reloading
 * page 1. Edit mode, mark-all and the selection title are fragment fields that the adapter's
 * listeners change directly.
 */
package app.attachments.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.utils.AppUtils;
import app.utils.DebugLog;
import constants.ApiConstants;
import model.ConversationItem;
import notification.NotificationApi;
import parser.ApiParser;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the listener for most header clicks, handled in onClick by view id. It
 * also receives the SearchView's text changes in onQueryTextChange.
 */
public class ConversationStore extends Fragment implements OnClickListener,
		SearchView.OnQueryTextListener {

	/**
	 * Folder id taken from the "submodule" argument; a missing key reads as 0, the inbox. It
	 * chooses the server folder name, the title, and which actions appear: 7 is saved, 8 is trash,
	 * and 4 sends "0" on save.
	 */
	private int moduleId = 0;
	/**
	 * Static and public. Every row action sets it to the row position before acting.
	 */
	public static int currentPosition;
	/**
	 * Static running count behind the "N Selected" title. It is reset to 0 when edit mode starts,
	 * by resetPaging, and on each page or update reply.
	 */
	private static int selectedCount = 0;

	private TextView composeIcon;
	private TextView editModeIcon;
	private TextView menuToggle;
	private TextView searchIcon;
	private TextView filterIcon;
	private TextView folderNameText;
	private TextView backText;
	private TextView markAllLabel;
	private TextView noMailText;
	private TextView putBackIcon;
	private TextView favouriteIcon;
	private TextView trashIcon;
	private TextView popMenuButton = null;
	private RelativeLayout editBottomLayout;
	/**
	 * While true, rows show checkboxes, a tap toggles the checkbox instead of opening the message,
	 * and the swipe save and delete actions are ignored.
	 */
	private boolean isEditMode = false;
	private RecyclerView recyclerView;

	private LinearLayoutManager layoutManager;
	/**
	 * Null until the first page reply. onCreateView and onQueryTextChange check for null before
	 * using it.
	 */
	private NotificationDetailAdapter adapter;
	private SwipeRefreshLayout swipeRefresh;
	private SearchView searchView;
	/**
	 * Tracks whether the mark-all label currently offers un-mark all. Any successful reload or
	 * update sets it back to false.
	 */
	private boolean isAllMarked = false;

	private LinearLayout favouriteLayout;
	private LinearLayout putBackLayout;
	private LinearLayout searchLayout;
	/**
	 * Holds the latest page reply. On page 1 it becomes conversations itself, so both names then
	 * refer to one list.
	 */
	private ArrayList<ConversationItem> fetchedMessages;

	/**
	 * This list is static, so it is shared by every instance of this fragment and outlives the
	 * view.
	 */
	public static ArrayList<ConversationItem> conversations = new ArrayList<>();
	/**
	 * Names the action the next update reply belongs to: read, save, trash, delete, trashputback
	 * or savedputback. Only the latest value is kept, and the reply handler reads whatever it
	 * holds when the reply arrives.
	 */
	private String pendingAction = "";
	/**
	 * Set from the first update value and read by the read-update reply to open the detail screen.
	 * It is cleared to "" after each update reply that is fully handled.
	 */
	private String selectedMessageId;
	/**
	 * Keys are the module ids 0 to 9, the same ids matched to folder names in fetchInboxMessages.
	 */
	public static HashMap<Integer, String> moduleLabels = new HashMap<>();
	private ScmDBHelper dbHelper = null;
	private String languageKey;
	NotificationApi presenter;
	private GlobalAccess globalAccess;
	private SharedprefStorage preferences;
	/**
	 * The page to request next, starting at 1. onSuccess increases it only after a full page.
	 */
	private int pageNumber = 1;
	/**
	 * Set only when sendMessageUpdate receives a seventh value. The read-update reply checks it to
	 * choose between opening the detail screen and reloading the list.
	 */
	private boolean refreshAfterUpdate = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure here is printed and onCreate continues, which leaves the remaining fields
		// null.
		try {
			globalAccess = (GlobalAccess) getActivity()
					.getApplicationContext();
			preferences = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper
					.getInstance(getActivity());
			languageKey = preferences
					.getPreference(AppConfig.utils
							.getLanguageCodeKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This must run after the fields above are set, because the label thread reads dbHelper
		// and languageKey.
		loadFolderLabels();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
									  ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_notificationdetail_fragment, container, false);

		try {

			globalAccess.translateViews((ViewGroup) rootView);
			if (adapter != null) {
				// When an adapter is left over from an earlier view, the shared list is replaced
				// before reloading so old rows are not mixed with new ones.
				conversations = new ArrayList<>();
				adapter.notifyDataSetChanged();
			}
			// getting passed module ID from bundle
			moduleId = getArguments().getInt("submodule");
			DebugLog.logDebug(ConversationStore.class
					.getSimpleName(), "inboxmoduleopened " + moduleId);
			// Paging is reset before the views are bound, so a re-created view always starts again
			// from page 1.
			resetPaging();
			// initViews must run before loadMoreIfNeeded, because fetchInboxMessages uses the
			// presenter and swipeRefresh that it creates.
			initViews(rootView);
			loadMoreIfNeeded();
			swipeRefresh.setColorSchemeResources(R.color.Orange,
					R.color.green, R.color.blue, R.color.red);
			swipeRefresh.setRefreshing(true);
			swipeRefresh.setEnabled(true);

			editModeIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isEditMode = false;
					updateMenuButtons(true);
					editModeIcon.setVisibility(View.GONE);
					editBottomLayout.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			});
			filterIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SmartFormActivity.start(getActivity(), SmartFormFragment.FormType.CONNECT_ME);
				}
			});
			composeIcon.setOnClickListener(editToggleListener);
			folderNameText.setText(moduleLabels.get(moduleId));
			searchIcon.setOnClickListener(searchToggleListener);
			backText.setOnClickListener(this);
			menuToggle.setOnClickListener(this);
			markAllLabel.setOnClickListener(this);
			favouriteIcon.setOnClickListener(this);
			trashIcon.setOnClickListener(this);
			putBackIcon.setOnClickListener(this);
			layoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(layoutManager);
			// The scroll listener drives paging by calling loadMoreIfNeeded when the last loaded
			// row is visible after a scroll state change.
			recyclerView.addOnScrollListener(scrollListener);
			swipeRefresh.setOnRefreshListener(refreshListener);
			setupSearchView();

		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.logDebug(ConversationStore.class
					.getSimpleName(), "Exception : " + e.getMessage());
		}
		ThemeUtils.setToolbarBackground(rootView
				.findViewById(R.id.rl_top_notification_frag_layout), getActivity());
		updateMenuButtons(true);
		ThemeUtils.setTextViewColor(getActivity(), filterIcon);
		popMenuButton.setOnClickListener(this);

		return rootView;
	}

	/**
	 * Initializes all views
	 * 
	 * @param rootView
	 *            :
	 *            View
	 */
	private void initViews(View rootView) {
		// The presenter is created anew with each view, and its replies go to this instance's
		// apiCallback.
		presenter = new NotificationApi(new ApiParser(),
				apiCallback);

		editBottomLayout = rootView
				.findViewById(R.id.rel_editbottomlayout);
		markAllLabel = (TextView) rootView.findViewById(R.id.tv_markall);
		noMailText = (TextView) rootView.findViewById(R.id.tv_nomail);
		favouriteLayout = (LinearLayout) rootView.findViewById(R.id.li_favourite);
		putBackLayout = (LinearLayout) rootView.findViewById(R.id.li_putback);
		putBackIcon = (TextView) rootView.findViewById(R.id.iv_putback);
		favouriteIcon = (TextView) rootView.findViewById(R.id.iv_favourite);
		trashIcon = (TextView) rootView.findViewById(R.id.iv_trash);
		searchIcon = (TextView) rootView.findViewById(R.id.iv_search_icon);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_searchlayout);
		folderNameText = (TextView) rootView
				.findViewById(R.id.tv_notificationname);
		backText = (TextView) rootView.findViewById(R.id.tv_back);
		composeIcon = (TextView) rootView.findViewById(R.id.tv_compose);
		editModeIcon = (TextView) rootView.findViewById(R.id.iv_editmode);
		searchView = (SearchView) rootView.findViewById(R.id.sv_message);
		menuToggle = (TextView) rootView
				.findViewById(R.id.iv_sliding_menu_toggle);
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.my_recycler_view);
		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);
		filterIcon = (TextView) rootView.findViewById(R.id.iv_filter);
		popMenuButton = (TextView) rootView
				.findViewById(R.id.btnModernThemePopMenu);

	}

	/**
	 * The action bar is set up in onResume, so it is applied again whenever the fragment returns
	 * to the front.
	 */
	@Override
	public void onResume() {
		try {
			// The saved folder (7) and the trash folder (8) show the put-back action in place of
			// favourite, each with its own icon text.
			if (moduleId == 7) {
				favouriteLayout.setVisibility(View.GONE);
				favouriteIcon.setVisibility(View.GONE);
				putBackLayout.setVisibility(View.VISIBLE);
				putBackIcon.setVisibility(View.VISIBLE);
				putBackIcon.setText(getResources().getString(R.string.scm_notification_saved_dark));

			} else if (moduleId == 8) {
				favouriteLayout.setVisibility(View.GONE);
				favouriteIcon.setVisibility(View.GONE);
				putBackLayout.setVisibility(View.VISIBLE);
				putBackIcon.setVisibility(View.VISIBLE);
				putBackIcon.setText(getResources().getString(R.string.scm_notification_put_back));
			} else {
				favouriteLayout.setVisibility(View.VISIBLE);
				favouriteIcon.setVisibility(View.VISIBLE);
				putBackLayout.setVisibility(View.GONE);
				putBackIcon.setVisibility(View.GONE);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filtering is skipped while nothing is loaded, since there would be nothing to match.
		if (adapter != null && conversations != null && conversations.size() > 0) {
			adapter.getFilter().filter(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; filtering already happens as
		// the text changes.
		return false;
	}

	/**
	 * Sets up search view
	 */
	private void setupSearchView() {
		try {
			// The field stays expanded so it is ready as soon as searchLayout is shown. The hint
			// comes from the translated strings in the database.
			searchView.setIconifiedByDefault(false);
			searchView.setOnQueryTextListener(this);
			searchView.setSubmitButtonEnabled(false);
			searchView.setQueryHint(dbHelper.getText(getString(R.string.Notification_Search),languageKey));
			// Clearing focus keeps the field from taking focus when the view is created.
			searchView.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Entering edit mode makes rows show checkboxes on the next rebind. Leaving it clears every
	 * check and restores the folder title, the mark-all label and the menu button.
	 */
	private View.OnClickListener editToggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				if (!isEditMode) {

					// Edit mode can only be entered when there are messages to select.
					if (conversations.size() > 0) {
						isEditMode = true;
						// "0 Selected" is built in code, not from the translated strings. The
						// checkbox listener later replaces it with the current count.
						folderNameText.setText("0 Selected");
						selectedCount = 0;
						// Pull-to-refresh is turned off while selecting, so a reload cannot
						// replace the list under the checked rows.
						swipeRefresh.setEnabled(false);
						composeIcon.setText(getResources().getString(R.string.scm_cross_icon_circle));
						adapter.notifyDataSetChanged();
						editBottomLayout
								.setVisibility(View.VISIBLE);

					}

				} else {
					isEditMode = false;
					folderNameText.setText(moduleLabels.get(moduleId));
					composeIcon.setText(getResources().getString(R.string.scm_edit_icon));
					swipeRefresh.setEnabled(true);
					isAllMarked = false;
					markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
					// Leaving edit mode clears every check, so the next selection starts empty.
					for (int i = 0; i < conversations.size(); i++) {
						conversations.get(i).setChecked(false);
					}
					adapter.notifyDataSetChanged();
					editBottomLayout.setVisibility(View.GONE);
					updateMenuButtons(true);
				}
				composeIcon.setVisibility(View.GONE);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}
	};

	private View.OnClickListener searchToggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// isShown is also false when an ancestor is hidden, so in that case the toggle
				// opens the bar as well.
				if (!searchLayout.isShown()) {

					searchLayout.setVisibility(View.VISIBLE);
					// Brings the search bar in front of any sibling views that overlap it.
					searchLayout.bringToFront();

				} else {
					searchLayout.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// The trigger index is at least 10, or the full list size once more than 10 messages
			// are loaded. With 25 loaded messages the next page is requested when
			// layoutManager.findLastVisibleItemPosition() returns 24; with 6 loaded it is compared against 9.
			int index = 10;
			if (conversations.size() > 10) {
				index = conversations.size();
			}

			// load the next page once the last loaded row is reached
			if (layoutManager.findLastVisibleItemPosition() == index - 1) {
				try {
					DebugLog.logDebug("TAG", "Change Listener");
					// loadMoreIfNeeded returns early while a page is loading or after a short last
					// page, so repeated scroll events here send at most one request at a time.
					loadMoreIfNeeded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

		}
	};

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// The delay is 0, so the reload runs on the next pass of this thread's message loop
			// rather than inside the refresh callback.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// Paging must be reset before loading, because loadMoreIfNeeded returns
						// early while isLoading is set or hasMorePages is false.
						resetPaging();
						loadMoreIfNeeded();
						DebugLog.logDebug("TAG", "Swipe Listener");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0L);
		}
	};

	/**
	 * Setup adapter
	 */
	public void setupAdapter() {
		DebugLog.logDebug("ConversationStore", "Setup adapter has been called");
		// A new adapter is built around the current conversations list on every page reply,
		// because on page 1 that list object itself changes.
		adapter = new NotificationDetailAdapter(getActivity(),
				conversations);
		recyclerView.setAdapter(adapter);
		// With more than 8 messages, layoutManager.scrollToPosition receives the index ten rows before the end.
		// For 20 messages that is 10, which lands near the rows just appended by the last page.
		if (conversations.size() > 8) {
			layoutManager.scrollToPosition(conversations.size() - 10);
		}
	}


	/**
	 * Dispatches clicks by view id. Every action that sends ids first collects the checked rows
	 * from conversations into one comma-joined string.
	 */
	@Override
	public void onClick(View v) {
		// Set by the trash and put-back branches and shown in their confirmation dialogs.
		String message = "";
		switch (v.getId()) {
			case R.id.iv_sliding_menu_toggle:
				// The menu toggle works only when the host activity is Notification_Screen. Any
				// other host fails the cast, and the exception is caught and printed.
				try {

					((Notification_Screen) getActivity()).showDashboard();
					((Notification_Screen) getActivity()).toggleMenu();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.iv_trash:

				try {

					// In the trash folder this action deletes, setting the sixth value to "1".
					// Elsewhere it moves to trash, setting the third value to "1".
					if (moduleId == 8) {
						pendingAction = "delete";
						message = dbHelper.getText(getString(R.string.Notification_ErrMsg_Delete), languageKey);
					} else {
						pendingAction = "trash";
						message = dbHelper.getText(getString(R.string.Notification_Inbox_Delete_Msg), languageKey);
					}
					// Ids are collected from conversations, not from the filtered rows. Rows that
					// were checked and then hidden by a search are still included.
					StringBuilder msgIDS = new StringBuilder();
					int selectedMsgCount = 0;
					for (int i = 0; i < conversations.size(); i++) {
						if (conversations.get(i).isChecked()) {
							selectedMsgCount++;
							msgIDS.append(conversations.get(i).getMessageId() + ",");
						}
					}

					// With nothing checked, an alert built from Notification_Error_Messages is
					// shown and no request is sent.
					if (selectedMsgCount > 0) {
						DebugLog.logDebug("ConversationStore", "msg ids to be deleted :" + msgIDS.toString());
						// The dialog cannot be dismissed with back. Only Yes sends the update.
						AlertDialog.Builder ald = new AlertDialog.Builder(getActivity());
						ald.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageKey));

						// alert dialog
						ald.setMessage(message).setCancelable(false)
								.setPositiveButton(dbHelper.getText(getString(R.string.Common_Yes), languageKey),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
												// Every selected id is appended with a trailing
												// comma, so the last character is cut off: "12,15,"
												// becomes "12,15". The dialog only opens when at
												// least one row was checked, so the builder is never
												// empty here.
												String id_array = msgIDS.toString().substring(0, msgIDS.toString().length() - 1);
												if (pendingAction.equalsIgnoreCase("trash")) {
													// Both paths also send "0" as the fifth value.
													sendMessageUpdate(id_array, "", "1", "", "0", "");
												} else if (pendingAction.equalsIgnoreCase("delete"))
													sendMessageUpdate(id_array, "", "", "", "0", "1");
											}
										})
								.setNegativeButton(dbHelper.getText(getString(R.string.Common_No), languageKey),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert11 = ald.create();
						alert11.show();

					} else {

						AppUtils.showAlertDialog(getActivity(),
								dbHelper.getText(getString(R.string.Common_Message), languageKey),
								dbHelper.getText(getString(R.string.Notification_Error_Messages), languageKey),
								1,
								dbHelper.getText(getString(R.string.Common_OK), languageKey), "");

					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				break;
			case R.id.iv_favourite:

				try {

					// Saving a whole selection sends at once, with no confirmation dialog.
					pendingAction = "save";
					StringBuilder msgIDS = new StringBuilder();
					int selectedMsgCount = 0;
					for (int i = 0; i < conversations.size(); i++) {
						if (conversations.get(i).isChecked()) {
							selectedMsgCount++;
							msgIDS.append(conversations.get(i).getMessageId() + ",");
						}
					}

					if (selectedMsgCount > 0) {
						// The same trailing-comma cut as in trash turns "12,15," into "12,15".
						String id_array = msgIDS.toString().substring(0, msgIDS.toString().length() - 1);
						// In module 4 the fifth value is sent as "0", while every other folder
						// sends "1".
						if (moduleId == 4) {
							sendMessageUpdate(id_array, "", "", "", "0", "");
						} else {
							sendMessageUpdate(id_array, "", "", "", "1", "");
						}
					} else {
						AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageKey),
								dbHelper.getText(getString(R.string.Notification_Error_Messages), languageKey),
								1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;

			case R.id.tv_back:
				// Back is forwarded to Notification_Screen's own back handling.
				try {
					((Notification_Screen) getActivity()).onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_markall:
				try {

					if (!isAllMarked) {
						markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Un_Mark_All), languageKey));
						// notifyDataSetChanged runs before the checks change, but rows are rebound
						// on a later layout pass, so they still show the new state.
						adapter.notifyDataSetChanged();
						// Mark-all walks conversations rather than the filtered rows, so rows hidden
						// by the current search are checked as well.
						for (int i = 0; i < conversations.size(); i++) {
							conversations.get(i).setChecked(true);
						}
						isAllMarked = true;
					} else {
						markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
						adapter.notifyDataSetChanged();
						for (int i = 0; i < conversations.size(); i++) {
							conversations.get(i).setChecked(false);
						}
						isAllMarked = false;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.btnModernThemePopMenu:
				// The modern-theme popup button opens the side menu of the BaseActivity host.
				try {

					((BaseActivity) getActivity()).toggleSideMenu();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.iv_putback:

				try {

					// From the saved folder, put-back is sent at once without a dialog; the break
					// leaves the switch case. From trash it is confirmed first and sends "0" as
					// the third value.
					if (moduleId == 8) {
						pendingAction = "trashputback";
						message = dbHelper.getText(getString(R.string.Notification_Move_Selected_Item), languageKey);
					} else if (moduleId == 7) {

						pendingAction = "savedputback";
						StringBuilder msgIdsStringBuilder = new StringBuilder();
						int selectedMsgCount1 = 0;
						for (int i = 0; i < conversations.size(); i++) {
							if (conversations.get(i).isChecked()) {
								selectedMsgCount1++;
								msgIdsStringBuilder.append(conversations.get(i).getMessageId() + ",");
							}
						}
						if (selectedMsgCount1 > 0) {
							String id_array = msgIdsStringBuilder.toString().substring(0, msgIdsStringBuilder.toString().length() - 1);
							sendMessageUpdate(id_array, "", "", "", "0", "");
						}
						break;
					}
					StringBuilder msgIdsStringBuilder = new StringBuilder();
					int selectedMsgCount = 0;
					for (int i = 0; i < conversations.size(); i++) {
						if (conversations.get(i).isChecked()) {
							selectedMsgCount++;
							msgIdsStringBuilder.append(conversations.get(i).getMessageId() + ",");
						}
					}
					// Only the trash branch above sets message and pendingAction for this dialog.
					if (selectedMsgCount > 0) {
						AlertDialog.Builder ald = new AlertDialog.Builder(getActivity());
						ald.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageKey));

						// alert dialog
						ald.setMessage(message).setCancelable(false)
								.setPositiveButton(dbHelper.getText(getString(R.string.Common_Yes), languageKey),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
												String id_array = msgIdsStringBuilder.toString().substring(0, msgIdsStringBuilder.toString().length() - 1);
												// pendingAction is read when Yes is tapped, not when
												// the dialog opened.
												if (pendingAction.equalsIgnoreCase("trashputback")) {
													sendMessageUpdate(id_array, "", "0", "", "", "");
												} else if (pendingAction.equalsIgnoreCase("savedputback"))
													sendMessageUpdate(id_array, "", "", "", "0", "");
											}
										})
								.setNegativeButton(dbHelper.getText(getString(R.string.Common_No), languageKey),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert11 = ald.create();
						alert11.show();
					} else {
						AppUtils.showAlertDialog(getActivity(),
								dbHelper.getText(getString(R.string.Common_Message), languageKey),
								dbHelper.getText(getString(R.string.Notification_Error_Messages), languageKey),
								1,
								dbHelper.getText(getString(R.string.Common_OK), languageKey), "");

					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
		}

	}

	private void loadFolderLabels() {
		// The labels are filled on a separate thread, so a lookup made before it finishes can find
		// no entry for moduleId. The title is set again after each successful page load.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Each label is looked up in the translation database with languageKey.
					moduleLabels.put(0, dbHelper.getText
							(getString(R.string.Notification_Cell_Label_Inbox), languageKey));
					moduleLabels.put(1, dbHelper.getText
							(getString(R.string.Notification_Cell_Label_Outage), languageKey));
					// Slot 2 is labelled as prepay when the payment type is "0" and as billing
					// otherwise. fetchInboxMessages still sends "Billing" for module 2 in both
					// cases.
					if(GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("0")) {
						moduleLabels.put(2, dbHelper.getText
							(getString(R.string.Notification_PrePay), languageKey));
					} else {
						moduleLabels.put(2, dbHelper.getText
								(getString(R.string.Notification_Billing), languageKey));
					}
					moduleLabels.put(3,dbHelper.getText
								(getString(R.string.Notification_Cell_Label_Service), languageKey));
					moduleLabels.put(4,dbHelper.getText
								(getString(R.string.Notification_Cell_Label_ConnectMe), languageKey));
					moduleLabels.put(5, dbHelper.getText
								(getString(R.string.Notification_AllMail), languageKey));
					moduleLabels.put(6, dbHelper.getText
								(getString(R.string.Notification_Cell_Label_Sent), languageKey));
					moduleLabels.put(7, dbHelper.getText
								(getString(R.string.Notification_Cell_Label_Saved), languageKey));
					moduleLabels.put(8, dbHelper.getText
								(getString(R.string.Notification_Cell_Label_Trash), languageKey));
					moduleLabels.put(9, dbHelper.getText
								(getString(R.string.Notification_Span_LeakAlert), languageKey));
				} catch (Exception e) {
					// A failure, such as getString running after the fragment is no longer
					// attached, is printed and leaves the remaining labels unset.
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * params[0] holds the message ids and params[1] to params[5] are sent to the presenter by
	 * position, so callers must pass at least six values. A seventh value sets refreshAfterUpdate;
	 * with only six, refreshAfterUpdate keeps its earlier value until the update response resets
	 * it.
	 */
	private void sendMessageUpdate(String... params) {
		// params: message ids, five update flags and an optional open-detail flag
		try {

			// pendingAction must already be set when this is called, because the response handler
			// reads it to choose the toast and the follow-up step.
			selectedMessageId = params[0];
			// openMessage is the only caller that passes a seventh value.
			if (params.length == 7) {
				// Boolean.parseBoolean returns true only for the text "true", in any case; every
				// other value gives false.
				refreshAfterUpdate = Boolean.parseBoolean(params[6]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Every apiCallback path that handles the update reply closes this loading dialog.
		ProgressDialogManager.showLoading(getActivity());

		// The account number, session code and user id are read from preferences on each call.
		presenter.updateMessageDetails("UPDATE_MESSAGE_DETAILS_TAG",
				preferences
						.getPreference(AppConfig.utils.getAccountNumberKey()),
				params[0], params[1], params[2], params[3], params[4], params[5],
				languageKey,
				preferences.getPreference(AppConfig.utils.getSessionCodeKey()),
				preferences.getPreference(AppConfig.utils.getUserIdKey())
		);
	}

	/**
	 * The modern theme uses the popup button and the classic theme uses the menu toggle; the other
	 * control is always hidden.
	 */
	private void updateMenuButtons(boolean visible) {
		if (ThemeUtils.isModernModeEnabled()) {
			menuToggle.setVisibility(View.GONE);
			if (visible) {
				popMenuButton.setVisibility(View.VISIBLE);
			} else {
				popMenuButton.setVisibility(View.GONE);
			}
			return;
		}
		popMenuButton.setVisibility(View.GONE);
		if (visible) {
			menuToggle.setVisibility(View.VISIBLE);
		} else {
			menuToggle.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives both page replies (GET_INBOXMESSAGES_TAG) and update replies
	 * (UPDATE_MESSAGE_DETAILS_TAG). The tag passed to the presenter decides which branch runs.
	 */
	private ResponseListener apiCallback = new ResponseListener() {
		@Override
		public void onSuccess(ServiceResponse response, String tag) throws JSONException {
			// A null response, a null tag or an unsuccessful response goes to the else branch
			// below, which shows an error.
			if (response != null && tag != null && response.isSucceeded()) {
				switch (tag) {
					case "GET_INBOXMESSAGES_TAG":
						// The cast expects the parser to return an ArrayList of ConversationItem
						// for this tag. The value may be null.
						fetchedMessages = (ArrayList<ConversationItem>) response.getData();
						try {
							selectedCount = 0;
							try {
								// Page 1 replaces conversations with the response list itself, so a
								// refresh drops everything loaded before; later pages are appended
								// to it.
								if (pageNumber == 1) {
									conversations = fetchedMessages;
								} else {
									conversations.addAll(fetchedMessages);
								}

								// A page counts as full at 10 or more rows, and only then is the
								// next page number prepared. A 10-row response moves pageNumber
								// from 1 to 2; a 7-row or null response stops further paging until
								// resetPaging runs.
								if (fetchedMessages != null && fetchedMessages.size() >= 10) {
									hasMorePages = true;
									pageNumber++;
								} else {
									hasMorePages = false;
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
							swipeRefresh.setRefreshing(false);
							// A non-empty response always ends edit mode and clears mark-all,
							// because the rows that were checked have been replaced.
							if (conversations.size() > 0) {
								isEditMode = false;
								noMailText.setVisibility(View.GONE);
								composeIcon.setVisibility(View.VISIBLE);
								folderNameText.setText(moduleLabels.get(moduleId));
								composeIcon.setText(getResources().getString(R.string.scm_edit_icon));
								swipeRefresh.setEnabled(true);
								isAllMarked = false;
								editBottomLayout.setVisibility(View.GONE);
								markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
								updateMenuButtons(true);


								// When a search query is active, the new adapter is filtered again
								// with that query, so the reload does not show rows that do not
								// match it.
								if (searchView.getQuery().toString().equalsIgnoreCase("")) {
									setupAdapter();
								} else {
									String query = searchView.getQuery().toString();
									setupAdapter();
									if (adapter != null && conversations != null && conversations.size() > 0) {
										adapter.getFilter().filter(query);
									}
								}

							} else {
								// An empty folder still gets a fresh adapter, so no stale rows
								// stay on screen behind the no-mail text.
								composeIcon.setVisibility(View.GONE);
								noMailText.setVisibility(View.VISIBLE);
								conversations.clear();
								setupAdapter();
							}
							composeIcon.setVisibility(View.GONE);

						} catch (Exception e) {
							e.printStackTrace();
						}
						// This is cleared after the catch, so even when the handling above throws,
						// the next scroll can still load a page.
						isLoading = false;
						break;
					case "UPDATE_MESSAGE_DETAILS_TAG":
						try {
							ProgressDialogManager.dismissLoading();
							// The cast expects the update reply as raw text, which is then read as
							// a JSON array.
							JSONArray jsonArray  = new JSONArray((String) response.getData());
							JSONObject jsonobject = jsonArray.optJSONObject(0);
							String result = jsonobject.optString("Updated");
							selectedCount = 0;
							// The title becomes "0 Selected" on every parsed reply, even outside
							// edit mode. The page reload that follows restores the folder name
							// when the folder has rows.
							folderNameText.setText(String.valueOf(selectedCount) + " Selected");
							// The update body is read as a JSON array whose first object carries
							// "Updated"; only "1" counts as success. A missing first object throws
							// here and falls to the catch block below.
							if (result.equalsIgnoreCase("1")) {

								// Returning here skips both the reload and the reset of
								// refreshAfterUpdate and selectedMessageId at the end of this
								// case.
								if (pendingAction.equalsIgnoreCase("read")) {
									if (!selectedMessageId.equalsIgnoreCase("")) {
										if (refreshAfterUpdate) {
											((Notification_Screen) getActivity()).showMessageDetail(Integer
													.parseInt(selectedMessageId), moduleId, "");
											return;
										}
									}
								} else if (pendingAction.equalsIgnoreCase("save")) {
									// saving needs no extra handling here

								} else if (pendingAction.equalsIgnoreCase("trash")) {

									editModeIcon.setVisibility(View.GONE);
									Toast.makeText(getActivity(),
											dbHelper.getText
													(getString(R.string.Notification_ErrMsg_MessagesDel), languageKey),
											Toast.LENGTH_SHORT).show();

								} else if (pendingAction.equalsIgnoreCase("delete")) {
									Toast.makeText(getActivity(),dbHelper.getText
											(getString(R.string.Notification_ErrMsg_MessagesDel), languageKey),
											Toast.LENGTH_SHORT).show();

								} else if (pendingAction.equalsIgnoreCase("trashputback")) {
									Toast.makeText(getActivity(),dbHelper.getText
													(getString(R.string.Notification_ErrMsg_Folder), languageKey),
											Toast.LENGTH_SHORT).show();

								} else if (pendingAction.equalsIgnoreCase("savedputback")) {


								}


								isAllMarked = false;
								markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
								// After any successful update, paging is reset and page 1 is
								// fetched again, so moved, deleted or re-flagged messages show
								// their new state.
								resetPaging();

								// for refreshing when messages get updated
								if (AppUtils.isNetworkConnected(getActivity())) {
									// This fetches page 1 again. Its reply builds a new adapter
									// and ends edit mode.
									fetchInboxMessages();
								} else {
									((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
								}

							} else {

								// Any "Updated" value other than "1" shows the service-unavailable
								// alert and does not reload.
								AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText
										(getString(R.string.Common_Service_Unavailable), languageKey));

							}
						} catch (Exception e) {
							e.printStackTrace();
							// When reading the reply fails, a read update still either opens the
							// detail screen or reloads the list. Other actions only print the
							// error.
							if (pendingAction.equalsIgnoreCase("read")) {
								if (!selectedMessageId.equalsIgnoreCase("")) {
									if (refreshAfterUpdate) {
										((Notification_Screen) getActivity()).showMessageDetail(Integer
												.parseInt(selectedMessageId), moduleId, "");
										return;
									} else {
										isAllMarked = false;
										markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
										resetPaging();
										//for refreshing when messages get updated
										if (AppUtils.isNetworkConnected(getActivity())) {
											fetchInboxMessages();
										} else {
											((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
										}

									}

								}

							}

						}
						// Both fields are cleared after every update response, so a later call
						// with only six values does not open a detail screen with an old id.
						refreshAfterUpdate = false;
						selectedMessageId = "";
						break;
					default:
						break;
				}
			} else {
				ProgressDialogManager.dismissLoading();
				// Only a failed page request clears the spinner and isLoading here. A failed
				// update leaves them as they are.
				if ("GET_INBOXMESSAGES_TAG".equals(tag)) {
					swipeRefresh.setRefreshing(false);
					isLoading = false;
				}
				// When response is null, the message falls back to the translated
				// service-unavailable text.
				AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage()
						: dbHelper.getText(getString(R.string.Common_Service_Unavailable), languageKey));
			}
		}

		// The loading dialog and the refresh spinner are cleared for every tag here, while
		// isLoading is cleared only for page requests.
		@Override
		public void onError(String errorMessage, String tag, int responseCode) {
			ProgressDialogManager.dismissLoading();
			swipeRefresh.setRefreshing(false);
			if ("GET_INBOXMESSAGES_TAG".equals(tag)) {
				isLoading = false;
			}
			// When the error matches the no-internet message, ignoring case, the offline dialog is
			// shown for any tag.
			if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
				ProgressDialogManager.dismissLoading();
				((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
			} else {
				// Apart from the no-internet case, a failed update is handled like a successful
				// one: the action's toast shows and page 1 is fetched again. A read update is the
				// exception and returns at once.
				if (tag.equals("UPDATE_MESSAGE_DETAILS_TAG")) {

						try {
							ProgressDialogManager.dismissLoading();
							// A failed read update returns at once. The list is not refreshed and
							// the selection title is not reset.
							if (pendingAction.equals("read")) {
								return;
							}
							selectedCount = 0;
							folderNameText.setText(String.valueOf(selectedCount) + " Selected");
							if (pendingAction.equalsIgnoreCase("read")) {
								if (!selectedMessageId.equalsIgnoreCase("")) {
									if (refreshAfterUpdate) {
										((Notification_Screen) getActivity()).showMessageDetail(Integer
												.parseInt(selectedMessageId), moduleId, "");
										return;
									}

								}


							} else if (pendingAction.equalsIgnoreCase("save")) {
								// saving needs no extra handling here

							} else if (pendingAction.equalsIgnoreCase("trash")) {
								editModeIcon.setVisibility(View.GONE);
								Toast.makeText(getActivity(), dbHelper.getText
										(getString(R.string.Notification_ErrMsg_MessagesDel), languageKey),
										Toast.LENGTH_SHORT).show();

							} else if (pendingAction.equalsIgnoreCase("delete")) {
								Toast.makeText(getActivity(),
										dbHelper.getText
												(getString(R.string.Notification_ErrMsg_MessagesDel), languageKey),
										Toast.LENGTH_SHORT).show();

							} else if (pendingAction.equalsIgnoreCase("trashputback")) {
								Toast.makeText(getActivity(),
										dbHelper
												.getText(getString(R.string.Notification_ErrMsg_Folder), languageKey),
										Toast.LENGTH_SHORT).show();

							} else if (pendingAction.equalsIgnoreCase("savedputback")) {


							}

							isAllMarked = false;
							markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
							resetPaging();
							//for refreshing when messages get updated
							if (AppUtils.isNetworkConnected(getActivity())) {
								fetchInboxMessages();
							} else {
								((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
							}

						} catch (Exception e) {
							e.printStackTrace();

							if (pendingAction.equalsIgnoreCase("read")) {
								if (!selectedMessageId.equalsIgnoreCase("")) {
									if (refreshAfterUpdate) {
										((Notification_Screen) getActivity()).showMessageDetail(Integer
												.parseInt(selectedMessageId), moduleId, "");
										return;
									} else {
										isAllMarked = false;
										markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
										resetPaging();
										//for refreshing when messages get updated
										if (AppUtils.isNetworkConnected(getActivity())) {
											fetchInboxMessages();
										} else {
											((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
										}
									}

								}

							}

						}
						// Cleared after the update-error handling here, as in onSuccess.
						refreshAfterUpdate = false;
						selectedMessageId = "";


				} else {
					ProgressDialogManager.dismissLoading();
					// A 401 marks the session as expired on the shared GlobalAccess before handing
					// control to its session handler.
					if (responseCode == 401) {
						GlobalAccess.getInstance().sessionExpired = true;
						GlobalAccess.getInstance().handleResume(getActivity());
					} else
						AppUtils.showErrorDialog(getActivity(), errorMessage);
				}

			}
		}

		@Override
		public void onFailure(JSONException exception, String tag) {
			// A JSON failure closes the loading dialog for any tag. It resets the spinner and
			// isLoading only for page requests, so a later scroll can try again.
			ProgressDialogManager.dismissLoading();
			if ("GET_INBOXMESSAGES_TAG".equals(tag)) {
				swipeRefresh.setRefreshing(false);
				isLoading = false;
			}
		}

		@Override
		public void onRequestFailure(String message, String tag) {
			// Handled the same way as onFailure.
			ProgressDialogManager.dismissLoading();
			if ("GET_INBOXMESSAGES_TAG".equals(tag)) {
				swipeRefresh.setRefreshing(false);
				isLoading = false;
			}
		}
	};
	/**
	 * isLoading is cleared only when a page response or page failure is handled, or by resetPaging.
	 * Until then loadMoreIfNeeded does nothing, which keeps scroll events from sending the same
	 * page twice.
	 */
	private boolean isLoading = false;
	/**
	 * Becomes false after a page of fewer than 10 rows. resetPaging or another full page sets it
	 * back to true.
	 */
	private boolean hasMorePages = true;

	/**
	 * Also resets the static selection count shared across instances.
	 */
	private void resetPaging() {
		selectedCount = 0;
		pageNumber = 1;
		isLoading = false;
		hasMorePages = true;
	}

	/**
	 * This is the single entry point for page loads from onCreateView, from scrolling, and from
	 * pull-to-refresh.
	 */
	private void loadMoreIfNeeded() {
		try {
			// Both checks come before the network test, so the offline dialog never appears when
			// there is nothing to load.
			if (!hasMorePages) return;
			if (isLoading) return;

			if (AppUtils.isNetworkConnected(getActivity())) {
				fetchInboxMessages();
			} else {
				((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isLoading is set before the request goes out, so scroll events that arrive while it is
	 * pending cannot send a second request.
	 */
	private void fetchInboxMessages() {
		isLoading = true;
		// The spinner stays on until a page reply or a page failure turns it off.
		swipeRefresh.setRefreshing(true);
		try {
			DebugLog.logDebug("InboxGridTask", "inboxmoduleopened : " + moduleId);

			// The server module name comes from moduleId. Any id outside 0 to 9 sends an empty
			// name.
			String moduleName = "";
			if (moduleId == 0) {
				moduleName = "Inbox";
			}
			if (moduleId == 1) {
				moduleName = "Outage";
			}
			if (moduleId == 2) {
				moduleName = "Billing";
			}
			if (moduleId == 3) {
				moduleName = "Services";
			}
			if (moduleId == 4) {
				moduleName = "Connect Me";
			}
			if (moduleId == 5) {
				moduleName = "All Mail";
			}
			if (moduleId == 6) {
				moduleName = "Sent";
			}
			if (moduleId == 7) {
				moduleName = "Saved";
			}
			if (moduleId == 8) {
				moduleName = "Trash";
			}
			if (moduleId == 9) {
				moduleName = "Leak Alert";
			}
			String accNo = preferences.getPreference(AppConfig.utils
					.getAccountNumberKey());
			// This is reset before each request and replaced again by the response list in
			// onSuccess.
			fetchedMessages = new ArrayList<>();

			// pageNumber is read here, before the reply arrives. onSuccess advances it only after
			// it has handled the page.
			presenter.fetchInboxMessages("GET_INBOXMESSAGES_TAG",
					accNo, moduleName, languageKey, pageNumber,
					preferences.
							getPreference(AppConfig.utils
									.getOffsetKey()),
					preferences
							.getPreference
									(AppConfig.utils.getUserIdKey())
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter for the notification message list
	 */
	private class NotificationDetailAdapter extends RecyclerView.Adapter
			implements Filterable {
		/**
		 * The list the filter searches; when the adapter is built it is the same object as
		 * conversations. The inner adapter binds rows from filteredMessages, and its listeners
		 * read and change fragment state such as isEditMode, pendingAction and the title views.
		 */
		private ArrayList<ConversationItem> originalMessages = null;
		/**
		 * The rows on screen. Each filter replaces it with a new list, while originalMessages
		 * keeps the full set.
		 */
		private ArrayList<ConversationItem> filteredMessages = null;
		private NotificationDetailFilter filter = new NotificationDetailFilter();
		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateRow(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			bindRow((NotificationDetailViewHolder) holder, position);
		}

		/**
		 * Both lists start as the same list object that is passed in; only the filter replaces
		 * filteredMessages with a new list.
		 */
		public NotificationDetailAdapter(Context context,
										 ArrayList<ConversationItem> items) {
			this.context = context;
			this.originalMessages = items;
			this.filteredMessages = items;


		}

		public NotificationDetailViewHolder inflateRow(ViewGroup parent, int viewType) {

			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_notification_detail_row, parent, false);
			return new NotificationDetailViewHolder(itemView);
		}

		public void bindRow(final NotificationDetailViewHolder holder, final int position) {


			// Every part of the row, including all listeners, is set again on each bind. The
			// listeners capture position and holder, so they act on the row as it was bound. Only
			// missing resources and thread counts that are not numbers are caught; any other
			// exception reaches the RecyclerView.
			try {

				holder.swipeLayout.getSurfaceView().setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (!isEditMode) {
							isEditMode = true;
							editModeIcon.setVisibility(View.VISIBLE);
							updateMenuButtons(false);
							editBottomLayout.setVisibility(View.VISIBLE);
							NotificationDetailAdapter.this.notifyDataSetChanged();
						}
						// Returning false leaves the long press unconsumed, so the surface click
						// listener also runs when the finger lifts. With edit mode now on, that
						// click toggles this row's checkbox.
						return false;
					}
				});


				// The label before " : " is made bold by the span. The account and subject lines
				// are built the same way.
				String dateStr = dbHelper.getText(getResources()
						.getString(R.string.ConnectMe_Date), languageKey) + " : ";

				String message = filteredMessages.get(position)
						.getDateText();

				SpannableString styledText = new SpannableString(dateStr+message);
				styledText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
						dateStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.nameText.setText(filteredMessages.get(position)
						.getFromName()
						+ " -");
				String accNum = dbHelper.getText(getResources()
						.getString(R.string.Common_ServiceAccount), languageKey) + " : ";
				String accountNumber = filteredMessages.get(position).getServiceAccount();

				SpannableString spannableString = new SpannableString(accNum+accountNumber);
				spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
						accNum.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.mailCountText
						.setText(spannableString);
				holder.fromText.setText(filteredMessages
						.get(position).getFromName());
				// The row badge shows the first letter of the category in upper case, and stays
				// blank when the category is empty.
				if(filteredMessages.get(position).getCategory().length() > 0) {
					holder.symbolText.setText(String.valueOf(filteredMessages
							.get(position).getCategory().charAt(0)).toUpperCase());
				} else {
					holder.symbolText.setText("");
				}

				holder.detailsText.setText(filteredMessages
						.get(position).getDateText());
				holder.detailsText.setVisibility(View.VISIBLE);
				// With PullOut, the back views slide in together with the surface. Click-to-close
				// collapses an open row when its surface is tapped.
				holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
				holder.swipeLayout.setClickToClose(true);
				// There are two drag edges: the view with id back opens from the right, and
				// llUnreadLayout opens from the left.
				holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right,
						holder.swipeLayout.findViewById(R.id.back));
				holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left,
						holder.swipeLayout.findViewById(R.id.llUnreadLayout));


				// In trash the save action shows the put-back glyph. Elsewhere its glyph follows
				// the saved flag, compared with "True" ignoring case.
				if (moduleId == 8) {
					holder.saveText.setText(getResources().getString(R.string.scm_notification_put_back));
				} else {


					if (filteredMessages.get(position).getSavedFlag().equalsIgnoreCase("True")) {
						holder.saveText.setText(getResources().getString(R.string.scm_notification_saved_dark));
					} else {
						holder.saveText.setText(getResources().getString(R.string.scm_notification_saved));
					}
				}


				bindReadToggle(position, holder, filteredMessages
						.get(position));
				applyFolderColor(holder, holder.symbolText.getText().toString(), filteredMessages
						.get(position));


				/*
				 * checkbox bindings
				 */
				holder.checkBox.setTag(position);
				// The filter icon is hidden in both modes whenever a row is bound.
				if (!isEditMode) {
					holder.checkBox.setVisibility(View.GONE);
					holder.arrowIcon.setVisibility(View.VISIBLE);
					filterIcon.setVisibility(View.GONE);

				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.arrowIcon.setVisibility(View.GONE);
					filterIcon.setVisibility(View.GONE);
				}
				// Useful to re-show checked status in opened Edit Mode
				int taggedPosition = ((Integer) holder.checkBox.getTag()).intValue();
				if (filteredMessages.get(taggedPosition).isChecked()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				// Unread rows get bold text and a visible read button, and read rows return to
				// normal weight. Both states are set because holders are reused.
				if (filteredMessages
						.get(position).isRead()) {

					holder.subjectText.setTypeface(null, Typeface.NORMAL);
					holder.nameText.setTypeface(null, Typeface.NORMAL);
					holder.fromText.setTypeface(null, Typeface.NORMAL);
					holder.dateTimeText.setTypeface(null, Typeface.NORMAL);
					holder.readButton.setVisibility(View.GONE);

				} else {
					holder.subjectText.setTypeface(null, Typeface.BOLD);
					holder.nameText.setTypeface(null, Typeface.BOLD);
					holder.fromText.setTypeface(null, Typeface.BOLD);
					holder.dateTimeText.setTypeface(null, Typeface.BOLD);
					holder.readButton.setVisibility(View.VISIBLE);
				}

				if (!filteredMessages
						.get(position).getThreadCount()
						.equalsIgnoreCase("")) {
					// A thread count that is not a number throws NumberFormatException. The catch
					// at the end of bindRow then skips the rest of that row's bindings.
					if(Integer.parseInt(filteredMessages.get(position).getThreadCount()) > 0) {


						dateStr = dbHelper.getText(getResources()
								.getString(R.string.ConnectMe_Subject), languageKey) + " : ";

						// With a thread count of 3 the subject reads "label : Title(3)". At 0 it
						// is the subject alone.
						message = filteredMessages.get(position).getSubject() + "(" + filteredMessages
								.get(position).getThreadCount() + ")";

						styledText = new SpannableString(dateStr + message);
						styledText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
								dateStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.subjectText.setText(styledText);
					} else {

						dateStr = dbHelper.getText(getResources()
								.getString(R.string.ConnectMe_Subject), languageKey) + " : ";

						message = filteredMessages.get(position).getSubject();

						styledText = new SpannableString(dateStr + message);
						styledText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
								dateStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.subjectText.setText(styledText);
					}

				}

				holder.nameText.setText(filteredMessages.get(position).getFromName()
						+ " -");

				// Only the exact string "0" hides the attachment icon; any other value, including
				// an empty one, shows it.
				if (!filteredMessages
						.get(position).getAttachmentCount()
						.equalsIgnoreCase("0")) {
					holder.attachmentIcon.setVisibility(View.VISIBLE);

				} else {
					holder.attachmentIcon.setVisibility(View.GONE);
				}
				// A surface tap opens the detail screen and sends "1" to mark the message read. In
				// edit mode openMessage flips the checkbox instead.
				holder.swipeLayout.getSurfaceView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openMessage(position, holder, true, "1");
					}
				});
				holder.saveText
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The swipe actions are ignored in edit mode. In trash this action
								// puts the message back after a confirmation; elsewhere it toggles
								// the saved flag.
								if (!isEditMode) {
									// The bind-time position, used as an index into
									// filteredMessages.
									final String messageID = filteredMessages.get(position).getMessageId();
									currentPosition = position;
									if (moduleId == 8) {
										pendingAction = "trashputback";
										// The update is sent only when the callback reports button
										// 0.
										ThemeUtils.showConfirmDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageKey),
												dbHelper.getText(getString(R.string.Notification_Move_Selected_Item), languageKey),
												dbHelper.getText(getString(R.string.Common_Yes), languageKey),
												dbHelper.getText(getString(R.string.Common_No), languageKey), new ThemeUtils.ButtonCallback() {
													@Override
													public void onButtonClick(int which) {
														if (which == 0) {
															sendMessageUpdate(messageID, "", "0", "", "", "");
														}
													}
												}, true);


									} else {
										pendingAction = "save";
										String isSaved = filteredMessages.get(position).getSavedFlag();
										String isSaveStarted;
										// A saved flag of "true", compared without regard to case,
										// sends "0". Any other value, including an empty one,
										// sends "1".
										if (isSaved.equalsIgnoreCase("true")) {
											isSaveStarted = "0";
										} else {
											isSaveStarted = "1";
										}
										sendMessageUpdate(messageID, "", "", "", isSaveStarted, "");
									}
								}

							}
						});
				holder.deleteText
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// Deleting by swipe asks for confirmation with OK and Cancel. The
								// id is read from filteredMessages again when OK is tapped.
								if (!isEditMode) {
									currentPosition = position;
									String message = "";
									try {


										// Deleting one row from trash sets the sixth value to "1".
										// Anywhere else it moves the row to trash with the sixth
										// value "0".
										if (moduleId == 8) {
											pendingAction = "delete";
											message = dbHelper.getText(getString(R.string.Notification_ErrMsg_Delete), languageKey);
										} else {
											pendingAction = "trash";
											message = dbHelper.getText(getString(R.string.Common_delete_confirmation), languageKey);
										}

									} catch (Exception ex) {
										ex.printStackTrace();
									}

									// Built on the adapter's context, which is the activity passed
									// in by setupAdapter.
									AlertDialog.Builder ald = new AlertDialog.Builder(
											context);
									ald.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageKey));

									// alert dialog
									ald.setMessage(message).setCancelable(false)
											.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageKey),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															dialog.cancel();
															String messageID = filteredMessages.get(position).getMessageId();
															if (pendingAction.equalsIgnoreCase("trash")) {
																// Both send "1" as the third value and "0" as the
																// fifth. Only the sixth value tells them apart.
																sendMessageUpdate(messageID, "", "1", "", "0", "0");
															} else if (pendingAction.equalsIgnoreCase("delete")) {
																sendMessageUpdate(messageID, "", "1", "", "0", "1");

															}
														}
													}).setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), languageKey),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
												}
											});
									AlertDialog alert11 = ald.create();
									alert11.show();
								}
							}
						});

				holder.checkBox
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// marks the message at the checkbox's tagged position and updates the selection count
								if (isEditMode) {

									// The position comes from the checkbox tag set at bind time,
									// because holders are reused for other rows. Changes made
									// outside edit mode are ignored.
									int choiceID = ((Integer) buttonView.getTag()).intValue();

									// Sets the check on the tagged row only. The title written
									// here is then replaced by the recount that follows.
									if (isChecked) {
										for (int i = 0; i < filteredMessages
												.size(); i++) {
											if (i == choiceID) {
												filteredMessages.get(i).setChecked(true);

												selectedCount++;
												folderNameText.setText(String.valueOf(selectedCount) + " Selected");
											}
										}
									} else {
										for (int i = 0; i < filteredMessages
												.size(); i++) {
											if (i == choiceID) {
												filteredMessages.get(i).setChecked(false);
												selectedCount--;
												folderNameText.setText(String.valueOf(selectedCount) + " Selected");
											}
										}
									}
									// The title count is rebuilt from every visible row. With 3 of
									// 5 rows checked it shows "3 Selected"; with all 5 checked it
									// shows "5 Selected" and the label switches to un-mark all.
									boolean allChecked = true;
									// This local hides the static selectedCount, so the recount
									// changes only the title and not the field.
									int selectedCount = 0;
									for (int i = 0; i < filteredMessages
											.size(); i++) {
										if (!filteredMessages.get(i).isChecked()) {
											allChecked = false;
										} else {
											selectedCount++;
										}
									}
									if (allChecked) {
										markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Un_Mark_All), languageKey));
										isAllMarked = true;
										folderNameText.setText(String.valueOf(filteredMessages.size()) + " Selected");
										int msgCount = filteredMessages.size();
									} else {
										markAllLabel.setText(dbHelper.getText(getString(R.string.Notification_Mark_All), languageKey));
										isAllMarked = false;
										folderNameText.setText(String.valueOf(selectedCount) + " Selected");
									}

								}
							}
						});
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}


		}

		@Override
		public int getItemCount() {
			// Counts the filtered rows, so the list shrinks while a search is active.
			return filteredMessages.size();
		}

		/**
		 * Applys color to message folder icon
		 *
		 * @param inbox_message_row_holder : ViewHolder
		 * @param symbole                  : String
		 * @param notificationMessage2
		 */
		private void applyFolderColor(NotificationDetailViewHolder inbox_message_row_holder, String symbole, ConversationItem notificationMessage2) {
			try {

				// A color of 0 counts as unset. The generated color is stored back on the message,
				// so the row keeps the same tint when it is bound again.
				int color = notificationMessage2.getColor();
				if (color == 0) {
					color = ThemeUtils.randomColor();
				}
				notificationMessage2.setColor(color);
				ThemeUtils.setDrawableColor(inbox_message_row_holder.symbolText
						.getBackground(), color);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public Filter getFilter() {
			return filter;
		}

		/**
		 * Looks up the row's views once, so binding does not search the layout each time.
		 */
		public class NotificationDetailViewHolder extends RecyclerView.ViewHolder {
			public View rootView;
			SwipeLayout swipeLayout;
			CheckBox checkBox;
			TextView symbolText;
			TextView mailCountText;
			TextView dateTimeText;
			TextView nameText;
			TextView fromText;
			TextView arrowIcon;
			TextView attachmentIcon;
			Button readButton;
			TextView subjectText;
			TextView detailsText;
			private TextView saveText;
			private TextView deleteText;
			private TextView unreadText;


			public NotificationDetailViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
				checkBox = (CheckBox) itemView.findViewById(R.id.cb_message);
				arrowIcon = (TextView) itemView.findViewById(R.id.iv_arrow);
				attachmentIcon = (TextView) itemView.findViewById(R.id.iv_attachment);
				symbolText = (TextView) itemView.findViewById(R.id.txtSymbole);
				mailCountText = (TextView) itemView.findViewById(R.id.tv_mailcount);
				dateTimeText = (TextView) itemView.findViewById(R.id.tv_datetime);
				nameText = (TextView) itemView.findViewById(R.id.tv_notificationsname);
				fromText = (TextView) itemView.findViewById(R.id.tv_notificationsfrom);
				readButton = (Button) itemView.findViewById(R.id.iv_notificationread);
				subjectText = (TextView) itemView.findViewById(R.id.tv_subject);
				detailsText = (TextView) itemView
						.findViewById(R.id.tv_messagesdetails);
				saveText = (TextView) itemView.findViewById(R.id.tvSave);
				deleteText = (TextView) itemView.findViewById(R.id.tvDelete);
				unreadText = (TextView) itemView.findViewById(R.id.tvUnread);
			}
		}

		/**
		 * Filter runs performFiltering off the main thread and publishResults on it, so only
		 * publishResults touches views.
		 */
		private class NotificationDetailFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Filtering always starts from the full original list, so shortening the query
				// brings back rows that an earlier, longer query hid. An empty query matches every
				// row, since every string contains "".
				final String query = constraint.toString().toLowerCase();
				final FilterResults results = new FilterResults();
				final ArrayList<ConversationItem> list = originalMessages;
				final int count = list.size();
				// Sized to the full count, the most it can ever hold.
				final ArrayList<ConversationItem> nlist = new ArrayList<>(count);
				ConversationItem messages;
                
                for (int i = 0; i < count; i++) {
                		messages = list.get(i);
                		// The body is matched as plain text with its HTML markup stripped, and the
                		// match is a case-insensitive substring test on the subject or the body.
                		final Spanned htmlStr = Html.fromHtml(messages.getBody());
                		 // For the query "BILL", a subject of "Monthly billing" matches, because
                		 // both sides are lowercased before the test.
                		 if (messages.getSubject().toLowerCase().contains(query) || 
                				 htmlStr.toString().toLowerCase().contains(query)) {
                			 nlist.add(messages);
                         }
	               
                }
                results.values = nlist;
                results.count = nlist.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				try {
					// Row positions in bindRow index into filteredMessages. The items are the same
					// objects held in conversations, so a check made on a filtered row is also seen
					// by the loops over conversations.
					filteredMessages = (ArrayList<ConversationItem>) results.values;

					if (filteredMessages.size() > 0) {
						composeIcon.setVisibility(View.VISIBLE);
					} else {
						composeIcon.setVisibility(View.GONE);
					}
					composeIcon.setVisibility(View.GONE);
					notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Sets the read/unread icon of a row and its click listener
		 *
		 * @param displayLocation
		 * @param notificationDetailViewHolder
		 * @param notificationMessage2
		 */
		private void bindReadToggle(int displayLocation, NotificationDetailViewHolder notificationDetailViewHolder, ConversationItem notificationMessage2) {
			// Reads the state from filteredMessages by position, not from the item passed in. When
			// called from bindRow the two are the same row.
			if (filteredMessages.get(displayLocation).isRead()) {
				notificationDetailViewHolder.unreadText.setText(getResources().getString(R.string.scm_read_icon));
			} else {
				notificationDetailViewHolder.unreadText.setText(getResources().getString(R.string.scm_unread_icon));
			}

			notificationDetailViewHolder.unreadText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The read toggle sends the opposite of the current state: "0" for a read
					// message and "1" for an unread one. A tap on the row itself always sends "1".
					String markUnreadStatus = filteredMessages.get(displayLocation).isRead() ? "0" : "1";
					openMessage(displayLocation, notificationDetailViewHolder, false, markUnreadStatus);
				}
			});
		}

		/**
		 * Opens the message detail screen and notifies the server the message has been set to 'read' by the user
		 *
		 * @param position       : int
		 * @param holder         : NotificationDetailViewHolder
		 * @param openDetail     : boolean
		 * @param markUnreadStatus
		 */
		private void openMessage(final int position,
								 final NotificationDetailViewHolder holder, final boolean openDetail, String markUnreadStatus) {
			currentPosition = position;


			// Closes any search keyboard before the detail screen opens or the checkbox flips.
			AppConfig.utils.hideKeyboard(getActivity());
			// A non-empty message id must be numeric text, because Integer.parseInt below throws
			// on anything else.
			if (!filteredMessages.get(position).getMessageId()
					.equalsIgnoreCase("")
					&& !isEditMode) {
                
                /*
                 * Notifies the service that the message has been read by the user
                 */
				final int messageId = Integer
						.parseInt(filteredMessages.get(position).getMessageId());
				// The detail screen opens before any update is sent. A message that is already
				// read sends no update at all.
				if (openDetail) {
					((Notification_Screen) getActivity()).showMessageDetail(messageId, moduleId, filteredMessages.get(position).getServiceAccount());
					if (filteredMessages.get(position).isRead()) {
						return;
					}
				}
				pendingAction = "read";
				// The seventh value is "1" when the detail screen was opened and "0" for the read
				// toggle.
				sendMessageUpdate(messageId + "", "", "", markUnreadStatus, "", "", openDetail ? "1" : "0");

			} else {
				// In edit mode, or when the message id is empty, a tap only flips the row's
				// checkbox.
				if (isEditMode) {
					if (!holder.checkBox.isChecked()) {
						holder.checkBox.setChecked(true);
						// setSelected mirrors the checked state. In edit mode, the checkbox
						// listener then records the check on the message.
						holder.checkBox.setSelected(true);
					} else {
						holder.checkBox.setChecked(false);
						holder.checkBox.setSelected(false);
					}

				}
			}
		}
	}


}
