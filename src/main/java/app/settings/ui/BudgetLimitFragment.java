/*
 * Shows three fixed percentage check boxes and an "others" field, fills them from the fragment
 * arguments, and on submit collects the choice and hands it back. onCreateView first sets up
 * services and views, then applies the input filters and copies the arguments in. Only after that
 * does it apply read-only mode, so a user without the edit permission still sees the saved values
 * but cannot change them. On submit, a BudgetLimitListener host gets the values directly.
 * Otherwise the notification preference fragment, found by tag, gets them in a bundle, is shown,
 * and this fragment is removed in one transaction.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.BudgetLimitBinding;
import app.notification.NotificationPreferenceFragment;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.RangeInputFilter;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits the budget limit choices: three fixed percentage check boxes plus a free "others" value,
 * which are returned on submit to the notification preference fragment or to the settings host.
 */
public class BudgetLimitFragment extends Fragment {
	/**
	 * Found in the host activity's layout rather than in this fragment's view.
	 */
	public TextView editModeText;
	private CheckBox fiftyCheckBox, seventyFiveCheckBox, ninetyCheckBox;
	private EditText othersEditText;
	/**
	 * Hold the argument values at creation and are overwritten with the check box states on
	 * submit, before being sent on.
	 */
	private boolean fiftyChecked = false, seventyFiveChecked = false,
			ninetyChecked = false;
	private Button submitButton;

	private GlobalAccess globalAccess;
	private SharedprefStorage prefStorage;
	private ScmDBHelper dbHelper = null;
	private String userName;
	private String moduleName;
	/**
	 * The "others" percentage as text: the argument value at creation, then on submit either the
	 * field text or "0" when the field is empty.
	 */
	private String othersValue;
	private BudgetLimitBinding binding;

