/*
 * Shows up to three dashboard messages, each in its own row that opens billing, outage or the
 * utility screen when tapped. onCreateView inflates the layout and caches the rows and text views.
 * setMessages then decides, row by row, whether each row is shown and sets its text. setMessages
 * therefore needs onCreateView to have run first, and it needs three non-null MessageData objects.
 * A row set to GONE takes no space and cannot be tapped, although its listener stays attached.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.MessageData;
import com.solsavo.scm_mobile.utilities.AppUtils;

public class DashboardMessageFragment extends BaseFragment {


    private TextView messageOne, messageTwo, messageThree;
    private LinearLayout layMessageOne;
    private LinearLayout layMessageTwo;
    private LinearLayout layMessageThree;

    public DashboardMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContent(inflater, container, R.layout.fragment_dashboard_one);
        init();
        initViews();
        return getContentView();
    }

    private void initViews() {

        messageOne = (TextView) getContentView().findViewById(R.id.txtMessageOne);
        messageTwo = (TextView) getContentView().findViewById(R.id.txtMessageTwo);
        messageThree = (TextView) getContentView().findViewById(R.id.txtMessageThree);

        layMessageOne = (LinearLayout) getContentView().findViewById(R.id.layMessageOne);
        layMessageTwo = (LinearLayout) getContentView().findViewById(R.id.layMessageTwo);
        layMessageThree = (LinearLayout) getContentView().findViewById(R.id.layMessageThree);

        // The whole LinearLayout of each row is the tap target. The pairing of row to screen is
        // fixed here and does not depend on the message content.
        layMessageOne.setOnClickListener(billingClickListener);
        layMessageTwo.setOnClickListener(outageClickListener);
        layMessageThree.setOnClickListener(utilityClickListener);

    }

    /**
     * Each argument controls only its own row, and each row reads a different getter. Row one
     * reads getMessageOne, row two getMessageTwo and row three getMessageThree, so passing the
     * objects in a different order shows a different text field of each.
     */
    public void setMessages(MessageData msgOne, MessageData msgTwo, MessageData msgThree) {

        if (msgOne.shouldShow()) {
            layMessageOne.setVisibility(View.VISIBLE);
            messageOne.setText(msgOne.getMessageOne());
        } else {
            // A hidden row keeps whatever text it had before; the text is only replaced when the
            // row is shown.
            layMessageOne.setVisibility(View.GONE);
        }
        if (msgTwo.shouldShow()) {
            layMessageTwo.setVisibility(View.VISIBLE);
            messageTwo.setText(msgTwo.getMessageTwo());

        } else {
            layMessageTwo.setVisibility(View.GONE);
        }
        if (msgThree.shouldShow()) {
            layMessageThree.setVisibility(View.VISIBLE);
            messageThree.setText(msgThree.getMessageThree());

        } else {
            layMessageThree.setVisibility(View.GONE);
        }


    }

    private android.view.View.OnClickListener billingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(w(), Billing_Screen.class);
            a(intent);
        }
    };

    private android.view.View.OnClickListener outageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(w(), OutageActivity.class);
            a(intent);
        }
    };

    private android.view.View.OnClickListener utilityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This row goes through AppUtils.openUtilityScreen instead of building an Intent here.
            AppUtils.openUtilityScreen(w());
        }
    };
}
