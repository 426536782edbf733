/*
 * Inflates one fixed dashboard layout through the BaseFragment helpers and runs initializeViews
 * before returning the content view; it keeps no state of its own.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;

public class SettingsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater, container, R.layout.layout_dashboard_setting_fragment);
        initializeViews();
        return getContentView();
    }
}
