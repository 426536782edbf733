/*
 * The JSON constructor turns one control description into a mutable object; the form code then
 * changes the entry and some rules through setters. Any key missing from the JSON falls back: text
 * to "", numbers to 0, and flags to false, except that visible and enabled fall back to true.
 * Several fields, such as controlName, helpKey and the required and validation messages, have no
 * setter, so only the JSON constructor or copyMessages fills them. The EditText reference links
 * each model to its on-screen field.
 */
package app.model;

import android.widget.EditText;

import org.json.JSONObject;

/**
 * One control of a server-defined form (registration, add account), read from an element of the
 * form's "Controls" array (see AccountListResponse). DynamicFormAdapter keeps a copy per position
 * that holds what the user entered; the screens validate those copies.
 * <ul>
 * <li>fieldId: what the field is (16 e-mail, 18 password, 115 password again, 38 mobile, 84/88
 * security question, 95 user id, 60/61/123 links, 135/136 consent boxes, ...).</li>
 * <li>viewType: the row layout (1 text, 2 password, 3 label, 13 check box, 14 security question,
 * 16 contact type).</li>
 * <li>inputType: 0 digits, 1 letters and digits, 2 the field id's character set.</li>
 * <li>value, secondaryValue, tertiaryValue: the entry; for a security question the answer, the
 * question's id and the question's text.</li>
 * </ul>
 */
public class FormControl {

    /**
     * 0 when the JSON has no FieldId, and also on an instance made with the empty constructor.
     */
    private int fieldId;
    private int viewType;
    private int inputType;
    /**
     * 0 when missing, so a control without Step counts as step 0.
     */
    private int step;
    private String fieldName = "";
    private String submitKey = "";
    private String labelKey = "";
    private String label = "";
    private String hintKey = "";
    private String textKey = "";
    private String controlName = "";
    private String helpKey = "";
    private String infoText = "";
    private String defaultValue = "";
    /**
     * The user's current entry; the JSON constructor starts it equal to defaultValue, and the
     * empty constructor starts it as "".
     */
    private String value = "";
    private String secondaryValue = "";
    private String tertiaryValue = "";
    private String requiredMessage = "";
    private String validationMessage = "";
    private String secondaryMessage = "";
    private String rulesText = "";
    /**
     * length, maxLength and minLength are read from JSON in that order; maxLength's fallback
     * depends on length (see the constructor).
     */
    private int length;
    private int maxLength;
    private int minLength;
    private int minUpper;
    private int minDigits;
    private int minSpecial;
    private int securityLevel;
    private boolean mandatory;
    /**
     * visible and enabled start true in both constructors, so a control is shown and editable
     * unless told otherwise.
     */
    private boolean visible = true;
    private boolean enabled = true;
    private boolean selected;
    private boolean checked;
    private boolean helpEnabled;
    private boolean limitedLength;
    /**
     * Neither constructor sets this; it stays null until setEditText is called, so getEditText
     * callers must handle null.
     */
    private EditText editText;

    /**
     * Keeps every field default: ints 0, strings "", flags false except visible and enabled,
     * editText null. Messages can then be filled in with copyMessages.
     */
    public FormControl() {
    }

    /** Reads one element of the form's "Controls" array; a missing key keeps the default. */
    public FormControl(JSONObject o) {
        fieldId = o.optInt("FieldId");
        viewType = o.optInt("ViewType");
        // Falls back to 3, not 0. A control without InputType therefore matches none of the 0, 1
        // or 2 input kinds.
        inputType = o.optInt("InputType", 3);
        step = o.optInt("Step");
        fieldName = text(o, "FieldName");
        submitKey = text(o, "SubmitKey");
        labelKey = text(o, "LabelKey");
        label = text(o, "Label");
        hintKey = text(o, "HintKey");
        textKey = text(o, "TextKey");
        controlName = text(o, "ControlName");
        helpKey = text(o, "HelpKey");
        infoText = text(o, "InfoText");
        defaultValue = text(o, "DefaultValue");
        // value starts equal to the default text, so a control the user never edits still carries
        // it. Later, setValue changes value only, and defaultValue stays as read.
        value = defaultValue;
        requiredMessage = text(o, "RequiredMessage");
        validationMessage = text(o, "ValidationMessage");
        secondaryMessage = text(o, "SecondaryMessage");
        rulesText = text(o, "RulesText");
        // Length falls back to 50, and the next line uses the result as maxLength's fallback, so
        // this line must come first. With neither key present, both are 50. With Length 20 and no
        // MaxLength, maxLength becomes 20.
        length = o.optInt("Length", 50);
        maxLength = o.optInt("MaxLength", length);
        // The minimums are 0 when missing, which turns each matching password rule off.
        minLength = o.optInt("MinLength");
        minUpper = o.optInt("MinUpper");
        minDigits = o.optInt("MinDigits");
        minSpecial = o.optInt("MinSpecial");
        securityLevel = o.optInt("SecurityLevel");
        mandatory = o.optBoolean("IsMandatory");
        // optBoolean with true as the fallback, so only an explicit false hides or disables the
        // control.
        visible = o.optBoolean("IsVisible", true);
        enabled = o.optBoolean("IsEnabled", true);
        selected = o.optBoolean("IsSelected");
        checked = o.optBoolean("IsChecked");
        helpEnabled = o.optBoolean("IsHelp");
        limitedLength = o.optBoolean("LimitedLength");
    }

