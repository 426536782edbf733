/*
 * Shows an editable list of earned-income sources, one card per EarnedIncome in the static
 * sourceEntries list, plus a "working member" row and a Save button that only pops the back stack.
 * Choices made on other screens go out through SourceActionListener, implemented by the host
 * activity. Their answers come back as arguments ("Type", "position", "selecteditemvalue") the
 * next time onCreateView runs, which applies them to sourceEntries before binding a new adapter.
 * Dates of hire come from the nested DatePickerFragment, which reports to the static
 * sourceAdapter. Text typed into a card is written straight into its EarnedIncome by per-field
 * watchers, so the list always holds the current input.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.LowIncomeMembersBinding;
import app.binding.LowIncomeMembersBinding2;

import app.model.EarnedIncome;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uiCallbacks.BaseFragment;
import adapters.BaseRecyclerAdapter;

public class LowIncomeSourcesFragment extends BaseFragment
{

    TextView workingMemberLabel;
    TextView workingMemberDetail;
    Button submitButton;
    RecyclerView membersList;
    Context hostContext;
    RelativeLayout workingMemberLayout;
    /**
     * Stored by setSourceList and passed unchanged as the details argument of every "oftenpaid"
     * action.
     */
    ArrayList selectedSources;
    /**
     * The working-member answer taken from the arguments. Empty means no answer yet, and
     * onCreateView treats that the same as "yes".
     */
    private String selectedMember = "";
    /**
     * Static so the static DatePickerFragment can reach it. It always refers to the adapter built
     * by the most recent onCreateView.
     */
    private static SourceAdapter sourceAdapter;
    /**
     * Static, so the entries outlive this fragment instance and are still there when the fragment
     * is rebuilt after a selection screen returns. Only EarnedIncome objects are added to it.
     */
    public static ArrayList sourceEntries;
    /**
     * Holds the 1-based number of the row bound last. For example, binding position 2 sets it to 3
     * and labels that card "Source 3".
     */
    int sourceNumber = 0;
    /**
     * A single flag that every row's toggle reads and flips. It starts true, so the first tap on
     * any row hides that row's card.
     */
    boolean sourceExpanded = true;
    /**
     * Found through getActivity(), so it belongs to the activity layout rather than to this
     * fragment's view.
     */
    TextView addIcon;
    SourceActionListener listener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up in the "oftenpaid" callbacks.
     */
    public void setSourceList(ArrayList sources)
    {
        ArrayList<EarnedIncome> sourceList = new ArrayList<>();
        this.selectedSources = sources;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The host activity must implement SourceActionListener. Otherwise attaching fails
            // with a ClassCastException that carries the host's toString.
            listener = (SourceActionListener) context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString()
                + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private LowIncomeMembersBinding binding;
    /**
     * Holds only the row binding inflated last. Earlier rows are reached through their
     * SourceViewHolder.
     */
    LowIncomeMembersBinding2 itemBinding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = LowIncomeMembersBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        try
        {
            // Looks up views and sets translated labels. A failure here is only logged, and the
            // list setup below still runs with whatever fields were assigned.
            try
            {
                init();
                hostContext=getActivity();
                addIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
                membersList = root.findViewById(R.id.rv_members);
                workingMemberLayout = root.findViewById(R.id.rel_working_member);
                workingMemberDetail = root.findViewById(R.id.tv_working_member_detail);
                workingMemberLabel = root.findViewById(R.id.tv_working_member);
                // Each label is looked up in the database helper, keyed by the resource string and
                // the current language code.
                workingMemberDetail.setText(getDbHelper().getText(getString(R.string.Efficiency_yes), getLanguageCode()));
                addIcon.setVisibility(View.VISIBLE);
                workingMemberLayout.setVisibility(View.VISIBLE);
                workingMemberLabel.setText(getDbHelper().getText(getString(R.string.Efficiency_reg_label_age), getLanguageCode()));
                submitButton = root.findViewById(R.id.bt_submit_eelim);
                submitButton.setText(getDbHelper().getText(getString(R.string.Common_Save), getLanguageCode()));

                submitButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View mView)
                    {
                        // Saving needs no copy step, because the watchers have already written
                        // every edit into sourceEntries.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try{
                Bundle bundle = getArguments();

            // With existing entries, first applies the answer the selection screen returned. For
            // example, Type "oftenpaid", position 1 and selecteditemvalue V run
            // sourceEntries.get(1).setOftenPaid(V). A bundle without "Type" throws here, and the
            // catch below only logs it.
            if(null != sourceEntries && sourceEntries.size() != 0){
                if(null != bundle){
                    if(bundle.getString("Type").equalsIgnoreCase("oftenpaid")){
                        EarnedIncome source = (EarnedIncome) sourceEntries.get(bundle.getInt("position"));
                        source.setOftenPaid(bundle.getString("selecteditemvalue"));
                    }

                    if(bundle.getString("Type").equalsIgnoreCase("workingmember")){
                        selectedMember = bundle.getString("selecteditemvalue", "");
                        workingMemberDetail.setText(bundle.getString("selecteditemvalue"));
                    }
                }

                // An empty answer resets the detail label to "yes". Both the empty answer and
                // "yes" (compared in the current language) show the add icon and bind a fresh
                // adapter.
                if(selectedMember.equalsIgnoreCase("")){
                    workingMemberDetail.setText(getDbHelper().getText(getString(R.string.Efficiency_yes), getLanguageCode()));
                    addIcon.setVisibility(View.VISIBLE);
                    membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    sourceAdapter = new SourceAdapter(getActivity(),sourceEntries);
                    membersList.setAdapter(sourceAdapter);
                }else if(selectedMember.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Efficiency_yes), getLanguageCode()))){
                    addIcon.setVisibility(View.VISIBLE);
                    membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    sourceAdapter = new SourceAdapter(getActivity(),sourceEntries);
                    membersList.setAdapter(sourceAdapter);
                }
                else{
                    // Any other answer hides the add icon. It also leaves the RecyclerView without
                    // a layout manager or adapter, so no source cards appear.
                    addIcon.setVisibility(View.GONE);
                }
            }else{
                // A missing or empty list is replaced by one blank EarnedIncome, so a card always
                // shows on first entry.
                EarnedIncome earnedIncome = new EarnedIncome();
                sourceEntries = new ArrayList<>();
                sourceEntries.add(earnedIncome);
                membersList.setLayoutManager(new LinearLayoutManager(getActivity()));
                sourceAdapter = new SourceAdapter(getActivity(),sourceEntries);
                membersList.setAdapter(sourceAdapter);
            }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            // Runs outside the try above, so the icon gets its glyph even when list setup failed.
            addIcon.setText(R.string.scm_updated_plus_icon);

            workingMemberLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View mView)
                {
                    // The working-member choice does not refer to a row, so it passes position 0
                    // and no details.
                    listener.onSourceAction("workingmember", 0, null);
                }
            });

            addIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Appends a blank entry to the shared list and refreshes the adapter, which
                    // shows one more card numbered size().
                    EarnedIncome earnedIncome = new EarnedIncome();
                    sourceEntries.add(earnedIncome);
                    sourceAdapter.notifyDataSetChanged();
                }
            });

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Translates the views under the container that was passed in, not under the root inflated
        // above.
        getGlobalAccess().translateViews(container);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released. sourceEntries and sourceAdapter are static and keep
        // their values.
        binding = null;
        itemBinding = null;
    }

    /**
     * A dialog fragment that picks a date of hire for one row and hands the formatted date to the
     * adapter as a DateChosenListener.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        DatePickerDialog datePickerDialog = null;
        ScmDBHelper dbHelper=null;
        SharedprefStorage sharedpref;
        String lngId;
        int sourceIndex;
        /**
         * Filled in onDateSet from the static sourceAdapter rather than passed in, so it always
         * reaches the adapter of the newest view.
         */
        DateChosenListener dateListener;

        /**
         * The system rebuilds the dialog after a rotation or restore with this constructor; the
         * position then comes back from the arguments.
         */
        public DatePickerFragment() {
        }

        /**
         * Puts the row index into the arguments instead of a field, so a dialog the system
         * rebuilds through the empty constructor can still read it.
         */
        public DatePickerFragment(int position){
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            setArguments(arguments);
        }

        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            // Read outside the try, so this relies on the arguments holding "position".
            sourceIndex = getArguments().getInt("position");
            try{

                // The picker opens on today's date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                dbHelper = ScmDBHelper.getInstance(getActivity());
                sharedpref=SharedprefStorage.getInstance(getActivity());
                lngId = sharedpref.getPreference(AppConfig.utils.getLanguageCodeKey());

                datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                // The dialog itself is the click listener for both buttons, so OK keeps its usual
                // behaviour and reports through this fragment's onDateSet.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, dbHelper.getText(getString(R.string.Common_OK), lngId),
                        datePickerDialog);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,dbHelper.getText(getString(R.string.Common_Cancel), lngId),
                        datePickerDialog);
                DatePicker picker = datePickerDialog.getDatePicker();
                // Rebinds the rows of the static adapter before the dialog is shown.
                sourceAdapter.notifyDataSetChanged();
                // Hides the calendar view in picker modes that would show one.
                picker.setCalendarViewShown(false);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Returns null if anything in the try failed before the dialog was assigned.
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dateListener =  (DateChosenListener) sourceAdapter;
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                // The picker's month is zero-based, hence the +1. For example, month 0 and day 5
                // give "1/5/yyyy", and the parse-format round trip turns that into "01/05/yyyy"
                // with two-digit month and day.
                String dateText =  month + 1 + "/" + day+"/"+year;
                Date date = dateFormat.parse(dateText);
                dateText = dateFormat.format(date);
                // sourceIndex sends the date to the row whose date field opened this dialog.
                dateListener.onDateChosen(dateText, sourceIndex);
            }  catch (ParseException e) {
                e.printStackTrace();
            }
        }

        public interface DateChosenListener {
            void onDateChosen(String value, int position);
        }

    }


    /**
     * An inner class, so it uses the fragment's listener, sourceNumber, sourceExpanded and
     * translation helpers. Its items list is the same object as sourceEntries, so edits made here
     * change the shared list directly.
     */
    class SourceAdapter extends BaseRecyclerAdapter implements DatePickerFragment.DateChosenListener
    {
        public Context context;
        ArrayList items = new ArrayList<EarnedIncome>();
        /**
         * Records the date reported last. Nothing shown here reads it.
         */
        public String lastValue="";

        public SourceAdapter(Context context, ArrayList items)
        {
            this.context = context;
            this.items = items;
        }

        public void bindSource(SourceViewHolder holder, int position)
        {
            try{
                sourceNumber = position + 1;
                holder.sourceText.setText("Source "+sourceNumber);
                holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Dragging from the right edge pulls out the view with id back.
                holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.back));

                holder.dobLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Each tap creates a new dialog that carries this row's position.
                        LowIncomeSourcesFragment.DatePickerFragment dpd = new LowIncomeSourcesFragment.DatePickerFragment(position);
                        dpd.show(getActivity().getSupportFragmentManager(), "datePicker");
                    }
                    });


                holder.oftenPaidLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Hands the row position to the host. The answer comes back as "oftenpaid"
                        // arguments that onCreateView applies.
                        listener.onSourceAction("oftenpaid", position, selectedSources);
                    }
                });

                // Hints are translated on every bind through the same database lookup as the
                // labels.
                holder.personNameText.setHint(getDbHelper().getText(getString(R.string.Effici_connect_person), getLanguageCode()));
                holder.employerText.setHint(getDbHelper().getText(getString(R.string.Effici_reg_employer), getLanguageCode()));
                holder.dobText.setHint(getDbHelper().getText(getString(R.string.Effici_reg_doh), getLanguageCode()));
                holder.typeOfWorkText.setHint(getDbHelper().getText(getString(R.string.Effici_reg_type), getLanguageCode()));
                holder.grossPayText.setHint(getDbHelper().getText(getString(R.string.Effici_reg_gross_pay), getLanguageCode()));
                holder.oftenPaidText.setHint(getDbHelper().getText(getString(R.string.Efficiency_lowincome_Reg_OftenPaid), getLanguageCode()));
                holder.employerInput.setHint(getDbHelper().getText(getString(R.string.Common_Optional), getLanguageCode()));
                holder.personNameInput.setHint(getDbHelper().getText(getString(R.string.Common_Optional), getLanguageCode()));
                holder.grossPayInput.setHint(getDbHelper().getText(getString(R.string.Common_Optional), getLanguageCode()));
                holder.dobDetailText.setHint(getDbHelper().getText(getString(R.string.Common_Optional), getLanguageCode()));
                holder.typeOfWorkInput.setHint(getDbHelper().getText(getString(R.string.Common_Optional), getLanguageCode()));
                holder.oftenPaidDetailText.setHint(getDbHelper().getText(getString(R.string.Common_Optional), getLanguageCode()));

                // The tag is set before setText on purpose. Watchers left on this recycled view
                // from earlier binds read the tag when they fire, so the setText below writes this
                // row's own value back to this row and not into the previous one.
                holder.personNameInput.setTag(position);
                holder.personNameInput.setText(((EarnedIncome) items.get(position)).getNameOfPerson());
                try {
                    // Each bind adds another watcher to the same view. They all read the same tag,
                    // so they all write the same text to the same entry.
                    holder.personNameInput.addTextChangedListener(new SimpleTextWatcher(holder.personNameInput) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // The position comes from the tag rather than from the captured
                            // position, so the write follows the row the view is bound to right
                            // now.
                            int num = (int) holder.personNameInput.getTag();
                            // Empty text is written back too, so clearing the field clears the
                            // value in the model.
                            if (s != null){
                                ((EarnedIncome) items.get(num)).setNameOfPerson(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.employerInput.setTag(position);
                holder.employerInput.setText(((EarnedIncome) items.get(position)).getEmployer());
                try {
                    holder.employerInput.addTextChangedListener(new SimpleTextWatcher(holder.employerInput) {

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same pattern as the name field: a cleared employer input stores an
                            // empty string.
                            int num = (int) holder.employerInput.getTag();
                            if (s != null){
                                ((EarnedIncome) items.get(num)).setEmployer(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.typeOfWorkInput.setTag(position);
                holder.typeOfWorkInput.setText(((EarnedIncome) items.get(position)).getTypeOfWork());
                try {
                    holder.typeOfWorkInput.addTextChangedListener(new SimpleTextWatcher(holder.typeOfWorkInput) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same pattern again, for the type of work.
                            int num = (int) holder.typeOfWorkInput.getTag();
                            if (s != null){
                                ((EarnedIncome) items.get(num)).setTypeOfWork(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.grossPayInput.setTag(position);
                // Gross pay is kept as the raw text typed, with no numeric parsing.
                holder.grossPayInput.setText(((EarnedIncome) items.get(position)).getGrossPerCheck());
                try {
                    holder.grossPayInput.addTextChangedListener(new SimpleTextWatcher(holder.grossPayInput) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Any text, including an empty string, replaces the stored gross pay.
                            int num = (int) holder.grossPayInput.getTag();
                            if (s != null){
                                ((EarnedIncome) items.get(num)).setGrossPerCheck(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.oftenPaidDetailText.setTag(position);
                // Filled from the value that was set when the often-paid answer came back through
                // the arguments.
                holder.oftenPaidDetailText.setText(((EarnedIncome) items.get(position)).getOftenPaid());
                try {
                    holder.oftenPaidDetailText.addTextChangedListener(new SimpleTextWatcher(holder.oftenPaidDetailText) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int num = (int) holder.oftenPaidDetailText.getTag();
                            // Unlike the typed inputs, an empty text is ignored here, so clearing
                            // this view keeps the earlier often-paid value.
                            if (!s.toString().equalsIgnoreCase("")){
                                ((EarnedIncome) items.get(num)).setOftenPaid(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.dobDetailText.setTag(position);
                // Shows the date stored by onDateChosen. That method updates the model first, so
                // this watcher only writes the same value back.
                holder.dobDetailText.setText(((EarnedIncome) items.get(position)).getDateOfHire());
                try {
                    holder.dobDetailText.addTextChangedListener(new SimpleTextWatcher(holder.dobDetailText) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int num = (int) holder.dobDetailText.getTag();
                            // An empty text is skipped, so a row with no date does not overwrite a
                            // stored one.
                            if (!s.toString().equalsIgnoreCase("")){
                                ((EarnedIncome) items.get(num)).setDateOfHire(s.toString());
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.sourcesInfoButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        // Toggles this row's card, but through the shared flag. A tap on another
                        // row after this one flips from whatever state this row left behind.
                        if(sourceExpanded){
                            holder.sourceCard.setVisibility(View.GONE);
                            holder.sourcesInfoButton.setText(R.string.scm_updated_plus_icon);
                            sourceExpanded = false;
                        }
                        else{
                            holder.sourceCard.setVisibility(View.VISIBLE);
                            holder.sourcesInfoButton.setText(R.string.scm_updated_minus_icon);
                            sourceExpanded = true;
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Backed by the shared list, so entries appended by the add icon count once the adapter is
         * notified.
         */
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Every row uses the same swipe container id, whatever its position.
            return R.id.swipe;
        }

        @Override
        public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Rows are inflated with attachToRoot false. RecyclerView attaches them itself.
            itemBinding = LowIncomeMembersBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            LinearLayout root = itemBinding.getRoot();

            // Each new row is translated once when it is created. Later binds only set hints and
            // text.
            getGlobalAccess().translateViews((ViewGroup) root);
            return new SourceViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindSource((SourceViewHolder) holder, position);
        }

        @Override
        public void onDateChosen(String value, int position) {
            // Updates the model before notifying, so the rebind shows the new date and the date
            // watcher sees a value already stored.
            this.lastValue = value;
            ((EarnedIncome) items.get(position)).setDateOfHire(value);
            // Notifies through the static field, which is this same adapter whenever this adapter
            // belongs to the current view.
            sourceAdapter.notifyDataSetChanged();
        }

        /**
         * Supplies empty beforeTextChanged and onTextChanged, so each field only overrides
         * afterTextChanged. When an EditText is passed, Java picks the EditText constructor as the
         * more specific overload, so only one of the two fields is set.
         */
        abstract class SimpleTextWatcher implements TextWatcher {
            EditText editText;
            TextView textView;
            SimpleTextWatcher(EditText editText) {
                this.editText = editText;
            }

            SimpleTextWatcher(TextView textView) {
                this.textView = textView;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        }


    }


    /**
     * Caches every view of one source card so binding does no repeated lookups.
     */
    class SourceViewHolder extends RecyclerView.ViewHolder
    {
        TextView personNameText;
        TextView employerText;
        TextView dobText;
        TextView typeOfWorkText;
        TextView grossPayText;
        TextView oftenPaidText;
        TextView sourceText;
        TextView oftenPaidDetailText;
        TextView deleteText;
        TextView dobDetailText;
        EditText grossPayInput;
        EditText personNameInput;
        EditText employerInput;
        EditText typeOfWorkInput;
        LinearLayout dobLayout;
        LinearLayout oftenPaidLayout;
        RelativeLayout sourceCard;
        TextView sourcesInfoButton;
        SwipeLayout swipeLayout;
        Button submitButton;
        Button dobButton;

        public SourceViewHolder(View itemView)
        {
            super(itemView);
            try
            {
                personNameText = itemView.findViewById(R.id.tv_personname);
                employerText = itemView.findViewById(R.id.tv_employer);
                dobText = itemView.findViewById(R.id.tv_dob);
                typeOfWorkText = itemView.findViewById(R.id.tv_typeofwork);
                grossPayText = itemView.findViewById(R.id.tv_gross_pay);
                oftenPaidText = itemView.findViewById(R.id.tv_often_paid);
                sourceText = itemView.findViewById(R.id.tv_source);
                oftenPaidDetailText = itemView.findViewById(R.id.tv_often_paid_detail);
                deleteText = itemView.findViewById(R.id.tv_delete);
                dobDetailText = itemView.findViewById(R.id.tv_dob_detail);
                grossPayInput = itemView.findViewById(R.id.et_gross_pay);
                personNameInput = itemView.findViewById(R.id.et_personname);
                employerInput = itemView.findViewById(R.id.et_employer);
                typeOfWorkInput = itemView.findViewById(R.id.et_type_of_work);
                dobLayout = itemView.findViewById(R.id.ll_dob);
                oftenPaidLayout = itemView.findViewById(R.id.ll_often_paid);
                sourceCard = itemView.findViewById(R.id.cv_source);
                // The explicit cast matches the SwipeLayout type that bindSource configures.
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                sourcesInfoButton = itemView.findViewById(R.id.btn_sources_info);
                dobButton = itemView.findViewById(R.id.ba_dob);
                submitButton = itemView.findViewById(R.id.bt_submit);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public interface SourceActionListener
    {
        /**
         * source is the action name, either "workingmember" or "oftenpaid". position is the row
         * for "oftenpaid" and 0 otherwise, and details is the list from setSourceList or null.
         */
        void onSourceAction(String source, int position, ArrayList details);
    }
}
