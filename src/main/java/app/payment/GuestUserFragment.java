/*
 * Lists the current user's invited guests, with a per-row link that resends a pending invitation
 * and a plus button that opens the invite screen. onCreateView binds the views, creates the
 * presenter with this fragment as the listener, and starts the list request. Replies return
 * tagged, and onSuccess, onError and the two failure callbacks switch between the list and a
 * no-data text. A successful resend shows a message dialog whose OK button reloads the list. The
 * plus button belongs to the host activity, so onResume may show it and onPause hides it. The
 * activity must be a BaseActivity, and a Myaccount_Screen for the invite actions.
 */
package app.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.binding.GuestUserRecyclerViewItemBinding;
import app.binding.GuestUsersBinding;
import app.utils.AppUtils;

import presenter.AccountPresenter;
import repository.AccountRepository;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import model.GuestUser;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fragment to show invite guest User
 */
public class GuestUserFragment extends Fragment implements ResponseListener {

  private RecyclerView guestRecyclerView;
  private SharedprefStorage sharedPrefs;
  private String languageCode;
  private TextView moduleNameText;
  /**
   * Found in the activity's layout, not this fragment's, so its text, visibility and click handler
   * are shared with the activity.
   */
  public TextView plusButton;
  private GlobalAccess globalAccess;
  private ScmDBHelper dbHelper;
  private AccountPresenter serviceCaller;
  private TextView noDataText, titleText;
  /**
   * Reassigned every time a row holder is created, so it refers only to the most recently inflated
   * row.
   */
  private GuestUserRecyclerViewItemBinding guestItemBinding;
  private GuestUsersBinding fragmentBinding;

  /**
   * Shows the indicator that onResponse and onError hide. The tag must match the checks there.
   */
  private void loadGuestUsers() {
    ((BaseActivity) getActivity()).showLoadingIndicator();
    // The user id comes from shared preferences. languageCode and serviceCaller must already be
    // set, so this cannot run before onCreateView assigns them.
    serviceCaller.requestData("LIST_GUEST_USER_TAG", sharedPrefs.getValue(AppConfig.utils.getUserIdKey()), languageCode);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only this access check can make the button visible. Its text is swapped on every resume
    // either way.
    if (GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.InviteUserButton.EditOnly")) {
      plusButton.setVisibility(View.VISIBLE);
    }
    plusButton.setText(getText(R.string.scm_updated_app_profile));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Puts the shared button back to its plus text and hides it when this fragment leaves the
    // foreground.
    plusButton.setText(getText(R.string.scm_updated_plus_icon));
    plusButton.setVisibility(View.GONE);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    fragmentBinding = GuestUsersBinding.inflate(inflater, container, false);
    View rootView = fragmentBinding.getRootView();
    // Any exception during setup is only printed, and the root view is still returned.
    try {

      // The plus button and the module title are looked up in the activity, so the fragment must
      // already be attached.
      plusButton = (TextView) getActivity().findViewById(R.id.btn_Plus);
      // This cast requires the application object to be a GlobalAccess.
      globalAccess = (GlobalAccess) getActivity().getApplicationContext();
      sharedPrefs = SharedprefStorage.getInstance(getActivity());
      languageCode = sharedPrefs.getValue(AppConfig.utils.getLanguageCodeKey());
      dbHelper = ScmDBHelper.getInstance(getActivity());
      moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
      titleText = (TextView) rootView.findViewById(R.id.tv_gu_title);
      titleText.setText(dbHelper.getText(getResources().getString(R.string.MyAccount_guest_user_disc), languageCode));
      moduleNameText.setText(dbHelper.getText(getResources().getString(R.string.MyAccount_INVITE_NEW_USER), languageCode));
      languageCode = sharedPrefs.getValue(AppConfig.utils.getLanguageCodeKey());
      guestRecyclerView = rootView.findViewById(R.id.guest_recycler_view);
      guestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      serviceCaller = new AccountPresenter(new AccountRepository(), this);
      noDataText = (TextView) rootView.findViewById(R.id.tv_nodatafound);
      noDataText.setText(dbHelper.getText(getResources().getString(R.string.NO_GUEST_USER), languageCode));
      // The title stays hidden until a non-empty list arrives in onSuccess.
      titleText.setVisibility(View.GONE);
      // Runs after the presenter, noDataText and titleText are set up, because its replies touch
      // all three.
      loadGuestUsers();

      // Passing null opens the invite screen for a new guest. A row tap passes the existing guest
      // instead.
      plusButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((Myaccount_Screen) getActivity()).showInviteGuest(null);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    fragmentBinding = null;
    guestItemBinding = null;
  }


  /**
   * Hides the indicator first. A no-internet message gets the no-internet dialog. Any other error
   * on the list request switches to the empty state without a dialog. Errors on other tags show
   * the message in a dialog; for example, a resend error "x" shows a dialog reading "x".
   */
  @Override
  public void onError(String errorMessage, String tag, int statusCode) {

    ((BaseActivity) getActivity()).hideLoadingIndicator();

    if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
      ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
    } else if (tag.equalsIgnoreCase("LIST_GUEST_USER_TAG")) {
      guestRecyclerView.setVisibility(View.GONE);
      noDataText.setVisibility(View.VISIBLE);
      titleText.setVisibility(View.GONE);
    } else if (tag.equalsIgnoreCase("LIST_GUEST_USER_TAG")) {
      AppUtils.showErrorDialog(getActivity(), errorMessage);
    } else {
      AppUtils.showErrorDialog(getActivity(), errorMessage);
    }
  }

