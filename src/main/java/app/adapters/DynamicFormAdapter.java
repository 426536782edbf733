/*
 * Renders a list of FormControl items as form rows in a RecyclerView and keeps the user's entries
 * in a map keyed by row position. getItemViewType passes each item's view-type code to
 * onCreateViewHolder, which inflates the matching layout and holder, and onBindViewHolder hands
 * the holder to bindItem, which fills in labels and hints through dbHelper.getText, sets input
 * filters and attaches listeners. On the first bind of a position bindItem copies the item into
 * valueMap; later binds reuse that entry, and text watchers, checkbox listeners and the pick-list
 * dialogs write the user's input into it, which getValues returns. The security question rows with
 * field ids 84 and 88 share questionOne and questionTwo so that each row's dialog leaves out the
 * question picked in the other row, and both pick-list dialogs share selectedIndex. Password rows
 * also drive a strength meter and a requirement list, and the nested InputFilter classes limit
 * which characters each field accepts.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.controller.Registration_Screen;
import app.collections.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordChecker;
import com.solsavo.scm_mobile.utilities.PasswordChecks;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.TextWatcherAdapter;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

import app.binding.CheckboxTextBinding;
import app.binding.DynamicTextEditBinding;
import app.binding.DynamicTextSpinnerBinding;
import app.binding.InfoPopupDialogBinding;
import app.binding.ListViewDefaultBinding;
import app.binding.TextCheckboxDynamicBinding;
import app.binding.TextEditTextProgressBarBinding;
import app.binding.TextSpinnerBinding;

import app.utils.DebugLog;

import app.model.OptionItem;
import app.model.FormControl;
import app.registration.SecurityQuestion;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Adapter for Registration
 */
public class DynamicFormAdapter extends RecyclerView.Adapter {
    /**
     * Source list of FormControl items, read by position in getItemCount, getItemViewType and
     * bindItem; every element is cast to FormControl, and it must be non-null because getItemCount
     * calls size on it without a check.
     */
    private ArrayList formItems = null;
    /**
     * Set only by the second constructor; when it is non-null and non-empty, bindItem prefills the
     * fields with ids 137, 30 and 95 from its FirstName, Address1 and MobilePhone keys and makes
     * those fields non-focusable.
     */
    private JSONObject profileJson = null;
    /**
     * Choice index shared by both pick-list dialogs and reset to -1 each time one opens; -1 shows
     * the list with nothing preselected, and if OK is pressed while it is still -1 the array
     * lookup in the OK handler throws, the catch prints it, and the field keeps its text.
     */
    int selectedIndex = -1;
    /**
     * Localized question texts of the dialog opened last, without the excluded question; the OK
     * handler indexes into it with selectedIndex, so it has to stay as built until that dialog
     * closes.
     */
    String[] questionNames = null;
    /**
     * Labels of contactTypes in the same order as that list, so index i here maps back to
     * contactTypes.get(i) when the OK handler reads the code.
     */
    String[] contactNames = null;
    /**
     * Maps question id to localized question text for the dialog opened last; the OK handler uses
     * the reverse lookup getKey to go from the chosen text back to its id. It is rebuilt on every
     * open.
     */
    BidirectionalMap questionIdMap = null;
    public ScmDBHelper dbHelper = null;
    /**
     * Localized text picked for the row with field id 84 and excluded from that of field id 88;
     * both strings are set only in the dialog's OK handler, so a question restored from a stored
     * value is not excluded until it is picked again.
     */
    String questionOne = "";
    String questionTwo = "";
    /**
     * Working copy of every bound input row, keyed by the position as a decimal string, for
     * example "3"; "" + position and String.valueOf(position) give the same key. Entries are
     * created on a position's first bind and reused on later binds, so typed values survive when
     * rows scroll out and back.
     */
    HashMap valueMap = new HashMap<String, FormControl>();
    /**
     * Reloaded from the animation resource on each showInfoPopup call and started on the popup
     * layout.
     */
    Animation slideAnimation = null;
    private final int baseCount = 1;
    /**
     * Elements are cast to SecurityQuestion in showSecurityQuestionDialog.
     */
    private ArrayList securityQuestions;
    /**
     * Elements are cast to OptionItem; each gives a label for the list and a code that is stored
     * as the row's value.
     */
    private ArrayList contactTypes;
    /**
     * Must be an Activity: clearCurrentFocus and the security question row cast it to Activity,
     * and the contact type row casts it to Registration_Screen.
     */
    private Context context;
    GlobalAccess globalAccess;
    SharedprefStorage prefsStorage;
    String languageCode;
    /**
     * Each binding field holds only the binding inflated last for its row type and is overwritten
     * by onCreateViewHolder; the holders look up their own views with findViewById and do not read
     * these fields.
     */
    private TextEditTextProgressBarBinding passwordBinding;
    private TextSpinnerBinding singleLineBinding;
    private DynamicTextSpinnerBinding securityQuestionBinding;
    private DynamicTextEditBinding editTextBinding;
    private CheckboxTextBinding checkBoxBinding;
    private TextCheckboxDynamicBinding labelCheckBinding;
    private ListViewDefaultBinding emptyBinding;
    /**
     * Recreated on each showInfoPopup call; its root becomes the dialog's content.
     */
    private InfoPopupDialogBinding dialogBinding;

    @Override
    public int getItemCount() {
        return formItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((FormControl) formItems.get(position)).getViewType();
    }

    /**
     * Common type so that onCreateViewHolder can return every row kind and bindItem can cast to
     * the concrete holder picked by the same view-type code.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Loaded once in the constructor and passed to PasswordChecks.showRequirements for each
     * password row bind.
     */
    private ArrayList passwordRules = null;
    /**
     * Localized heading placed above the requirement list of each password row.
     */
    private String passwordIndicatorHeading = null;

