/*
 * Shows up to three dashboard messages, a billing message, an outage message and a high-usage
 * message, each in its own layout that opens a related screen when tapped. onCreateView inflates
 * the layout and wires the listeners. bindMessages must run after that, because it sets text and
 * visibility on the views that initViews found.
 */
package app.dashboard;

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
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import app.model.BillingStatus;
import uiCallbacks.BaseFragment;

/**
 * Dashboard fragment which holds the message widgets
 */
public class MessagesFragment extends BaseFragment {

    private LinearLayout messageOneLayout, messageTwoLayout, messageThreeLayout;
    private TextView messageOneText, messageTwoText, messageThreeText;

    /**
     * Click listeners for widgets
     */
    private View.OnClickListener messageOneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), Billing_Screen.class);
            startActivity(intent);
        }
    };

    /**
     * The second message opens the outage screen.
     */
    private View.OnClickListener messageTwoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), OutageActivity.class);
            startActivity(intent);
        }
    };

    /**
     * The third message opens the usage screen through the shared helper.
     */
    private View.OnClickListener messageThreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ThemeUtils.openUsageScreen(getActivity());
        }
    };

    /**
     * Initialize views
     */
    private void initViews() {
        messageOneText = getContentView().findViewById(R.id.txtMessageOne);
        messageTwoText = getContentView().findViewById(R.id.txtMessageTwo);
        messageThreeText = getContentView().findViewById(R.id.txtMessageThree);

        messageOneLayout = getContentView().findViewById(R.id.layMessageOne);
        messageTwoLayout = getContentView().findViewById(R.id.layMessageTwo);
        messageThreeLayout = getContentView().findViewById(R.id.layMessageThree);

        messageOneLayout.setOnClickListener(messageOneClickListener);
        messageTwoLayout.setOnClickListener(messageTwoClickListener);
        messageThreeLayout.setOnClickListener(messageThreeClickListener);
    }

    /**
     * Update message layout visibility and text messages
     */
    public void bindMessages(BillingStatus msgOne, BillingStatus msgTwo, BillingStatus msgThree) {
        if (msgOne.isActive()) {
            messageOneLayout.setVisibility(View.VISIBLE);
            messageOneText.setText(msgOne.getBillingMessage());
        } else {
            messageOneLayout.setVisibility(View.GONE);
        }

        if (msgTwo.isActive()) {
            messageTwoLayout.setVisibility(View.VISIBLE);
            messageTwoText.setText(msgTwo.getOutageMessage());
        } else {
            messageTwoLayout.setVisibility(View.GONE);
        }

        if (msgThree.isActive()) {
            messageThreeLayout.setVisibility(View.VISIBLE);
            messageThreeText.setText(msgThree.getHighUsage());
        } else {
            messageThreeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        // The layout must be inflated before initializeViews and initViews, which look up views
        // inside it.
        inflateContent(inflater, container,
                R.layout.fragment_dashboard_one);
        initializeViews();

        initViews();

        return getContentView();
    }
}
