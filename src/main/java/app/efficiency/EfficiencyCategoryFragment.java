/*
 * Turns a position from 0 to 4 among efficiency categories into a localized category label and a
 * matching empty-state message, and finds the view that shows that message. Both text methods pick
 * a string resource by position, then pass that text and the current language code to the database
 * helper, whose result is returned.
 */
package app.efficiency;

import android.widget.TextView;

import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;

public class EfficiencyCategoryFragment extends BaseFragment {
    public TextView noDataView;


    /**
     * Positions outside 0 to 4 keep the rebates label set before the switch, so position 7 yields
     * the rebates text.
     */
    protected String getModuleName(int position) {
        String labelText = getString(R.string.Efficiency_lbl_rebates);
        switch (position) {
            case 0:
                labelText = getString(R.string.Efficiency_lbl_rebates);
                break;

            case 1:
                labelText = getString(R.string.Efficiency_lbl_programs);
                break;

            case 2:
                labelText = getString(R.string.Efficiency_lbl_saving_tips);
                break;

            case 3:
                labelText = getString(R.string.Effciency_educational_tip);
                break;

            case 4:
                labelText = getString(R.string.Efficiency_enrollment_status);
                break;

            default:
                break;
        }
        // The resource text is the lookup key, not the final text.
        return getDbHelper().getText(labelText, getLanguageCode());
    }

    protected String getNoDataMessage(int position) {
        // Out-of-range positions fall back to the no-rebate message, as in getModuleName.
        String noDataText = getString(R.string.Efficiency_no_rebate);
        switch (position) {
            case 0:
                noDataText = getString(R.string.Efficiency_no_rebate);
                break;

            case 1:
                noDataText = getString(R.string.Efficiency_no_program);
                break;

            case 2:
                noDataText = getString(R.string.Efficiency_no_saving);
                break;

            case 3:
                noDataText = getString(R.string.Efficiency_no_education);
                break;

            case 4:
                noDataText = getString(R.string.Efficiency_no_application);
                break;
            default:
                break;
        }
        return getDbHelper().getText(noDataText, getLanguageCode());
    }
    /**
     * noDataView stays null until this runs, and the content view must already hold
     * txtNoDataAvailable.
     */
    public void bindNoDataView() {
        noDataView = getContentView().findViewById(R.id.txtNoDataAvailable);

    }
}
