/*
 * Builds the marketplace shop screen: a slider of hard-coded sample categories on top and a
 * two-column grid of categories loaded from the service. Creating the view binds the slider and
 * grid first, then requests categories. One ServiceCallback drives a chain keyed by string tags:
 * categories fill the grid, then either the activity's existing cart is fetched or a new cart
 * token is created. The results are stored on MarketPlaceActivity as cart token, cart id and
 * count. loadCategories and createCartToken both replace the shared marketPlaceService, so the
 * cart-data request uses whichever instance was made most recently.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.sew.scm.eesl.R;
import com.solsavo.common.NavigationHost;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.marketplace.model.Category;
import com.solsavo.scm_mobile.marketplace.model.cart.CartData;
import com.solsavo.scm_mobile.marketplace.model.service.MarketPlaceService;
import com.solsavo.scm_mobile.marketplace.model.network.CartResponse;
import com.solsavo.scm_mobile.marketplace.model.network.MarketPlaceApi;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShopFragment extends MarketPlaceBaseFragment implements CategoryAdapter.CategoryClickListener {

    private SliderLayout mDemoSlider;
    private RecyclerView lst_categories;
    private MarketPlaceService marketPlaceService;

    public ShopFragment() {
    }
    /**
     * Empty until the categories response arrives. It is separate from the sample list built for
     * the slider.
     */
    private List<Category> categoryList = new ArrayList<Category>();

    private CategoryAdapter categoryAdapter;
    private CartData cartData;
    /**
     * Handles every request this fragment makes, with each branch chosen by the tag sent with the
     * request.
     */
    private ServiceCallback callback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String key) throws JSONException {
            ProgressDialogManager.hide();
            if (response != null && key != null)
                if (response.isSuccess()) {
                    switch (key) {
                        case "MARKET_CATEGORIES_TAG":
                            categoryList = (List<Category>) response.getData();
                            categoryAdapter = new CategoryAdapter(categoryList, w(), ShopFragment.this);
                            lst_categories.setAdapter(categoryAdapter);
                            // A non-empty token already held by the activity means the existing
                            // cart is fetched; a null or empty token starts a new cart.
                            String cart = ((MarketPlaceActivity) w()).getCartToken();
                            if (cart != null && !cart.equalsIgnoreCase(""))
                                marketPlaceService.getCartData("MARKET_GET_CART_DATA", PreferenceHelper.getInstance(w()).getValue(AppUtils2.PreferenceKeys.userKey()), cart, ((MarketPlaceActivity) w()).getUser().getId());
                            else {
                                createCartToken();
                            }
                            break;
                        // The count is set before the token is checked. A blank returned token
                        // creates a new one. If the data is null or any step throws, a new token
                        // is requested and the count is reset to 0.
                        case "MARKET_GET_CART_DATA":
                            try {
                                cartData = (CartData) response.getData();
                                String token = cartData.getCartToken();
                                ((MarketPlaceActivity) w()).setCartCount(cartData.getCartCount());
                                if (token != null && !token.equalsIgnoreCase("")) {
                                    ((MarketPlaceActivity) w()).setCartToken(token);
                                    ((MarketPlaceActivity) w()).cartId = cartData.getCartId();
                                } else {
                                    createCartToken();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                createCartToken();
                                ((MarketPlaceActivity) w()).setCartCount(0);
                            }

                            break;
                        // Stores the new token and cart id on the activity; the cart count is left
                        // unchanged.
                        case "MARKET_CREATE_TOKEN_SHOPPING_CART":
                            CartResponse cartResponse = (CartResponse) response.getData();
                            ((MarketPlaceActivity) w()).setCartToken(cartResponse.getCartToken());
                            ((MarketPlaceActivity) w()).cartId = cartResponse.getCartId();
                            break;
                    }
                }

        }

        @Override
        public void onFailure(String failureMsg, String key, int centralErrorCode) {
            ProgressDialogManager.hide();
            // A failed cart-data fetch falls back to creating a new token; a failed categories
            // request does nothing extra here.
            switch (key) {
                case "MARKET_CATEGORIES_TAG":
                    break;
                case "MARKET_GET_CART_DATA":
                    Log.e("MARKET_GET_CART_DATA", "MARKET_GET_CART_DATA");
                    createCartToken();
                    break;
            }
            // As with the other keys, only the generic AppConstants failure message is passed on
            // to the host's onServiceFailure.
            if (failureMsg.equalsIgnoreCase(AppConstants.FAILURE_MESSAGE))
                ((NavigationHost) w()).onServiceFailure(w());
        }

        @Override
        public void onException(JSONException exception, String key) {
            ProgressDialogManager.hide();
        }

        @Override
        public void onMessage(String title, String message) {
            ProgressDialogManager.hide();
        }
    };

    /**
     * Reads the code of categoryList.get(0), so categories must have loaded with at least one
     * entry. With an empty list no token is requested. This call also replaces
     * marketPlaceService.
     */
    private void createCartToken() {
        if (categoryList.isEmpty())
            return;
        ProgressDialogManager.show(w());
        marketPlaceService = new MarketPlaceService(new MarketPlaceApi(), callback);
        marketPlaceService.createCartToken("MARKET_CREATE_TOKEN_SHOPPING_CART", categoryList.get(0).getCode(), ((MarketPlaceActivity) w()).getUser().getId(), PreferenceHelper.getInstance(w()).getValue(AppUtils2.PreferenceKeys.userKey()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        this.bindViews(view);
        // Categories are requested after bindViews, so lst_categories already exists when the
        // response sets its adapter.
        loadCategories();
        return view;
    }

    private void loadCategories() {
        ProgressDialogManager.show(w());
        marketPlaceService = new MarketPlaceService(new MarketPlaceApi(), callback);
        marketPlaceService.getCategories("MARKET_CATEGORIES_TAG");
    }

    private void bindViews(View view) {

        // The slider is fed the five hard-coded categories from buildSampleCategories, not the
        // service's list.
        List<Category> categories = buildSampleCategories();
        setupRecycler(view);
        setupSlider(view, categories);
    }

    private void setupRecycler(View view) {
        lst_categories = (RecyclerView) view.findViewById(R.id.recycler_view_shop);
        // Two spans, giving two categories per grid row.
        GridLayoutManager manager = new GridLayoutManager(w(), 2);
        manager.b(GridLayoutManager.VERTICAL);
        lst_categories.setLayoutManager(manager);
    }

    private void setupSlider(View view, List<Category> categories) {
        mDemoSlider = (SliderLayout) view.findViewById(R.id.slider_layout);
        PagerIndicator pagerIndicator = (PagerIndicator) view.findViewById(R.id.page_indicator);
        mDemoSlider.setCustomIndicator(pagerIndicator);
        mDemoSlider.setCustomAnimation(new com.daimajia.slider.library.a.b_2());
        mDemoSlider.setDuration(2000);
        loadSliderImages(categories);
    }


    /**
     * Loops i from 0 to 4, giving ids "10" to "50" and the same logo_scm drawable on each; the
     * last pass takes the else branch.
     */
    public List<Category> buildSampleCategories() {
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Category category = new Category();

            if (i == 0) {
                category.setCategoryId("10");
                category.setCategoryName("Electric");
                category.setImageUrl(".com/icons/iconshock/alaska/256/Igloo-icon.png");
                category.setIcon(z().getDrawable(R.drawable.logo_scm));
            } else if (i == 1) {
                category.setCategoryId("20");
                category.setCategoryName("GAS");
                category.setImageUrl(".ca/wp-content/uploads/2008/06/hockey-night-in-canada.thumbnail.jpg");
                category.setIcon(z().getDrawable(R.drawable.logo_scm));
            } else if (i == 2) {
                category.setCategoryId("30");
                category.setCategoryName("Water");
                category.setImageUrl(".com/icons/iconshock/alaska/256/Igloo-icon.png");
                category.setIcon(z().getDrawable(R.drawable.logo_scm));
            } else if (i == 3) {
                category.setCategoryId("40");
                category.setCategoryName("Solar");
                category.setImageUrl(".uk/sys-images/Music/Pix/site_furniture/2007/04/19/avril_lavigne.jpg");
                category.setIcon(z().getDrawable(R.drawable.logo_scm));
            } else {
                category.setCategoryId("50");
                category.setCategoryName("My Orders");
                category.setImageUrl(".uk/sys-images/Music/Pix/site_furniture/2007/04/19/avril_lavigne.jpg");
                category.setIcon(z().getDrawable(R.drawable.logo_scm));
            }
            categories.add(category);

        }
        return categories;
    }

    /**
     * Adds one slide per category, with all whitespace removed from its image URL. It then sizes
     * the slider to the screen width and half that height, so a 1080-pixel-wide screen gives 1080
     * by 540. The same size is applied again on each pass.
     */
    private void loadSliderImages(List<Category> categories) {
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            String url = category.getImageUrl();
            String name = category.getCategoryName();

            com.daimajia.slider.library.b.b_2 textSliderView = new com.daimajia.slider.library.b.b_2(w());
            // build a slide with description, image and scale type
            textSliderView
                    .a(name)
                    .b(url.replaceAll("\\s+", ""))
                    .a(com.daimajia.slider.library.b.a_2.c_2.Fit)
                    .a(new com.daimajia.slider.library.b.a_2.b_2() {
                        @Override
                        public void a(com.daimajia.slider.library.b.a_2 slider) {
                            Bundle arg = slider.f();
                            String id = arg.getString("id");
                        }
                    });

            //add your extra information
            textSliderView.a(new Bundle());
            // Every slide gets the same id value "1".
            textSliderView.f().putString("id", "1");
            mDemoSlider.a(textSliderView);
            ViewGroup.LayoutParams params = mDemoSlider.getLayoutParams();
            Point size = getScreenSize();
            params.width = size.x;
            params.height = size.x / 2;
            mDemoSlider.setLayoutParams(params);
        }
    }


    @Override
    public void onCategoryClick(Category category) {
        openCategory(category);
    }

    /**
     * Writes the category id under the key "CategortId" and an empty "SortBy"; whatever reads this
     * bundle must use these exact key spellings.
     */
    private void openCategory(Category category) {
        ShopProductListFragment fragment = new ShopProductListFragment();
        Bundle b = new Bundle();
        b.putString("CategortId", category.getCategoryId());
        b.putString("SortBy", "");
        fragment.g(b);
        ((MarketPlaceActivity) w()).showFragment(fragment, true);
    }


}
