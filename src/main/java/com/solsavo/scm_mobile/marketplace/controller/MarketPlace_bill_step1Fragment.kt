/*
 * Collects the billing address as the first of three checkout steps and passes it to the next
 * step. Opening the view starts a chain of requests. Postal codes arrive first and fill the
 * postal-code suggestions, and that reply triggers the state request. The state reply then
 * triggers the saved-address request, whose default entry pre-fills the form. Every reply returns
 * through onApiResult and is routed by its request tag, so each tag passed to a fetch must match a
 * branch there; pressing pay validates the fields, saves the address and, on its reply, opens
 * MarketPlace_bill_step2Fragment.
 */
package com.solsavo.scm_mobile.marketplace.controller

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import androidx.core.content.ContextCompat

import com.anton46.stepsview.StepsView
import com.sew.scm.eesl.R
import com.solsavo.kotlin.BaseActivity
import com.sew.scm.eesl.R.id as ViewIds
import com.solsavo.scm_mobile.application.Utility.DialogUtils
import com.solsavo.scm_mobile.application.constants.AppConstants
import com.solsavo.scm_mobile.application.controller.ServiceCallback
import com.solsavo.scm_mobile.application.response.ServiceResponse
import com.solsavo.scm_mobile.marketplace.model.AddressBillingData
import com.solsavo.scm_mobile.marketplace.model.api.MarketPlaceApi
import com.solsavo.scm_mobile.marketplace.model.cartdata.ResponseCartData
import com.solsavo.scm_mobile.marketplace.model.service.MarketPlaceService
import com.solsavo.scm_mobile.myaccount.model.data.State_PropertyAddress_dataset
import com.solsavo.scm_mobile.myaccount.model.data.ZipCode_propertyaddrs_dataset
import com.solsavo.scm_mobile.myaccount.model.presenter.AccountPresenter
import com.solsavo.scm_mobile.myaccount.model.repository.AccountRepository
import com.solsavo.scm_mobile.utilities.AppUtils
import com.solsavo.scm_mobile.utilities.AppUtils2
import com.solsavo.scm_mobile.utilities.CustomButton
import com.solsavo.scm_mobile.utilities.CustomEditText
import com.solsavo.scm_mobile.utilities.CustomRadioButton
import com.solsavo.scm_mobile.utilities.CustomTextView
import com.solsavo.scm_mobile.utilities.ProgressDialogManager

import java.util.ArrayList
import java.util.Arrays

import org.json.JSONException

/**
 * Acts as its own ServiceCallback, so both request objects created here deliver their results back
 * to this fragment.
 */
class MarketPlace_bill_step1Fragment : MarketPlaceBaseFragment(), ServiceCallback {

    /**
     * Created only in requestBillingAddresses. saveBillingAddress dereferences it, so the state
     * reply must have succeeded and triggered that request before pay can save.
     */
    private var addressController: MarketPlaceService? = null
    /**
     * Created in requestZipProperties and reused for the follow-up state request in the
     * postal-code branch of onApiResult.
     */
    private var propertyController: AccountPresenter? = null
    /**
     * Held only while the state dialog is being built or is open; both dialog buttons set it back
     * to null.
     */
    private var alertBuilder: AlertDialog.Builder? = null
    private var stateList: ArrayList<State_PropertyAddress_dataset> = ArrayList()
    private var zipCodeList: ArrayList<ZipCode_propertyaddrs_dataset>? = null
    var selectedStateName: String = ""
    /**
     * Row preselected in the state dialog. A value of -1 leaves no row checked, and the field
     * keeps its last value when the field text matches no state.
     */
    private var selectedStateIndex = -1
    /**
     * Part of the chosen state's code before the first separator, set when a dialog row is tapped.
     */
    var selectedRegionCode: String = ""
    /**
     * Part of the chosen state's code after the first separator.
     */
    var selectedRegionName: String = ""
    /**
     * Built from the state reply and then sorted alphabetically; the dialog both lists these names
     * and matches the field text against them.
     */
    var stateNames: Array<String>? = null
        private set
    private var zipCodes: Array<String>? = null
    /**
     * Raw codes from the state reply, one per state, each holding two parts separated by '|' or
     * ','.
     */
    var stateCodes: Array<String>? = null
        private set
    /**
     * Second part of each state code, derived in the state branch of onApiResult.
     */
    private var stateLabels: Array<String>? = null
    private var zipList: ArrayList<ZipCode_propertyaddrs_dataset> = ArrayList()
    /**
     * Sent to the next step as selectedmode. It starts as the standard mode to match the standard
     * fee added on first display.
     */
    private var shippingMode: String = "standard-gross"

