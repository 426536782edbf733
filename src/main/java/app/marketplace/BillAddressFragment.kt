/*
 * Collects a billing address for a marketplace order and passes it, with the cart and the chosen
 * plan, to the next checkout screen. On view creation it starts a chain of requests that share one
 * loading dialog: property zip codes first, then states, then the user's saved addresses. Each
 * step starts from the onSuccess branch of the one before, so a failure or an unsucceeded response
 * ends the chain early. The chain fills the zip autocomplete and the state picker, and fills the
 * form with the user's default address. On submit the form is validated and saved, and the saved
 * address, the total and the plan go to MarketPlaceBillFragment in a Bundle.
 */
package app.marketplace

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import com.sew.scm.eesl.R.id as ViewIds
import app.shop.request.ShoppingRequests
import api.response.ServiceResponse
import presenter.AccountPresenter
import repository.AccountRepository
import com.anton46.stepsview.StepsView
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomEditText
import com.solsavo.scm_mobile.utilities.CustomRadioButton
import com.solsavo.scm_mobile.utilities.CustomTextView
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.ThemeUtils
import app.utils.AppUtils
import java.util.ArrayList
import java.util.Arrays
import org.json.JSONException
import model.BillingAddress
import cart.CartData
import parsers.MarketJsonParser
import uiCallbacks.ResponseListener
import constants.ApiConstants
import model.StateItem
import app.registration.ZipCodeDetail

/**
 * Handles the responses to every request it sends through the ResponseListener callbacks and tells
 * them apart by tag string.
 */
class BillAddressFragment : DisplaySizeFragment(), ResponseListener {

    /**
     * Comes from the CART_DATA argument. It is sent on unchanged to the next fragment, and its
     * total is the base for the price shown.
     */
    private var cartData: CartData? = null
    private var addressPresenter: ShoppingRequests? = null
    private var zipCodePresenter: AccountPresenter? = null
    private var zipCodeResponse: ArrayList<ZipCodeDetail>? = null
    private var zipCodes: Array<String?>? = null

    private var stateNames: Array<String?>? = null
    private var stateDetails: Array<String?>? = null
    private var stateLabels: Array<String?>? = null
    /**
     * Parallel arrays built from the state response. The entry at index i of stateNames,
     * stateDetails and stateLabels comes from the same StateItem before the names are sorted.
     */
    private var stateList: ArrayList<StateItem>? = ArrayList()


    private var zipCodeData: java.util.ArrayList<ZipCodeDetail> =
        java.util.ArrayList<ZipCodeDetail>()
    private var selectedId: String = "0"
    private var selectedStateName: String = ""
    /**
     * Starts at -1, so the state dialog opens with no row checked until a name matches the state
     * field.
     */
    private var selectedStateIndex: Int = -1
    private var selectedStateCode: String = ""
    private var selectedStateValue: String = ""
    private var stateDialogBuilder: AlertDialog.Builder? = null
    /**
     * Total shown to the user and passed on as "totalAmount", equal to the cart total plus the
     * surcharge of the selected plan.
     */
    private var totalAmount: Float = 0.0f
    /**
     * Starts as the standard plan, which matches the surcharge that setupListeners applies before
     * any radio button is touched.
     */
    private var selectedPlan: String = "standard-gross"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the layout is inflated, so whatever initializeViews does cannot depend on
        // this fragment's view.
        initializeViews()
        arguments?.let {
            // The cast is to non-null CartData, so a Bundle that lacks this key throws here.
            // Without arguments, cartData stays null and the price fields are left unset.
            cartData = it.getSerializable("CART_DATA") as CartData
        }
        val view = inflater.inflate(R.layout.fragment_marketplace_bill_step1, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val labels = arrayOf("Delivery", "Payment", "Finish")
        super.onViewCreated(view, savedInstanceState)
        // The step indicator marks position 0 as completed. Zip filters, requests and listeners
        // all need requireView, so they run here rather than in onCreateView.
        AppConfig.utils.hideKeyboard(requireActivity())
        (requireView().findViewById<View>(ViewIds.stepsView) as StepsView).setLabels(labels)
            .setBarColorIndicator(ContextCompat.getColor(context!!, R.color.gray_holo_light))
            .setProgressColorIndicator(ContextCompat.getColor(context!!, R.color.apptheme_primary_color))
            .setLabelColorIndicator(ContextCompat.getColor(context!!, R.color.apptheme_color_subheading))
            .setCompletedPosition(0).drawView()
        // Zip filters are applied before the first request goes out, and the listeners come last.
        validateZipCode()
        loadPropertyZipCodes()
        setupListeners()
    }

