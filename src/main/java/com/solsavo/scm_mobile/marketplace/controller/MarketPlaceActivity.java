/*
 * Hosts the marketplace screens as fragments in fl_container, with a top bar for back, cart,
 * orders and search. onCreate shows a loading dialog and sends a session request tagged
 * "MARKET_TOKEN_TAG"; its success stores the token and shows ShopFragment without a back stack
 * entry, making it the base screen. A search submit needs that token and sends a
 * "MARKET_SEARCH_PRODUCT" request whose results fill the shared products list, then it refreshes
 * or opens ProductSearchFragment. Fragments call the public methods to navigate, update the cart
 * badge and keep the cart token. Each response callback dismisses the loading dialog.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.marketplace.CartFragment;
import app.marketplace.MarketPlaceBillStep3Fragment;
import app.marketplace.OrderListFragment;
import app.marketplace.ProductDetailFragment;
import app.marketplace.ProductSearchFragment;
import app.marketplace.ShopFragment;
import app.payment.PaymentMethodFragment;
import app.shop.request.ShoppingRequests;

import api.response.ServiceResponse;

import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import model.Product;
import model.ProductListResponse;
import model.TokenResponse;

import constants.ApiConstants;

import parsers.MarketJsonParser;

import menu.ClickEvent;

import uiCallbacks.ResponseListener;

import java.util.List;

import org.json.JSONException;

public class MarketPlaceActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    TextView backButton;
    public TextView ecartIcon;
    public String filterTag = "";
    public String sortOrder = "";
    /**
     * Raw list shared through getProducts; it is filled in place after the first search so holders
     * of it see new results.
     */
    List products;
    private TextView searchButton;
    private TextView cancelButton;
    private TextView myOrdersButton;
    private LinearLayout searchLayout;
    private TokenResponse tokenResponse;
    private SearchView searchView;
    /**
     * Zero whenever the badge is hidden; setCartCount keeps it non-negative.
     */
    private int cartCount = 0;
    private TextView cartCountView;

    @Override
    public void onBackPressed() {
        // Hides the search bar on every back navigation, including the top-bar back button.
        searchLayout.setVisibility(View.GONE);
        Fragment fragment = MarketPlaceActivity.this.getSupportFragmentManager().findFragmentById(com.sew.scm.eesl.R.id.fl_container);
        // From the bill step 3 screen, pops every back stack entry, returning to the fragment
        // committed without a back stack entry.
        if (fragment != null && fragment.getClass().equals(MarketPlaceBillStep3Fragment.class)){
            getSupportFragmentManager().popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.sew.scm.eesl.R.id.tv_back) {
            try {
                // Routes through onBackPressed so the top-bar button follows the same rules as the
                // system back key.
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == com.sew.scm.eesl.R.id.tv_ecart) {
            try {
                openCart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == com.sew.scm.eesl.R.id.btn_my_orders) {
            try {
                openMyOrders();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openCart(){
        showFragment(new CartFragment(), true);
    }

    private void openMyOrders() {
        showFragment(new OrderListFragment(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sew.scm.eesl.R.layout.activity_market_place);
        backButton = findViewById(com.sew.scm.eesl.R.id.tv_back);
        searchButton =   findViewById(com.sew.scm.eesl.R.id.tv_search_mp);
        cancelButton =   findViewById(com.sew.scm.eesl.R.id.txt_cancle);
        ecartIcon = findViewById(com.sew.scm.eesl.R.id.tv_ecart);
        myOrdersButton = findViewById(com.sew.scm.eesl.R.id.btn_my_orders);
        searchLayout = findViewById(com.sew.scm.eesl.R.id.ll_searchviewlayout);
        searchView =   findViewById(com.sew.scm.eesl.R.id.searchView);
        cartCountView =   findViewById(com.sew.scm.eesl.R.id.tv_cart_count);

        ecartIcon.setText(com.sew.scm.eesl.R.string.scm_cross_icon_ecart);
        ecartIcon.setVisibility(View.VISIBLE);

        ecartIcon.setOnClickListener(this);
        myOrdersButton.setOnClickListener(this);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.GONE);
                // Clears the query without submitting it, so no search request is sent.
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Before the session token arrives, or if that request failed, a submit does
                // nothing.
                if (MarketPlaceActivity.this.getTokenResponse() == null) {
                    return false;
                }
                ProgressDialogManager.showLoading(MarketPlaceActivity.this);
                ShoppingRequests shoppingRequests = new ShoppingRequests(new MarketJsonParser(), MarketPlaceActivity.this);
                // The trimmed query is sent with the session token; the result arrives in
                // onSuccess under the same tag.
                shoppingRequests.sendValue("MARKET_SEARCH_PRODUCT",query.trim(),  MarketPlaceActivity.this.getTokenResponse().getToken());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Bottom menu selections go to itemClickListener, which is assigned during construction,
        // before onCreate runs.
        showBottomMenuInternal(23, true,itemClickListener, 7);

        ProgressDialogManager.showLoading(this);
        // The response comes back in onSuccess under "MARKET_TOKEN_TAG" and supplies the token
        // every search needs.
        new ShoppingRequests(new MarketJsonParser(), this).clearSession("MARKET_TOKEN_TAG");
    }

    public List getProducts() {
        return products;
    }

    public void openPaymentMethods(int colorPrimary, Boolean showBank, Boolean showCard){
        try {
            Fragment fragment = new PaymentMethodFragment();
            Bundle bundle = new Bundle();
            // The two flags are passed to PaymentMethodFragment as the "Bank" and "Card"
            // arguments.
            bundle.putBoolean( "Bank", showBank);
            bundle.putBoolean( "Card", showCard);
            fragment.setArguments(bundle);
            showFragment(fragment, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void openProductDetail(Product product, String image){
        searchLayout.setVisibility(View.GONE);
        Fragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        // Only the product is passed to the detail screen, under the "PRODUCT" key.
        bundle.putSerializable( "PRODUCT", product);
        fragment.setArguments(bundle);
        showFragment(fragment, true);
    }

    /**
     * Does nothing when a fragment of the same class is already shown, so tapping the cart while
     * CartFragment is open adds no duplicate entry.
     */
    public void showFragment(Fragment fragment, boolean isAddToBackStack){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment= getSupportFragmentManager().findFragmentById(com.sew.scm.eesl.R.id.fl_container);
        if(currentFragment!=null){
            if(currentFragment.getClass().equals(fragment.getClass())){
                return;
            }
        }

        // The tag is the class's toString, for example "class app.marketplace.CartFragment", which
        // onSuccess later uses to find the current fragment.
        fragmentTransaction.replace(com.sew.scm.eesl.R.id.fl_container, fragment, fragment.getClass().toString());
        if(isAddToBackStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private BottomMenuBuilder.OnMenuItemSelectedListener itemClickListener =
            new BottomMenuBuilder.OnMenuItemSelectedListener() {
                @Override
                public void onItemSelected(ClickEvent clickEvent) {
                    EnergyEfficiencyActivity.launch(MarketPlaceActivity.this,false,clickEvent.getMenuId());
                }
            };

    public void setCartCount(int newCount){
        // Any count of zero or less, such as -1, stores 0 and hides the badge; a positive count is
        // shown as text.
        if(newCount>0) {
            this.cartCount = newCount;
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(cartCount+"");
        }else {
            this.cartCount = 0;
            cartCountView.setVisibility(View.GONE);
        }
    }

    public int getCartCount(){
        return this.cartCount;
    }

    public void saveCartToken(String token){
        // Kept in shared preferences under "CART_TOKEN", so it outlives this activity.
        SharedprefStorage.getInstance(this).putString("CART_TOKEN", token);
    }

    public String getCartToken(){
       return SharedprefStorage.getInstance(this).getString("CART_TOKEN");
    }

    @Override
    public void onError(String message, String tag, int responseCode) {
        ProgressDialogManager.dismissLoading();
        // Only a session-expired message gets extra handling; other errors just close the dialog.
        if(message.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)){
                handleSessionExpired(this);
        }
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onFailure(JSONException error, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse serviceResponse, String tag)
    {
        ProgressDialogManager.dismissLoading();
        // Returns quietly for a null response, a null tag or an unsuccessful result, after the
        // dialog is already dismissed.
        if(serviceResponse==null || tag==null||!serviceResponse.isSucceeded())return;
        if(tag.equals("MARKET_SEARCH_PRODUCT")) {
            ProductListResponse productListResponse = (ProductListResponse) serviceResponse.getData();
            // The first search keeps the response's list; later searches copy into it so the
            // instance stays the same.
            if (products == null) {
                products = productListResponse.getProducts();
            } else {
                products.clear();
                products.addAll(productListResponse.getProducts());
            }

            // Looks up the current fragment's tag, then the fragment by that tag; a visible
            // ProductSearchFragment refreshes in place, otherwise a new one is pushed.
            String currentFragTag = getSupportFragmentManager().findFragmentById(com.sew.scm.eesl.R.id.fl_container).getTag();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragTag);
            if(fragment!=null && fragment instanceof ProductSearchFragment && fragment.isVisible()){
                ((ProductSearchFragment)fragment).refreshList();
            }else {
                showFragment(new ProductSearchFragment(), true);
            }


        }else if(tag.equals("MARKET_TOKEN_TAG")){
            tokenResponse = (TokenResponse) serviceResponse.getData();
            // Added without a back stack entry, so ShopFragment becomes the screen that back
            // navigation returns to.
            showFragment(new ShopFragment(),false);
        }
    }

    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }
}