	/**
	 * Any failure here is only printed and leaves the remaining fields unset.
	 */
	private void initServices() {
		try {
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			userName = prefStorage
					.getPreference(AppConfig.utils.getUserNameKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every view except editModeText comes from the inflated root, so this must run after
	 * inflation and before the filters or arguments touch the fields.
	 */
	private void bindViews(View view) {
		editModeText = getActivity()
				.findViewById(com.sew.scm.eesl.R.id.tv_editmode);
		submitButton = view
				.findViewById(com.sew.scm.eesl.R.id.bt_submit);
		othersEditText = view
				.findViewById(com.sew.scm.eesl.R.id.et_others);
		fiftyCheckBox = view.findViewById(com.sew.scm.eesl.R.id.cb_fiftypercent);
		seventyFiveCheckBox = view
				.findViewById(com.sew.scm.eesl.R.id.cb_seventyfivepercent);
		ninetyCheckBox = view
				.findViewById(com.sew.scm.eesl.R.id.cb_ninetypercent);
		othersEditText = view
				.findViewById(com.sew.scm.eesl.R.id.et_others);
	}

	/**
	 * Without the edit-only save permission, the submit button disappears and the inputs become
	 * read-only. BaseActivity.setReadable handles the check boxes and the text field is disabled.
	 * It must run after bindViews, since it uses the bound views.
	 */
	private void applyEditability() {
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.NotificationPrefrence.SaveButton.EditOnly")) {
			submitButton.setVisibility(View.GONE);
			((BaseActivity) getActivity()).setReadable(fiftyCheckBox);
			((BaseActivity) getActivity()).setReadable(seventyFiveCheckBox);
			((BaseActivity) getActivity()).setReadable(ninetyCheckBox);
			othersEditText.setEnabled(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = BudgetLimitBinding.inflate(inflater, container, false);

		View rootView = binding.getRoot();
		// Services are set up before the try block so that translateViews below can use
		// globalAccess.
		initServices();
		try {
			globalAccess.translateViews(rootView);
			bindViews(rootView);
			
			// With 5 and 2 the pattern allows up to four integer digits and one decimal digit in
			// the current text; DecimalInputFilter shows how that plays out while typing.
			DecimalInputFilter decimalInputFilter = new DecimalInputFilter(5, 2);
			
			// Both filters run on every edit in array order; the range filter gets 0.1 and 100.00
			// as its bounds.
			InputFilter[] filters = new InputFilter[] { decimalInputFilter, new RangeInputFilter("0.1", "100.00")};
			othersEditText.setFilters(filters);

			Bundle extras = getArguments();
			if (extras != null) {
				moduleName = extras.getString("MODULENAME");
				fiftyChecked = extras.getBoolean("FiFTY");
				seventyFiveChecked = extras.getBoolean("SEVENTYFIVE");
				ninetyChecked = extras.getBoolean("NINETY");
				othersValue = extras.getString("OTHERS");
				extras.getSerializable("filterData");

				// getBoolean yields false for a missing key, so an absent flag leaves the box
				// unchecked.
				if (fiftyChecked)
					fiftyCheckBox.setChecked(true);
				else
					fiftyCheckBox.setChecked(false);

				if (seventyFiveChecked)
					seventyFiveCheckBox.setChecked(true);
				else
					seventyFiveCheckBox.setChecked(false);

				if (ninetyChecked)
					ninetyCheckBox.setChecked(true);
				else
					ninetyCheckBox.setChecked(false);
				// setText runs the field's filters. When the field then holds non-blank text,
				// othersValue is taken from it; otherwise the argument value stays.
				othersEditText.setText(othersValue);
				if (!(othersEditText.getText().toString().trim())
						.equalsIgnoreCase(""))
					othersValue = othersEditText.getText().toString();
				// Read-only mode is applied here, after the arguments are shown, and only when
				// arguments exist.
				applyEditability();
			}

			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// Hides the soft keyboard first; any failure is ignored so that submission
						// still proceeds.
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								submitButton.getWindowToken(), 0);
					} catch (Exception e) {
					}

					fiftyChecked = fiftyCheckBox.isChecked();
					seventyFiveChecked = seventyFiveCheckBox.isChecked();
					ninetyChecked = ninetyCheckBox.isChecked();

					// Only an exactly empty field maps to "0"; any other text, e.g. "12.5", is
					// passed as typed.
					if (othersEditText.getText().toString()
							.equalsIgnoreCase(""))
						othersValue = "0";
					else
						othersValue = othersEditText.getText().toString();

					// Under the notification preferences both fragments are registered under these
					// tags; the settings screen hosts it without them and takes the choice itself.
					FragmentTransaction ft = getParentFragmentManager().beginTransaction();
					// When this fragment is absent and the activity implements
					// BudgetLimitListener, the choice goes straight to the activity, and the
					// transaction begun above is never committed.
					NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment) getParentFragmentManager()
							.findFragmentByTag("Notification_Preference_Fragment");
					if (notificationPreferenceFragment == null && getActivity() instanceof BudgetLimitListener) {
						((BudgetLimitListener) getActivity()).onBudgetLimitSelected(fiftyChecked, seventyFiveChecked, ninetyChecked, othersValue);
						return;
					}
					BudgetLimitFragment schedulefragment = (BudgetLimitFragment) getParentFragmentManager()
							.findFragmentByTag("Budget_Fragment");

					// The keys here are lowercase ("fifty", "seventyfive", and so on) and differ
					// from the upper-case keys read at creation. moduleName is fixed to
					// BUDGET_LIMIT.
					Bundle bundle = new Bundle();
					bundle.putString("moduleName", "BUDGET_LIMIT");
					bundle.putBoolean("fifty", fiftyChecked);
					bundle.putBoolean("seventyfive", seventyFiveChecked);
					bundle.putBoolean("ninety", ninetyChecked);
					bundle.putString("others", othersValue);
					
					// The preference fragment gets the values before it is shown, and this
					// fragment is removed in the same commit.
					notificationPreferenceFragment.onArgumentsRestored(bundle);
					ft.show(notificationPreferenceFragment);
					ft.remove(schedulefragment);
					ft.commit();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	/** A host other than the notification preferences (the settings screen) takes the choice. */
	public interface BudgetLimitListener {
		/**
		 * Receives the three check states and the others text, which is "0" when the field was
		 * empty.
		 */
		void onBudgetLimitSelected(boolean fifty, boolean seventyFive, boolean ninety, String others);
	}

	/** Rejects input once the current text no longer fits the allowed digits and decimal places. */
	public class DecimalInputFilter implements InputFilter {

	    /**
	     * Matched against the text already in the field, not the text the edit would produce.
	     */
	    Pattern mPattern;

	    public DecimalInputFilter(int digits, int precision) {
	        // With digits 5 and precision 2, this accepts up to four digits optionally followed by
	        // a dot and at most one decimal digit, or an empty string, or a lone dot.
	        mPattern = Pattern.compile("[0-9]{0," + (digits - 1) + "}+((\\.[0-9]{0," + (precision - 1) + "})?)||(\\.)?");
	    }

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	        // Since dest is the text before the edit, a value one step past the pattern can still
	        // form. "12.5" matches, so a second decimal digit is accepted, giving "12.55", and
	        // later insertions are refused. Returning "" drops the inserted text, but a deletion
	        // has an empty source, so it still goes through. Returning null keeps the edit
	        // unchanged.
	        Matcher matcher = mPattern.matcher(dest);
	        if(!matcher.matches()) return "";
	        return null;
	    }

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the binding so the fragment no longer holds the destroyed view hierarchy.
		binding = null;
	}
}