    override fun onDestroyView() { super.onDestroyView() }

    override fun showMessageDialog(msg: String) {
        // A non-cancelable dialog whose title and button text are fetched from dbHelper in the
        // current languageCode. Only the OK button closes it.
        val dialog = android.app.AlertDialog.Builder(activity)
        dialog.setTitle(dbHelper!!.getText(getString(R.string.Common_Message), languageCode))
        dialog.setMessage("" + msg).setCancelable(false)
            .setPositiveButton(
                dbHelper!!.getText(getString(R.string.Common_OK), languageCode),
                { dialog, which -> onMessageOk(dialog, which) })

        dialog.create().show()
    }

    /**
     * OK handler for showMessageDialog. It hides the keyboard before dismissing.
     */
    fun onMessageOk(di: DialogInterface, id: Int) {
        AppConfig.utils.hideKeyboard(activity!!)
        di.dismiss()
    }

    /**
     * Builds the state picker each time it is opened. If the state response has not arrived,
     * stateNames is null, the !! throws into the catch and no dialog appears.
     */
    fun showStateDialog(editTextState: View) {
        try {
            stateDialogBuilder = android.app.AlertDialog.Builder(activity)
            stateDialogBuilder!!.setTitle(
                dbHelper!!.getText(
                    activity!!.resources.getString(R.string.MyAccount_Address_State),
                    languageCode
                )
            )
            // Looks for the current text of the state field in stateNames, ignoring case, so the
            // dialog checks that row. If nothing matches, the index keeps its previous value.
            for (i in stateNames!!.indices) {
                if (stateNames!![i].equals(
                        (requireView().findViewById(ViewIds.etState) as CustomTextView).text
                            .toString(),
                        ignoreCase = true
                    )
                ) {
                    selectedStateIndex = i
                }
            }
            // Clicking a row only records the choice; the field is updated when Done is pressed.
            stateDialogBuilder!!.setSingleChoiceItems(
                ThemeUtils.getSingleChoiceAdapter(
                    activity,
                    stateNames as Array<CharSequence?>?
                ), selectedStateIndex,
                { dialog, which -> onStateSelected(dialog, which) })
            stateDialogBuilder!!.setPositiveButton(
                "Done",
                { dialog, which -> onStateConfirmed(editTextState, dialog, which) })
            stateDialogBuilder!!.setNegativeButton(
                dbHelper!!
                    .getText(getString(R.string.Common_Cancel), languageCode),
                { dialog, which -> onStateCancelled(dialog, which) })
            stateDialogBuilder!!.create().show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Reads the row at index which. The stateDetails entry has "|" turned into "," and is split,
     * so "A|B" gives code "A" and value "B". An entry with fewer than two parts throws, and the
     * exception is caught and printed.
     */
    fun onStateSelected(dialog: DialogInterface?, which: Int) {
        try {
            selectedStateName = stateNames!![which].toString()
            // State details are stored as "code|value"
            selectedStateCode = Regex(",").split(
                stateDetails!![which].toString().replace("|", ","), 0
            ).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            selectedStateValue = Regex(",").split(
                stateDetails!![which].toString().replace("|", ","), 0
            ).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Copies the picked name into the state field only when the passed view is that field and a
     * name has been picked. selectedStateName is kept between openings, so Done without a new
     * click writes the earlier choice again.
     */
    fun onStateConfirmed(editTextState: View, dialog: DialogInterface?, which: Int) {
        try {
            if (stateDialogBuilder != null) {
                stateDialogBuilder = null
            }
            if (editTextState === requireView().findViewById<View>(ViewIds.etState)) {
                if (!selectedStateName.equals("", ignoreCase = true)) {
                    (requireView().findViewById(ViewIds.etState) as CustomTextView).text = selectedStateName
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Dismisses without touching the state field or the recorded selection.
     */
    fun onStateCancelled(dialog: DialogInterface?, which: Int) {
        try {
            dialog!!.dismiss()
            if (stateDialogBuilder != null) {
                stateDialogBuilder = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Wires the submit button, the state field and the two plan radio buttons, then shows the
     * prices for the default standard plan.
     */
    fun setupListeners() {
        requireView().findViewById<View>(ViewIds.btnSubmit).setOnClickListener{onSubmitClicked(it)}
        requireView().findViewById<View>(ViewIds.etState).setOnClickListener{onStateFieldClicked(it)}

        (requireView().findViewById<View>(ViewIds.rbStandard) as CustomRadioButton)
            .setOnCheckedChangeListener{button, isChecked -> onStandardPlanChecked(button, isChecked) }

        (requireView().findViewById<View>(ViewIds.rbPremium) as CustomRadioButton)
            .setOnCheckedChangeListener{ button, isChecked -> onPremiumPlanChecked(button, isChecked) }

        // Example: a cart total of 40 shows 40.0 as the price, and totalAmount becomes about 51.99
        // with the standard surcharge of 11.99.
        if(cartData != null) {
            (requireView().findViewById<View>(ViewIds.tvPrice) as TextView).setText(AppUtils.getCurrencyFormat() + cartData!!.total.amount.toFloat().toString())
            totalAmount = cartData!!.total.amount.toFloat() + 11.99f
            (requireView().findViewById<View>(ViewIds.tvTotal) as CustomTextView).setText(AppUtils.getCurrencyFormat() + totalAmount)
        }
    }

    fun onSubmitClicked(view: View) {
        validateAndSubmit()
    }

    fun onStateFieldClicked(view: View) {
        showStateDialog(requireView().findViewById(ViewIds.etState))
    }

    /**
     * The two plan buttons clear each other by hand. Unchecking the other one calls its listener
     * with isChecked false, which changes nothing.
     */
    fun onStandardPlanChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if(isChecked) {
            selectedPlan = "standard-gross"
            (requireView().findViewById<View>(ViewIds.rbPremium) as CustomRadioButton)
                .setChecked(false)
            if(cartData != null) {
                (requireView().findViewById<View>(ViewIds.tvPrice) as TextView).setText(AppUtils.getCurrencyFormat() + cartData!!.total.amount.toFloat().toString())
                // Recomputed from the cart total each time rather than adjusted, so switching
                // plans back and forth never adds a surcharge twice.
                totalAmount = cartData!!.total.amount.toFloat() + 11.99f
                (requireView().findViewById<View>(ViewIds.tvTotal) as CustomTextView).setText(AppUtils.getCurrencyFormat() + totalAmount)
            }
        }
    }

    fun onPremiumPlanChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if(isChecked) {
            selectedPlan = "premium-gross"
            (requireView().findViewById<View>(ViewIds.rbStandard) as CustomRadioButton)
                .setChecked(false)
            if(cartData != null) {
                (requireView().findViewById<View>(ViewIds.tvPrice) as TextView).setText(AppUtils.getCurrencyFormat() + cartData!!.total.amount.toFloat().toString())
                // With the premium plan, a cart total of 40 gives a totalAmount of about 59.99.
                totalAmount = cartData!!.total.amount.toFloat() + 19.99f
                (requireView().findViewById<View>(ViewIds.tvTotal) as CustomTextView).setText(AppUtils.getCurrencyFormat() + totalAmount)
            }
        }
    }

    /**
     * Shows the loading dialog that stays up for the zip, state and address requests. It is
     * dismissed in the address-list branch or by a failure callback.
     */
    fun loadPropertyZipCodes() {
        ProgressDialogManager.showLoading(activity)
        zipCodePresenter = AccountPresenter(AccountRepository(), this)
        zipCodePresenter!!.getPropertyZipCodes(
            "GET_PROPERTIES_ZIP", sharedPref!!.getString(AppConfig.utils.LOGIN_TOKEN_KEY),
            sharedPref!!.getString(AppConfig.utils.PINNEDCERFICATE)
        )
    }

    fun loadAddresses() {
        addressPresenter = ShoppingRequests(MarketJsonParser(), this)
        // Needs the host activity to be MarketPlaceActivity for the token. The request is sent
        // under the email stored in sharedPref, and no new loading dialog is shown because the
        // chain's dialog is still up.
        addressPresenter!!.loadUserAccount("ADDRESS_LIST_TAG", sharedPref!!.getString(AppConfig.utils.EMAILID), (activity as MarketPlaceActivity).tokenResponse.token)
    }

    /**
     * Reuses addressPresenter, so loadAddresses must have run first, which is only the case once
     * the state response has succeeded.
     */
    fun saveAddress(address: BillingAddress) {
        ProgressDialogManager.showLoading(activity)
        addressPresenter!!.saveAddress(
            "ADDRESS_ADD_TAG", address, sharedPref!!.getString(
                AppConfig.utils.EMAILID), (activity as MarketPlaceActivity).tokenResponse.token
        )
    }

    /**
     * Closes the loading dialog. No next request is sent, so the chain stops here.
     */
    override fun onRequestFailure(notice: String?, tag: String?) {
        ProgressDialogManager.dismissLoading()
    }

    override fun onError(message: String, tag: String, statusCode: Int) {
        ProgressDialogManager.dismissLoading()
        // Only the no-internet message shows a dialog. Other failures just close the loading
        // dialog and end the chain.
        if (message.equals(ApiConstants.NO_INTERNET, ignoreCase = true)) {
            (activity as BaseActivity).postNoInternetDialog(activity!!)
        }
    }

    /**
     * Same as onRequestFailure: the dialog closes and the chain stops.
     */
    override fun onFailure(exception: JSONException?, tag: String?) {
        ProgressDialogManager.dismissLoading()
    }

    override fun onSuccess(response: ServiceResponse?, tag: String?) {
        // A response that is null, untagged or not succeeded closes the dialog and sends no
        // follow-up request.
        if (response == null || tag == null || !response.isSucceeded) {
            ProgressDialogManager.dismissLoading()
            return
        }
        when (tag) {
            "ADDRESS_LIST_TAG" -> {
                // Last step of the loading chain, so the shared loading dialog is closed here.
                val addresses = response.data as ArrayList<BillingAddress>
                ProgressDialogManager.dismissLoading()
                if (addresses.size > 0) {
                    // Fill the form with the first default address
                    for (address in addresses) {
                        // Only the first address marked default fills the form. If none is
                        // default, the fields stay as they are.
                        if (address.isDefault) {
                            (requireView().findViewById<View>(ViewIds.etFirstName) as CustomEditText).setText(address.firstName)
                            (requireView().findViewById<View>(ViewIds.etLastName) as CustomEditText).setText(address.lastName)
                            (requireView().findViewById<View>(ViewIds.etStreetAddress) as CustomEditText).setText(address.streetAddress)
                            (requireView().findViewById<View>(ViewIds.etState) as CustomTextView).setText(address.state)
                            (requireView().findViewById<View>(ViewIds.etZipcode) as AutoCompleteTextView).setText(address.zipCode)
                            (requireView().findViewById<View>(ViewIds.etCity) as CustomEditText).setText(address.city)
                            break
                        }
                    }
                }
            }
            "GET_PROPERTIES_STATE" -> {
                // The state branch leaves the loading dialog open, because it goes straight on to
                // loadAddresses.
                stateList = response.data as ArrayList<StateItem>
                if (stateList!!.size > 0) {
                    stateNames = arrayOfNulls(stateList!!.size)
                    stateDetails = arrayOfNulls(stateList!!.size)
                    stateLabels = arrayOfNulls(stateList!!.size)
                    for (i in stateList!!.indices) {
                        stateNames!![i] = stateList!![i].stateName.toString()
                        stateDetails!![i] = stateList!![i].stateValue.toString()
                        // Keeps the second part of "code|value", the same split that
                        // onStateSelected uses.
                        stateLabels!![i] = Regex(",").split(
                            stateDetails!![i]!!.replace("|", ","), 0
                        ).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    }
                    // Every slot of stateNames was filled from toString, so no null reaches the
                    // sort, and the dialog lists the names in alphabetical order.
                    Arrays.sort(stateNames)
                }
                loadAddresses()
            }
            "ADDRESS_ADD_TAG" -> {
                ProgressDialogManager.dismissLoading()
                val addresses = response.data as ArrayList<BillingAddress>
                if (addresses.size > 0) {
                    // Only the first address in the save response goes to MarketPlaceBillFragment.
                    // An empty list leaves the user on this screen.
                    val selectedAddress = addresses[0]
                    val nextFragment: Fragment = MarketPlaceBillFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("addressBillData", selectedAddress)
                    bundle.putFloat("totalAmount", totalAmount)
                    bundle.putSerializable("CART_DATA", cartData)
                    bundle.putString("selectedmode", selectedPlan)
                    // The next fragment is handed the address, the total, the cart and the plan
                    // under these four keys.
                    nextFragment.setArguments(bundle)
                    (activity as MarketPlaceActivity).showFragment(nextFragment, true)
                }
            }
            "GET_PROPERTIES_ZIP" -> {
                // An empty list leaves zipCodes as it was, which is null on first load, so no
                // adapter is set. The state request is still sent below.
                zipCodeResponse = response.data as ArrayList<ZipCodeDetail>
                if (zipCodeResponse!!.size > 0) {
                    zipCodeData = zipCodeResponse!!
                    zipCodes = arrayOfNulls(zipCodeResponse!!.size)
                    for (i in zipCodeResponse!!.indices) {
                        zipCodes!![i] = zipCodeResponse!![i].zipCode
                    }
                }

                if (zipCodes != null) {
                    // The autocomplete suggests every zip code from the response, in server order.
                    val adapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, zipCodes!!)

                    (requireView().findViewById<View>(ViewIds.etZipcode) as AutoCompleteTextView)
                        .setAdapter(adapter)
                    adapter.setNotifyOnChange(true)
                }
                // Next link in the chain. The state list does not use the login token, only the
                // pinned certificate value.
                zipCodePresenter!!.getPropertyStates(
                    "GET_PROPERTIES_STATE",
                    sharedPref!!.getString(AppConfig.utils.PINNEDCERFICATE)
                )
            }
        }
    }

    /**
     * errorFound counts the empty fields, and errorMessage keeps the text of the last empty one
     * checked. Example: only city empty gives the city message, while first and last name both
     * empty gives the general message.
     */
    fun validateAndSubmit() {
        var errorFound = 0
        var errorMessage = ""
        val address = BillingAddress()
        if (ThemeUtils.isEmpty((requireView().findViewById(ViewIds.etFirstName) as CustomEditText).text.toString())) {
            errorFound++
            errorMessage = dbHelper!!.getText(
                getString(R.string.Effciency_regsi_span_error),
                languageCode
            )
        }

        if (ThemeUtils.isEmpty((requireView().findViewById(ViewIds.etLastName) as CustomEditText).text.toString())) {
            errorFound++
            errorMessage = dbHelper!!.getText(
                getString(R.string.Efficiency_regi_txt_last_name),
                languageCode
            )
        }

        if (ThemeUtils.isEmpty((requireView().findViewById(ViewIds.etStreetAddress) as CustomEditText).text.toString())) {
            errorFound++
            errorMessage = dbHelper!!.getText(
                getString(R.string.MyAccount_Address_StreetAddr),
                languageCode
            )
        }

        if (ThemeUtils.isEmpty((requireView().findViewById(ViewIds.etCity) as CustomEditText).text.toString())) {
            errorFound++
            errorMessage =
                dbHelper!!.getText(getString(R.string.MyAccount_ML_Msg_City), languageCode)
        }

        if (ThemeUtils.isEmpty((requireView().findViewById(ViewIds.etState) as CustomTextView).text.toString())) {
            errorFound++
            errorMessage = dbHelper!!.getText(
                getString(R.string.MyAccount_ML_ServiceRequest_Alert_State),
                languageCode
            )
        }

        if (ThemeUtils.isEmpty(
                (requireView().findViewById(ViewIds.etZipcode) as AutoCompleteTextView).text.toString()
            )
        ) {
            errorFound++
            errorMessage =
                dbHelper!!.getText(getString(R.string.ML_ZIPCode), languageCode)
        }


        // When more than one field is empty, their messages are replaced by one general message.
        // With one or zero empty fields, a true isBlankNumeric result for the zip text swaps in
        // the zip message.
        if (errorFound > 1) {
            errorMessage = dbHelper!!.getText(
                getString(R.string.Efficiency_payment_span_msg), languageCode
            )
        } else if (AppConfig.utils.isBlankNumeric(
                (requireView().findViewById(ViewIds.etZipcode) as AutoCompleteTextView).text.toString()
            )
        ) {
            errorMessage = dbHelper!!.getText(
                getString(R.string.ML_ZIPCode),
                languageCode
            )
        }

        // Any message stops the submit. Otherwise the trimmed-free field text is copied into a new
        // BillingAddress and sent to saveAddress.
        if (!ThemeUtils.isEmpty(errorMessage)) {
            showMessageDialog(errorMessage)
        } else {
            address.firstName = (requireView().findViewById(ViewIds.etFirstName) as CustomEditText).text.toString()
            address.lastName = (requireView().findViewById(ViewIds.etLastName) as CustomEditText).text.toString()
            address.streetAddress = (requireView().findViewById(ViewIds.etStreetAddress) as CustomEditText).text.toString()
            address.state = (requireView().findViewById(ViewIds.etState) as CustomTextView).text.toString()
            address.city = (requireView().findViewById(ViewIds.etCity) as CustomEditText).text.toString()
            address.zipCode = (requireView().findViewById(ViewIds.etZipcode) as AutoCompleteTextView).text.toString()
            // phoneNumber is set to a fixed value, since the form has no phone field.
            address.phoneNumber = "9999999999"

            saveAddress(address)
        }
    }


    /**
     * Applies the zip code filters with max and min lengths read from dbHelper under "ZipCode".
     */
    fun validateZipCode() {
        try {
            AppConfig.utils.applyInputFilters(
                (requireView().findViewById<AutoCompleteTextView>(ViewIds.etZipcode)),
                dbHelper!!.getMaxLength("ZipCode").toInt(),
                dbHelper!!.getMinLength("ZipCode").toInt(),
                "PostalCode"
            )
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
            // If either length can't be read as an int, the fixed limits 9 and 2 are applied
            // instead.
            AppConfig.utils.applyInputFilters(
                requireView().findViewById(ViewIds.etZipcode), 9, 2,
                "PostalCode"
            )
        }
    }

}
