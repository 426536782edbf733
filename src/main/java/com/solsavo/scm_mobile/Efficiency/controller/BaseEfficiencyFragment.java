/*
 * Base fragment for efficiency screens that holds the "no data" view and maps a section index from
 * 0 to 4 to a localized title or empty-state message. Each lookup is done in two steps: it first
 * resolves an Android string resource, then passes that string as a key to the DB helper's
 * getLabelText along with the session token. The shown text therefore comes from the label store,
 * not straight from resources.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.widget.TextView;

import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;

public class BaseEfficiencyFragment extends BaseFragment {
   public TextView noDataView;

   /**
    * Reads the view from getContentView(), so call this only once the content view holds
    * txtNoDataAvailable; until then noDataView stays null.
    */
   public void findNoDataView() {
      noDataView = (TextView)this.getContentView().findViewById(R.id.txtNoDataAvailable);
   }

   // Localized section title; unknown sections fall back to the rebates title.
   protected String getSectionTitle(int section) {
      int resource = R.string.Efficiency_lbl_rebates;
      String headerTitleTextId;
      switch (section) {
         case 0:
            headerTitleTextId = this.getString(resource);
            break;
         case 1:
            headerTitleTextId = this.getString(R.string.Efficiency_lbl_programs);
            break;
         case 2:
            headerTitleTextId = this.getString(R.string.Efficiency_lbl_saving_tips);
            break;
         case 3:
            headerTitleTextId = this.getString(R.string.Effciency_educational_tip);
            break;
         case 4:
            headerTitleTextId = this.getString(R.string.Efficiency_enrollment_status);
            break;
         default:
            headerTitleTextId = this.getString(resource);
      }

      // The resource string is a lookup key, not the displayed text. For example, section 2
      // resolves Efficiency_lbl_saving_tips and then fetches that label for the current session.
      return this.getDbHelper().getLabelText(headerTitleTextId, this.getSessionToken());
   }

   // Localized "no data" message; unknown sections fall back to the rebates message.
   protected String getEmptyMessage(int section) {
      int resource = R.string.Efficiency_no_rebate;
      String headerEmptyText;
      switch (section) {
         case 0:
            headerEmptyText = this.getString(resource);
            break;
         case 1:
            headerEmptyText = this.getString(R.string.Efficiency_no_program);
            break;
         case 2:
            headerEmptyText = this.getString(R.string.Efficiency_no_saving);
            break;
         case 3:
            headerEmptyText = this.getString(R.string.Efficiency_no_education);
            break;
         case 4:
            headerEmptyText = this.getString(R.string.Efficiency_no_application);
            break;
         default:
            headerEmptyText = this.getString(resource);
      }

      // Uses the same two-step lookup as the title. For example, section 4 resolves
      // Efficiency_no_application and uses that string as the label key.
      return this.getDbHelper().getLabelText(headerEmptyText, this.getSessionToken());
   }
}
