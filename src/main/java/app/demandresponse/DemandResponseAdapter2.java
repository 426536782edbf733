/*
 * RecyclerView adapter that binds DemandResponseItem rows into one card layout. Its labels are
 * localized text fetched from ScmDBHelper by string-resource key and language code. The viewType
 * given to the constructor sets one mode for every row. Mode 0 shows an opt switch whose toggling
 * is gated by GlobalAccess permissions and whose changes go to DemandResponseActionListener. Mode
 * 1 shows the same details read-only, and any other value shows curtailment with an arrow and
 * forwards card taps to ItemSelectionListener. formatDayLabel turns the countdown text into
 * relative labels, and opt changes write the new status back into the items of the caller's list.
 */
package app.demandresponse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;
import java.util.Objects;

import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseItem;

public final class DemandResponseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Raw list owned by the caller and read by position; onBindViewHolder casts each element to
     * DemandResponseItem, so any other element type fails with ClassCastException when that row is
     * bound. Opt changes set the status on these same item objects.
     */
    private ArrayList demandResponseList;
    private DemandResponseActionListener clickListener;

    /**
     * Chart View
     */
    private ItemSelectionListener chartViewListener;
    /**
     * Fixed for the adapter's lifetime and applied to every row, unlike RecyclerView's
     * per-position view type: 0 is the interactive opt switch, 1 is read-only, and anything else
     * is the curtailment/chart mode.
     */
    private int viewType;
    private LayoutInflater inflater;
    private SharedprefStorage sharedPrefStorage;
    private String languageCode;

    private ScmDBHelper dbHelper;

    /**
     * Only langCode is null-checked here, and it fails at once with NullPointerException; the
     * other arguments are stored unchecked. The database helper and the inflater are obtained once
     * and reused on every bind.
     */
    public DemandResponseAdapter2(Context context, ArrayList demandResponseList, DemandResponseActionListener clickListener, ItemSelectionListener chartViewListener, int viewType,String langCode) {

        this.context = context;
        this.demandResponseList = demandResponseList;
        this.clickListener = clickListener;
        this.chartViewListener = chartViewListener;
        this.viewType = viewType;
        Objects.requireNonNull(langCode);
        this.languageCode = langCode;
        SharedprefStorage storage = SharedprefStorage.getInstance(context);
        this.sharedPrefStorage = storage;
        this.dbHelper = ScmDBHelper.getInstance(context);


        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // One layout serves all three modes; onBindViewHolder shows or hides its parts, so the int
        // view-type argument is not used.
        View inflate = this.inflater.inflate(R.layout.adapter_demand_response_post, parent, false);
        return new DemandResponseViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemandResponseItem demandResponseItem = (DemandResponseItem) this.demandResponseList.get(position);
        DemandResponseViewHolder demandResponseViewHolder = (DemandResponseViewHolder) holder;

        // These captions are rebuilt on every bind from the current languageCode, each with a
        // colon appended.
        demandResponseViewHolder.getEventText().setText(dbHelper.getText(context.getString(R.string.ML_DR_EVENT_NAME), languageCode) + ":");
        demandResponseViewHolder.getDateText().setText(dbHelper.getText(context.getString(R.string.ML_DR_EVENT_DATE), languageCode) + ":");
        demandResponseViewHolder.getCurtailmentText().setText(dbHelper.getText(context.getString(R.string.ML_DREvent_Lbl_Duration), languageCode) + ":");
        demandResponseViewHolder.getCountDownText().setText(dbHelper.getText(context.getString(R.string.ML_DR_COUNT_DOWN), languageCode) + ":");
        if (this.viewType == 0) {
            demandResponseViewHolder.getEventDetailsText().setText(demandResponseItem.getEventName());
            demandResponseViewHolder.getDateDetailsText().setText(demandResponseItem.getEventDate());
            demandResponseViewHolder.getCurtailmentDetailsText().setText(demandResponseItem.getDuration());
            demandResponseViewHolder.getCountDownDetailsText().setText(formatDayLabel(demandResponseItem.getCountDown()));
            // The arrow only appears in the chart mode.
            demandResponseViewHolder.getArrowText().setVisibility(View.GONE);

            // The comparison ignores case, and any other status, including null, is treated as not
            // opted in. The else-if test is the plain negation, so it always holds when reached.
            if ("Opt In".equalsIgnoreCase(demandResponseItem.getOptStatus())) {

                demandResponseViewHolder.getSwitchButton().setChecked(true);
                // The switch is made movable only if the user may leave the state just set. For
                // example, an opted-in row for a user with OptIN but not OptOUT gives
                // resolveOptState(true, false, true) = false, so the switch is locked on.
                demandResponseViewHolder.getSwitchButton().setClickable(resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                        GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                        demandResponseViewHolder.getSwitchButton().isChecked()));
                demandResponseViewHolder.getSwitchButton().setEnabled(resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                        GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                        demandResponseViewHolder.getSwitchButton().isChecked()));
                demandResponseViewHolder.getSwitchButton().setFocusable(resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                        GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                        demandResponseViewHolder.getSwitchButton().isChecked()));
            } else if (!"Opt In".equalsIgnoreCase(demandResponseItem.getOptStatus())) {
                demandResponseViewHolder.getSwitchButton().setChecked(false);
                demandResponseViewHolder.getSwitchButton().setClickable(resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                        GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                        demandResponseViewHolder.getSwitchButton().isChecked()));
                demandResponseViewHolder.getSwitchButton().setEnabled(resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                        GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                        demandResponseViewHolder.getSwitchButton().isChecked()));
                demandResponseViewHolder.getSwitchButton().setFocusable(resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                        GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                        demandResponseViewHolder.getSwitchButton().isChecked()));
            }
            // setOnClickListener replaces any handler left from an earlier bind of this recycled
            // holder. The position used inside is the one captured at bind time.
            demandResponseViewHolder.getSwitchButton().setOnClickListener(v -> {

                // The switch has already toggled when the click arrives, so reading unchecked
                // means the user turned an opted-in event off: opting out waits for a
                // confirmation dialog. Opting in is reported at once, with no dialog.
                if (!demandResponseViewHolder.getSwitchButton().isChecked()) {
                    // The arguments are the title, the message, the OK and Cancel captions, a
                    // callback receiving the pressed button's code, and a trailing flag passed
                    // through as true.
                    ThemeUtils.showConfirmDialog(context,
                            dbHelper.getText(context.getResources().getString(R.string.Common_Message), languageCode), dbHelper.getText(context.getResources().getString(R.string.ML_DR_OPT_OUT), languageCode), dbHelper.getText(context.getResources().getString(R.string.Common_OK), languageCode), dbHelper.getText(context.getResources().getString(R.string.Common_Cancel), languageCode),
                            button -> {
                                // Only code 0 is taken as confirmation. With any other code the
                                // listener is not called and the item's status is left unchanged.
                                if (button != 0) {
                                    // Cancelled: restore the switch
                                    if (button == 2) {
                                        demandResponseViewHolder.getSwitchButton().setChecked(true);
                                    }
                                } else {
                                    // The listener is told first, then the shared item is marked
                                    // "Opt Out" so later rebinds show the switch off. Permissions
                                    // are then re-applied for the unchecked state. For a user with
                                    // OptOUT but no OptIN, resolveOptState(false, true, false) =
                                    // false, so the switch locks off.
                                    getClickListener().onOptChanged((DemandResponseItem) demandResponseList.get(position), false);
                                    ((DemandResponseItem) demandResponseList.get(position)).setOptStatus("Opt Out");
                                    applyOptPermissions(demandResponseViewHolder.getSwitchButton());
                                }
                            },
                            true);
                } else {
                    // Opting in skips the dialog. applyOptPermissions then reads the switch as
                    // checked, so the switch stays movable only if the user also has OptOUT.
                    clickListener.onOptChanged((DemandResponseItem) demandResponseList.get(position), true);
                    ((DemandResponseItem) demandResponseList.get(position)).setOptStatus("Opt In");
                    applyOptPermissions(demandResponseViewHolder.getSwitchButton());
                }

            });
        } else if (this.viewType == 1) {
            demandResponseViewHolder.getEventDetailsText().setText(demandResponseItem.getEventName());
            demandResponseViewHolder.getDateDetailsText().setText(demandResponseItem.getEventDate());
            demandResponseViewHolder.getCurtailmentDetailsText().setText(demandResponseItem.getDuration());
            demandResponseViewHolder.getCountDownDetailsText().setText(formatDayLabel(demandResponseItem.getCountDown()));
            // No click handler is attached in this mode, and the hidden switch keeps whatever
            // state the layout gives it.
            demandResponseViewHolder.getSwitchButton().setVisibility(View.GONE);
            demandResponseViewHolder.getArrowText().setVisibility(View.GONE);
        } else {
            // The curtailment caption replaces the duration label set above. The row shows the
            // curtailment value instead of the duration, and the countdown row is hidden.
            demandResponseViewHolder.getCurtailmentLayout().setVisibility(View.VISIBLE);
            demandResponseViewHolder.getCurtailmentText().setText(dbHelper.getText(context.getString(R.string.ML_DR_Curtailment), languageCode) + ":");
            demandResponseViewHolder.getEventDetailsText().setText(demandResponseItem.getEventName());
            demandResponseViewHolder.getCurtailmentDetailsText().setText(demandResponseItem.getCurtailment());
            demandResponseViewHolder.getDateDetailsText().setText(demandResponseItem.getEventDate());
            demandResponseViewHolder.getCountDownLayout().setVisibility(View.GONE);
            demandResponseViewHolder.getSwitchButton().setVisibility(View.GONE);
            demandResponseViewHolder.getArrowText().setVisibility(View.VISIBLE);
            // The tap reports the position captured at bind time, and a null chart listener makes
            // the tap do nothing.
            demandResponseViewHolder.getCardView().setOnClickListener(v -> {

                if (chartViewListener != null) {
                    chartViewListener.onItemSelected(position);
                }
            });
        }
    }

    /**
     * Returns whether the user may move the switch away from its current state. Leaving an
     * opted-in state needs canOptOut, and leaving an opted-out state needs canOptIn. For example,
     * (false, true, true) gives true and (true, false, true) gives false.
     */
    public final boolean resolveOptState(boolean canOptIn, boolean canOptOut, boolean isCurrentlyOpted) {
        if (isCurrentlyOpted && canOptOut) {
            return true;
        } else if (!isCurrentlyOpted && canOptIn) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the switch's current checked state, so it must run after the state has changed. All
     * three view flags come from the same single result.
     */
    private void applyOptPermissions(CustomSwitchButton switchButton) {
        boolean allowed = resolveOptState(GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptIN"),
                GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.OptOUT"),
                switchButton.isChecked());
        switchButton.setClickable(allowed);
        switchButton.setEnabled(allowed);
        switchButton.setFocusable(allowed);
    }

    @Override
    public int getItemCount() {
        // Counts every element of the caller's list, which is read directly, so a change to that
        // list shows up here on the next call.
        return this.demandResponseList.size();
    }


    /**
     * Looks up each child view once per inflated layout so binds avoid repeated findViewById
     * calls. The casts assume the layout's ids hold these widget types.
     */
    public static final class DemandResponseViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private LinearLayout curtailmentLayout;
        private LinearLayout countDownLayout;
        private CustomSwitchButton switchButton;
        private TextView arrowText;
        private TextView curtailmentText;
        private TextView curtailmentDetailsText;
        private TextView dateText;
        private TextView dateDetailsText;

        private TextView eventText;
        private TextView eventDetailsText;

        private TextView countDownText;
        private TextView countDownDetailsText;

        public DemandResponseViewHolder(View view) {
            super(view);

            this.eventDetailsText = (TextView) view.findViewById(R.id.txtEventDetails);

            this.dateDetailsText = (TextView) view.findViewById(R.id.txtDateDetails);

            this.curtailmentDetailsText = (TextView) view.findViewById(R.id.txtCultermentDetails);

            this.countDownDetailsText = (TextView) view.findViewById(R.id.txtcountDownDetails);

            this.switchButton = (CustomSwitchButton) view.findViewById(R.id.sw_button);

            this.curtailmentLayout = (LinearLayout) view.findViewById(R.id.ll_Culterment);

            this.countDownLayout = (LinearLayout) view.findViewById(R.id.ll_coundown);

            this.cardView = (CardView) view.findViewById(R.id.cardview);

            this.eventText = (TextView) view.findViewById(R.id.txtEvent);

            this.dateText = (TextView) view.findViewById(R.id.txtDate);

            this.curtailmentText = (TextView) view.findViewById(R.id.txtCulterment);

            this.countDownText = (TextView) view.findViewById(R.id.txtcountDown);

            this.arrowText = (TextView) view.findViewById(R.id.tv_arrow);
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        public final LinearLayout getCurtailmentLayout() {
            return this.curtailmentLayout;
        }

        public final LinearLayout getCountDownLayout() {
            return this.countDownLayout;
        }

        public final CustomSwitchButton getSwitchButton() {
            return this.switchButton;
        }

        public final TextView getArrowText() {
            return this.arrowText;
        }

        public final TextView getCurtailmentText() {
            return this.curtailmentText;
        }

        public final TextView getCurtailmentDetailsText() {
            return this.curtailmentDetailsText;
        }

        public final TextView getDateText() {
            return this.dateText;
        }

        public final TextView getDateDetailsText() {
            return this.dateDetailsText;
        }

        public final TextView getEventText() {
            return this.eventText;
        }

        public final TextView getEventDetailsText() {
            return this.eventDetailsText;
        }

        public final TextView getCountDownText() {
            return this.countDownText;
        }

        public final TextView getCountDownDetailsText() {
            return this.countDownDetailsText;
        }
    }

    /**
     * Replaces a leading day count ("1 ...", "2 ..." up to "7 ...") with a relative label.
     */
    public final String formatDayLabel(String dateString) {
        // null here means the text has no space, and those inputs are returned unchanged. A null
        // dateString throws NullPointerException at contains.
        Integer dayCount = null;
        if (dateString.contains(" ")) {
            // Only the text before the first space is parsed; a non-number there becomes 0, so for
            // example "x days" is returned unchanged.
            String firstPart = dateString.substring(0, dateString.indexOf(' '));
            try {
                dayCount = Integer.parseInt(firstPart);
            } catch (NumberFormatException e) {
                dayCount = 0;
            }
        }
        // Worked cases: "1 day" gives the Tomorrow text, "5 days" the This week text, and "10
        // days", "0 days" or "-3 days" stay as given. The bounds 2 and 7 are inclusive.
        if (dayCount == null || dayCount != 1) {
            if (dayCount != null && dayCount >= 2 && dayCount <= 7) {
                dateString = dbHelper.getText(context.getString(R.string.ML_DR_This_week), languageCode);
            }
        } else {
            dateString = dbHelper.getText(context.getString(R.string.ML_DR_Tomorrow), languageCode);
        }
        return dateString;
    }

    /**
     * The opt-out dialog callback reaches the listener through this getter, while the opt-in path
     * reads the field directly; both give the same object.
     */
    public final DemandResponseActionListener getClickListener() {
        return this.clickListener;
    }

}
