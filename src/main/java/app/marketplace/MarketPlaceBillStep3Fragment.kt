/*
 * Shows the last step of a marketplace purchase: the order number and payment method passed in as
 * arguments, today's date and the billing email from shared preferences. onCreateView reads the
 * arguments into two fields before it inflates the layout. onViewCreated then marks the step bar
 * and fills the text views, because showOrderDetails needs the inflated view. The OK button clears
 * the whole fragment back stack.
 */
package app.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import model.PaymentMethod
import uiCallbacks.ResponseListener
import app.utils.DateUtils
import api.response.ServiceResponse
import com.anton46.stepsview.StepsView
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomButton
import com.solsavo.scm_mobile.utilities.CustomTextView
import org.json.JSONException
import java.util.Date

class MarketPlaceBillStep3Fragment : DisplaySizeFragment(), ResponseListener {
    /**
     * Read from the "selected_payment_method" argument; showOrderDetails dereferences it with !!,
     * so the fragment must be created with that argument.
     */
    private var paymentMethod: PaymentMethod? = null
    private var orderId: String? = null

    /**
     * Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not
     * just this step; the view parameter is not used.
     */
    private fun popBackStack(view: View) {
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle);
        val ss = arrayOf(
            "Delivery",
            "Payment",
            "Finish"
        )
        // Of the three labels, completed position 2 is the last index, so the bar shows the flow
        // at its final step.
        requireView().findViewById<StepsView>(R.id.stepsview).setLabels(ss).setBarColorIndicator(
            ContextCompat.getColor(context!!, R.color.gray_holo_light)
        )
            .setProgressColorIndicator(ContextCompat.getColor(context!!, R.color.apptheme_primary_color))
            .setLabelColorIndicator(ContextCompat.getColor(context!!, R.color.apptheme_color_subheading))
            .setCompletedPosition(2)
            .drawView()
        showOrderDetails()
    }

    override fun onError(message: String, requestTag: String, i: Int) {
        TODO("not implemented")
    }

    override fun onFailure(e: JSONException?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onSuccess(response: ServiceResponse?, requestTag: String?) {
        TODO("not implemented")
    }

    /**
     * Resets the host MarketPlaceActivity's cart count to 0 and fills four text views from the
     * fields, the current date and shared preferences; it calls requireView, so it works only once
     * the view exists.
     */
    fun showOrderDetails() {
        (activity as MarketPlaceActivity).setCartCount(0)
        val orderNumberText = "Order number : $orderId"
        requireView().findViewById<CustomTextView>(R.id.ordernumber).text = orderNumberText
        // The device's current date is formatted with pattern MMM dd, yyyy: a month abbreviation,
        // a two-digit day and a four-digit year.
        val purchaseDateText = "Purchase Date : ${DateUtils.formatDate(Date(), "MMM dd, yyyy")}"
        requireView().findViewById<CustomTextView>(R.id.orderdate).text = purchaseDateText
        // The email is read from shared preferences under the key AppConfig supplies; sharedPref
        // must be non-null here.
        val billingEmailText = "Billing Email : ${sharedPref!!.getString(AppConfig.utils.getEmailIdKey())}"
        requireView().findViewById<CustomTextView>(R.id.billing_email_txt).text = billingEmailText
        val paymentMethodText = "Payment method :${paymentMethod!!.getCardName()}"
        requireView().findViewById<CustomTextView>(R.id.payment_method_name).text = paymentMethodText
        requireView().findViewById<CustomButton>(R.id.ok_button).setOnClickListener { view ->
            popBackStack(view)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        initializeViews()
        val arguments = this.arguments
        if (arguments != null) {
            // The non-null cast throws if the key is absent, so any arguments bundle must carry a
            // PaymentMethod under this key.
            paymentMethod = arguments.getSerializable("selected_payment_method") as PaymentMethod
            orderId = arguments.getString("orderId")
        }
        return layoutInflater.inflate(R.layout.fragment_marketplace_bill_step3, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestFailure(message: String?, tag: String?) {
        TODO("not implemented")
    }
}
