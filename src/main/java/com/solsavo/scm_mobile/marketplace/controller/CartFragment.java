/*
 * Shows the user's marketplace cart and leads from it into checkout. onCreateView binds the views,
 * then asks MarketPlaceService for the cart with this fragment as the callback. onResponse fills
 * the list, the total and the activity's cart count, or shows an empty state. The checkout click
 * hands whatever cartData holds at that moment to the first billing step, so the cart response
 * must arrive before checkout sends a loaded cart. Every callback path hides the progress dialog
 * that loadCartData shows.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.marketplace.data.model.CartData;
import com.solsavo.scm_mobile.marketplace.data.model.CartItem;
import com.solsavo.scm_mobile.marketplace.data.service.MarketPlaceService;
import com.solsavo.scm_mobile.marketplace.data.api.MarketPlaceApi;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.List;

import org.json.JSONException;

public class CartFragment extends MarketPlaceBaseFragment implements ServiceCallback, CartAdapter.CartItemListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    Button backButton, checkoutButton;
    TextView totalText, emptyText;
    /**
     * Set only by a successful MARKET_GET_CART_DATA response; the checkout listener reads it at
     * click time.
     */
    CartData cartData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the cart is requested, so the recycler and text fields exist for
        // onResponse to fill.
        View v = inflater.inflate(R.layout.fragment_cart, container, false);
        bindViews(v);
        loadCartData();
        return v;
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.btn_back);
        checkoutButton = view.findViewById(R.id.btn_check_out);
        totalText = view.findViewById(R.id.tv_total_amount);
        emptyText = view.findViewById(R.id.tv_no_item);
        setupRecycler(view);

        // Back pops the top entry of the support fragment manager's back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                w().getSupportFragmentManager().popBackStack();
            }
        });

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketPlace_bill_step1Fragment billFragment = new MarketPlace_bill_step1Fragment();
                Bundle bundle = new Bundle();
                // The cart travels under the key CART_DATA through putSerializable, so CartData
                // has to be Serializable.
                bundle.putSerializable("CART_DATA", cartData);
                billFragment.setArguments(bundle);
                ((MarketPlaceActivity) w()).addFragment(billFragment, true);
            }
        });
    }

    RecyclerView cartRecycler;

    private void setupRecycler(View view) {
        cartRecycler = view.findViewById(R.id.recycler_view_cart);
        // A vertical, non-reversed list that starts scrolled to its first row.
        LinearLayoutManager managerCategory = new LinearLayoutManager(w(), RecyclerView.VERTICAL, false);
        managerCategory.scrollToPosition(0);
        cartRecycler.setLayoutManager(managerCategory);
    }

    private void loadCartData() {
        // The progress dialog is shown before the request; onResponse, onError, onFailure and
        // onMessage each hide it.
        ProgressDialogManager.showProgress(w());
        MarketPlaceService cartService = new MarketPlaceService(new MarketPlaceApi(), this);
        // The request is sent only when w() returns non-null, because the user id and account
        // number are read through it.
        if (w() != null) {
            // The same tag comes back as responseTag and selects the case in onResponse. The
            // arguments are the stored user id, the account number and the current user's id.
            cartService.getCartData("MARKET_GET_CART_DATA",
                    PreferenceHelper.getInstance(w()).getString(AppUtils2.PreferenceKeys.getUserIdKey()),
                    ((MarketPlaceActivity) w()).getAccountNumber(), ((MarketPlaceActivity) w()).getCurrentUser().getUserId());
        }
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, String responseTag) throws JSONException {
        ProgressDialogManager.hideProgress();
        // Only successful responses that carry a tag are handled; anything else just hides the
        // progress dialog.
        if (serviceResponse != null && responseTag != null && serviceResponse.isSuccess()) {
            switch (responseTag) {
                case "MARKET_GET_CART_DATA":
                    try {
                        cartData = (CartData) serviceResponse.getData();
                        ((MarketPlaceActivity) w()).setCartCount(cartData.getCartCount());
                        List<CartItem> cartItems = cartData.getCartItems();
                        // A non-empty cart gets a new adapter on each response, and the total is
                        // the currency symbol followed by the server total, for example the symbol
                        // followed by 150.00.
                        if (cartItems.size() > 0) {
                            cartRecycler.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            if (cartItems != null && cartItems.size() > 0) {
                                adapter = new CartAdapter(cartItems, w(), this);
                                cartRecycler.setAdapter(adapter);
                            }
                            totalText.setText(Utility.DialogUtils.getCurrencySymbol() + cartData.getPriceSummary().getTotalAmount());
                        } else {
                            // An empty cart hides the list and the checkout button and shows a
                            // total of the symbol followed by 0.00.
                            cartRecycler.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            totalText.setText(Utility.DialogUtils.getCurrencySymbol() + "0.00");
                            checkoutButton.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // An exception while filling the views is only logged, and the cart count
                        // is pushed to the activity again.
                        e.printStackTrace();
                        ((MarketPlaceActivity) w()).setCartCount(cartData.getCartCount());
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(String message, String authType, int requestCode) {
        ProgressDialogManager.hideProgress();
        // Only the auth error message, compared ignoring case, triggers
        // NavigationHost.onAuthError; other errors only hide the progress dialog.
        if (message.equalsIgnoreCase(AppConstants.AUTH_ERROR)) {
            ((NavigationHost) w()).onAuthError(w());
        }
    }

    @Override
    public void onFailure(JSONException exception, String rawJson) {
        ProgressDialogManager.hideProgress();
    }

    @Override
    public void onMessage(String message, String rawJson) {
        ProgressDialogManager.hideProgress();

    }

    CartAdapter adapter;

    /**
     * Clicks on cart rows are accepted from the adapter but do nothing.
     */
    @Override
    public void onItemClick(CartItem item) {
    }
}
