/*
 * Lists the guest users invited to the current account, and lets the user invite a new guest, edit
 * a guest or resend an invitation. onCreateView sets labels from the database, sets up the list
 * and requests the guests through AccountPresenter. Replies arrive in handleResponse under the tag
 * LIST_GUEST_USER_TAG or RESEND_GUEST_USER_TAG. The activity's plus button opens an empty guest
 * form, and tapping a row opens that guest's form, both through Myaccount_Screen. After a
 * successful resend, a dialog appears whose OK button reloads the list.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.module.model.GuestUser;
import com.solsavo.scm_mobile.myaccount.module.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.module.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class GuestUserFragment extends Fragment implements ServiceCallback {
    private PreferenceHelper userPrefs;

    private RecyclerView guestRecyclerView;
    private AccountPresenter guestPresenter;

    private ScmDBHelper dbHelper;
    /**
     * A session value from preferences. It is used both as the key for label lookups and as the
     * identity sent with each request.
     */
    private String userId;

    private TextView titleText, moduleNameText, noDataText;
    /**
     * This button belongs to the activity, not to this layout. The fragment changes its text and
     * visibility on resume and restores them on pause.
     */
    public TextView plusButton;

    private GlobalAccess globalAccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_guestusers,
                container, false);
        try {
            // These views are looked up through the activity, so the host must contain btn_Plus
            // and tv_modulename.
            plusButton = (TextView) getActivity().findViewById(R.id.btn_Plus);
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            userPrefs = PreferenceHelper.getInstance(getActivity());
            userId = userPrefs.getString(AppUtils2.PreferenceKeys.getSessionKey());
            dbHelper = ScmDBHelper.getInstance(getActivity());

            moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            titleText = (TextView) rootView.findViewById(R.id.tv_gu_title);
            titleText.setText(dbHelper.getLabel(getResources().getString(R.string.MyAccount_guest_user_disc), userId));
            moduleNameText.setText(dbHelper.getLabel(getResources().getString(R.string.MyAccount_INVITE_NEW_USER), userId));

            userId = userPrefs.getString(AppUtils2.PreferenceKeys.getSessionKey());
            guestRecyclerView = (RecyclerView) rootView.findViewById(R.id.guest_recycler_view);
            guestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            guestPresenter = new AccountPresenter(new AccountRepository(), this);

            noDataText = (TextView) rootView.findViewById(R.id.tv_nodatafound);
            noDataText.setText(dbHelper.getLabel(getResources().getString(R.string.NO_GUEST_USER), userId));
            // The title stays hidden until a non-empty list arrives.
            titleText.setVisibility(View.GONE);

            // The request starts here, and its reply arrives later through handleResponse.
            loadGuestUsers();

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen) getActivity()).openGuestUserForm((GuestUser) null);
                }
            });
        } catch (Exception e) {
            // Any setup failure is only printed, and the inflated view is still returned.
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The plus button is made visible only when this feature flag is on. Its text is swapped
        // either way, and onPause swaps it back and hides the button.
        if (GlobalAccess.getInstance().isFeatureEnabled("MyAccount.GuestUser.InviteUserButton.EditOnly")) {
            plusButton.setVisibility(View.VISIBLE);
        }
        plusButton.setText(getString(R.string.scm_updated_app_profile));
    }

    @Override
    public void onPause() {
        super.onPause();
        plusButton.setText(getString(R.string.scm_updated_plus_icon));
        plusButton.setVisibility(View.GONE);
    }

    private void loadGuestUsers() {
        ((NavigationHost) getActivity()).showProgress();
        // The tag passed here is the one handleResponse switches on.
        guestPresenter.fetchGuestUsers("LIST_GUEST_USER_TAG", userPrefs.getString(AppUtils2.PreferenceKeys.getGuestListKey()), userId);
    }

    @Override
    public void handleResponse(ServiceResponse response, String nameTag) {
        if (response != null && nameTag != null && response.isSuccess()) {
            switch (nameTag) {
                case "LIST_GUEST_USER_TAG":
                    // This is an unchecked cast, so it relies on the presenter putting a list of
                    // GuestUser in the data for this tag.
                    ArrayList<GuestUser> guestArrayList = (ArrayList<GuestUser>) response.getData();
                    ((NavigationHost) getActivity()).hideProgress();
                    // A null or empty list shows the no-data text and hides both the list and the
                    // title.
                    if (guestArrayList != null && guestArrayList.size() > 0) {
                        guestRecyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load, including the reload that follows
                        // a resend.
                        GuestUserAdapter adapter = new GuestUserAdapter(guestArrayList);
                        guestRecyclerView.setAdapter(adapter);
                    } else {
                        guestRecyclerView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.GONE);
                    }
                    break;

                case "RESEND_GUEST_USER_TAG":
                    ((NavigationHost) getActivity()).hideProgress();
                    // The server's message is shown in a dialog, and its OK button reloads the
                    // list.
                    showMessageDialog(getActivity(), response.getMessage());
                    break;
            }
        } else {
            ((NavigationHost) getActivity()).hideProgress();
            if (response != null)
                Utility.DialogUtils.showMessage(getActivity(), response.getErrorMessage());
        }
    }

    @Override
    public void onError(String errorMessage, String nameTag, int responseCode) {
        ((NavigationHost) getActivity()).hideProgress();
        if (errorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED))
            ((NavigationHost) getActivity()).navigateToLogin(getActivity());
        else {
            // If the list request fails, the empty state is shown instead of a dialog. Errors from
            // other tags show the message.
            if (nameTag.equalsIgnoreCase("LIST_GUEST_USER_TAG")) {
                guestRecyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
            } else if (nameTag.equalsIgnoreCase("LIST_GUEST_USER_TAG"))
                Utility.DialogUtils.showMessage(getActivity(), errorMessage);
            else {
                Utility.DialogUtils.showMessage(getActivity(), errorMessage);
            }
        }

    }

    public void showMessageDialog(Context context, String message) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            // Falls back to "Ok" when the label table returns empty text for the key.
            String strOK = dbHelper.getLabel(context.getString(R.string.Common_OK), userId);
            if (strOK.isEmpty()) {
                strOK = "Ok";
            }
            dialogBuilder.setTitle("Message");
            // The dialog can't be cancelled, so the list reloads only when the OK button is
            // pressed.
            dialogBuilder.setMessage(message).setCancelable(false)
                    .setPositiveButton(strOK,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    try {
                                        dialog.cancel();
                                        loadGuestUsers();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

            AlertDialog alert = dialogBuilder.create();

            if (!alert.isShowing())
                alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String s, String tag) {

    }

    @Override
    public void onParseError(JSONException e, String tag) {

    }

    /**
     * Holds the views for one row. Any lookup failure is printed and leaves the remaining fields
     * unset.
     */
    public class GuestUserViewHolder extends RecyclerView.ViewHolder {
        public TextView guestNameText;
        public TextView guestRoleText;
        public TextView statusText;
        private TextView resendButton = null;
        private RelativeLayout mailingAddressLayout;

        public GuestUserViewHolder(View view) {
            super(view);
            try {
                guestNameText = (TextView) view.findViewById(R.id.guest_name);
                guestRoleText = (TextView) view.findViewById(R.id.guestrole);
                statusText = (TextView) view.findViewById(R.id.status);
                mailingAddressLayout = (RelativeLayout) view.findViewById(R.id.ll_mailing_address);
                resendButton = (TextView) view.findViewById(R.id.tvResendInvitation);
                // The underline flag is added while keeping the existing paint flags.
                resendButton.setPaintFlags(resendButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GuestUserAdapter extends RecyclerView.Adapter {

        private ArrayList<GuestUser> guests;

        /**
         * The resend label is looked up once per adapter, not once per row.
         */
        private String resendText = null;

        public GuestUserAdapter(ArrayList<GuestUser> guests) {
            this.guests = guests;
            resendText = dbHelper.getLabel(getResources().getString(R.string.MyAccount_Resend_GUEST_USER_REQUEST), userId);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGuestViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGuestView((GuestUserViewHolder) holder, position);
        }

        public GuestUserViewHolder createGuestViewHolder(ViewGroup parent, int viewType) {
            GuestUserFragment.this.getActivity().getLayoutInflater();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.guest_user_recycler_view_item, parent, false);
            GuestUserViewHolder holder = new GuestUserViewHolder(view);
            return holder;
        }

        public void bindGuestView(GuestUserViewHolder holder, int position) {
            // Null entries are skipped.
            final GuestUser guest = guests.get(position);
            if (guest != null) {
                holder.guestNameText.setText(guest.getName());
                holder.guestRoleText.setText(guest.getRole());
                holder.statusText.setText(guest.getStatus());

                bindResendButton(holder, guest);

                // A row tap opens the form for this guest, which the final local captures for the
                // click.
                holder.mailingAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Myaccount_Screen) getActivity()).openGuestUserForm(guest);
                    }
                });

            }
        }

        private void bindResendButton(GuestUserViewHolder holder, final GuestUser guest) {
            // Only guests with status "Pending" (any case) see the resend link. INVISIBLE keeps
            // the link's space, so rows stay aligned.
            if (guest.getStatus().equalsIgnoreCase("Pending")) {
                holder.resendButton.setVisibility(View.VISIBLE);
            } else {
                holder.resendButton.setVisibility(View.INVISIBLE);
            }
            holder.resendButton.setText(resendText);
            // The listener is rebound on every bind, so a recycled row always resends the
            // invitation for the guest it currently shows.
            holder.resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((NavigationHost) getActivity()).showProgress();
                    // The id is sent as text, and the reply comes back under
                    // RESEND_GUEST_USER_TAG.
                    guestPresenter.resendInvitation("RESEND_GUEST_USER_TAG", "" + guest.getId(), userId);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the list given to the constructor.
            return guests.size();
        }
    }
}