    /**
     * Cart price with tax plus the chosen shipping fee. For example, 40.00 + 11.99 = 51.99 for
     * standard; this value is passed to the next step.
     */
    var totalAmount: Float = 0f
    private var taxAmount = "0"
    /**
     * Read from the CART_DATA argument and forwarded unchanged to the next step.
     */
    private var cartData: ResponseCartData? = null

    /**
     * Labels for the three checkout stages shown in the step indicator.
     */
    private val stepNames = arrayOf("Delivery", "Payment", "Finish")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        init()
        arguments?.apply {
            // Reads the cart the caller passed under CART_DATA; the non-null cast expects that key
            // to be present.
            cartData = getSerializable("CART_DATA") as ResponseCartData
        }
        return inflater.inflate(R.layout.fragment_marketplace_bill_step1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogUtils.initScreen(activity)

        requireView().findViewById<StepsView>(ViewIds.stepsView)
            .a(stepNames)
            .c(ContextCompat.getColor(context!!, R.color.gray_holo_light))
            .a(ContextCompat.getColor(context!!, R.color.primary))
            .b(ContextCompat.getColor(context!!, R.color.apptheme_color_subheading))
            .d(0)
            .a()

        // Order matters here. Postal-code limits are set before the request chain starts, and
        // listeners are attached last, which also shows the standard-shipping totals right away.
        setupZipCodeField()
        requestZipProperties()
        setupListeners()
    }

