/*
 * Shows the final "Finish" step of the marketplace checkout. It reads the chosen payment method
 * and the order id from the fragment arguments, sets up the step view, and fills an order summary
 * with the order number, today's date, the stored billing email and the payment method name.
 * onCreateView must run before onViewCreated so that the arguments are loaded when
 * showOrderSummary reads them. The back-to-shop button clears the fragment back stack.
 */
package com.solsavo.scm_mobile.marketplace.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.anton46.stepsview.StepsView
import com.sew.scm.eesl.R
import com.sew.scm.eesl.R.id as ViewIds
import com.solsavo.scm_mobile.application.Utility
import com.solsavo.scm_mobile.application.response.ServiceResponse
import com.solsavo.scm_mobile.application.controller.ServiceCallback
import com.solsavo.scm_mobile.myaccount.model.data.PaymentDetailDataset
import com.solsavo.scm_mobile.utilities.AppUtils2
import com.solsavo.scm_mobile.utilities.CustomButton
import com.solsavo.scm_mobile.utilities.CustomTextView
import org.json.JSONException
import java.util.Date

class MarketPlace_bill_step3Fragment : MarketPlaceBaseFragment(), ServiceCallback {
    /**
     * Read from the "selected_payment_method" argument; showOrderSummary dereferences it with !!,
     * so it must be set before the view is created.
     */
    private var selectedPaymentMethod: PaymentDetailDataset? = null
    private var orderId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        init()
        arguments?.let {
            // If arguments exist but lack this key, the cast to a non-null PaymentDetailDataset
            // throws.
            selectedPaymentMethod = it.getSerializable("selected_payment_method") as PaymentDetailDataset
            orderId = it.getString("orderId")
        }
        return inflater.inflate(R.layout.fragment_marketplace_bill_step3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val labels = arrayOf("Delivery", "Payment", "Finish")
        super.onViewCreated(view, savedInstanceState)
        val stepsView = requireView().findViewById<StepsView>(ViewIds.stepsView)
        stepsView.a(labels).c(ContextCompat.getColor(context!!, R.color.gray_holo_light)).a(ContextCompat.getColor(context!!, R.color.primary)).b(ContextCompat.getColor(context!!, R.color.apptheme_color_subheading)).d(2).a()

        showOrderSummary()

    }


    fun showOrderSummary() {
        (activity as MarketPlaceActivity).updateCartCount(0)
        requireView().findViewById<CustomTextView>(ViewIds.tv_orderNumber).text = "Order number : " + orderId
        // The purchase date is the device's current date when the summary is shown, in the "MMM
        // dd, yyyy" pattern, not a value carried with the order.
        requireView().findViewById<CustomTextView>(ViewIds.tv_purchaseDate).text = "Purchase Date : " + Utility.formatDate(Date(), "MMM dd, yyyy")
        requireView().findViewById<CustomTextView>(ViewIds.tv_billingemail).text = "Billing Email : " + prefs!!.getString(AppUtils2.PreferenceKeys.getEmailKey())
        requireView().findViewById<CustomTextView>(ViewIds.tv_paymentMethod).text = "Payment method :" + selectedPaymentMethod!!.paymentMethodName
        requireView().findViewById<CustomButton>(ViewIds.backtoshop).setOnClickListener {
            val fragmentManager: FragmentManager = activity!!.supportFragmentManager
            // With a null name and flag 1 (POP_BACK_STACK_INCLUSIVE), every entry on the back
            // stack is popped, returning to the fragment beneath all of them.
            fragmentManager.popBackStack(null, 1)
        }
    }


    override fun onRequestSucceeded(response: ServiceResponse?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onMessageReceived(message: String, requestTag: String, code: Int) {
        TODO("not implemented")
    }

    override fun onJsonError(e: JSONException?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onResponseReceived(response: String?, requestTag: String?) {
        TODO("not implemented")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
