/*
 * Runs the payment step of a marketplace checkout. It loads the user's payment methods, shows one
 * as the chosen card, lets the user switch cards through a single-choice dialog, and then pays.
 * Cart, billing address, mode and total arrive as fragment arguments in onCreateView, and
 * onViewCreated wires the views and sends the first request. Every server reply comes back through
 * onSuccess, keyed by request tag, and each successful reply starts the next request: payment
 * modes, cart update, payment, order placement, then the step-three fragment. The shared loading
 * dialog stays up across this chain and is dismissed at its end or in an error callback.
 */
package app.marketplace

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import constants.ApiConstants
import app.base.BaseActivity
import model.BillingAddress
import uiCallbacks.ResponseListener
import cart.CartData
import parsers.MarketJsonParser
import model.PaymentMethod
import com.sew.scm.eesl.R.id as ViewIds
import app.shop.request.ShoppingRequests
import app.utils.AppUtils
import app.utils.DateUtils
import app.utils.DebugLog
import com.anton46.stepsview.StepsView
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomButton
import com.solsavo.scm_mobile.utilities.CustomEditText
import com.solsavo.scm_mobile.utilities.CustomRadioButton
import com.solsavo.scm_mobile.utilities.CustomTextView
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.ThemeUtils
import api.response.ServiceResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own ResponseListener, so every request sent through presenter reports back to
 * onSuccess, onError, onFailure or onRequestFailure here.
 */
class MarketPlaceBillFragment : DisplaySizeFragment(), ResponseListener {
    /**
     * Labels for the card dialog, kept parallel to cardIds. Both arrays are sized to
     * paymentMethods, and each entry is written at the same index as its method.
     */
    private var cardLabels: Array<String?>? = null
    private var cardIds: Array<String?>? = null
    /**
     * Active payment methods from the MARKET_PLACE_GETMODE reply. It stays null until that reply
     * arrives.
     */
    private var paymentMethods: ArrayList<PaymentMethod>? = null
    /**
     * The method whose name, number and expiry are shown. Its cardId is sent with the cart update
     * and the payment.
     */
    private var selectedPayment: PaymentMethod? = null
    private var cartData: CartData? = null
    private var billingAddress: BillingAddress? = null
    private var totalAmount: Float = 0f
    private var presenter: ShoppingRequests? = null
    /**
     * Holds the card dialog's builder while that dialog is open. Confirming or cancelling the
     * dialog sets it back to null.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    private val logTag = "MarketPlace_bill_step2Fragment"
    /**
     * Methods offered in the card dialog. It is refilled by the radio-button handlers and by the
     * payment-mode reply.
     */
    private val selectedPayments = ArrayList<PaymentMethod>()
    /**
     * Mode string taken from the "selectedmode" argument and passed on unchanged to
     * updateCheckoutDetails.
     */
    private var selectedMode = ""

    /**
     * Creates the presenter and asks for the user's payment modes, identified by the stored
     * marketplace email and the activity's token. The loading dialog shown here is dismissed in
     * the MARKET_PLACE_GETMODE branch of onSuccess or in an error callback.
     */
    private fun initPresenter() {
        ProgressDialogManager.showLoading(activity)
        presenter = ShoppingRequests(MarketJsonParser(), this)
        presenter!!.loadUserAccount(
            "MARKET_PLACE_GETMODE",
            sharedPref!!.getValue(AppConfig.utils.marketPlaceEmailId),
            (requireActivity() as MarketPlaceActivity).tokenResponse.token
        )
    }