  @Override
  public void onFailure(JSONException e, String requestCode) {
    // Both failure callbacks pass the request tag to showFailedState.
    showFailedState(requestCode);
  }

  @Override
  public void onRequestFailure(String message, String requestTag) {
    showFailedState(requestTag);
  }

  /**
   * Hides the indicator and, only for the list request, shows the empty state. A failed resend
   * just stops the indicator. The tag comparison ignores case, and because the constant is the
   * receiver a null tag does not throw.
   */
  private void showFailedState(String requestCode) {
    ((BaseActivity) getActivity()).hideLoadingIndicator();
    if ("LIST_GUEST_USER_TAG".equalsIgnoreCase(requestCode)) {
      guestRecyclerView.setVisibility(View.GONE);
      noDataText.setVisibility(View.VISIBLE);
      titleText.setVisibility(View.GONE);
    }
  }

  /**
   * On a successful list reply, shows either the list or the empty state. On a successful resend,
   * hides the indicator and shows the server message. A successful reply with any other tag
   * changes nothing, not even the indicator. For a failed or null response the indicator is
   * hidden, and an error dialog is shown only when the response exists.
   */
  @Override
  public void onSuccess(ServiceResponse response, String requestTag) {
    ArrayList guests;
    if (response != null && requestTag != null && response.isSucceeded()) {
      if (!requestTag.equals("LIST_GUEST_USER_TAG")) {
        if (requestTag.equals("RESEND_GUEST_USER_TAG")) {
          ((BaseActivity) getActivity()).hideLoadingIndicator();

          showMessageDialog(getActivity(), response.getMessage());
        }
      } else {
        // The data must be an ArrayList whose elements are GuestUser objects, because bindGuest
        // casts each one.
        guests = (ArrayList) response.getData();
        ((BaseActivity) getActivity()).hideLoadingIndicator();

        // A null or empty list shows the empty state. For example, zero guests show noDataText and
        // hide the title.
        if (guests != null && guests.size() > 0) {
          guestRecyclerView.setVisibility(View.VISIBLE);
          noDataText.setVisibility(View.GONE);
          titleText.setVisibility(View.VISIBLE);
          // Each reply gets a new adapter, so a reload after a resend replaces the whole list.
          GuestAdapter adapter = new GuestAdapter(guests);
          guestRecyclerView.setAdapter(adapter);
        } else {
          guestRecyclerView.setVisibility(View.GONE);
          noDataText.setVisibility(View.VISIBLE);
          titleText.setVisibility(View.GONE);
        }
      }
    } else {
      ((BaseActivity) getActivity()).hideLoadingIndicator();

      if (response != null) {
        AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
      }
    }
  }