    /**
     * isNull is true for a missing key and for a JSON null. Both therefore give "" here; without
     * the check, a JSON null would come back from optString as the text "null".
     */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key);
    }

    public int getFieldId() { return fieldId; }
    public void setFieldId(int fieldId) { this.fieldId = fieldId; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public int getInputType() { return inputType; }
    public void setInputType(int inputType) { this.inputType = inputType; }
    /** The form step (registration) or section (add account) the control belongs to. */
    public int getStep() { return step; }
    /** The request key of the value; for a security question, of the question's id. */
    public String getFieldName() { return fieldName; }
    /** For a security question: the request key of the answer. */
    public String getSubmitKey() { return submitKey; }
    public String getLabelKey() { return labelKey; }
    public void setLabelKey(String labelKey) { this.labelKey = labelKey; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getHintKey() { return hintKey; }
    public void setHintKey(String hintKey) { this.hintKey = hintKey; }
    /** Label key of a security question's answer; for a link (60, 61) the linked file's name. */
    public String getTextKey() { return textKey; }
    public void setTextKey(String textKey) { this.textKey = textKey; }
    /**
     * controlName, helpKey, helpEnabled and infoText have no setters. On an instance from the
     * empty constructor they always return "" or false.
     */
    public String getControlName() { return controlName; }
    public String getHelpKey() { return helpKey; }
    public boolean isHelpEnabled() { return helpEnabled; }
    public String getInfoText() { return infoText; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getSecondaryValue() { return secondaryValue; }
    public void setSecondaryValue(String secondaryValue) { this.secondaryValue = secondaryValue; }
    public String getTertiaryValue() { return tertiaryValue; }
    public void setTertiaryValue(String tertiaryValue) { this.tertiaryValue = tertiaryValue; }
    /**
     * No setters for the required and validation messages. Besides the JSON constructor,
     * copyMessages is the only way they change.
     */
    public String getRequiredMessage() { return requiredMessage; }
    public String getValidationMessage() { return validationMessage; }
    /** For a security question: the message when the answer is blank. */
    public String getSecondaryMessage() { return secondaryMessage; }
    public String getRulesText() { return rulesText; }
    public void setRulesText(String rulesText) { this.rulesText = rulesText; }
    public int getLength() { return length; }
    /**
     * setLength does not change maxLength; maxLength follows length only while the JSON is read.
     */
    public void setLength(int length) { this.length = length; }
    public int getMaxLength() { return maxLength; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public int getMinLength() { return minLength; }
    public void setMinLength(int minLength) { this.minLength = minLength; }
    /** Password rules: a count above 0 requires upper and lower case letters, a digit, a special character. */
    public int getMinUpper() { return minUpper; }
    public void setMinUpper(int minUpper) { this.minUpper = minUpper; }
    public int getMinDigits() { return minDigits; }
    public void setMinDigits(int minDigits) { this.minDigits = minDigits; }
    public int getMinSpecial() { return minSpecial; }
    public void setMinSpecial(int minSpecial) { this.minSpecial = minSpecial; }
    /** 0 high, 1 medium, otherwise low: picks the password requirement text shown. */
    public int getSecurityLevel() { return securityLevel; }
    /**
     * false when LimitedLength is missing from the JSON.
     */
    public boolean isLimitedLength() { return limitedLength; }
    public void setLimitedLength(boolean limitedLength) { this.limitedLength = limitedLength; }
    public boolean isMandatory() { return mandatory; }
    public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    /** For the user id (95): the e-mail is used as the user id. */
    public boolean isSelected() { return selected; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    /** Takes the messages and password level of the form's control, for the copy the screens validate. */
    public void copyMessages(FormControl from) {
        // Copies just these four fields; value, lengths and flags of this copy are left alone.
        // Passing null throws NullPointerException.
        requiredMessage = from.requiredMessage;
        validationMessage = from.validationMessage;
        secondaryMessage = from.secondaryMessage;
        securityLevel = from.securityLevel;
    }

    /** The field the row's entry is typed into, focused when the entry is refused. */
    public EditText getEditText() { return editText; }
    public void setEditText(EditText editText) { this.editText = editText; }
}