    /**
     * Applies the stored ZipCode length limits to the postal-code input, passing the maximum first
     * and the minimum second.
     */
    fun setupZipCodeField() {
        try {
            AppUtils2.appUtility.setInputLength(
                requireView().findViewById<View>(ViewIds.et_zipcode) as AutoCompleteTextView,
                DBNew!!.getMaxLength("ZipCode").toInt(), DBNew!!.getMinLength("ZipCode").toInt(), "PostalCode"
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // fixed lengths when the stored limits are not numbers
            AppUtils2.appUtility.setInputLength(
                requireView().findViewById<View>(ViewIds.et_zipcode) as AutoCompleteTextView,
                9, 2, "PostalCode"
            )
        }
    }

    /**
     * Shows the progress dialog and starts the request chain. The dialog stays up until the
     * saved-address reply, an unsuccessful result or an error response hides it.
     */
    fun requestZipProperties() {
        ProgressDialogManager.showProgress(activity)
        propertyController = AccountPresenter(AccountRepository(), this)
        propertyController!!.fetchZipCodes(
            "GET_PROPERTIES_ZIP",
            prefs!!.loadPreferences(AppUtils2.appUtility.zipRequestKey()),
            prefs!!.loadPreferences(AppUtils2.appUtility.propertyRequestKey())
        )
    }

    /**
     * Wires the pay button, the state picker and the two shipping radio buttons. The radio buttons
     * act as a pair: checking one unchecks the other and recomputes the totals.
     */
    fun setupListeners() {
        requireView().findViewById<CustomButton>(ViewIds.btnPay_step1).setOnClickListener {
            onPayClicked()
        }
        requireView().findViewById<CustomTextView>(ViewIds.et_state).setOnClickListener {
            showStateDialog(requireView().findViewById(ViewIds.et_state))
        }
        requireView().findViewById<CustomRadioButton>(ViewIds.rb_standard_shiping)
            .setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // Standard shipping adds 11.99 to the cart price, so a cart price of 20.00
                    // shows an order total of 31.99.
                    shippingMode = "standard-gross"
                    // Unchecking the other button does not run its branch, because both listeners
                    // act only when checked becomes true.
                    requireView().findViewById<CustomRadioButton>(ViewIds.rb_overnight_shiping).isChecked = false
                    cartData?.let {
                        requireView().findViewById<CustomTextView>(ViewIds.tv_subtotal).text = DialogUtils.getCurrencySymbol() + it.totalPriceWithTax.price
                        totalAmount = it.totalPriceWithTax.price + 11.99f
                        requireView().findViewById<CustomTextView>(ViewIds.tv_ordertotal).text = DialogUtils.getCurrencySymbol() + totalAmount.toString()
                    }
                }
            }
        requireView().findViewById<CustomRadioButton>(ViewIds.rb_overnight_shiping)
            .setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // Overnight shipping adds 19.99 instead, so a cart price of 20.00 shows an
                    // order total of 39.99.
                    shippingMode = "premium-gross"
                    requireView().findViewById<CustomRadioButton>(ViewIds.rb_standard_shiping).isChecked = false
                    cartData?.let {
                        requireView().findViewById<CustomTextView>(ViewIds.tv_subtotal).text = DialogUtils.getCurrencySymbol() + it.totalPriceWithTax.price
                        totalAmount = it.totalPriceWithTax.price + 19.99f
                        requireView().findViewById<CustomTextView>(ViewIds.tv_ordertotal).text = DialogUtils.getCurrencySymbol() + totalAmount.toString()
                    }
                }
            }
        // Shows the standard-shipping totals up front so the display matches the default
        // shippingMode before any button is touched. Nothing is shown when no cart was passed.
        cartData?.let {
            requireView().findViewById<CustomTextView>(ViewIds.tv_subtotal).text = DialogUtils.getCurrencySymbol() + it.totalPriceWithTax.price
            totalAmount = it.totalPriceWithTax.price + 11.99f
            requireView().findViewById<CustomTextView>(ViewIds.tv_ordertotal).text = DialogUtils.getCurrencySymbol() + totalAmount.toString()
        }
    }

    /**
     * Third request of the chain, sent after the state reply with the session user id. Its reply
     * arrives tagged ADDRESS_LIST_TAG and may pre-fill the form.
     */
    private fun requestBillingAddresses() {
        addressController = MarketPlaceService(MarketPlaceApi(), this)
        addressController!!.fetchAddressList(
            "ADDRESS_LIST_TAG",
            prefs!!.loadPreferences(AppUtils2.appUtility.addressRequestKey()),
            "",
            (activity as MarketPlaceActivity).getSessionData().getUserId()
        )
    }

    /**
     * Sends the validated address for the current session user. Its ADDRESS_ADD_TAG reply moves
     * checkout to the next step, and the progress dialog shown here is hidden there.
     */
    private fun saveBillingAddress(address: AddressBillingData) {
        ProgressDialogManager.showProgress(activity)
        addressController!!.addAddress(
            "ADDRESS_ADD_TAG",
            address,
            prefs!!.loadPreferences(AppUtils2.appUtility.addressRequestKey()),
            (activity as MarketPlaceActivity).getSessionData().getUserId()
        )
    }

    /**
     * Each empty required field overwrites validationError. With one empty field, that field's own
     * message is kept; with two or more, the generic message replaces it.
     */
    fun onPayClicked() {
        val address = AddressBillingData()
        var validationError = ""
        var errorCount = 0

        if (AppUtils.isEmpty(requireView().findViewById<CustomEditText>(ViewIds.et_firstname).text.toString())) {
            errorCount++
            validationError = DBNew!!.getLabelText(getString(R.string.Effciency_regsi_span_error), languageCode)
        }
        if (AppUtils.isEmpty(requireView().findViewById<CustomEditText>(ViewIds.et_lastname).text.toString())) {
            errorCount++
            validationError = DBNew!!.getLabelText(getString(R.string.Efficiency_regi_txt_last_name), languageCode)
        }
        if (AppUtils.isEmpty(requireView().findViewById<CustomEditText>(ViewIds.et_account_address).text.toString())) {
            errorCount++
            validationError = DBNew!!.getErrorMessageText(getString(R.string.MyAccount_Address_StreetAddr), languageCode)
        }
        if (AppUtils.isEmpty(requireView().findViewById<CustomEditText>(ViewIds.et_city).text.toString())) {
            errorCount++
            validationError = DBNew!!.getLabelText(getString(R.string.MyAccount_ML_Msg_City), languageCode)
        }
        if (AppUtils.isEmpty(requireView().findViewById<CustomTextView>(ViewIds.et_state).text.toString())) {
            errorCount++
            validationError = DBNew!!.getLabelText(getString(R.string.MyAccount_ML_ServiceRequest_Alert_State), languageCode)
        }
        if (AppUtils.isEmpty(requireView().findViewById<AutoCompleteTextView>(ViewIds.et_zipcode).text.toString())) {
            errorCount++
            validationError = DBNew!!.getLabelText(getString(R.string.ML_ZIPCode), languageCode)
        }

        // With at most one empty field, an invalid postal code still replaces the message. For
        // example, an empty last name plus an invalid postal code shows only the postal-code
        // error.
        if (errorCount > 1) {
            validationError = DBNew!!.getLabelText(getString(R.string.Efficiency_payment_span_msg), languageCode)
        } else if (AppUtils2.appUtility.isInvalidZipCode(
                requireView().findViewById<AutoCompleteTextView>(ViewIds.et_zipcode).text.toString()
            )
        ) {
            validationError = DBNew!!.getErrorMessageText(getString(R.string.ML_ZIPCode), languageCode)
        }

        // A message from either check stops here, so nothing is saved.
        if (!AppUtils.isEmpty(validationError)) {
            showError(validationError)
            return
        }

        address.setFirstName(requireView().findViewById<CustomEditText>(ViewIds.et_firstname).text.toString())
        address.setLastName(requireView().findViewById<CustomEditText>(ViewIds.et_lastname).text.toString())
        address.setAddress(requireView().findViewById<CustomEditText>(ViewIds.et_account_address).text.toString())
        address.setState(requireView().findViewById<CustomTextView>(ViewIds.et_state).text.toString())
        address.setCity(requireView().findViewById<CustomEditText>(ViewIds.et_city).text.toString())
        address.setZipCode(requireView().findViewById<AutoCompleteTextView>(ViewIds.et_zipcode).text.toString())
        address.setPhoneNumber("9999999999")
        saveBillingAddress(address)
    }

    /**
     * Shows a non-cancelable dialog with a localized title and OK label; OK hides the keyboard
     * before dismissing.
     */
    fun showError(message: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(DBNew!!.getLabelText(getString(R.string.Common_Message), languageCode))
        builder.setMessage(message).setCancelable(false)
        builder.setPositiveButton(DBNew!!.getLabelText(getString(R.string.Common_OK), languageCode)) { dialog, _ ->
            AppUtils2.appUtility.hideKeyboard(activity!!)
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Builds a single-choice list of stateNames, preselecting the entry that equals the current
     * field text, ignoring case. Tapping an entry records its name and both parts of its code, and
     * Done copies the name into the field.
     */
    fun showStateDialog(view: View) {
        try {
            alertBuilder = AlertDialog.Builder(activity)
            alertBuilder!!.setTitle(
                DBNew!!.getLabelText(
                    activity!!.resources.getString(R.string.MyAccount_Address_State),
                    languageCode
                )
            )

            // If several names match, the last match wins. When stateNames is not yet loaded, the
            // outer catch swallows the failure and no dialog opens.
            for (i in stateNames!!.indices) {
                if (stateNames!![i].equals(
                        requireView().findViewById<CustomTextView>(ViewIds.et_state).text.toString(),
                        ignoreCase = true
                    )
                ) {
                    selectedStateIndex = i
                }
            }
            alertBuilder!!.setSingleChoiceItems(
                AppUtils.getSingleChoiceAdapter(activity, stateNames),
                selectedStateIndex,
                { _, index ->
                    try {
                        selectedStateName = stateNames!![index]
                        // For example, a code "AB|Alpha" becomes "AB,Alpha", giving region code AB
                        // and region name Alpha. A code with no separator fails on index 1 after
                        // the name and region code are already set, and that failure is only
                        // logged.
                        val stateCode = stateCodes!![index].replace("|", ",")
                        selectedRegionCode = stateCode.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                        selectedRegionName = stateCode.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )

            // Done writes to the field only when the dialog was opened for the state field and a
            // name was picked; the dialog closes by itself after the button is pressed.
            alertBuilder!!.setPositiveButton("Done") { _, _ ->
                try {
                    if (alertBuilder != null) alertBuilder = null
                    if (view === requireView().findViewById<CustomTextView>(ViewIds.et_state) &&
                        !selectedStateName.equals("", ignoreCase = true)
                    ) {
                        requireView().findViewById<CustomTextView>(ViewIds.et_state).text = selectedStateName
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            alertBuilder!!.setNegativeButton(
                DBNew!!.getLabelText(getString(R.string.Common_Cancel), languageCode)
            ) { dialog, _ ->
                try {
                    dialog.dismiss()
                    if (alertBuilder != null) alertBuilder = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            alertBuilder!!.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes each successful reply by its tag. A null or unsuccessful reply only hides the
     * progress dialog, which also halts the chain, because each next request is sent only from a
     * success branch.
     */
    override fun onApiResult(response: ServiceResponse?, requestTag: String?) {
        if (response != null && requestTag != null && response.isSuccess()) {
            when (requestTag) {
                "ADDRESS_LIST_TAG" -> {
                    val responseDatas = response.getData() as ArrayList<AddressBillingData>
                    ProgressDialogManager.hideProgress()
                    if (responseDatas.size > 0) {
                        // only the first default address fills the form
                        for (data in responseDatas) {
                            if (data.isDefault()) {
                                requireView().findViewById<CustomEditText>(ViewIds.et_firstname).setText(data.getFirstName())
                                requireView().findViewById<CustomEditText>(ViewIds.et_lastname).setText(data.getLastName())
                                requireView().findViewById<CustomEditText>(ViewIds.et_account_address).setText(data.getAddress())
                                requireView().findViewById<CustomTextView>(ViewIds.et_state).text = data.getState()
                                requireView().findViewById<AutoCompleteTextView>(ViewIds.et_zipcode).setText(data.getZipCode())
                                requireView().findViewById<CustomEditText>(ViewIds.et_city).setText(data.getCity())
                                break
                            }
                        }
                    }
                }
                "GET_PROPERTIES_STATE" -> {
                    // States arrive second in the chain; names, codes and labels are filled index
                    // by index from the same reply.
                    stateList = response.getData() as ArrayList<State_PropertyAddress_dataset>
                    if (stateList.size > 0) {
                        stateNames = Array(stateList.size) { "" }
                        stateCodes = Array(stateList.size) { "" }
                        stateLabels = Array(stateList.size) { "" }
                        stateList.indices.forEach { i ->
                            stateNames!![i] = stateList[i].getStateName().toString()
                            stateCodes!![i] = stateList[i].getStateCode().toString()
                            stateLabels!![i] = stateCodes!![i].replace("|", ",")
                                .split(",".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[1]
                        }
                        // Sorted alphabetically for display in the state dialog.
                        Arrays.sort(stateNames)
                    }
                    // Requested even when no states came back, so the saved-address lookup still
                    // runs.
                    requestBillingAddresses()
                }
                "GET_PROPERTIES_ZIP" -> {
                    // Postal codes arrive first; a non-empty list replaces zipList and feeds the
                    // suggestion adapter.
                    zipCodeList = response.getData() as ArrayList<ZipCode_propertyaddrs_dataset>
                    if (zipCodeList!!.size > 0) {
                        zipList = zipCodeList!!
                        zipCodes = Array(zipList.size) { "" }
                        zipCodeList!!.indices.forEach { i ->
                            zipCodes!![i] = zipCodeList!![i].getZipCode()
                        }
                    }
                    // When the reply is empty and no earlier list exists, zipCodes stays null and
                    // the field gets no suggestions.
                    if (zipCodes != null) {
                        val adapter: ArrayAdapter<*> =
                            ArrayAdapter(
                                activity!!,
                                android.R.layout.simple_list_item_1, zipCodes!!
                            )
                        requireView().findViewById<AutoCompleteTextView>(ViewIds.et_zipcode).setAdapter(adapter)
                        adapter.setNotifyOnChange(true)
                    }
                    // Always continues to the state request, whatever the postal-code list held.
                    propertyController!!.fetchStates(
                        "GET_PROPERTIES_STATE",
                        prefs!!.loadPreferences(AppUtils2.appUtility.propertyRequestKey())
                    )
                }
                "ADDRESS_ADD_TAG" -> {
                    ProgressDialogManager.hideProgress()
                    // The first returned entry is taken as the saved address. An empty list leaves
                    // the user on this step with no message.
                    val addressData = response.getData() as ArrayList<AddressBillingData>
                    if (addressData.size > 0) {
                        val addData = addressData[0]
                        val fragment = MarketPlace_bill_step2Fragment()
                        val bundle = Bundle()
                        // Bundles the saved address, order total, cart and shipping mode under
                        // these keys as the arguments of MarketPlace_bill_step2Fragment.
                        bundle.putSerializable("addressBillData", addData)
                        bundle.putFloat("totalAmount", totalAmount)
                        bundle.putSerializable("CART_DATA", cartData)
                        bundle.putString("selectedmode", shippingMode)
                        fragment.arguments = bundle
                        (activity as MarketPlaceActivity).addFragment(fragment, true)
                    }
                }
            }
        } else {
            ProgressDialogManager.hideProgress()
        }
    }

    /**
     * Hides the progress dialog for every failed request. Only a message equal to the
     * session-expired constant, ignoring case, hands control to the activity's expiry handling.
     */
    override fun onErrorResponse(message: String, requestTag: String, responseCode: Int) {
        ProgressDialogManager.hideProgress()
        if (message.equals(AppConstants.SESSION_EXPIRED, ignoreCase = true)) {
            val navHost = activity as BaseActivity
            navHost.onSessionExpired(activity!!)
        }
    }

    override fun onEmptyResponse(message: String?, requestTag: String?) {
    }

    override fun onJsonError(e: JSONException?, requestTag: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
