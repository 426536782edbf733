/*
 * Shows an editable list of household members, each a ProfileInfo in a list that persists across
 * fragment instances. MemberAdapter binds every row's fields from its ProfileInfo and attaches one
 * MemberFieldWatcher subclass per field; each watcher writes edits back into the same list by the
 * position held in the view's tag. Sex, citizen and handicapped rows are not typed: tapping them
 * calls the host's OptionSelectListener with a key and position. The chosen value arrives later as
 * fragment arguments and is applied in onCreateView before a fresh adapter is built. The host's
 * plus icon appends blank members, and the save button pops the back stack.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.sew.scm.eesl.R;
import app.utils.AppUtils;
import com.solsavo.scm_mobile.utilities.MonthYearPickerDialog;

import app.binding.LowIncomeMembersBinding;
import app.binding.LowIncomeMembersBinding2;
import app.model.ProfileInfo;

import uiCallbacks.BaseFragment;
import adapters.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class EfficiencyMembersFragment extends BaseFragment {

    private LowIncomeMembersBinding binding;
    LowIncomeMembersBinding2 itemBinding;
    RecyclerView membersList;
    Button submitButton;
    TextView searchIcon;
    /**
     * One fragment-wide flag read and flipped by every row's expand button, not a per-row state.
     */
    boolean expanded = false;
    /**
     * Static, so the list outlives this fragment instance; when the fragment is recreated with a
     * selection bundle, onCreateView writes into this same list instead of starting over.
     */
    public static ArrayList members;
    /**
     * Overwritten on every bind with position + 1 and used only to number the row label.
     */
    int memberNumber = 0;
    RelativeLayout workingMemberLayout;
    /**
     * Static handle to the adapter built in onCreateView; the plus-icon handler notifies it after
     * appending a member.
     */
    private static MemberAdapter currentAdapter;
    /**
     * The host activity, cast in onAttach; rows report sex, handicapped and citizen taps to it.
     */
    OptionSelectListener optionListener;
    Context context;
    boolean pendingUpdate = false;

    /**
     * Inner class, so bindMember and onCreateViewHolder can use the fragment's getDbHelper,
     * getString, getLanguageCode and getGlobalAccess, and can write the fragment's memberNumber,
     * expanded and itemBinding fields.
     */
    class MemberAdapter extends BaseRecyclerAdapter {

        public String filter = "";
        /**
         * Replaced by the constructor argument; onCreateView passes the fragment's static list, so
         * watcher writes land in the list the fragment reads back.
         */
        ArrayList members = new ArrayList();
        public Context context;

        /**
         * Inner class of the adapter, so subclasses are built with adapter.super(view) and reach
         * the rows through the adapter's members list.
         */
        abstract class MemberFieldWatcher implements TextWatcher {

            EditText editText;
            TextView textView;
            /**
             * Only editText is set here; subclasses built this way must read the tag from
             * editText, since textView stays null.
             */
            MemberFieldWatcher(EditText et) {
                editText = et;
            }
            /**
             * Only textView is set here; the matching subclasses read the tag from textView.
             */
            MemberFieldWatcher(TextView tv) {
                textView = tv;
            }
            /**
             * The two callbacks before and during the change are no-ops, so subclasses only
             * implement afterTextChanged.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        }
        public MemberAdapter(Context context, ArrayList members){
            this.context = context;
            this.members = members;
        }
        /**
         * Returns the same id for every position, so the list has a single view type.
         */
        @Override
        public int getItemViewType(int position) {
            return R.id.swipe;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMember( (MemberViewHolder) holder, position);
        }

        /**
         * Fills one row in a fixed order: number label, swipe setup, localized hints, click
         * handlers, then each field's stored value followed by its watcher. Any exception is
         * printed and the rest of the binding for that row is skipped.
         */
        public void bindMember (final MemberViewHolder holder, final int position) {
            try{
                // Example: position 0 gives memberNumber 1, so the label reads the localized
                // member text followed by " 1".
                memberNumber = position + 1;
                holder.memberLabel.setText(getDbHelper().getText(getString(R.string.Efficiency_low_income_member), getLanguageCode())+ " " + memberNumber);

                // Pull-out mode with a right-edge drag slides the view with id back into sight
                // when the row is swiped left.
                holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                SwipeLayout swipeLayout = holder.swipeLayout;
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.back));
                // Each label and field hint is looked up by string resource name plus language
                // code through getDbHelper().getText.
                holder.firstNameLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_otp_first_name),getLanguageCode()));
                holder.middleNameLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_label_middle_name),getLanguageCode()));
                holder.lastNameLabel.setHint(getDbHelper().getText(getString(R.string.ConnectMe_LastName),getLanguageCode()));
                holder.relationLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_label_relationship),getLanguageCode()));
                holder.sexLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_low_income_sex),getLanguageCode()));
                holder.dobLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_low_income_DOB),getLanguageCode()));
                holder.citizenLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_non_citizen),getLanguageCode()));
                holder.handicappedLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_low_income_physically_challenged),getLanguageCode()));
                holder.ssnLabel.setHint(getDbHelper().getText(getString(R.string.Common_Social_Security_No),getLanguageCode()));
                holder.firstNameEdit.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.middleNameEdit.setHint(getDbHelper().getText(getString(R.string.Common_Optional),getLanguageCode()));
                holder.lastNameEdit.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.relationEdit.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.sexDetail.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.citizenDetail.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.dobDetail.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.ssnEdit.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                holder.handicappedDetail.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));

                //If DOB is clicked
                holder.dobLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 1 as minMaxValue, which showDatePicker compares with
                        // AppUtils.Companion.getPrimaryType() to decide whether to restrict the
                        // date range.
                        showDatePicker(getActivity(), holder.dobDetail, 1);
                    }
                });

                //If sex is clicked
                holder.sexLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the key and position go to the host; the picked value comes back
                        // through the fragment's arguments as Type, position and
                        // selecteditemvalue.
                        optionListener.onOptionSelected("sex", position);
                    }
                });

                //If handicapped is clicked
                holder.handicappedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionListener.onOptionSelected("handicapped", position);
                    }
                });

                //If citizen is clicked
                holder.citizenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionListener.onOptionSelected("citizen", position);
                    }
                });

                //First Name
                holder.firstNameEdit.setTag(position);
                // Each field is paired with one ProfileInfo property, read here and written back
                // by its watcher: first name uses ProfileId, middle uses Nickname, last uses
                // AvatarUrl, relation uses Bio, SSN uses Timezone, sex uses Signature, DOB uses
                // Locale, handicapped uses Website, and citizen uses Photo.
                holder.firstNameEdit.setText(((ProfileInfo) members.get(position)).getProfileId());
                try
                {
                    // The watcher is added after setText, so loading the stored value does not
                    // trigger this new watcher.
                    holder.firstNameEdit.addTextChangedListener(new FirstNameWatcher(this, holder.firstNameEdit));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //Middle Name
                holder.middleNameEdit.setTag(position);
                holder.middleNameEdit.setText(((ProfileInfo) members.get(position)).getNickname());
                try
                {
                    holder.middleNameEdit.addTextChangedListener(new MiddleNameWatcher(this, holder.middleNameEdit));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //Last Name
                holder.lastNameEdit.setTag(position);
                holder.lastNameEdit.setText(((ProfileInfo) members.get(position)).getAvatarUrl());
                try
                {
                    holder.lastNameEdit.addTextChangedListener(new LastNameWatcher(this, holder.lastNameEdit));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //Relation
                holder.relationEdit.setTag(position);
                holder.relationEdit.setText(((ProfileInfo) members.get(position)).getBio());
                try
                {
                    holder.relationEdit.addTextChangedListener(new RelationWatcher(this, holder.relationEdit));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //SSN
                holder.ssnEdit.setTag(position);
                holder.ssnEdit.setText(((ProfileInfo) members.get(position)).getTimezone());
                try {
                    holder.ssnEdit.addTextChangedListener(new SsnWatcher(this, holder.ssnEdit));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Sex
                holder.sexDetail.setTag(position);
                // Uses the Signature property, the same one onCreateView sets for a "sex"
                // selection.
                holder.sexDetail.setText(((ProfileInfo) members.get(position)).getSignature());
                try
                {
                    holder.sexDetail.addTextChangedListener(new SexDetailWatcher(this, holder.sexDetail));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //DOB
                holder.dobDetail.setTag(position);
                // Filled either from the stored Locale or from the date picker's "M/D/YYYY" text,
                // which DobDetailWatcher then stores.
                holder.dobDetail.setText(((ProfileInfo) members.get(position)).getLocale());
                try
                {
                    holder.dobDetail.addTextChangedListener(new DobDetailWatcher(this, holder.dobDetail));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //Handicapped
                holder.handicappedDetail.setTag(position);
                holder.handicappedDetail.setText(((ProfileInfo) members.get(position)).getWebsite());
                try
                {
                    holder.handicappedDetail.addTextChangedListener(new HandicappedDetailWatcher(this, holder.handicappedDetail));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //Citizen Detail
                holder.citizenDetail.setTag(position);
                // Uses Photo, the property onCreateView sets for a "citizen" selection.
                holder.citizenDetail.setText(((ProfileInfo) members.get(position)).getPhoto());

                try
                {
                    holder.citizenDetail.addTextChangedListener(new CitizenDetailWatcher(this, holder.citizenDetail));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Toggles this row's card and icon using the shared expanded flag.
                holder.expandButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Example: after row 1 is expanded, expanded is true, so the next tap on
                        // row 2 hides row 2's card even if it was showing.
                        if(expanded) {
                            holder.memberCard.setVisibility(View.GONE);
                            holder.expandButton.setText(R.string.scm_updated_plus_icon);
                            expanded = false;
                        }
                        else
                        {
                            holder.memberCard.setVisibility(View.VISIBLE);
                            holder.expandButton.setText(R.string.scm_updated_minus_icon);
                            expanded = true;
                        }
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            // Counts the adapter's list, which is the same list the plus icon appends to.
            return members.size();
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType)
        {
            // Each new row's binding replaces itemBinding, so the field holds only the most
            // recently inflated row.
            itemBinding = LowIncomeMembersBinding2.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            LinearLayout itemView = itemBinding.getRoot();
            // Text in the new row is translated once, before the holder looks up its views.
            getGlobalAccess().translateViews(itemView);
            return  new MemberViewHolder(itemView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host activity must implement OptionSelectListener; otherwise the cast fails and
            // is rethrown as a ClassCastException with a message.
            optionListener = (OptionSelectListener) context;
        }catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LowIncomeMembersBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        try{
            // init runs before any view lookup in this method.
            init();
            context = getActivity();
            // The plus icon belongs to the activity's layout, not this fragment's, so it is looked
            // up through getActivity().
            searchIcon = getActivity().findViewById(R.id.iv_searchicon);
            membersList = (RecyclerView) rootView.findViewById(R.id.rv_members);
            workingMemberLayout =  rootView.findViewById(R.id.rel_working_member);
            workingMemberLayout.setVisibility(View.GONE);
            submitButton = (Button) rootView.findViewById(R.id.bt_submit_eelim);
            submitButton.setText(getDbHelper().getText(getString(R.string.Common_Save),getLanguageCode()));

            //Submit Button
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });

            //If anything is coming from bundle
            try{
                Bundle bundle = getArguments();

                // With no members yet, one blank ProfileInfo is added so a single empty card is
                // shown.
                if ((members == null) || (members.size() == 0)) {
                    ProfileInfo currentMember = new ProfileInfo();
                    members = new ArrayList();
                    members.add(currentMember);
                    membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    currentAdapter = new MemberAdapter(getActivity(), members);
                    membersList.setAdapter(currentAdapter);
                }
                else
                {
                    try{
                        if (bundle!= null) {
                            // The three Type checks are separate ifs; each writes
                            // selecteditemvalue into the member at the given position, on the same
                            // property that row binds from.
                            if(bundle.getString("Type").equalsIgnoreCase("sex"))
                                ((ProfileInfo) members.get(bundle.getInt("position"))).setSignature(bundle.getString("selecteditemvalue"));
                            if(bundle.getString("Type").equalsIgnoreCase("citizen"))
                                ((ProfileInfo) members.get(bundle.getInt("position"))).setPhoto(bundle.getString("selecteditemvalue"));
                            if(bundle.getString("Type").equalsIgnoreCase("handicapped"))
                                ((ProfileInfo) members.get(bundle.getInt("position"))).setWebsite(bundle.getString("selecteditemvalue"));
                        }
                        // A new adapter is built each time so the rows rebind and show the value
                        // just applied.
                        membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        currentAdapter = new MemberAdapter(getActivity(), members);
                        membersList.setAdapter(currentAdapter);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            //Plus button
            searchIcon.setVisibility(View.VISIBLE);
            // The host's search icon is repurposed as a plus button for adding members.
            searchIcon.setText(R.string.scm_updated_plus_icon);
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileInfo currentMember = new ProfileInfo();
                    // Appends a blank member to the shared list; notifyDataSetChanged then rebinds
                    // every row, so the new card appears last.
                    members.add(currentMember);
                    currentAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Translates the container's views after the fragment's own views are set up.
        getGlobalAccess().translateViews(container);
        return rootView;
    }

    /**
     * Opens a month/year picker, seeded with today's date or a restricted range, and writes the
     * chosen date into dateView.
     */
    public void showDatePicker(Context context, final TextView dateView, int minMaxValue){
        Calendar c = Calendar.getInstance();
        if(minMaxValue == AppUtils.Companion.getPrimaryType()) {
            // Calendar field 1 is YEAR, so the start date moves back 18 years when the restricted
            // range applies.
            c.add(1, -18);
        }
        // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH; they seed the picker's
        // initial date.
        int yearInt  = c.get(1);
        int monthInt = c.get(2);
        int dayInt   = c.get(5);
        MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog(context, new MonthYearPickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                // monthOfYear + 1 is added as a number before string concatenation. Example: month
                // index 0, day 5, year 1990 gives "1/5/1990".
                dateView.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
            }
        }, yearInt, monthInt, dayInt);
        DatePicker datePicker = monthYearPickerDialog.getDatePicker();
        if(minMaxValue == AppUtils.Companion.getPrimaryType()) {
            // The latest pickable date is the already-shifted calendar, 18 years before today.
            datePicker.setMaxDate(c.getTimeInMillis());
            // Moving back another 95 years sets the earliest date. Example: today minus 18 minus
            // 95 puts the minimum 113 years before today.
            c.add(1, -95);
            datePicker.setMinDate(c.getTimeInMillis());
            datePicker.setCalendarViewShown(false);
        }
        // -1 and -2 are the dialog's positive and negative buttons, labelled with localized OK and
        // Cancel; the dialog itself handles their clicks.
        monthYearPickerDialog.setButton(-1, getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()), monthYearPickerDialog);
        monthYearPickerDialog.setButton(-2, getDbHelper().getText(getString(R.string.Common_Cancel),getLanguageCode()), monthYearPickerDialog);
        monthYearPickerDialog.show();
    }

    /**
     * Holds the views of one member row, looked up once per inflated row and reused across binds.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        // Set up all the views
        TextView memberLabel;
        TextView firstNameLabel;
        TextView middleNameLabel;
        TextView lastNameLabel;
        TextView relationLabel;
        TextView handicappedLabel;
        TextView sexLabel;
        TextView ssnLabel;
        TextView dobLabel;
        TextView citizenLabel;
        TextView dobDetail;
        TextView sexDetail;
        TextView citizenDetail;
        TextView deleteLabel;
        TextView handicappedDetail;
        EditText relationEdit;
        EditText firstNameEdit;
        EditText middleNameEdit;
        EditText lastNameEdit;
        EditText ssnEdit;
        Button dobButton;
        Button submitMemberButton;
        TextView expandButton;
        LinearLayout dobLayout;
        LinearLayout sexLayout;
        LinearLayout handicappedLayout;
        LinearLayout citizenLayout;
        SwipeLayout swipeLayout;
        RelativeLayout memberCard;

        public MemberViewHolder(View view) {
            super(view);

            // Set up all the views
            try {
                firstNameLabel = (TextView) view.findViewById(R.id.tv_firstname);
                middleNameLabel = (TextView) view.findViewById(R.id.tv_middlename);
                lastNameLabel = (TextView) view.findViewById(R.id.tv_lastname);
                handicappedLabel = (TextView) view.findViewById(R.id.tv_handicapped);
                relationLabel = (TextView) view.findViewById(R.id.tv_relation);
                sexLabel = (TextView) view.findViewById(R.id.tv_sex);
                ssnLabel = (TextView) view.findViewById(R.id.tv_ssn);
                citizenLabel = (TextView) view.findViewById(R.id.tv_citizen);
                dobLabel = (TextView) view.findViewById(R.id.tv_dob);
                memberLabel = (TextView) view.findViewById(R.id.tv_member);
                citizenDetail = (TextView) view.findViewById(R.id.tv_citizen_detail);
                sexDetail = (TextView) view.findViewById(R.id.tv_sex_detail);
                deleteLabel = (TextView) view.findViewById(R.id.tv_delete);
                dobDetail = (TextView) view.findViewById(R.id.tv_dob_detail);
                handicappedDetail = (TextView) view.findViewById(R.id.tv_handicapped_detail);

                relationEdit = (EditText) view.findViewById(R.id.et_relation);
                firstNameEdit = (EditText) view.findViewById(R.id.et_firstname);
                middleNameEdit = (EditText) view.findViewById(R.id.et_middlename);
                lastNameEdit = (EditText) view.findViewById(R.id.et_lastname);
                ssnEdit = (EditText) view.findViewById(R.id.et_ssn);

                dobLayout = (LinearLayout) view.findViewById(R.id.ll_dob);
                citizenLayout = (LinearLayout) view.findViewById(R.id.ll_citizen);
                handicappedLayout = (LinearLayout) view.findViewById(R.id.ll_handicapped);
                sexLayout = (LinearLayout) view.findViewById(R.id.ll_sex);

                memberCard = (RelativeLayout) view.findViewById(R.id.cv_member);
                swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);

                expandButton = (TextView) view.findViewById(R.id.btn_members_info);

                dobButton = (Button) view.findViewById(R.id.ba_dob);
                submitMemberButton = (Button) view.findViewById(R.id.bt_submit);

                // This hint is set again in bindMember, so the value set here is replaced on each
                // bind.
                firstNameLabel.setHint(getDbHelper().getText(getString(R.string.Efficiency_otp_first_name),getLanguageCode()));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity. option is "sex", "handicapped" or "citizen", and position
     * is the row's index in members.
     */
    public interface OptionSelectListener {
        public void onOptionSelected(String option, int position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both bindings are dropped because they hold views that outlive neither this view
        // hierarchy nor the adapter's rows.
        binding = null;
        itemBinding = null;
    }
}