    /**
     * Only records the tapped entry; the shown card fields change only when Done calls
     * onDetailsConfirmed. The position is turned into a card id through cardIds, and that id is
     * matched case-insensitively against selectedPayments, stopping at the first match. Any
     * exception is printed and ignored.
     */
    private fun onCardChoiceSelected(dialog: DialogInterface, which: Int) {
        try {
            val s: String = cardIds!![which].toString()
            for (i in selectedPayments.indices) {
                if (selectedPayments[i].cardId.equals(s, true)) {
                    selectedPayment = selectedPayments[i]
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the chosen method into the three card text views. It also clears the security code
     * field, so a fresh code must be entered before onPayClick lets payment go ahead.
     */
    private fun onDetailsConfirmed(dialog: DialogInterface, which: Int) {
        try {
            requireView().findViewById<CustomTextView>(ViewIds.tvCardName).setText(selectedPayment!!.getCardName())
            requireView().findViewById<CustomTextView>(ViewIds.tvCardNumber).setText(selectedPayment!!.getCardNumber())
            requireView().findViewById<CustomTextView>(ViewIds.tvExpiryDate).setText(selectedPayment!!.getExpiryDate())
            requireView().findViewById<CustomEditText>(ViewIds.etSecurityCode).getText()!!.clear()
            if (dialogBuilder != null) dialogBuilder = null
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDialogCancelled(dialog: DialogInterface, which: Int) {
        try {
            dialog.dismiss()
            if (dialogBuilder != null) dialogBuilder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs the inflated view, so it runs from onViewCreated. It attaches a handler to each radio
     * button and each clickable row, then writes the amount into both pay labels.
     */
    private fun setupListeners() {
        requireView().findViewById<CustomRadioButton>(ViewIds.rbCreditCard)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                this.onCreditCardToggled(
                    buttonView, isChecked
                )
            }

        requireView().findViewById<CustomRadioButton>(ViewIds.rbPaypal)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                this.onPaypalToggled(
                    buttonView, isChecked
                )
            }

        requireView().findViewById<RelativeLayout>(ViewIds.rlSelectCard).setOnClickListener { v: View ->
            this.onPaymentSelectorClick(
                v
            )
        }

        requireView().findViewById<RelativeLayout>(ViewIds.rlAddCard).setOnClickListener { v: View ->
            this.onAddCardClick(
                v
            )
        }

        requireView().findViewById<CustomButton>(ViewIds.btnPay).setOnClickListener { v: View ->
            this.onPayClick(
                v
            )
        }

        // With a zero total, both labels keep their layout text. Otherwise, a total of 250 reads
        // "pay " plus the currencyFormat() result plus "250.0 with credit card", because a Float
        // prints with one decimal.
        if (totalAmount != 0f) {
            requireView().findViewById<CustomTextView>(ViewIds.tvPayWithCard)
                .setText("pay " + AppUtils.currencyFormat() + totalAmount + " with credit card")
            requireView().findViewById<CustomTextView>(ViewIds.tvPayWithCardBottom)
                .setText("pay " + AppUtils.currencyFormat() + totalAmount + " with credit card")
        }
    }

    /**
     * Unchecks the PayPal radio, so only one of the two stays checked. It then rebuilds the dialog
     * entries from paymentMethods, keeping those whose type is "Mastercard" or "Visa", compared
     * case-insensitively.
     */
    private fun onCreditCardToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            (requireView().findViewById<View>(ViewIds.rbPaypal) as CustomRadioButton).setChecked(false)

            selectedPayments.clear()
            cardLabels = null
            cardIds = null

            cardLabels = arrayOfNulls(paymentMethods!!.size)
            cardIds = arrayOfNulls(paymentMethods!!.size)

            for (i in 0..<paymentMethods!!.size) {
                if ((paymentMethods!![i].getCardType().equals(
                        "Mastercard",
                        true
                    ) || paymentMethods!![i].getCardType().equals(
                        "Visa",
                        true
                    ))
                ) {
                    selectedPayments.add(paymentMethods!![i])
                    cardLabels!![i] = (paymentMethods!![i].getCardNumber())
                    cardIds!![i] = (paymentMethods!![i].getCardId())
                }
            }
        }
    }

    /**
     * Mirror of onCreditCardToggled. It unchecks the credit-card radio and keeps only methods
     * whose type equals "paypal", compared case-insensitively.
     */
    private fun onPaypalToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            (requireView().findViewById<View>(ViewIds.rbCreditCard) as CustomRadioButton).setChecked(false)

            selectedPayments.clear()
            cardLabels = null
            cardIds = null

            cardLabels = arrayOfNulls(paymentMethods!!.size)
            cardIds = arrayOfNulls(paymentMethods!!.size)

            for (i in 0..<paymentMethods!!.size) {
                if (paymentMethods!![i].getCardType().equals(
                        "paypal",
                        true
                    )
                ) {
                    selectedPayments.add(paymentMethods!![i])
                    cardLabels!![i] = (paymentMethods!![i].getCardNumber())
                    cardIds!![i] = (paymentMethods!![i].getCardId())
                }
            }
        }
    }

    /**
     * Opens the card dialog only when there is at least one entry to pick, and hides the add-card
     * row in that case. With no entries, it shows the add-card row instead.
     */
    private fun onPaymentSelectorClick(view: View) {
        if (selectedPayments.size > 0) {
            showCardSelectionDialog()
            requireView().findViewById<RelativeLayout>(ViewIds.rlAddCard).setVisibility(View.GONE);
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.rlAddCard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands off to the activity's payment-method screen; this fragment keeps no state for that
     * call.
     */
    private fun onAddCardClick(view: View) {
        (requireActivity() as MarketPlaceActivity).openPaymentMethods(0, true, true)
    }

    /**
     * Validates in order and stops at the first failure. The card check fails only when both the
     * name and the number text are empty, and then the security code must be non-empty. Only after
     * both pass is the loading dialog shown and the cart update sent as
     * MARKET_UPDATE_CART_INFO_TAG, which continues the chain in onSuccess.
     */
    private fun onPayClick(view: View) {
        if (ThemeUtils.isEmpty(requireView().findViewById<CustomTextView>(ViewIds.tvCardName).getText().toString()) && ThemeUtils.isEmpty(
                requireView().findViewById<CustomTextView>(ViewIds.tvCardNumber).getText().toString()
            )
        ) {
            showMessageDialog("Please add or update a credit card from My Account")
        } else if (ThemeUtils.isEmpty(
                requireView().findViewById<CustomEditText>(ViewIds.etSecurityCode).getText().toString()
            )
        ) {
            showMessageDialog("Please Enter security code ")
        } else {
            val address = billingAddress
            val selectedMode: String = selectedMode
            ProgressDialogManager.showLoading(activity)
            presenter!!.updateCheckoutDetails(
                "MARKET_UPDATE_CART_INFO_TAG",
                sharedPref!!.getValue(AppConfig.utils.marketPlaceEmailId),
                cartData!!.cartToken, address!!.addressId, selectedPayment!!.cardId,
                selectedMode, (requireActivity() as MarketPlaceActivity).tokenResponse.token
            )
        }
    }

    /**
     * Shows a message dialog that cannot be cancelled, with its title and OK text looked up
     * through dbHelper for languageCode. The local dialogBuilder shadows the field, so an open
     * card dialog's builder is left untouched.
     */
    override fun showMessageDialog(message: String) {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(
            dbHelper!!.getText(
                getString(R.string.Common_Message),
                languageCode
            )
        )
        dialogBuilder.setMessage(message).setCancelable(false)
            .setPositiveButton(
                dbHelper!!.getText(getString(R.string.Common_OK), languageCode),
                { dialog, id -> this.dismissDialog(dialog, id) }
            )
        val alert = dialogBuilder.create()
        alert.show()
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * The steps bar shows Delivery, Payment and Finish with position 1 completed. setupListeners
     * runs before initPresenter, so the views are wired before the payment-mode request goes out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tittle = arrayOf("Delivery", "Payment", "Finish")
        super.onViewCreated(view, savedInstanceState)
        this.requireView().findViewById<StepsView>(ViewIds.stepsView).setLabels(tittle)
            .setBarColorIndicator(ContextCompat.getColor(requireContext(), R.color.gray_holo_light))
            .setProgressColorIndicator(ContextCompat.getColor(requireContext(), R.color.apptheme_primary_color))
            .setLabelColorIndicator(ContextCompat.getColor(requireContext(), R.color.apptheme_color_subheading))
            .setCompletedPosition(1)
            .drawView()
        setupListeners()
        initPresenter()
    }

    /**
     * Always dismisses the loading dialog. The no-internet dialog is posted only when the message
     * equals ApiConstants.NO_INTERNET, ignoring case; other errors show nothing.
     */
    override fun onError(message: String, requestTag: String, errorCode: Int) {
        ProgressDialogManager.dismissLoading()
        if (message.equals(ApiConstants.NO_INTERNET, true)) {
            (requireActivity() as BaseActivity).postNoInternetDialog(requireActivity())
        }
    }

    override fun onFailure(je: JSONException?, tag: String?) {
        ProgressDialogManager.dismissLoading()
    }

    /**
     * Dispatches on requestTag. Each branch handles one reply and either starts the next request
     * or ends the chain. A reply counts only when the response and tag are non-null and
     * isSucceeded() is true; anything else goes to the final else.
     */
    override fun onSuccess(response: ServiceResponse?, requestTag: String?) {
        if (response != null && requestTag != null && response.isSucceeded()) {
            when (requestTag) {
                "MARKET_PLACE_GETMODE" -> {
                    // The reply data is treated as the list of payment methods and then narrowed.
                    // Only entries whose active flag equals "1" (case-insensitive) stay in
                    // paymentMethods.
                    paymentMethods =
                        response.getData() as ArrayList<PaymentMethod>
                    val paymentModes = paymentMethods!!
                    // Only active payment methods are offered
                    paymentMethods = ArrayList<PaymentMethod>()
                    for (paymentMode in paymentModes) {
                        if (paymentMode.getActiveFlag().equals("1", true)) {
                            paymentMethods!!.add(paymentMode)
                        }
                    }

                    if (paymentMethods != null) {
                        if (paymentMethods!!.size > 0) {
                            // This loop has no break, so when several methods have the default
                            // flag "1", the last of them ends up selected and shown.
                            for (i in paymentMethods!!.indices) {
                                DebugLog.logError(
                                    logTag,
                                    "Default pay id" + paymentMethods!![i].getDefaultPayId()
                                )
                                if (paymentMethods!![i].getDefaultFlag().equals(
                                        "1",
                                        true
                                    )
                                ) {
                                    selectedPayment = paymentMethods!![i]

                                    requireView().findViewById<CustomTextView>(ViewIds.tvCardName)
                                        .setText(
                                            selectedPayment!!.getCardName()
                                        )
                                    requireView().findViewById<CustomTextView>(ViewIds.tvCardNumber)
                                        .setText(
                                            selectedPayment!!.getCardNumber()
                                        )
                                    requireView().findViewById<CustomTextView>(ViewIds.tvExpiryDate)
                                        .setText(
                                            selectedPayment!!.getExpiryDate()
                                        )
                                }
                            }

                            // Fall back to the first method when none is marked as default
                            if (selectedPayment == null) {
                                // With active methods but none marked as default, the first one
                                // becomes selected. With an empty list, nothing is selected and
                                // the card fields keep their layout text.
                                selectedPayment = paymentMethods!![0]

                                requireView().findViewById<CustomTextView>(ViewIds.tvCardName)
                                    .setText(selectedPayment!!.getCardName())
                                requireView().findViewById<CustomTextView>(ViewIds.tvCardNumber)
                                    .setText(selectedPayment!!.getCardNumber())
                                requireView().findViewById<CustomTextView>(ViewIds.tvExpiryDate)
                                    .setText(selectedPayment!!.getExpiryDate())
                            }
                        }
                    }
                    // Fills the dialog entries with every active method, not just one card type,
                    // and hides the add-card row. When no active method exists, the row is shown
                    // so a card can be added.
                    if (paymentMethods!!.size > 0) {
                        cardLabels = null
                        cardIds = null

                        cardLabels = arrayOfNulls(paymentMethods!!.size)
                        cardIds = arrayOfNulls(paymentMethods!!.size)
                        for (i in paymentMethods!!.indices) {
                            selectedPayments.add(paymentMethods!![i])
                            cardLabels!![i] = (paymentMethods!![i].getCardNumber())
                            cardIds!![i] = (paymentMethods!![i].getCardId())
                        }
                        requireView().findViewById<RelativeLayout>(ViewIds.rlAddCard).setVisibility(View.GONE);
                    } else {
                        requireView().findViewById<RelativeLayout>(ViewIds.rlAddCard).setVisibility(View.VISIBLE);
                    }

                    try {
                        ProgressDialogManager.dismissLoading()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "MARKET_UPDATE_CART_INFO_TAG" -> {
                    // The loading dialog from onPayClick is not dismissed here; it stays up
                    // through the payment request that follows.
                    val mAccountNumber: String? =
                        sharedPref!!.getValue(AppConfig.utils.accountNumberKey)
                    val mUtilityAccountNumber: String? =
                        sharedPref!!.getValue(AppConfig.utils.utilityAccountNumberKey)

                    // The transaction time is the current moment, formatted in UTC as "yyyy-MM-dd
                    // HH:mm:ss".
                    val cTransactionDate: String =
                        DateUtils.formatMillisUtc(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                    val totalCost: String = totalAmount.toString()
                    val email: String? = sharedPref!!.getValue(AppConfig.utils.userIdKey)
                    val scmdb: ScmDBHelper =
                        ScmDBHelper.getInstance(activity)
                    // The value37 and decodedValue57 fields of this record are passed straight
                    // into submitPayment.
                    val getmmcsCustomInfo =
                        scmdb.getRecordOrDefault(mAccountNumber)
                    // Despite its name, this holds the value stored under languageCodeKey and is
                    // sent in that argument position.
                    val L_Str_ContractAccount: String? =
                        sharedPref!!.getValue(AppConfig.utils.languageCodeKey)
                    presenter!!
                        .submitPayment(
                            "MARKET_PLACE_CHECKOUT_TAG",
                            mAccountNumber,
                            mUtilityAccountNumber,
                            totalCost,
                            cTransactionDate, selectedPayment!!.cardId,
                            getmmcsCustomInfo.value37, getmmcsCustomInfo.decodedValue57,
                            email, L_Str_ContractAccount,
                            (requireActivity() as MarketPlaceActivity).tokenResponse.token
                        )
                }


                "MARKET_PLACE_CHECKOUT_TAG" -> {
                    // Starting from an empty object means that a reply which fails to parse gives
                    // an empty Status, so it falls into the final else and shows the
                    // unsuccessful-payment message.
                    var mResult: JSONObject = JSONObject()
                    val mResponse = (response.getData() as String)
                    if (!mResponse.equals("", true)) {
                        try {
                            // The reply is a JSON array, and only its first object is read.
                            val mRootArray = JSONArray(mResponse)
                            mResult = mRootArray.getJSONObject(0)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        val status: String = mResult.optString("Status")
                        // Status "1" keeps the loading dialog up and places the order with the
                        // returned TransactionID. Status "2" shows the server's own Message. Any
                        // other status shows the localized unsuccessful-payment text.
                        if (status.equals("1", true)) {
                            val mAccountNumber: String? =
                                sharedPref!!.getValue(AppConfig.utils.utilityAccountNumberKey)
                            val mCustomerNumber: String? =
                                sharedPref!!.getValue(AppConfig.utils.customerNumberKey)
                            presenter!!.placeOrder(
                                "MARKET_PROCESS_ORDER_TAG",
                                sharedPref!!.getValue(AppConfig.utils.marketPlaceEmailId),
                                cartData!!.cartToken,
                                mResult.optString("TransactionID"), mAccountNumber,
                                mCustomerNumber, (requireActivity() as MarketPlaceActivity).tokenResponse.token
                            )
                        } else if (status.equals("2", true)) {
                            ProgressDialogManager.dismissLoading()
                            val message: String = mResult.optString("Message")
                            showMessageDialog(message)
                        } else {
                            ProgressDialogManager.dismissLoading()
                            showMessageDialog(
                                dbHelper!!.getText(
                                    getString(R.string.Billing_UnsuccessfulPay),
                                    languageCode
                                )
                            )
                        }
                    } else {
                        // An empty reply string is treated the same as a failed payment.
                        ProgressDialogManager.dismissLoading()

                        showMessageDialog(
                            dbHelper!!.getText(
                                getString(R.string.Billing_UnsuccessfulPay),
                                languageCode
                            )
                        )
                    }
                }

                "MARKET_PROCESS_ORDER_TAG" -> {
                    // Ends the chain. It opens the step-three fragment, passing the chosen payment
                    // method and the reply data as the order id, through the activity's
                    // showFragment.
                    ProgressDialogManager.dismissLoading()
                    val fragment =
                        MarketPlaceBillStep3Fragment()

                    val args = Bundle()
                    args.putSerializable("selected_payment_method", selectedPayment)
                    args.putString("orderId", (response.getData() as String))
                    fragment.setArguments(args)
                    (requireActivity() as MarketPlaceActivity).showFragment(fragment, true)
                }
            }
        } else {
            // Covers a null response, a null tag, or a reply that did not succeed. It closes the
            // loading dialog and shows the response's error message.
            ProgressDialogManager.dismissLoading()
            AppUtils.showErrorDialog(activity, response!!.getErrorMessage())
        }
    }

    /**
     * Reads the checkout inputs before inflating the layout. With no arguments, cartData and
     * billingAddress stay null, selectedMode stays empty and totalAmount stays 0.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initializeViews()
        if (arguments != null) {
            cartData = arguments!!.getSerializable("CART_DATA") as CartData
            billingAddress =
                arguments!!.getSerializable("addressBillData") as BillingAddress
            selectedMode = arguments!!.getString("selectedmode").toString()
            totalAmount = arguments!!.getFloat("totalAmount")
        }

        return inflater.inflate(R.layout.fragment_marketplace_bill_step2, container, false)
    }

    /**
     * Builds the card dialog from cardLabels and preselects the entry for the current
     * selectedPayment. Tapping an entry records the choice, Done applies it to the view, and the
     * cancel button only closes the dialog. Any exception while building the dialog is printed and
     * the dialog is not shown.
     */
    fun showCardSelectionDialog() {
        try {
            dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder!!.setTitle(
                dbHelper!!.getText(
                    requireActivity().resources.getString(R.string.MyAccount_Address_State),
                    languageCode
                )
            )

            // Preselect the entry of the currently chosen payment method
            var selectedId = 0
            // Matching compares card ids exactly, unlike the case-insensitive match in
            // onCardChoiceSelected. When nothing matches, the first entry stays preselected. For
            // example, if the current card's id belongs to the second entry, selectedId becomes 1.
            for (i in selectedPayments.indices) {
                val cardId: String = selectedPayments[i].getCardId()!!
                if (cardId == selectedPayment!!.getCardId()) {
                    selectedId = i
                    break
                }
            }

            dialogBuilder!!.setSingleChoiceItems(
                ThemeUtils.getSingleChoiceAdapter(activity, cardLabels as Array<CharSequence?>?),
                selectedId
            ) { dialog, which ->
                this.onCardChoiceSelected(dialog, which)
            }
            dialogBuilder!!.setPositiveButton(
                "Done"
            ) { dialog, which ->
                this.onDetailsConfirmed(
                    dialog,
                    which
                )
            }
            dialogBuilder!!
                .setNegativeButton(
                    dbHelper!!.getText(getString(R.string.Common_Cancel), languageCode)
                ) { dialog, which ->
                    this.onDialogCancelled(
                        dialog,
                        which
                    )
                }

            dialogBuilder!!.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only closes the loading dialog. No message is shown to the user for this failure.
     */
    override fun onRequestFailure(message: String?, tag: String?) {
        ProgressDialogManager.dismissLoading()
    }

}
