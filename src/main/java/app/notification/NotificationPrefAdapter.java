/*
 * Binds a RecyclerView of notification channel rows (text, email, IVR, push and two profile rows)
 * to one list of SessionState objects owned by the hosting Notification_Prefernce_Activity, chosen
 * by the category name given to the constructor. The constructor also snapshots that list into
 * backupItems and caches feature flags and localized labels from the activity's database helper.
 * bindItem reads each item's locale as the channel type and its device id as the contact value,
 * then fills the row. It attaches a TextWatcher that writes edits straight back into the shared
 * list, so the activity sees them without a save step. Row clicks flip the item's active flag and
 * record the channel in either note or tag.
 */
package app.notification;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import app.binding.NotificationPrefItemBinding;

import app.model.SessionState;

import java.util.ArrayList;

public class NotificationPrefAdapter extends RecyclerView.Adapter {
    private Context context;
    private NotificationPrefItemBinding binding;
    private ArrayList<SessionState> items;
    private String languageCode;
    /**
     * Feature flags read once at construction; a false flag hides the matching channel's whole
     * row.
     */
    private boolean textEnabled, emailEnabled, ivrEnabled, pushEnabled;
    /**
     * Localized labels cached once so binding a row does not query the database helper again.
     */
    private String textLabel,updateMobileText,emailIdLabel,updateEmailText,
            ivrLabel,pushLabel,mandatoryText;
    /**
     * Snapshot of the items as they were at construction; the row click handler reads each row's
     * original remember flag from here rather than from the live item.
     */
    private ArrayList<SessionState> backupItems;

