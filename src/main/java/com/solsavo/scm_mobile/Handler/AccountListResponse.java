/*
 * Turns one form reply into a flat control list, per-step control lists, and the security question
 * and contact type lists, all filled by a single load call. Call load once and check getStatus
 * before reading anything. The lists are only ever appended to, so a second load adds to what the
 * first one read. A failed read can leave the lists partly filled.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import app.model.FormControl;
import app.model.OptionItem;
import app.registration.SecurityQuestion;

/**
 * A server-defined form: the Data of Registration/GetRegistrationForm (and of the add-account form),
 * <pre>
 * {"Controls":[{FormControl's keys, "Step":0}, ...],
 *  "SecurityQuestions":[{"QuestionId":"1","Question":"..."}],
 *  "ContactTypes":[{"Code":"1","Label":"..."}]}
 * </pre>
 * Controls are grouped into steps ("0", "1", ... in step order), keeping the server's order inside
 * a step.
 */
public class AccountListResponse {

    /**
     * Starts at 1, so a form that was never loaded reads as failed.
     */
    private int status = 1;
    private final ArrayList<FormControl> controls = new ArrayList<>();
    /**
     * The LinkedHashMap returns its keys in step order when iterated, even though the field is
     * typed as a plain HashMap.
     */
    private final HashMap<String, ArrayList<FormControl>> stepSections = new LinkedHashMap<>();
    private final ArrayList<SecurityQuestion> questionList = new ArrayList<>();
    private final ArrayList<OptionItem> optionList = new ArrayList<>();

    /**
     * Reads the form. For a Facebook sign-up the password rows (18, 115) are hidden and not
     * required: the account is reached through Facebook. Status is 0 once read, 1 when the body is
     * not such an object.
     */
    public void load(String data, boolean isFacebook) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.optJSONArray("Controls");
            // The TreeMap sorts steps by number, so steps the server sends out of order still come
            // out in ascending order.
            TreeMap<Integer, ArrayList<FormControl>> steps = new TreeMap<>();
            // A missing Controls array skips the loop and gives an empty form, which still counts
            // as read.
            for (int i = 0; array != null && i < array.length(); i++) {
                FormControl control = new FormControl(array.getJSONObject(i));
                if (isFacebook && (control.getFieldId() == 18 || control.getFieldId() == 115)) {
                    control.setVisible(false);
                    control.setMandatory(false);
                }
                controls.add(control);
                if (!steps.containsKey(control.getStep())) {
                    steps.put(control.getStep(), new ArrayList<FormControl>());
                }
                steps.get(control.getStep()).add(control);
            }
            // Steps are renumbered from 0 so that "step + 1" always finds the next one.
            for (ArrayList<FormControl> step : steps.values()) {
                // Example: controls with steps 2, 5, 2 and 9 give the keys "0" (the two step-2
                // controls), "1" (step 5) and "2" (step 9).
                stepSections.put(Integer.toString(stepSections.size()), step);
            }
            array = root.optJSONArray("SecurityQuestions");
            for (int i = 0; array != null && i < array.length(); i++) {
                SecurityQuestion question = new SecurityQuestion();
                // optString returns an empty string for a missing key, so a row without QuestionId
                // still adds a question.
                question.setQuestionId(array.getJSONObject(i).optString("QuestionId"));
                question.setQuestion(array.getJSONObject(i).optString("Question"));
                questionList.add(question);
            }
            array = root.optJSONArray("ContactTypes");
            for (int i = 0; array != null && i < array.length(); i++) {
                OptionItem type = new OptionItem();
                type.setCode(array.getJSONObject(i).optString("Code"));
                type.setLabel(array.getJSONObject(i).optString("Label"));
                optionList.add(type);
            }
            // Set only after every list is read. Any JSONException, including one from a body that
            // is not an object, leaves the status at 1.
            status = 0;
        } catch (JSONException e) {
            e.printStackTrace();
            status = 1;
        }
    }

    public int getStatus() { return status; }

    /** Step number as a string ("0", "1", ...) to that step's controls. */
    public HashMap<String, ArrayList<FormControl>> getStepSections() { return stepSections; }

    /** Every control of the form, in the server's order. */
    public ArrayList<FormControl> getControls() { return controls; }

    public ArrayList<SecurityQuestion> getQuestionList() { return questionList; }

    /** The contact types a contact type row (view type 16) offers. */
    public ArrayList<OptionItem> getOptionList() { return optionList; }
}
