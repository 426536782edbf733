/*
 * Feeds a list of password rules to a list view and marks each rule as met or unmet. updateRules
 * recomputes the met flag on rules with ids 1 to 5 from PasswordChecks and a length range, then
 * calls notifyDataSetChanged. getView then redraws each row green with a check or red with a
 * cross. The adapter keeps the very list passed to its constructor and casts its raw elements to
 * PasswordRule, so they must be of that type.
 */
package registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.PasswordChecks;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;

import model.PasswordRule;

public class PasswordRuleAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater = null;
    /**
     * Reassigned on each getView call, so it only refers to the row being bound during that call.
     */
    private ViewHolder holder = null;

    private ArrayList rules;

    public PasswordRuleAdapter(Context mContext, ArrayList rules) {
        this.context = mContext;
        this.rules = rules;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A linear scan that returns the first rule with a matching id, or null so that rule's check
     * is skipped.
     */
    private PasswordRule findRuleById(int ruleId) {
        for (int i = 0; i < rules.size(); i++) {
            if (ruleId == ((PasswordRule) rules.get(i)).getId()) {
                return ((PasswordRule) rules.get(i));
            }
        }
        return null;
    }

    public void updateRules(String password) {
        // An empty password marks every rule unmet and returns before any checks run.
        if (ThemeUtils.isEmpty(password)) {
            for (int i = 0; i < rules.size(); i++) {
                ((PasswordRule) rules.get(i)).setConditionMet(false);
            }
            notifyDataSetChanged();
            return;
        }

        PasswordRule pRule1 = findRuleById(1);
        PasswordRule pRule2 = findRuleById(2);
        PasswordRule pRule3 = findRuleById(3);
        PasswordRule pRule4 = findRuleById(4);
        PasswordRule pRule5 = findRuleById(5);

        if (pRule1 != null) {
            // Rule 1 is met only when rule three holds and at least one of rule two or its
            // alternative holds.
            if ((!PasswordChecks.meetsAlternativeToRuleTwo(password) && !PasswordChecks.meetsRuleTwo(password))
                    || (!PasswordChecks.meetsRuleThree(password))) {
                pRule1.setConditionMet(false);
            } else {
                pRule1.setConditionMet(true);
            }
        }

        if (pRule2 != null) {
            if (PasswordChecks.meetsRuleTwo(password)) {
                pRule2.setConditionMet(true);
            } else {
                pRule2.setConditionMet(false);
            }
        }

        if (pRule3 != null) {
            if (PasswordChecks.meetsRuleThree(password)) {
                pRule3.setConditionMet(true);
            } else {
                pRule3.setConditionMet(false);
            }
        }

        if (pRule4 != null) {
            if (PasswordChecks.meetsRuleFour(password)) {
                pRule4.setConditionMet(true);
            } else {
                pRule4.setConditionMet(false);
            }
        }

        if (pRule5 != null) {
            // The bounds are inclusive: length 5 is unmet, 6 and 16 are met, and 17 is unmet.
            if ((password.length() >= 6 && password.length() <= 16)) {
                pRule5.setConditionMet(true);
            } else {
                pRule5.setConditionMet(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the recycled view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.passoword_hint_item_layout,
                    null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PasswordRule passwordRuleObj = (PasswordRule) getItem(position);

        holder.conditionText.setText(passwordRuleObj.getDescription());

        // Both branches set the text color, icon and icon color, so a recycled row never keeps the
        // previous rule's state.
        if (passwordRuleObj.isConditionMet()) {
            // condition met
            holder.conditionText.setTextColor(context.getResources().getColor(
                    R.color.green));
            holder.crossIcon.setText(context.getResources().getString(
                    R.string.scm_right));
            holder.crossIcon.setTextColor(context.getResources().getColor(
                    R.color.green));
        } else {
            // condition not met
            holder.conditionText.setTextColor(context.getResources().getColor(
                    R.color.red));
            holder.crossIcon.setText(context.getResources().getString(
                    R.string.scm_cross_icon));
            holder.crossIcon.setTextColor(context.getResources().getColor(
                    R.color.red));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView conditionText;
        private TextView crossIcon;

        public ViewHolder(View view) {
            conditionText = (TextView) view
                    .findViewById(R.id.txtViewHolderConditionText);
            crossIcon = (TextAwesome) view
                    .findViewById(R.id.txtCrossIcon);
        }
    }

}