    public NotificationPrefAdapter(Context context, String name) {
        this.context = context;
        // If the context is not a BaseActivity the cast throws and the language falls back to
        // "EN".
        try {
            languageCode = ((BaseActivity) context).getLanguageCode();
        } catch (Exception e) {
            e.printStackTrace();
            languageCode = "EN";
        }
        // items is the activity's own list, not a copy, so every setDeviceId or setActive below
        // changes the activity's data directly. A name outside these cases leaves items null, and
        // getItemCount then reports zero rows.
        switch (name) {
            case "OUTAGE":
                items = ((Notification_Prefernce_Activity) context).outageList;
                break;
            case "BILLING":
                items = ((Notification_Prefernce_Activity) context).billingList;
                break;
            case "BUDGET":
                items = ((Notification_Prefernce_Activity) context).budgetList;
                break;
            case "DR":
                items = ((Notification_Prefernce_Activity) context).drList;
                break;
            case "CONNECTME":
                items = ((Notification_Prefernce_Activity) context).connectMeList;
                break;
            case "SERVICE":
                items = ((Notification_Prefernce_Activity) context).serviceList;
                break;
            case "LEAKALERT":
                items = ((Notification_Prefernce_Activity) context).leakAlertList;
                break;
            case "HIGHUSAGE":
                items = ((Notification_Prefernce_Activity) context).highUsageList;
                break;
        }

        backupItems = new ArrayList<>();
        // With a null or empty list the backup stays an empty list.
        if (items != null && items.size() > 0) {
            backupItems = copyItems(items);
        }

        emailEnabled = ((BaseActivity) context).getDbHelper().getFlag("MyAccount.Settings.Email");
        ivrEnabled = ((BaseActivity) context).getDbHelper().getFlag("MyAccount.Settings.IVR");
        textEnabled = ((BaseActivity) context).getDbHelper().getFlag("MyAccount.Settings.Text");
        pushEnabled = ((BaseActivity) context).getDbHelper().getFlag("MyAccount.Settings.PushNotification");
        textLabel = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.MyAccount_Chk_Box_Text), languageCode);
        updateMobileText = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.NotificationPrefernece_Update_Mobile), languageCode);
        emailIdLabel = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.MyAccount_Profile_EmailId), languageCode);
        updateEmailText = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.NotificationPrefernece_Update_Email), languageCode);
        ivrLabel = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
        pushLabel = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
        mandatoryText = ((BaseActivity) context).getDbHelper().getText(context.getString(R.string.Common_Mandatory), languageCode);
    }

    /**
     * Clones each item one by one so later edits to items do not reach the backup. An item whose
     * clone throws is left out, and the copy then has fewer entries than the source.
     */
    private ArrayList<SessionState> copyItems(ArrayList<SessionState> listItems) {
        ArrayList<SessionState> clonedList = new ArrayList<SessionState>(listItems.size());

        for (SessionState item : listItems) {
            try {
                clonedList.add((SessionState) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clonedList;
    }

    public ArrayList<SessionState> getItems() {
        return items;
    }

    public SessionState getItem(int position) {
        return items.get(position);
    }

    /**
     * Fills one recycled row for the item at position and rewires its listeners; called from
     * onBindViewHolder.
     */
    public void bindItem(final PrefViewHolder holder, final int position) {
        final SessionState item = getItem(position);
        // The holder may still carry the watcher from a previous row. Removing it before any
        // setText stops that old watcher from writing this row's text into another row's item.
        holder.inputField.removeTextChangedListener(holder.textWatcher);
        holder.textWatcher = null;
        // A null item returns after the watcher is removed, leaving the rest of the row as it was.
        if (item == null) return;
        final boolean click = item.isActive();
        final String type = item.getLocale();
        final String notify = item.getDeviceId();
        holder.checkBox.setChecked(click);
        holder.inputField.setHint(mandatoryText);
        // The input field shows only while the channel is active; toggleCheck keeps this in step
        // on click.
        if (click) {
            holder.inputField.setVisibility(View.VISIBLE);
        } else {
            holder.inputField.setVisibility(View.GONE);
        }
        // The activity's titleText supplies the default phone number, shown with dashes but stored
        // unformatted. subtitleText supplies the default email, and messageText decides whether a
        // text row is prefilled.
        String assignPhone = formatPhone(getActivity().titleText);
        String assignEmail = getActivity().subtitleText;
        String default_action = getActivity().messageText;
        if (type.equalsIgnoreCase("TEXT")) {
            setLayoutVisible(holder, textEnabled);
            holder.titleView.setText(textLabel);
            // An empty device id on a text row is prefilled only when messageText is "2". For
            // example, titleText "5551234567" shows as "555-123-4567" while the item stores
            // "5551234567". Any other value leaves the field blank.
            if (notify.equalsIgnoreCase("")) {
                if (default_action.equalsIgnoreCase("2")) {
                    holder.inputField.setText(assignPhone);
                    items.get(position).setDeviceId(getActivity().titleText);
                } else {
                    holder.inputField.setText("");
                }
            } else {
                holder.inputField.setText(notify);
            }
            // The watcher is added after setText, so the prefill itself does not fire it.
            setupPhoneInput(holder, position);
        }
        else if (type.equalsIgnoreCase("EMAIL")) {
            setLayoutVisible(holder, emailEnabled);
            holder.titleView.setText(emailIdLabel);
            // Clears the 10-character length filter a recycled phone row may carry, so full email
            // addresses fit.
            holder.inputField.setFilters(new InputFilter[]{});
            // An empty email device id takes the activity's subtitleText, both on screen and in
            // the item.
            if (notify.equalsIgnoreCase("")) {
                holder.inputField.setText(assignEmail);
                items.get(position).setDeviceId(assignEmail);
            } else {
                holder.inputField.setText(notify);
            }
            holder.textWatcher = createEmailWatcher(holder, position);
            holder.inputField.addTextChangedListener(holder.textWatcher);
            holder.inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        }
        else if (type.equalsIgnoreCase("IVR")) {
            setLayoutVisible(holder, ivrEnabled);
            if (notify.equalsIgnoreCase("")) {
                holder.inputField.setText(assignPhone);
                items.get(position).setDeviceId(getActivity().titleText);
            } else {
                // A stored IVR number is shown with dashes when it is exactly 10 characters with
                // none already.
                holder.inputField.setText(formatPhone(notify));
            }
            setupPhoneInput(holder, position);
            holder.titleView.setText(ivrLabel);
        }
        else if (type.equalsIgnoreCase("PUSH")) {
            setLayoutVisible(holder, pushEnabled);
            if (notify.equalsIgnoreCase("")) {
                holder.inputField.setText(assignPhone);
                items.get(position).setDeviceId(getActivity().titleText);
            } else {
                holder.inputField.setText(formatPhone(notify));
            }
            setupPhoneInput(holder, position);
            holder.titleView.setText(pushLabel);
        }

        // This chain is separate from the one above, so profile types are checked on their own.
        // Their rows hide the info button and the input field. They store a fixed device id so the
        // item never holds an empty one.
        if (type.equalsIgnoreCase("Text Profile")) {
            holder.infoButton.setVisibility(View.GONE);
            setLayoutVisible(holder, textEnabled);
            holder.titleView.setText(updateMobileText);
            holder.inputField.setVisibility(View.GONE);
            items.get(position).setDeviceId("1111111111");
        }
        else if (type.equalsIgnoreCase("Email Profile")) {
            holder.infoButton.setVisibility(View.GONE);
            setLayoutVisible(holder, emailEnabled);
            holder.titleView.setText(updateEmailText);
            holder.inputField.setVisibility(View.GONE);
            holder.inputField.setFilters(new InputFilter[]{});
            items.get(position).setDeviceId("a@a.com");
        }

        // position and item are captured at bind time. After toggling, the row writes its channel
        // type into note when the backup's remember flag is set, and into tag otherwise.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCheck(holder, position);
                if (backupItems.get(position).isRemember())
                    items.get(position).setNote(item.getLocale());
                if (!backupItems.get(position).isRemember())
                    items.get(position).setTag(item.getLocale());
            }
        });

        // Shows a localized explanation for TEXT, EMAIL or IVR rows; any other type shows the
        // dialog with an empty message.
        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = "";
                if (type.equalsIgnoreCase("TEXT")) {
                    note = ((BaseActivity)context).getDbHelper().getText(context.getString(R.string.MyAccount_Notify_Text), languageCode);
                } else if (type.equalsIgnoreCase("EMAIL")) {
                    note = ((BaseActivity)context).getDbHelper().getText(context.getString(R.string.MyAccount_Notify_Email), languageCode);
                } else if (type.equalsIgnoreCase("IVR")) {
                    note = ((BaseActivity)context).getDbHelper().getText(context.getString(R.string.MyAccount_Notify_Voice), languageCode);
                }
                ThemeUtils.showAlertDialog(context, ((BaseActivity)context).getDbHelper().getText(context.getString(R.string.Common_Message), languageCode), note,
                        1, ((BaseActivity)context).getDbHelper().getText(context.getString(R.string.Common_OK), languageCode), null);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so disabled channels take up no space in the list.
     */
    private static void setLayoutVisible(PrefViewHolder holder, boolean isEnabled) {
        if (isEnabled)
            holder.rowLayout.setVisibility(View.VISIBLE);
        else
            holder.rowLayout.setVisibility(View.GONE);
    }

    /**
     * Inserts dashes only into a 10-character string that has none, e.g. "5551234567" becomes
     * "555-123-4567". Strings of any other length, or with a dash, come back unchanged. A null
     * number makes contains throw; that is caught, and null is returned.
     */
    private String formatPhone(String number) {
        try {
            if (!number.contains("-") && !number.equalsIgnoreCase("")) {
                if (number.length() == 10) {
                    return number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Casts on every call; the context must be a Notification_Prefernce_Activity or this throws.
     */
    private Notification_Prefernce_Activity getActivity() {
        return (Notification_Prefernce_Activity) context;
    }

    /**
     * Stores the raw text on every change, untrimmed, into the item at the bound position.
     */
    private TextWatcher createEmailWatcher(final PrefViewHolder holder, final int position) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                items.get(position).setDeviceId(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    /**
     * Reads the field's whole text rather than the changed sequence and trims surrounding
     * whitespace before storing it.
     */
    private TextWatcher createTrimmedWatcher(final PrefViewHolder holder, final int position) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                items.get(position).setDeviceId(holder.inputField.getText().toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Limits the field to 10 characters, and the key listener accepts only the digits 0 to 9, with
     * no sign or decimal point.
     */
    private void setupPhoneInput(PrefViewHolder holder, int position) {
        holder.inputField.setEms(10);
        holder.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        holder.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.inputField.setKeyListener(DigitsKeyListener.getInstance(false, false));
        holder.textWatcher = createTrimmedWatcher(holder, position);
        holder.inputField.addTextChangedListener(holder.textWatcher);
    }

    /**
     * Flips the checkbox, the input field's visibility and the item's active flag together.
     * Unchecking any row clears the fragment's static isFirstLoad; checking sets it only for
     * positions 1 and 3.
     */
    private void toggleCheck(PrefViewHolder holder, int position) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            holder.inputField.setVisibility(View.GONE);
            items.get(position).setActive(false);
            NotificationPreferenceFragment.isFirstLoad = false;
        } else {
            // Rows 1 and 3 are checked without showing the input field
            if (position == 1 || position == 3) {
                holder.checkBox.setChecked(true);
                holder.inputField.setVisibility(View.GONE);
                items.get(position).setActive(true);
                NotificationPreferenceFragment.isFirstLoad = true;
            } else {
                holder.checkBox.setChecked(true);
                holder.inputField.setVisibility(View.VISIBLE);
                items.get(position).setActive(true);
            }
        }
    }

    @Override
    public PrefViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // binding keeps only the most recently inflated row; each holder keeps its own view
        // references.
        binding = NotificationPrefItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        RelativeLayout root = binding.getRoot();
        return new PrefViewHolder(root);
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if (null != items && items.size() > 0) {
            count = items.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PrefViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PrefViewHolder holder = (PrefViewHolder) viewHolder;
        bindItem(holder, position);
    }

    /**
     * Holds one row's views and the watcher currently attached to its input field, so the next
     * bind can remove it.
     */
    class PrefViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rowLayout;
        private CheckBox checkBox;
        private EditText inputField;
        private TextView titleView;
        private TextView infoButton;
        private TextWatcher textWatcher;

        PrefViewHolder(View item) {
            super(item);
            titleView = item.findViewById(R.id.tv_n_pref);
            inputField = item.findViewById(R.id.et_n_pref);
            checkBox = item.findViewById(R.id.cb_n_pref);
            infoButton = item.findViewById(R.id.btn_info);
            rowLayout = item.findViewById(R.id.rl_n_pref);
        }
    }
}
