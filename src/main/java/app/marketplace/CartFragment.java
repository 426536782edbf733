/*
 * Shows the shopper's cart. onCreateView binds the views and at once requests cart data tagged
 * "MARKET_GET_CART_DATA". onSuccess then fills a RecyclerView through a new CartAdapter, sets the
 * total and updates the activity's cart count. The loaded cartData is kept in a field because the
 * checkout button serialises it into BillAddressFragment's arguments. CartAdapter reloads this
 * screen by detaching and attaching the fragment, which runs onCreateView, and with it loadCart,
 * again.
 */
package app.marketplace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

import org.json.JSONException;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import cart.CartItem;
import app.shop.request.ShoppingRequests;
import app.utils.AppUtils;
import cart.CartData;
import parsers.MarketJsonParser;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

public class CartFragment extends DisplaySizeFragment implements ResponseListener, CartAdapter.CartItemListener {
    RecyclerView cartRecyclerView;
    CartAdapter cartAdapter;
    /**
     * Null until the first successful load; a checkout tap before then passes null under
     * "CART_DATA".
     */
    CartData cartData;
    Button backButton, checkOutButton;
    TextView emptyCartText, totalAmountView;


    private void loadCart() {
        // The indicator is dismissed by whichever ResponseListener callback answers the request.
        ProgressDialogManager.showLoading(getActivity());
        ShoppingRequests shoppingRequests = new ShoppingRequests(new MarketJsonParser(), this);
        if (getActivity() != null) {
            // The host must be a MarketPlaceActivity, which supplies both the cart token and the
            // access token; the email comes from shared preferences.
            shoppingRequests.checkCartStatus("MARKET_GET_CART_DATA", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getMarketPlaceEmailId()), ((MarketPlaceActivity) getActivity()).getCartToken(), ((MarketPlaceActivity) getActivity()).getTokenResponse().getToken());
        }
    }

    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        // The no-internet dialog appears only when the message equals ApiConstants.noInternet
        // ignoring case; any other error just dismisses the indicator.
        if (message.equalsIgnoreCase(ApiConstants.noInternet)) ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        ProgressDialogManager.dismissLoading();
        // After a detach, or if the fragment was removed before the reply arrived, getActivity is
        // null and the reply is dropped.
        if (getActivity() == null) return;
        if (response == null) return;
        if (tag == null) return;
        if (response.isSucceeded()) {
            if (tag.equals("MARKET_GET_CART_DATA")) {
                try {
                    // If the data is not a CartData, the cast throws and control moves to the
                    // catch block below.
                    cartData = (CartData) response.getData();
                    ((MarketPlaceActivity) getActivity()).setCartCount(cartData.getItemCount());
                    List itemList = cartData.getItems();
                    // A non-empty list shows the rows and the server total. An empty one hides the
                    // list and the checkout button, shows the empty text, and sets the total to
                    // the currency prefix plus "0.00".
                    if (itemList.size() > 0) {
                        cartRecyclerView.setVisibility(View.VISIBLE);
                        emptyCartText.setVisibility(View.GONE);
                        if (itemList.size() > 0) {
                            // A fresh adapter is created on each load, with this fragment as its
                            // row listener.
                            cartAdapter = new CartAdapter(itemList, getActivity(), CartFragment.this);
                            cartRecyclerView.setAdapter(cartAdapter);
                        }
                        totalAmountView.setText(AppUtils.getCurrencyFormat() + cartData.getTotal().getAmount());
                    } else {
                        cartRecyclerView.setVisibility(View.GONE);
                        emptyCartText.setVisibility(View.VISIBLE);
                        totalAmountView.setText(AppUtils.getCurrencyFormat() + "0.00");
                        checkOutButton.setVisibility(View.GONE);
                    }
                } catch (Exception exp) {
                    // Any failure above is printed, and the cart count is set again from cartData if it is set.
                    exp.printStackTrace();
                    if (cartData != null) {
                        ((MarketPlaceActivity) getActivity()).setCartCount(cartData.getItemCount());
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(CartItem item) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        bindViews(view);
        loadCart();
        return view;
    }

    private void bindRecyclerView(View view) {
        cartRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_cart);
        // Vertical and not reversed, so the first cart item sits at the top.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        manager.scrollToPosition(0);
        cartRecyclerView.setLayoutManager(manager);
    }

    private void bindViews(View view) {

        backButton = (Button) view.findViewById(R.id.btn_back);
        checkOutButton = (Button) view.findViewById(R.id.btn_check_out);
        totalAmountView = (TextView) view.findViewById(R.id.tv_total_amount);
        emptyCartText = (TextView) view.findViewById(R.id.tv_no_item);
        bindRecyclerView(view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the activity's fragment back stack, not just this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        checkOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new BillAddressFragment();
                Bundle args = new Bundle();
                // putSerializable needs CartData to be Serializable; the next screen reads it back
                // under the same key.
                args.putSerializable("CART_DATA", cartData);
                fragment.setArguments(args);
                ((MarketPlaceActivity) getActivity()).showFragment(fragment, true);
            }
        });

    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }
}
