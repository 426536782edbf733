/*
 * Builds a payment form with both a card section and a bank-account section, and keeps the user's
 * entries in public fields for the hosting code to read. The card number and its validity arrive
 * from a card-validation watcher. The expiry month and year come from a month/year picker dialog.
 * The bank name comes from a routing-number request whose answer returns through this fragment's
 * response-listener callbacks. onCreateView binds every view before listeners attach. The bank
 * binder creates the presenter, and its replies land in onSuccess, onError, onFailure or
 * onRequestFailure, which hide the activity's loading indicator. Subclasses reuse the same layout
 * and only toggle which section is visible.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.CardValidationWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.base.BaseActivity;
import app.binding.PaymentLayoutBinding;
import app.utils.AppUtils;
import app.utils.DebugLog;

import presenter.AccountPresenter;
import repository.AccountRepository;
import api.response.ServiceResponse;
import app.picker.DateFormatter;
import app.picker.ExpiryDatePickerDialog;
import app.picker.MonthYearPicker.DatePickerListener;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment form for card or bank details. The card type and validity come from
 * CardValidationWatcher callbacks, the expiry from the picker, and the bank name from a
 * routing-number lookup.
 */
public class CreditCardFragment extends BaseFragment implements DatePickerListener, ResponseListener {
    /**
     * Root of the inflated binding. onCreateView returns it, and subclasses return it after their
     * super call.
     */
    View rootView;
    Context context;
    /**
     * Both are set together in onDateSet and stay null until a date is picked. expiryMonth keeps
     * the formatter's month text and expiryYear gets a "20" prefix.
     */
    public String expiryMonth,expiryYear;
    private PaymentLayoutBinding binding;
    /**
     * The formatted expiry split on "/": the month is first and the two-digit year is second.
     */
    String[] expiryParts;
    private int requestCode=100;
    private AccountPresenter serviceCaller;
    /**
     * Login token read from shared preferences while the views are bound. It stays empty until
     * then.
     */
    private String storedKey="";
    public EditText accountHolderInput,routingNumberInput,accountNumberInput,bankNameInput;
    public EditText cardNumberInput,nameOnCardInput,cvvInput;
    LinearLayout validateButton;
    public TextView expiryDateText;
    TextView scanCardIcon;
    TextView cardNameIcon;
    TextView lockIcon;
    TextView projectedInfoIcon;
    RelativeLayout expiryDateLayout;
    public LinearLayout cardImagesLayout,bankNameLayout;
    public TextView  nameOnCardLabel;
    public TextView cardNumberLabel;
    public TextView expiryDateLabel;
    public TextView cvvLabel;
    public TextView accountHolderLabel;
    public TextView routingNumberLabel;
    public TextView accountNumberLabel;
    public LinearLayout bankDetailsLayout,cardDetailsLayout;
    /**
     * Source list for the card-type icon row, rebuilt each time addCardTypeIcons runs.
     */
    ArrayList cardTypes = new ArrayList();
    /**
     * Written by the validation watcher. It starts true, so it reads as valid before any card
     * number is typed.
     */
    public Boolean cardValid=true;
    /**
     * Latest card number reported by the watcher. It stays empty until the first change.
     */
    public String cardNumberValue="";
    /**
     * Divider that is shown and hidden together with the bank-name row.
     */
    public View view_bankname;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaymentLayoutBinding.inflate(inflater,container,false);
        rootView = binding.getRoot();
        context = getActivity();
        initializeViews();
        // Must come after the binding is inflated, because the binders look up views in rootView.
        // The icon row is filled afterwards because it needs cardImagesLayout, which is found
        // here.
        initViews(rootView);
        addCardTypeIcons();
        return rootView;
    }

    /**
     * Adds one icon text view per card-type string to the row, in the order the strings are added,
     * each tinted with the primary color from shared preferences. The list is cleared first so it
     * does not collect duplicates when this runs again.
     */
    private void addCardTypeIcons()
    {
        cardTypes.clear();
        cardTypes.add(getResources().getString(R.string.scm_cc_visa));
        cardTypes.add(getResources().getString(R.string.scm_cc_discover));
        cardTypes.add(getResources().getString(R.string.scm_cc_mastercard));
        cardTypes.add(getResources().getString(R.string.scm_cc_amex));
        for(int i=0;i<cardTypes.size();i++)
        {
            TextAwesome tvawesome = new TextAwesome(context);
            // Color.parseColor throws IllegalArgumentException if the stored color text is not a
            // valid color.
            tvawesome.setTextColor(Color.parseColor(getSharedPref().getPrimaryColor()));
            // The dimension resource is already resolved to pixels, so it is applied as pixels
            // rather than scaled again as sp.
            tvawesome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            tvawesome.setText((CharSequence) cardTypes.get(i));
            // 10 px on each side separates neighbouring icons.
            tvawesome.setPadding(10,0,10,0);
            cardImagesLayout.addView(tvawesome);
        }
        cardImagesLayout.setBackgroundResource(R.color.blue_light);
    }

  /**
   * Attaches a validation watcher to the card-number field, together with the card-type icon and
   * the CVV field. Its two callbacks copy the latest number and validity into the public fields,
   * so anyone reading cardNumberValue and cardValid sees the watcher's last report.
   */
  private  void setupCardValidation() {
    new CardValidationWatcher(getActivity(), cardNumberInput, cardNameIcon, cvvInput) {
      @Override
      public void onNumberChanged(String value) {
        cardNumberValue=value;
      }

      @Override
      public void onValidChanged(boolean isValid) {
        cardValid=isValid;
      }
    }.attach();
  }

  /**
   * Opens the expiry picker at the current month and year, limited to dates from now until nine
   * years ahead. Both bounds are epoch milliseconds read from the same Calendar, once before and
   * once after adding nine years. For example, a current time in March of year Y gives a maximum
   * in March of Y+9.
   */
  private void showExpiryPicker() {
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    Calendar calendarStartDate = Calendar.getInstance();
    DebugLog.logDebug("CreditCardFragment", "Current time => " + calendarStartDate.getTime());
    // Read before the add below. Moving it after the add would push the minimum nine years out as
    // well.
    long minDate = calendarStartDate.getTime().getTime();
    calendarStartDate.add(Calendar.YEAR, 9);
    DebugLog.logDebug("CreditCardFragment", calendarStartDate.getTime() + "");
    long maxDate = calendarStartDate.getTime().getTime();
    // The month is Calendar's zero-based value (January is 0) and is passed to the dialog
    // unchanged.
    ExpiryDatePickerDialog datePickerDialog = ExpiryDatePickerDialog.newInstance
        (
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            minDate,
            maxDate
        );
    // Sends the chosen month and year back to onDateSet on this fragment.
    datePickerDialog.setListener(this);
    datePickerDialog.show(getFragmentManager(), null);
  }

    /**
     * The bank and card views must be found before setupListeners and setupCardValidation use
     * validateButton, expiryDateLayout, scanCardIcon, projectedInfoIcon, cardNumberInput,
     * cardNameIcon and cvvInput.
     */
    private void initViews(View rootView) {
        // Read once here. Nothing else in this fragment refreshes it.
        storedKey = getSharedPref().getValue(AppConfig.utils.getLoginTokenKey());
        //Bank Details
        bindBankViews(rootView);
        // Card Details
        bindCardViews(rootView);
        setupListeners();
        setupCardValidation();
    }

    /**
     * Finds the bank-section views, plus the card icon row and the info icon, which are also
     * looked up here. It also creates the presenter used for routing lookups and clears any
     * looked-up bank name whenever the routing number changes.
     */
    private void bindBankViews(View rootView) {
      view_bankname=rootView.findViewById(R.id.view_bankname);
        bankNameInput = rootView.findViewById(R.id.et_bankname);
        routingNumberInput = rootView.findViewById(R.id.et_routingnumber);
        accountHolderInput = rootView.findViewById(R.id.et_actholdername);
        validateButton = rootView.findViewById(R.id.iv_validate);
        accountNumberInput = rootView.findViewById(R.id.et_bankactnumber);
        bankDetailsLayout = rootView.findViewById(R.id.ll_bankdetails);

        cardImagesLayout = rootView.findViewById(R.id.ll_card_images);
        bankNameLayout = rootView.findViewById(R.id.ll_bankname);
        projectedInfoIcon = rootView.findViewById(R.id.iv_projected_info);

        lockIcon = rootView.findViewById(R.id.iv_lock);
        accountHolderLabel = rootView.findViewById(R.id.tv_account_holer_name);
        routingNumberLabel = rootView.findViewById(R.id.tv_routing_number);
        accountNumberLabel = rootView.findViewById(R.id.tv_bank_account_number);
        // This fragment is passed in as the response listener, so the presenter's replies come
        // back to the callbacks below.
        serviceCaller = new AccountPresenter(new AccountRepository(), this);
        // The info icon starts hidden, although setupInfoListener still attaches its click
        // handler.
        projectedInfoIcon.setVisibility(View.GONE);
        routingNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the looked-up bank name, so it is never kept with another number
                bankNameInput.setText("");
                bankNameLayout.setVisibility(View.GONE);
                view_bankname.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finds the card-section views, masks the CVV digits with a password transformation, hides the
     * scan icon and translates the text of the whole view tree.
     */
    private void bindCardViews(View rootView) {
        cardDetailsLayout = rootView.findViewById(R.id.ll_card_details);
        nameOnCardInput = rootView.findViewById(R.id.et_name_on_card);
        cvvInput = rootView.findViewById(R.id.et_cvv_code);
        cardNumberInput = rootView.findViewById(R.id.et_cardnumber);
        expiryDateLayout = rootView.findViewById(R.id.rel_card_exdate);
        expiryDateText = rootView.findViewById(R.id.tv_card_expiry_date);
        // These casts require both ids to be icon text views in the layout. Otherwise a
        // ClassCastException is thrown here.
        scanCardIcon = (TextAwesome) rootView.findViewById(R.id.iv_scancard);
        cardNameIcon = (TextAwesome) rootView.findViewById(R.id.iv_cardname);
        nameOnCardLabel = rootView.findViewById(R.id.tv_name_on_card);
        cardNumberLabel = rootView.findViewById(R.id.tv_cardnumber);
        expiryDateLabel = rootView.findViewById(R.id.tv_expdate);
        cvvLabel = rootView.findViewById(R.id.tv_cvv_code);
        cvvInput.setTypeface(Typeface.DEFAULT);
        cvvInput.setTransformationMethod(new PasswordTransformationMethod());
        scanCardIcon.setVisibility(View.GONE);
        // Runs last in the binding order, after bindBankViews, so it walks a tree whose bank and
        // card views have both been found.
        getGlobalAccess().translateViews((ViewGroup) rootView);
    }

    /**
     * Wires the click handlers for expiry, routing validation and the info icon. Every one of them
     * uses views found by the two binders.
     */
    private void setupListeners()
    {
        setupExpiryListeners();
        setupValidateListener();
        setupInfoListener();

    }

    private void setupValidateListener() {
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateRouting();
            }
        });
    }

    private void setupExpiryListeners() {
        expiryDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpiryPicker();
            }
        });
        scanCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setupInfoListener() {
        projectedInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.utils.showAlertDialog(getActivity(), "Need to change text message.");
            }
        });
    }

  /**
   * Checks the routing number's length before any network call. Exactly nine characters shows a
   * progress dialog and requests the bank name. An empty field, or any other length, refocuses the
   * field and shows one of two localized alerts. For example, "12345678" has length 8, so it gets
   * the second alert and no request is sent. Exceptions are only printed.
   */
  private  void validateRouting() {
		try {
			if (routingNumberInput.getText().toString().length() == 9) {
				ProgressDialogManager.showProgressDialog(getActivity());

				// This tag must match the string onSuccess compares against. Otherwise a
				// successful reply falls into the invalid-routing branch.
				serviceCaller.requestRoutingNumber("GET_ROUTING_NUMBER", routingNumberInput.getText().toString(), getLanguageCode());
			} else if (routingNumberInput.getText().toString().length() == 0) {
                routingNumberInput.requestFocus();
                AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.OTP_Routing_BLANK), getLanguageCode()));
			} else {
                routingNumberInput.requestFocus();
                AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.OTP_RoutingBlank), getLanguageCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
	}

    /**
     * Hides the indicator without showing any message to the user.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
    }


    /**
     * Picker callback. It formats the month and year and, when the result is not empty, shows it
     * and splits it into the two expiry fields. An empty result leaves the previous values
     * untouched.
     */
    @Override
    public void onDateSet(int month, int year) {

        String date= DateFormatter.format(month, year);
        if(!date.equalsIgnoreCase(""))
        {
            expiryParts = date.split("/");
            expiryDateText.setText(date);
            expiryMonth=expiryParts[0];
            // If the formatted text is "07/27", the month is "07" and the year is "2027". A result
            // with no slash throws ArrayIndexOutOfBoundsException here.
            expiryYear="20"+expiryParts[1];
        }
    }

    /**
     * Hides the indicator first. A message equal to the shared no-internet constant, ignoring
     * case, gets the no-internet dialog; any other message is shown in an error dialog.
     */
    @Override
    public void onError(String message, String tag, int statusCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();

        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), message);
        }
    }

    @Override
    public void onSuccess(ServiceResponse response, String requestTag) {


        // Only successful GET_ROUTING_NUMBER responses are handled. Other tags and unsuccessful
        // responses hide the loading indicator and show the invalid-routing message.
        if (response != null && requestTag != null && response.isSucceeded() && requestTag.equals("GET_ROUTING_NUMBER")) {

            try {
                // The payload is cast to String. A non-string payload throws ClassCastException,
                // which the JSONException handler below does not catch.
                String bankNameData = (String) response.getData();

                // Only a non-null, non-empty payload is parsed. Otherwise nothing is shown, and
                // the indicator is hidden after the try block.
                if (bankNameData != null && !bankNameData.equalsIgnoreCase("") && !bankNameData.equalsIgnoreCase("") && !bankNameData.equalsIgnoreCase(null)) {
                    // The payload must be JSON array text. Only its first element is read.
                    JSONArray jsonArray = new JSONArray(bankNameData);

                    // isNull(0) is also true for an empty array, so "[]" leads to the
                    // invalid-routing toast.
                    if (!jsonArray.isNull(0)) {
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        // optString returns "" for a missing key, and returns the text "null" for
                        // a JSON null value.
                        String bankName = jsonObject.optString("BankName");
                        DebugLog.logDebug("CreditCardFragment",bankName.toString());
                        // Only the literal text "null", in any case, counts as no bank found. In
                        // that case the row is hidden and the reply's Message is shown in an
                        // alert.
                        if (!bankName.equalsIgnoreCase("null")) {

                            bankNameInput.setText(bankName + "");
                            bankNameLayout.setVisibility(View.VISIBLE);
                            view_bankname.setVisibility(View.VISIBLE);
                        } else {
                            bankNameInput.setText("");
                            bankNameLayout.setVisibility(View.GONE);
                            view_bankname.setVisibility(View.GONE);
                            AppConfig.utils.showAlertDialog(getActivity(), jsonObject.optString("Message"));
                        }
                    } else {
                        Toast toast = Toast.makeText(getActivity(), getDbHelper().getText(getString(R.string.MA_RoutingValid), getLanguageCode()), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            } catch (JSONException je) {
                // The indicator is hidden here and again after the try block, so the parse-error
                // path also ends with it hidden.
                je.printStackTrace();
                ((BaseActivity) getActivity()).hideLoadingIndicator();
            }
            ((BaseActivity) getActivity()).hideLoadingIndicator();
        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            // Reached for a null response, a null tag, an unsuccessful response, or any tag other
            // than the routing lookup.
            AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.MA_RoutingValid), getLanguageCode()));
        }

    }

  /**
   * A JSON failure only hides the indicator, with no message to the user.
   */
  @Override
  public void onFailure(JSONException e, String requestCode) {
      ((BaseActivity) getActivity()).hideLoadingIndicator();
  }

  @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding reference once the view hierarchy is destroyed. A new binding is
        // inflated the next time onCreateView runs.
        binding = null;
    }

}