    /**
     * Form without profile data: profileJson stays null, so the prefill branches in bindItem are
     * skipped.
     */
    public DynamicFormAdapter(Context context, ArrayList formItems, ArrayList securityQuestions, ArrayList contactTypes) {
        this.context = context;
        this.formItems = formItems;
        // The application context must be a GlobalAccess: if that cast throws, the exception is
        // printed and dbHelper is never set, yet the lines after the try use it.
        try {
            globalAccess = (GlobalAccess) context.getApplicationContext();
            prefsStorage = SharedprefStorage.getInstance(context);
            dbHelper = ScmDBHelper.getInstance(context);
            // Every dbHelper.getText lookup uses the stored language code.
            languageCode = prefsStorage.getValue(AppConfig.utils.getLanguageCodeKey());
            this.securityQuestions = securityQuestions;
            this.contactTypes = contactTypes;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The resource string is a lookup key that dbHelper translates into the stored language;
        // the same pattern gives every label, hint and button text in this adapter.
        passwordIndicatorHeading = dbHelper.getText(context.getResources().getString(R.string.ML_PasswordIndctr_heading), languageCode);
        passwordRules = PasswordChecks.getPasswordRules(context);
    }

    /**
     * Same setup as the other constructor, plus the profile data that prefills and locks the
     * fields with ids 137, 30 and 95.
     */
    public DynamicFormAdapter(Context context, JSONObject profileJson, ArrayList formItems, ArrayList securityQuestions, ArrayList contactTypes) {
        this.context = context;
        this.profileJson = profileJson;
        this.formItems = formItems;
        try {
            globalAccess = (GlobalAccess) context.getApplicationContext();
            prefsStorage = SharedprefStorage.getInstance(context);
            dbHelper = ScmDBHelper.getInstance(context);
            languageCode = prefsStorage.getValue(AppConfig.utils.getLanguageCodeKey());
            this.securityQuestions = securityQuestions;
            this.contactTypes = contactTypes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        passwordIndicatorHeading = dbHelper.getText(context.getResources().getString(R.string.ML_PasswordIndctr_heading), languageCode);
        passwordRules = PasswordChecks.getPasswordRules(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {
        bindItem((BaseHolder) baseHolder, i);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the space the bar takes in the layout.
     */
    private void setProgressVisible(ProgressBar progressBar, boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for view types with no case in onCreateViewHolder; bindItem only logs such types and
     * fills nothing.
     */
    public class EmptyHolder extends BaseHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Contact type row: a click on the container opens showContactTypeDialog, and the input field
     * shows the label chosen there.
     */
    public class SingleLineHolder extends BaseHolder {
        private TextView label;
        private EditText inputField;
        private RelativeLayout container;

        public SingleLineHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_dynamic);
            label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            inputField = (EditText) itemView.findViewById(R.id.et_single_line);
        }
    }

    /**
     * Row whose checkbox only gets its text in bindItem; no valueMap entry is made for it, so
     * getValues has no key for its position.
     */
    public class LabelCheckHolder extends BaseHolder {
        private TextView label;
        private CheckBox checkBox;

        public LabelCheckHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Checkbox row; its label opens showInfoPopup with the item's HTML info text when clicked.
     */
    public class CheckBoxHolder extends BaseHolder {
        private CheckBox checkBox;
        private TextView label;

        public CheckBoxHolder(View itemView) {
            super(itemView);
            checkBox=(CheckBox) itemView.findViewById(R.id.cb_check);
            label=(TextView) itemView.findViewById(R.id.tv_dynamic);
        }
    }

    /**
     * questionField shows the chosen question text, kept as the tertiary value, while answerField
     * holds the typed answer, kept as the value.
     */
    public class SecurityQuestionHolder extends BaseHolder {
        private TextView label;
        private EditText questionField;
        private TextView answerLabel;
        private EditText answerField;
        private RelativeLayout container;

        public SecurityQuestionHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_dynamic);
            label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            answerLabel = (TextView) itemView.findViewById(R.id.tv_answer_textview_dynamic);
            questionField = (EditText) itemView.findViewById(R.id.et_single_line);
            answerField = (EditText) itemView.findViewById(R.id.et_answer_line);
        }
    }

    /**
     * Plain text row; the help icon stays hidden unless the item enables help.
     */
    public class EditTextHolder extends BaseHolder {
        public TextView label;
        public EditText inputField;
        TextAwesome helpIcon;

        public EditTextHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            inputField = (EditText) itemView.findViewById(R.id.et_edittext_dynamic);
            helpIcon=(TextAwesome)itemView.findViewById(R.id.iv_helpicon);

        }
    }

    /**
     * Password row: the strength bar and label are driven by onTextChanged, popupLayout with
     * optionsList shows the rules while the field has focus, and toggleIcon flips masking.
     */
    public class PasswordHolder extends BaseHolder {
        private TextView label;
        private EditText passwordField;
        private TextView helpIcon;
        private ProgressBar strengthBar;
        private TextView strengthLabel;
        private TextView toggleIcon;
        private RelativeLayout popupLayout=null;
        private NonScrollListView optionsList=null;
        private TextView requirementText=null;
        public PasswordHolder(View itemView) {
            super(itemView);
            this.label=(TextView)itemView.findViewById(R.id.tv_textview_dynamic);
            this.helpIcon=(TextView)itemView.findViewById(R.id.iv_helpicon);
            this.strengthLabel=(TextView)itemView.findViewById(R.id.tv_password_indiactor_value);
            this.toggleIcon=(TextView)itemView.findViewById(R.id.iv_password_showhide);
            this.passwordField=(EditText)itemView.findViewById(R.id.et_edittext_dynamic);
            this.strengthBar=(ProgressBar)itemView.findViewById(R.id.pb_password_indiactor);
            this.popupLayout=(RelativeLayout)itemView.findViewById(R.id.rlPopUpWidowLayout);
            this.optionsList=(NonScrollListView)itemView.findViewById(R.id.nonScrollListView);
            this.requirementText=(TextView)itemView.findViewById(R.id.txtPasswordMeetRequirement);

        }

    }

    /**
     * getCurrentFocus returns null when no view has focus, and the cast fails if context is not an
     * Activity; in both cases the exception is caught and printed and nothing else happens.
     */
    private void clearCurrentFocus() {
        try {
            ((Activity) context).getCurrentFocus().clearFocus();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder item = null;
        // Layouts are inflated without a parent view, through the parent's context.
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case 1:
                editTextBinding = DynamicTextEditBinding.inflate(li);
                item = new EditTextHolder(editTextBinding.getRoot());
                break;

            case 2:
                passwordBinding = TextEditTextProgressBarBinding.inflate(li);
                item = new PasswordHolder(passwordBinding.getRoot());
                break;

            case 3:
                labelCheckBinding = TextCheckboxDynamicBinding.inflate(li);
                item = new LabelCheckHolder(labelCheckBinding.getRoot());
                break;

            case 13:
                checkBoxBinding = CheckboxTextBinding.inflate(li);
                item = new CheckBoxHolder(checkBoxBinding.getRoot());
                break;

            case 14:
                securityQuestionBinding = DynamicTextSpinnerBinding.inflate(li);
                item = new SecurityQuestionHolder(securityQuestionBinding.getRoot());
                break;

            case 16:
                singleLineBinding = TextSpinnerBinding.inflate(li);
                item = new SingleLineHolder(singleLineBinding.getRoot());
                break;

            // Unknown codes still need a holder, since RecyclerView requires one for every
            // position.
            default:
                emptyBinding = ListViewDefaultBinding.inflate(li);
                item = new EmptyHolder(emptyBinding.getRoot());
                break;
        }
        return item;
    }

    /**
     * Shows a full-screen dialog with the given heading and renders html in a WebView; only the
     * cross button dismisses it from inside the layout.
     */
    private void showInfoPopup(String heading, String html) {
        dialogBinding = InfoPopupDialogBinding.inflate(LayoutInflater.from(context));
        try {
            slideAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_bottom_to_top);

            final Dialog dialog = new Dialog(context);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Android requires window features to be requested before content is added, so this
            // call has to stay before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogBinding.getRoot());
            // Starting from the window's current attributes keeps its other settings while width
            // and height are set to fill the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = -10.0f;
            lp.verticalMargin = -10.0f;

            dialog.getWindow().setAttributes(lp);

            // The views are looked up on the dialog, whose content is the root of the binding
            // inflated above.
            Button crossButton = (Button) dialog.findViewById(R.id.iv_cross);
            final WebView content_webView = (WebView) dialog.findViewById(R.id.tv_content);
            content_webView.setVerticalScrollBarEnabled(false);
            TextView moduleName = (TextView) dialog.findViewById(R.id.tv_modulename);
            LinearLayout popUpLayout = (LinearLayout) dialog.findViewById(R.id.ll_info_popup);
            popUpLayout.startAnimation(slideAnimation);

            moduleName.setText(heading);

            final WebSettings settings = content_webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setAllowFileAccess(true);
            content_webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // With a client set, link clicks stay in this WebView; both overrides defer to the
            // default behaviour.
            content_webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // A null base URL and the given MIME type and encoding render the html string
            // directly.
            content_webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the DONE action on the given fields only when position is the last index; with 5 items,
     * position 4 gets DONE, while positions 0 to 3 return at once and keep their options.
     */
    private void setImeActionForPosition(int position, EditText... fields) {
        try {
            if (formItems.size() - 1 != position) {
                return;
            }

            // the last field of the form gets the "done" action
            for (int i = 0; i < fields.length; i++) {
                fields[i].setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Builds a single-choice list from contactTypes and, on OK, writes the chosen label into input
     * and the chosen code into the valueMap entry for position; Cancel only closes the dialog.
     */
    void showContactTypeDialog(final EditText input, final int position) {
        try {
            // Reset so that a choice from an earlier dialog is not preselected.
            selectedIndex = -1;
            contactNames = new String[contactTypes.size()];
            for (int i = 0; i < contactTypes.size(); i++) {
                contactNames[i] = ((OptionItem) contactTypes.get(i)).getLabel();
                // Preselects the entry whose label equals the current text, ignoring case; with no
                // match the index stays -1, and with duplicate labels the last one wins because
                // the loop does not stop.
                if (input.getText().toString().equalsIgnoreCase(contactNames[i])) {
                    selectedIndex = i;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(dbHelper.getText(context.getResources().getString(R.string.ML_MYACCOUNT_ContactNum_ContactType), languageCode));
            // A tap only records the index; nothing is written until OK is pressed.
            builder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(context, contactNames), selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedIndex = which;
                }
            });
            builder.setPositiveButton(dbHelper.getText(context.getResources().getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The field shows the label, while the entry's value gets the code of the
                        // same index from contactTypes.
                        input.setText(contactNames[selectedIndex]);
                        // The entry exists because bindItem creates it on the first bind of the
                        // row, before its container can be clicked.
                        FormControl formControl = (FormControl) valueMap.get("" + position);
                        if (formControl != null) {
                            // Once a type has been picked, the entry is marked mandatory whatever
                            // the item said.
                            formControl.setMandatory(true);
                            formControl.setValue(((OptionItem) contactTypes.get(selectedIndex)).getCode());
                            valueMap.put("" + position, formControl);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton(dbHelper.getText(context.getResources().getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the security question list for one row, leaving out excludeText, and on OK writes the
     * chosen text into input, and the question id and text into the row's valueMap entry.
     */
    void showSecurityQuestionDialog(final EditText input, final String excludeText, final int position, final EditText answerField) {
        try {
            // The answer is cleared on every open, even if the dialog is cancelled; that setText
            // goes through the answer field's watcher added in bindItem, so the stored value
            // becomes empty as well.
            if (answerField != null)
                answerField.setText("");

            // Rebuilt on each open so that it only maps questions shown in this dialog.
            questionIdMap=new BidirectionalMap();
            // The shorter array assumes excludeText matches exactly one question, ignoring case.
            // With 5 questions and one excluded, the array has 4 slots and j ends at 4.
            if (excludeText != null && !excludeText.equalsIgnoreCase("")) {
                questionNames = new String[securityQuestions.size() - 1];
            } else {
                questionNames = new String[securityQuestions.size()];
            }
            selectedIndex = -1;
            // excludeText must not be null, since the loop calls equalsIgnoreCase on it; callers
            // pass an empty string for no exclusion. i walks every question, and j only counts the
            // ones kept.
            for (int i = 0, j = 0; i < securityQuestions.size(); i++) {
                if (!excludeText.equalsIgnoreCase(dbHelper.getText(((SecurityQuestion) securityQuestions.get(i)).getQuestion(),languageCode))) {
                    questionNames[j] = dbHelper.getText(((SecurityQuestion) securityQuestions.get(i)).getQuestion(),languageCode);
                    questionIdMap.put(((SecurityQuestion) securityQuestions.get(i)).getQuestionId(), dbHelper.getText(((SecurityQuestion) securityQuestions.get(i)).getQuestion(),languageCode));
                    if (input.getText().toString().equalsIgnoreCase(dbHelper.getText(((SecurityQuestion) securityQuestions.get(i)).getQuestion(),languageCode))) {
                        // The preselection is an index into the filtered array; for example, with
                        // the third of 5 questions excluded and the field showing the fifth,
                        // selectedIndex becomes 3.
                        selectedIndex = j;
                    }
                    j++;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(dbHelper.getText(context.getResources().getString(R.string.Reg_SecurityQuestion),languageCode));

            builder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(context, questionNames), selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedIndex = which;
                }
            });
            builder.setPositiveButton(dbHelper.getText(context.getResources().getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        input.setText(questionNames[selectedIndex]);
                        // answerField must be non-null here even though the check on entry allows
                        // null; once a question has been picked, its answer is shown as mandatory.
                        answerField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Mandatory),languageCode));


                        // Only the rows with field ids 84 and 88 record their pick, and each
                        // record is the text the other row's dialog leaves out.
                        if (((FormControl) formItems.get(position)).getFieldId() == 84) {
                            questionOne = questionNames[selectedIndex];
                        }
                        if (((FormControl) formItems.get(position)).getFieldId() == 88) {
                            questionTwo = questionNames[selectedIndex];
                        }
                        FormControl formControl = (FormControl) valueMap.get("" + position);
                        if (formControl != null) {
                            formControl.setMandatory(true);
                            // The secondary value gets the question id through the reverse lookup
                            // from text, and the tertiary value gets the text that bindItem shows
                            // in questionField on the next bind.
                            formControl.setSecondaryValue((String) questionIdMap.getKey(questionNames[selectedIndex]));
                            formControl.setTertiaryValue(questionNames[selectedIndex]);
                            valueMap.put("" + position, formControl);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(dbHelper.getText(context.getResources().getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only requests focus for the given field.
     */
    public void focusField(EditText editText) {
        editText.requestFocus();

    }

    /**
     * Returns the live map, not a copy, keyed by position strings; a row of view type 3 or an item
     * never bound has no entry.
     */
    public HashMap getValues() {
        return valueMap;
    }

    /**
     * Only clears the current focus when status is false; true leaves everything as is.
     */
    public void hideKeyboardIf(boolean status){
        if(!status){
            clearCurrentFocus();
        }
    }

    /**
     * Returns the same list the adapter reads from, so callers' changes to it affect later binds.
     */
    public ArrayList getItems() {
        return formItems;
    }

    /**
     * inputType 1 allows letters, digits and non-leading whitespace, 2 applies the per-field rules
     * of TypeCharacterFilter keyed by fieldId, and any other value only caps the length.
     * setFilters replaces earlier filters, so a later setFilters or setMaxLength call on the same
     * field discards these.
     */
    void applyInputFilters(EditText editText, int length, int inputType, int fieldId) {
        if (inputType == 1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length), new AlphanumericFilter()});
        } else if (inputType == 2) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length), new TypeCharacterFilter(fieldId)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Replaces every filter on the field with a single length cap, so any filter set before this
     * call is dropped.
     */
    void setMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Fills the holder for one position, then restores or creates the valueMap entry and attaches
     * listeners. Each case re-checks that the item's view type matches and that it is visible, and
     * an invisible item gets nothing bound at all. Only missing-resource and number-format
     * exceptions are caught here; others reach RecyclerView.
     */
    public void bindItem(final BaseHolder holder, final int position) {
        try {
            switch (holder.getItemViewType()) {
                case 1:
                    if (((FormControl) formItems.get(position)).getViewType() == 1 && ((FormControl) formItems.get(position)).isVisible()) {
                        // Keeps the holder out of the recycled pool, so it is not passed to
                        // another position's bind along with the position tag and text watcher set
                        // below.
                        holder.setIsRecyclable(false);
                        final EditTextHolder editFormHolder = (EditTextHolder) holder;

                        // Fresh entry that is stored only if the position has none yet; otherwise
                        // it is left unused, along with any password rules copied into it below.
                        FormControl formControl = new FormControl();

                        // Reset to plain text here, then set again below from the item's input
                        // type and field id.
                        editFormHolder.inputField.setInputType(InputType.TYPE_CLASS_TEXT);

                        editFormHolder.label.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                        editFormHolder.helpIcon.setTag(position);

                        if (((FormControl) formItems.get(position)).isMandatory()) {
                            editFormHolder.inputField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                        } else {
                            editFormHolder.inputField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        }

                        // Filters from the item's length and input type; the field id 38 branch
                        // and the masked-field branch below replace them with their own.
                        applyInputFilters(editFormHolder.inputField, ((FormControl) formItems.get(position)).getLength(), ((FormControl) formItems.get(position)).getInputType(),((FormControl) formItems.get(position)).getFieldId());



                        // Input type 0 gives a numeric keyboard, and the digit key listener
                        // accepts only the ten digits, so no decimal point can be typed despite
                        // the decimal flag.
                        if (((FormControl) formItems.get(position)).getInputType() == 0) {
                            editFormHolder.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            editFormHolder.inputField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            editFormHolder.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        // Field id 4 is forced to digits only whatever its input type.
                        if (((FormControl) formItems.get(position)).getFieldId() == 4) {
                            editFormHolder.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            editFormHolder.inputField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        }

                        if (((FormControl) formItems.get(position)).getFieldId() == 16) {
                            editFormHolder.inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }

                        // setMaxLength first caps the field at length + 2, then setFilters
                        // replaces that with a cap of 10, so the field ends up holding at most 10
                        // digits whatever the item's length.
                        if(((FormControl) formItems.get(position)).getFieldId() == 38){
                            setMaxLength(editFormHolder.inputField,((FormControl) formItems.get(position)).getLength() + 2);
                            editFormHolder.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            editFormHolder.inputField.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(10)
                            });
                            editFormHolder.inputField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        }
                        if (((FormControl) formItems.get(position)).isHelpEnabled()){
                            editFormHolder.helpIcon.setVisibility(View.VISIBLE);
                        }
                        // Field ids 18 and 115 are masked like passwords; every other field shows
                        // its text, with line breaks hidden.
                        if (((FormControl) formItems.get(position)).getFieldId() != 18 && ((FormControl) formItems.get(position)).getFieldId() != 115) {
                            editFormHolder.inputField.setTransformationMethod(new HideReturnsTransformationMethod());
                        } else {

                            editFormHolder.inputField.setTransformationMethod(new PasswordTransformationMethod());
                            // The field is set again from the stored value further below, after
                            // these filters are in place.
                            editFormHolder.inputField.setText("");
                            // The cap of 15 is replaced by the whitespace filter set at the end of
                            // this branch, so the masked field ends with only that filter.
                            if(((FormControl) formItems.get(position)).isLimitedLength()) {
                                setMaxLength(editFormHolder.inputField, 15);
                            }

                            formControl.setRulesText(((FormControl) formItems.get(position)).getRulesText());
                            formControl.setMinLength(((FormControl) formItems.get(position)).getMinLength());
                            formControl.setMinDigits(((FormControl) formItems.get(position)).getMinDigits());
                            formControl.setMinSpecial(((FormControl) formItems.get(position)).getMinSpecial());
                            formControl.setMinUpper(((FormControl) formItems.get(position)).getMinUpper());
                            formControl.setLimitedLength(((FormControl) formItems.get(position)).isLimitedLength());
                            // rejects any input containing whitespace
                            InputFilter filter = new InputFilter() {
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    for (int i = start; i < end; i++) {
                                        if (Character.isWhitespace(source.charAt(i))) {
                                            return "";
                                        }
                                    }
                                    return null;
                                }
                            };
                            editFormHolder.inputField.setFilters(new InputFilter[]{filter});
                        }
                        // First bind of this position: the entry takes the item's label, flags,
                        // limits and initial value, plus a reference to this field.
                        if (valueMap.get("" + position) == null) {
                            formControl.setLabel(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                            formControl.setMandatory(((FormControl) formItems.get(position)).isMandatory());
                            formControl.setLabelKey(((FormControl) formItems.get(position)).getLabelKey());
                            formControl.setHintKey(((FormControl) formItems.get(position)).getHintKey());
                            formControl.setLength(((FormControl) formItems.get(position)).getLength());
                            formControl.setFieldId(((FormControl) formItems.get(position)).getFieldId());
                            formControl.setMaxLength(((FormControl) formItems.get(position)).getMaxLength());
                            formControl.setInputType(((FormControl) formItems.get(position)).getInputType());
                            formControl.setEnabled(((FormControl) formItems.get(position)).isEnabled());
                            formControl.setEditText(editFormHolder.inputField);
                            formControl.setValue(((FormControl) formItems.get(position)).getValue());
                            formControl.copyMessages((FormControl) formItems.get(position));
                            valueMap.put(String.valueOf(position), formControl);

                        }
                        // The watcher and help icon read the position back from tags instead of
                        // capturing it.
                        editFormHolder.inputField.setTag(position);
                        // Restores the stored value before the watcher below is added, so this
                        // restore does not pass through that watcher.
                        editFormHolder.inputField.setText((((FormControl) valueMap.get(String.valueOf(position))).getValue()));
                        // Each change writes the whole text into the entry found through the
                        // field's position tag, so valueMap always holds the latest typed value.
                        editFormHolder.inputField.addTextChangedListener(new TextWatcherAdapter(editFormHolder.inputField) {

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int pos = (Integer) editText.getTag();
                                    FormControl formControl = (FormControl) valueMap.get("" + pos);
                                    if (formControl != null) {
                                        formControl.setValue(s.toString());
                                        valueMap.put("" + pos, formControl);
                                    }
                                    DebugLog.logDebug("DynamicFormAdapter", "" + pos);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // The icon's tag gives the position whose help key is shown.
                        editFormHolder.helpIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos=(int)v.getTag();
                                AppConfig.utils.showHelpDialog(context, ((FormControl) formItems.get(pos)).getHelpKey());
                            }
                        });



                        // optString returns an empty string for a missing key; the prefilled text
                        // passes through the watcher above into the entry, and the field can no
                        // longer get focus or clicks.
                        if (((FormControl) formItems.get(position)).getFieldId() == 137) {
                            if (profileJson != null && profileJson.length() > 0) {
                                editFormHolder.inputField.setText(profileJson.optString("FirstName"));
                                editFormHolder.inputField.setClickable(false);
                                editFormHolder.inputField.setFocusable(false);
                                editFormHolder.inputField.setFocusableInTouchMode(false);
                            }
                        }

                        if (((FormControl) formItems.get(position)).getFieldId() == 30) {
                            if (profileJson != null && profileJson.length() > 0) {
                                editFormHolder.inputField.setText(profileJson.optString("Address1"));
                                editFormHolder.inputField.setClickable(false);
                                editFormHolder.inputField.setFocusable(false);
                                editFormHolder.inputField.setFocusableInTouchMode(false);
                            }
                        }


                        // The mobile phone field is prefilled the same way and also hides its help
                        // icon.
                        if (((FormControl) formItems.get(position)).getFieldId() == 95) {
                            if (profileJson != null && profileJson.length() > 0) {
                                editFormHolder.inputField.setText(profileJson.optString("MobilePhone"));
                                editFormHolder.inputField.setClickable(false);
                                editFormHolder.inputField.setFocusable(false);
                                editFormHolder.inputField.setFocusableInTouchMode(false);
                                editFormHolder.helpIcon.setVisibility(View.GONE);
                            }
                        }

                        // Set last so that the DONE action applies on top of the input type chosen
                        // above.
                        setImeActionForPosition(position, editFormHolder.inputField);
                    }
                    break;

                case 2:
                    // No setIsRecyclable(false) here, so this holder can be rebound to another
                    // position; its tags are refreshed on each bind.
                    if (((FormControl) formItems.get(position)).getViewType() == 2 && ((FormControl) formItems.get(position)).isVisible()) {
                       final PasswordHolder pwdFormHolder = (PasswordHolder) holder;
                        final FormControl formControl = new FormControl();
                        // The bar starts tinted white; onTextChanged re-tints it according to the
                        // typed text.
                        pwdFormHolder.strengthBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        pwdFormHolder.label.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                        // Replaced below by either the whitespace filter or the limited-length
                        // cap.
                        setMaxLength(pwdFormHolder.passwordField, ((FormControl) formItems.get(position)).getLength());
                        pwdFormHolder.passwordField.setTag(position);
                        pwdFormHolder.helpIcon.setTag(position);
                        pwdFormHolder.toggleIcon.setTag(position);
                        if (((FormControl) formItems.get(position)).isMandatory()) {
                            pwdFormHolder.passwordField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                        } else {
                            pwdFormHolder.passwordField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        }

                        if (((FormControl) formItems.get(position)).isHelpEnabled()){
                            pwdFormHolder.helpIcon.setVisibility(View.VISIBLE);
                        }
                        // Each bind starts masked, whatever the toggle showed before.
                        pwdFormHolder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

                        // Unlike the text row, the entry here also takes the password rules from
                        // the item on its first bind.
                        if (valueMap.get("" + position) == null) {
                            formControl.setLabel(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                            formControl.setMandatory(((FormControl) formItems.get(position)).isMandatory());
                            formControl.setLabelKey(((FormControl) formItems.get(position)).getLabelKey());
                            formControl.setHintKey(((FormControl) formItems.get(position)).getHintKey());
                            formControl.setLength(((FormControl) formItems.get(position)).getLength());
                            formControl.setFieldId(((FormControl) formItems.get(position)).getFieldId());
                            formControl.setMaxLength(((FormControl) formItems.get(position)).getMaxLength());
                            formControl.setInputType(((FormControl) formItems.get(position)).getInputType());
                            formControl.setEnabled(((FormControl) formItems.get(position)).isEnabled());
                            formControl.setEditText(pwdFormHolder.passwordField);
                            formControl.setValue(((FormControl) formItems.get(position)).getValue());
                            formControl.setRulesText(((FormControl) formItems.get(position)).getRulesText());
                            formControl.setMinLength(((FormControl) formItems.get(position)).getMinLength());
                            formControl.setMinDigits(((FormControl) formItems.get(position)).getMinDigits());
                            formControl.setMinSpecial(((FormControl) formItems.get(position)).getMinSpecial());
                            formControl.setMinUpper(((FormControl) formItems.get(position)).getMinUpper());
                            formControl.setLimitedLength(((FormControl) formItems.get(position)).isLimitedLength());
                            formControl.copyMessages((FormControl) formItems.get(position));
                            valueMap.put(String.valueOf(position), formControl);
                        }
                        // Restored before the watcher is added, so the strength meter is not
                        // updated for this restore.
                        pwdFormHolder.passwordField.setText((((FormControl) valueMap.get(String.valueOf(position))).getValue()));
                        // The same checker drives the validity test in onTextChanged and the flags
                        // passed to showRequirements, so the meter and the rule list stay in step.
                        final PasswordChecker checker = new PasswordChecker(true, true, false, false, false);
                        pwdFormHolder.helpIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                AppConfig.utils.showHelpDialog(context, ((FormControl) formItems.get(pos)).getHelpKey());
                            }
                        });

                        // Flips between masked and visible text based on the field's current
                        // transformation.
                        pwdFormHolder.toggleIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                if (pwdFormHolder.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                                    pwdFormHolder.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                } else {
                                    pwdFormHolder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                }
                            }
                        });


                        // rejects any input containing whitespace
                        InputFilter filter = new InputFilter() {
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                for (int i = start; i < end; i++) {
                                    if (Character.isWhitespace(source.charAt(i))) {
                                        return "";
                                    }
                                }
                                return null;
                            }
                        };
                        // Without limited length this whitespace filter is the only one left, so
                        // the field has no length cap.
                        pwdFormHolder.passwordField.setFilters(new InputFilter[]{filter});
                        // With limited length, setMaxLength(15) is replaced at once by a cap of
                        // the item's length, and that cap also replaces the whitespace filter. For
                        // an item of length 12 the field accepts up to 12 characters, spaces
                        // included.
                        if(((FormControl) formItems.get(position)).isLimitedLength()) {
                            setMaxLength(pwdFormHolder.passwordField, 15);
                            pwdFormHolder.passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((FormControl) formItems.get(position)).getLength())});

                        }


                        // afterTextChanged saves the text and refreshes the requirement list,
                        // while onTextChanged updates the strength bar and label.
                        pwdFormHolder.passwordField.addTextChangedListener(new TextWatcherAdapter(pwdFormHolder.passwordField) {

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int pos = (Integer) editText.getTag();
                                    FormControl formControl = (FormControl) valueMap.get("" + pos);
                                    if (formControl != null) {
                                        DebugLog.logError("DynamicFormAdapter", "password saved");
                                        formControl.setValue(pwdFormHolder.passwordField.getText().toString());
                                        valueMap.put("" + pos, formControl);
                                    }
                                    DebugLog.logDebug("DynamicFormAdapter", "" + pos);
                                    PasswordChecks.updateRequirements(pwdFormHolder.optionsList, pwdFormHolder.passwordField.getText().toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {

                                    // Text the checker rejects shows an orange bar at 30 with the
                                    // invalid message; empty text clears the label and hides the
                                    // bar.
                                    if (!checker.isValid(s.toString())) {
                                        if (s.length() > 0) {
                                            pwdFormHolder.strengthLabel.setText(dbHelper.getText("ML_Msg_Invalid_Password", languageCode));
                                              ThemeUtils.setProgressTint(pwdFormHolder.strengthBar,ContextCompat.getColor(context, R.color.Orange));
                                            pwdFormHolder.strengthBar.setProgress(30);
                                            setProgressVisible(pwdFormHolder.strengthBar, true);
                                        } else {
                                            pwdFormHolder.strengthLabel.setText("");
                                            ThemeUtils.setProgressTint(pwdFormHolder.strengthBar,Color.WHITE);
                                            pwdFormHolder.strengthBar.setProgress(0);
                                            setProgressVisible(pwdFormHolder.strengthBar, false);
                                        }
                                    } else {
                                        // For valid text the length picks the band: under 6 orange
                                        // at 30, 6 to 10 yellow at 60, 11 to 13 green at 90, 14 to
                                        // 16 cyan at 100. A valid 12-character password shows
                                        // green at 90, while beyond 16 no branch runs and the bar
                                        // keeps its last state.
                                        if (s.length() < 6) {
                                             ThemeUtils.setProgressTint(pwdFormHolder.strengthBar,ContextCompat.getColor(context, R.color.Orange));
                                            pwdFormHolder.strengthLabel.setText(dbHelper.getText("ML_Msg_Invalid_Password", languageCode));
                                            pwdFormHolder.strengthBar.setProgress(30);
                                            setProgressVisible(pwdFormHolder.strengthBar, true);
                                        } else if (s.length() >= 6 && s.length() <= 10) {
                                            ThemeUtils.setProgressTint(pwdFormHolder.strengthBar,Color.YELLOW);
                                            pwdFormHolder.strengthLabel.setText(dbHelper.getText("ML_Msg_PasswordCheck_Reasonable", languageCode));
                                            pwdFormHolder.strengthBar.setProgress(60);
                                            setProgressVisible(pwdFormHolder.strengthBar, true);
                                        } else if (s.length() >= 11 && s.length() <= 13) {
                                            ThemeUtils.setProgressTint(pwdFormHolder.strengthBar,Color.GREEN);
                                            pwdFormHolder.strengthLabel.setText(dbHelper.getText("ML_Msg_PasswordCheck_Strong", languageCode));
                                            pwdFormHolder.strengthBar.setProgress(90);
                                            setProgressVisible(pwdFormHolder.strengthBar, true);
                                        } else if (s.length() >= 14 && s.length() <= 16) {
                                            ThemeUtils.setProgressTint(pwdFormHolder.strengthBar,ContextCompat.getColor(context, R.color.cyan));
                                            pwdFormHolder.strengthLabel.setText(dbHelper.getText("ML_Msg_PasswordCheck_VeryStrong", languageCode));
                                            pwdFormHolder.strengthBar.setProgress(100);
                                            setProgressVisible(pwdFormHolder.strengthBar, true);
                                        }
                                    }
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        setImeActionForPosition(position, pwdFormHolder.passwordField);
                        // On focus the rule list is refreshed from the stored value and shown; on
                        // losing focus both the list and the strength bar are hidden. The listener
                        // uses the position captured at bind time, not the tag.
                        pwdFormHolder.passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus){
                                    FormControl formControl=(FormControl) valueMap.get("" + position);
                                    if(formControl!=null){
                                        PasswordChecks.updateRequirements(pwdFormHolder.optionsList,formControl.getValue());
                                    }
                                    pwdFormHolder.popupLayout.setVisibility(View.VISIBLE);
                                }else {
                                    pwdFormHolder.popupLayout.setVisibility(View.GONE);
                                    pwdFormHolder.strengthBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        // The heading and the initial rule list are set on every bind, with the
                        // checker's flags choosing which rules apply.
                        pwdFormHolder.requirementText.setText(passwordIndicatorHeading);
                        PasswordChecks.showRequirements(context, pwdFormHolder.optionsList, passwordRules, checker.getFlags());
                    }
                    break;

                case 13:
                    if (((FormControl) formItems.get(position)).getViewType() == 13&&((FormControl)formItems.get(position)).isVisible()){
                        CheckBoxHolder ckecBoxFormHolder =(CheckBoxHolder) holder;
                        FormControl formControl = new FormControl();
                        ckecBoxFormHolder.checkBox.setTag(position);
                        if(((FormControl)formItems.get(position)).getFieldId()==62) {
                            ckecBoxFormHolder.checkBox.setText(dbHelper.getText(context.getString(R.string.Common_IAgree), languageCode));
                            ckecBoxFormHolder.label.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                        }else{
                            ckecBoxFormHolder.checkBox.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                            ckecBoxFormHolder.label.setText("");
                        }
                        // The checked state comes from formItems, which the listener below keeps
                        // updated, so it is restored when the row is rebound.
                        ckecBoxFormHolder.checkBox.setChecked(((FormControl) formItems.get(position)).isChecked());
                        if (valueMap.get("" + position) ==null) {
                            formControl.setViewType(((FormControl) formItems.get(position)).getViewType());
                            formControl.setMandatory(((FormControl) formItems.get(position)).isMandatory());
                            formControl.setChecked(((FormControl) formItems.get(position)).isChecked());
                            // The value is always "1"; the user's choice is carried in the entry's
                            // checked flag.
                            formControl.setValue("1");
                            formControl.setLabelKey(((FormControl) formItems.get(position)).getLabelKey());
                            formControl.setEnabled(((FormControl) formItems.get(position)).isEnabled());
                            formControl.copyMessages((FormControl) formItems.get(position));
                            valueMap.put(String.valueOf(position), formControl);
                        }

                        // A click on the label opens the popup with the label text as its heading
                        // and the item's info text as HTML.
                        ckecBoxFormHolder.label.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showInfoPopup(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode), ((FormControl) formItems.get(position)).getInfoText());
                            }
                        });
                        // Writes the new state to both the valueMap entry and the item in
                        // formItems, so getValues and later binds agree; nothing is written while
                        // the position has no entry.
                        ckecBoxFormHolder.checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                                int pos = (int) buttonView.getTag();
                                if(buttonView.isChecked()){
                                    FormControl formControl = (FormControl) valueMap.get("" + pos);
                                    if (formControl != null) {
                                        formControl.setChecked(true);
                                        valueMap.put("" + pos, formControl);
                                        ((FormControl) formItems.get(pos)).setChecked(true);
                                    }
                                }else {
                                    FormControl formControl = (FormControl) valueMap.get("" + pos);
                                    if (formControl != null) {
                                        formControl.setChecked(false);
                                        valueMap.put("" + pos, formControl);
                                        ((FormControl) formItems.get(pos)).setChecked(false);
                                    }

                                }
                            }
                        });
                    }
                    break;

                case 3:
                    if (((FormControl) formItems.get(position)).getViewType() == 3 && ((FormControl) formItems.get(position)).isVisible()) {
                        LabelCheckHolder lckFormHolder = (LabelCheckHolder) holder;
                        // Only the checkbox text is set; no value is stored for this row type.
                        lckFormHolder.checkBox.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));

                    }
                    break;

                case 14:
                    if (((FormControl) formItems.get(position)).getViewType() == 14 && ((FormControl) formItems.get(position)).isVisible()) {
                        SecurityQuestionHolder scqFormHolder = (SecurityQuestionHolder) holder;
                        FormControl formControl = new FormControl();

                        // Both the question and the answer fields get the mandatory or optional
                        // hint.
                        if (((FormControl) formItems.get(position)).isMandatory()) {
                            scqFormHolder.questionField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                            scqFormHolder.answerField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                        } else {
                            scqFormHolder.questionField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Optional), languageCode));
                            scqFormHolder.answerField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        }
                        scqFormHolder.answerField.setTag(position);

                        // Input type 2 is forced so the answer uses the per-field rules of
                        // TypeCharacterFilter; for field ids 84 and 88 these allow letters, digits
                        // and a fixed set of symbols.
                        applyInputFilters(scqFormHolder.answerField, ((FormControl) formItems.get(position)).getLength(), 2, ((FormControl) formItems.get(position)).getFieldId());
                        scqFormHolder.label.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                        scqFormHolder.answerLabel.setText(dbHelper.getText(((FormControl) formItems.get(position)).getTextKey(), languageCode));

                        // On first bind the entry takes the answer as its value, the question id
                        // as the secondary value and the question text as the tertiary value, so a
                        // preset question and answer show up.
                        if (valueMap.get("" + position) == null) {
                            formControl.setLabel(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                            formControl.setMandatory(((FormControl) formItems.get(position)).isMandatory());
                            formControl.setLabelKey(((FormControl) formItems.get(position)).getLabelKey());
                            formControl.setHintKey(((FormControl) formItems.get(position)).getHintKey());
                            formControl.setFieldId(((FormControl) formItems.get(position)).getFieldId());
                            formControl.setMaxLength(((FormControl) formItems.get(position)).getMaxLength());
                            formControl.setDefaultValue(((FormControl) formItems.get(position)).getDefaultValue());
                            formControl.setValue(((FormControl) formItems.get(position)).getValue());
                            formControl.setTextKey(((FormControl) formItems.get(position)).getTextKey());
                            formControl.setEnabled(((FormControl) formItems.get(position)).isEnabled());
                            formControl.setSecondaryValue(((FormControl) formItems.get(position)).getSecondaryValue());
                            formControl.setTertiaryValue(((FormControl) formItems.get(position)).getTertiaryValue());
                            formControl.setEditText(scqFormHolder.answerField);
                            formControl.copyMessages((FormControl) formItems.get(position));
                            valueMap.put(String.valueOf(position), formControl);
                        }
                        scqFormHolder.answerField.setText((((FormControl) valueMap.get(String.valueOf(position))).getValue()));
                        // The question field shows the stored text, which the dialog's OK handler
                        // updates.
                        scqFormHolder.questionField.setText((((FormControl) valueMap.get(String.valueOf(position))).getTertiaryValue()));
                        // The row with field id 84 excludes what the one with 88 picked and vice
                        // versa; any other field id opens the full list.
                        scqFormHolder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppConfig.utils.hideKeyboard((Activity) context);
                                String excludeValue = "";

                                if (((FormControl) formItems.get(position)).getFieldId() == 84) {
                                    excludeValue = questionTwo;
                                }

                                if (((FormControl) formItems.get(position)).getFieldId() == 88) {
                                    excludeValue = questionOne;
                                }
                                showSecurityQuestionDialog(scqFormHolder.questionField, excludeValue, position, scqFormHolder.answerField);
                            }
                        });
                        // Each change to the answer is written to the entry found through the
                        // answer field's position tag.
                        scqFormHolder.answerField.addTextChangedListener(new TextWatcherAdapter(scqFormHolder.answerField) {

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int pos = (Integer) editText.getTag();
                                    FormControl formControl = (FormControl) valueMap.get("" + pos);
                                    if (formControl != null) {
                                        formControl.setValue(s.toString());
                                        valueMap.put("" + pos, formControl);
                                    }
                                    DebugLog.logDebug("DynamicFormAdapter", "" + pos);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                        // On the last row both the answer and the question fields get the DONE
                        // action.
                        setImeActionForPosition(position, scqFormHolder.answerField, scqFormHolder.questionField);
                    }
                    break;

                case 16:
                    if (((FormControl) formItems.get(position)).getViewType() == 16 && ((FormControl) formItems.get(position)).isVisible()) {
                        final SingleLineHolder singleLineFormHolder = (SingleLineHolder) holder;
                        FormControl formControl = new FormControl();

                        // The field shows the picked contact label; on first bind the entry takes
                        // the item's value, which the dialog's OK handler later replaces with a
                        // code.
                        if (((FormControl) formItems.get(position)).isMandatory()) {
                            singleLineFormHolder.inputField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                        } else {
                            singleLineFormHolder.inputField.setHint(dbHelper.getText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        }
                        singleLineFormHolder.label.setText(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));

                        if (valueMap.get("" + position) == null) {
                            formControl.setLabel(dbHelper.getText(((FormControl) formItems.get(position)).getLabelKey(), languageCode));
                            formControl.setMandatory(((FormControl) formItems.get(position)).isMandatory());
                            formControl.setLabelKey(((FormControl) formItems.get(position)).getLabelKey());
                            formControl.setFieldId(((FormControl) formItems.get(position)).getFieldId());
                            formControl.setMaxLength(((FormControl) formItems.get(position)).getMaxLength());
                            formControl.setValue(((FormControl) formItems.get(position)).getValue());
                            formControl.setEnabled(((FormControl) formItems.get(position)).isEnabled());
                            formControl.copyMessages((FormControl) formItems.get(position));
                            valueMap.put(String.valueOf(position), formControl);
                        }
                        singleLineFormHolder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This cast needs the context to be a Registration_Screen, unlike
                                // the Activity cast used in the security question row.
                                AppConfig.utils.hideKeyboard((Registration_Screen) context);
                                showContactTypeDialog(singleLineFormHolder.inputField, position);
                            }
                        });

                        setImeActionForPosition(position, singleLineFormHolder.inputField);
                    }
                    break;

                default:
                    // Unknown view types get the empty holder, so they are only logged here,
                    // tagged with their code.
                    Log.e("" + ((FormControl) formItems.get(position)).getViewType(), "Type not found");
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps letters and digits, keeps whitespace only when the insertion does not start at offset
     * 0, and drops everything else. Typing "a b!" at offset 0 gives "ab", and at offset 3 gives "a
     * b".
     */
    public class AlphanumericFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar)) {
                    filteredStringBuilder.append(currentChar);
                } else if (Character.isWhitespace(source.charAt(i))) {
                    if (dstart != 0) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
            }
            // Characters are only ever removed, so equal length means all were kept and null
            // accepts the input unchanged; otherwise the shortened text replaces it.
            return filteredStringBuilder.length() == end - start ? null : filteredStringBuilder.toString();
        }
    }

    public class TypeCharacterFilter implements InputFilter {
        /**
         * Field id that selects the rule set in filter; ids without their own rule set only have
         * leading whitespace removed.
         */
        int filterType=0;
        public TypeCharacterFilter(int type) {
            this.filterType=type;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            StringBuilder filteredStringBuilder = new StringBuilder();

            // Each inserted character is tested against the rule set of the field id, then the
            // whitespace step below may append it.
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                // Field id 95 allows letters, digits and a few symbols, including the at sign,
                // hash, dollar, percent, star, bang, underscore, dash, dot and ampersand.
                if(filterType==95){
                    if ((Character.isLetterOrDigit(currentChar)||(currentChar=='@'||currentChar=='#'||currentChar=='$'||currentChar=='%'||currentChar=='*'||
                            currentChar=='!'||currentChar=='_'||currentChar=='-'||currentChar=='.'||currentChar=='&'))&&currentChar!=960) {
                        filteredStringBuilder.append(currentChar);
                    }
                } else if(filterType==4||filterType==11||filterType==26||filterType==31){
                    if ((Character.isLetterOrDigit(currentChar)||currentChar=='/'||currentChar=='-')&&currentChar!=960) {
                        filteredStringBuilder.append(currentChar);
                    }
                }else if(filterType==27){
                    if ((Character.isLetterOrDigit(currentChar)||currentChar=='-')&&currentChar!=960) {
                        filteredStringBuilder.append(currentChar);
                    }
                }else if(filterType==30){ // Address1
                    if ((Character.isLetterOrDigit(currentChar)||(currentChar=='-'||currentChar=='#'||currentChar=='/'||currentChar=='('||currentChar==')'||
                            currentChar==','||currentChar=='&'||currentChar=='.'))&&currentChar!=960) {
                        filteredStringBuilder.append(currentChar);
                    }
                }else if(filterType==84||filterType==88){ // security question Answer
                    if ((Character.isLetterOrDigit(currentChar)||(currentChar=='!'||currentChar=='#'||currentChar=='$'||currentChar=='%'||currentChar=='&'||
                            currentChar=='*'||currentChar=='+'||currentChar=='-'||currentChar=='/'||currentChar=='='||currentChar=='?'||currentChar=='^'||currentChar=='_'||currentChar=='`'||currentChar=='{'||
                            currentChar=='|'||currentChar=='}'||currentChar=='~'||currentChar=='.'||currentChar=='\''||currentChar=='@'||currentChar=='\\'))&&currentChar!=960) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                else if (dstart == 0 || !Character.isWhitespace(currentChar)) {
                    filteredStringBuilder.append(currentChar);
                }
                // For the restricted field ids above, whitespace fails the character test, and the
                // branch for other ids leaves it to this step once the insertion does not start at
                // offset 0. It is added here, once, only in that case.
                if (Character.isWhitespace(source.charAt(i))) {
                    if (dstart != 0) {
                        filteredStringBuilder.append(currentChar);
                    }
                }

            }
            // As in AlphanumericFilter, each character is appended at most once, so equal length
            // means nothing was removed and null keeps the input unchanged.
            return filteredStringBuilder.length() == end - start ? null : filteredStringBuilder.toString();
        }
    }
}