  /**
   * Builds a non-cancelable dialog with the given message and a localized OK label. The label
   * falls back to "Ok" when the lookup returns an empty string. Tapping OK closes the dialog and
   * requests the list again, so it is refetched after a resend. Exceptions are only printed.
   */
  public void showMessageDialog(Context ctx, final String message) {

    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
      String ok = dbHelper.getText(ctx.getString(R.string.Common_OK), languageCode);
      if (ok.isEmpty()) {
        ok = "Ok";
      }
      builder.setTitle("Message");
      builder.setMessage(message)
          .setCancelable(false)
          .setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
              try {
                dialog.cancel();
                loadGuestUsers();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

      Dialog alert = builder.create();
      if (!alert.isShowing())
        alert.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Holds one row's views. The resend link is underlined once, when the holder is created. If any
   * lookup fails, the exception is printed and the remaining fields stay null.
   */
  public class GuestViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView roleText;
    public TextView statusText;
    private RelativeLayout mailingLayout;
    private TextView resendButton = null;

    public GuestViewHolder(View itemView) {
      super(itemView);
      try {
        nameText = (TextView) itemView.findViewById(R.id.guest_name);
        roleText = (TextView) itemView.findViewById(R.id.guestrole);
        statusText = (TextView) itemView.findViewById(R.id.status);
        mailingLayout = (RelativeLayout) itemView.findViewById(R.id.ll_mailing_address);
        resendButton = (TextView) itemView.findViewById(R.id.tvResendInvitation);
        // OR-ing in the underline flag keeps the paint flags that are already set.
        resendButton.setPaintFlags(resendButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Raw-typed adapter over the guest list. Each element is cast to GuestUser when it is bound, and
   * the localized resend label is looked up once per adapter.
   */
  class GuestAdapter extends RecyclerView.Adapter {

    private ArrayList guests;
    private String resendLabel = null;

    public GuestAdapter(ArrayList guests) {
      this.guests = guests;
      resendLabel = dbHelper.getText(getResources().getString(R.string.MyAccount_Resend_GUEST_USER_REQUEST), languageCode);
    }

    /**
     * A status of "Pending", ignoring case, shows the resend link. Any other status makes it
     * INVISIBLE, which keeps its space in the row. Tapping it shows the indicator and sends this
     * guest's id, and the reply comes back under the resend tag handled in onSuccess.
     */
    private void bindStatus(GuestViewHolder guestViewHolder, GuestUser guest) {
      if (guest.getRegistrationStatus().equalsIgnoreCase("Pending")) {
        guestViewHolder.resendButton.setVisibility(View.VISIBLE);
      } else {
        guestViewHolder.resendButton.setVisibility(View.INVISIBLE);
      }
      guestViewHolder.resendButton.setText(resendLabel);
      guestViewHolder.resendButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((BaseActivity) getActivity()).showLoadingIndicator();
          // String concatenation turns the id into text for the request.
          serviceCaller.requestResend("RESEND_GUEST_USER_TAG", "" + guest.getGuestUserId(), languageCode);
        }
      });
    }

    public void bindGuest(GuestViewHolder guestViewHolder, final int position) {
      final GuestUser guest = (GuestUser) this.guests.get(position);
      // A null element leaves the row's views as they were, with no text or handlers set.
      if (guest != null) {
        guestViewHolder.nameText.setText(guest.getName());
        guestViewHolder.roleText.setText(guest.getRoleName());
        guestViewHolder.statusText.setText(guest.getRegistrationStatus());
        bindStatus(guestViewHolder, guest);
        // Tapping a row's mailing area opens the invite screen for this guest.
        guestViewHolder.mailingLayout.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            ((Myaccount_Screen) getActivity()).showInviteGuest(guest);
          }
        });
      }

    }


    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The binding is stored in the fragment field and its root is wrapped in a new holder.
      guestItemBinding = GuestUserRecyclerViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      RelativeLayout rootView = guestItemBinding.getRoot();
      return new GuestViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
      // The count comes straight from the list passed in, which onSuccess only hands over when it
      // is non-null and non-empty.
      return this.guests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindGuest((GuestViewHolder) holder, position);
    }

  }
}
