/*
 * Builds the shop screen from two parts: a two-column grid of categories fetched from the server,
 * and an image slider built from five fixed categories. It then works to obtain a cart token for
 * the user. onCreateView sets up the views and starts the categories request, and serviceCallback
 * routes each response by its tag. A categories response fills the grid, then either checks the
 * stored cart token or asks for a new cart. A cart-status response saves the token, filter tag and
 * count, or falls back to creating a cart. Handlers share the categories field, which
 * requestCartToken reads, and the cartRequest field, which is replaced on each request.
 */
package app.marketplace;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.shop.request.ShoppingRequests;
import cart.CartData;
import constants.ApiConstants;
import uiCallbacks.ResponseListener;
import model.Category;
import parsers.MarketJsonParser;
import model.TokenResponse;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class ShopFragment extends DisplaySizeFragment implements CategoryAdapter.OnCategoryClickListener {

    private RecyclerView recyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Starts empty, so requestCartToken returns early until the categories response replaces this
     * list.
     */
    private List categories = new ArrayList();
    private SliderLayout sliderLayout;
    private ShoppingRequests cartRequest;
    private CartData cartData;


    /**
     * One callback serves every request made here. Each handler first dismisses the loading
     * dialog, and the tag given at request time selects the branch.
     */
    private ResponseListener serviceCallback = new ResponseListener() {
        @Override
        public void onError(String errorMessage, String tag, int errorCode) {

            ProgressDialogManager.dismissLoading();

            // A failed cart-status check falls back to creating a new cart, which happens only
            // when categories is non-empty.
            switch (tag) {
                case "MARKET_GET_CART_DATA":

                    Log.e("MARKET_GET_CART_DATA", "MARKET_GET_CART_DATA");
                    requestCartToken();
                    break;
            }

            // A no-internet error also shows the activity's dialog, so the host must be a
            // BaseActivity.
            if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }

        }

        @Override
        public void onFailure(JSONException exp, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            ProgressDialogManager.dismissLoading();

            // Responses that arrive after the fragment is detached are ignored, because every
            // branch needs the activity.
            if (getActivity() == null) {
                return;
            }

            if (response != null && tag != null) {

                if (response.isSucceeded()) {
                    switch (tag) {

                        case "MARKET_CATEGORIES_TAG": {

                            // The field is replaced, not the adapter's data, so a new adapter is
                            // built on the new list and set on the grid.
                            categories = (List) response.getData();
                            categoryAdapter = new CategoryAdapter(categories, getActivity(), ShopFragment.this);
                            recyclerView.setAdapter(categoryAdapter);

                            String cartToken = ((MarketPlaceActivity) getActivity()).getCartToken();

                            // A non-empty stored token is checked against the server using the
                            // saved user id and the activity's TokenResponse token. A null or
                            // empty token leads straight to creating a cart.
                            if (cartToken != null && !cartToken.equalsIgnoreCase("")) {
                                cartRequest.checkCartStatus("MARKET_GET_CART_DATA"
                                        , SharedprefStorage.getInstance(getActivity()).loadPreferences(AppConfig.utils.getUserIdKey())
                                        , cartToken, ((MarketPlaceActivity) getActivity()).getTokenResponse().getToken());
                            } else {
                                requestCartToken();
                            }

                            break;
                        }

                        case "MARKET_CREATE_TOKEN_SHOPPING_CART": {
                            // The new token and its filter tag are stored on the activity for
                            // later cart calls.
                            TokenResponse cartTokenResponse = (TokenResponse) response.getData();
                            ((MarketPlaceActivity) getActivity()).saveCartToken(cartTokenResponse.getToken());
                            ((MarketPlaceActivity) getActivity()).filterTag = cartTokenResponse.getFilterTag();
                            break;
                        }


                        case "MARKET_GET_CART_DATA":
                            try {
                                cartData = (CartData) response.getData();
                                String cartToken = cartData.getCartToken();
                                ((MarketPlaceActivity) getActivity()).setCartCount(cartData.getCartCount());

                                if (cartToken != null && !cartToken.equalsIgnoreCase("")) {
                                    ((MarketPlaceActivity) getActivity()).saveCartToken(cartToken);
                                    ((MarketPlaceActivity) getActivity()).filterTag = cartData.getFilterTag();
                                } else {
                                    requestCartToken();
                                }

                            } catch (Exception e) {
                                // Any failure while reading the cart data, such as a null or
                                // wrongly typed payload, requests a new cart and resets the count
                                // to zero.
                                e.printStackTrace();
                                requestCartToken();
                                ((MarketPlaceActivity) getActivity()).setCartCount(0);
                            }
                            break;


                    }
                }

            }
        }


        @Override
        public void onRequestFailure(String serverMessage, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * A fresh ShoppingRequests bound to serviceCallback is created, and its reset call is tagged
     * MARKET_CATEGORIES_TAG so the reply lands in the categories branch.
     */
    private void requestCategories() {
        ProgressDialogManager.showLoading(getActivity());
        cartRequest = new ShoppingRequests(new MarketJsonParser(), serviceCallback);
        cartRequest.reset("MARKET_CATEGORIES_TAG");
    }


    /**
     * The cart is created under the first category's code. If categories holds no entry, no cart
     * is created.
     */
    private void requestCartToken() {
        if (categories.isEmpty()) {
            return;
        }
        ProgressDialogManager.showLoading(getActivity());
        cartRequest = new ShoppingRequests(new MarketJsonParser(), serviceCallback);

        // Passes the first category's code, the activity's TokenResponse token and the saved user
        // id. The reply returns under MARKET_CREATE_TOKEN_SHOPPING_CART.
        cartRequest.createCart("MARKET_CREATE_TOKEN_SHOPPING_CART"
                , ((Category) categories.get(0)).getCode()
                , ((MarketPlaceActivity)getActivity()).getTokenResponse().getToken()
                , SharedprefStorage.getInstance(getActivity()).loadPreferences(AppConfig.utils.getUserIdKey())

        );
    }



    private void setupRecyclerView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_shop);
        // A two-column grid. The declared type is LinearLayoutManager because GridLayoutManager
        // extends it, and the orientation is set to vertical.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Attaches the layout's page indicator and the description animation, then adds one slide per
     * category.
     */
    private void setupSlider(View view, List categoryList) {

        sliderLayout = (SliderLayout) view.findViewById(R.id.slider_layout);
        sliderLayout.setCustomIndicator((PagerIndicator) view.findViewById(R.id.page_indicator));
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(2000);
        addSliderImages(categoryList);
    }

    private void setupViews(View view) {
        // The slider is built from the fixed categories of createCategories, while the grid stays
        // empty until the server's categories arrive.
        List categoryList = createCategories();
        setupRecyclerView(view);
        setupSlider(view, categoryList);
    }

    /**
     * Shows a new ProductListFragment through the host activity, passing the category's id in its
     * arguments.
     */
    private void openCategory(Category category) {

        Fragment productListFragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        // The id goes under the key CategortId, spelled exactly so, with an empty SortBy value.
        bundle.putString("CategortId", category.getId());
        bundle.putString("SortBy", "");
        productListFragment.setArguments(bundle);


        ((MarketPlaceActivity) getActivity()).showFragment(productListFragment,true);
    }
    private void addSliderImages(List categoryList) {

        for (int count = 0; count < categoryList.size(); count++) {

            Category category = (Category) categoryList.get(count);
            // Each category needs a non-null image URL, because whitespace is stripped from it
            // below.
            String imageUrl = category.getImageUrl();
            String title = category.getName();

            //initialize a slider image
            BaseSliderView textSliderView = new TextSliderView(getActivity());

            textSliderView
                    .description(title)
                    .image(imageUrl.replaceAll("\\s+", ""))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // the slide's id is read, but a click opens nothing
                            slider.getBundle().getString("id");
                        }
                    });
            //add your extra information
            textSliderView.setBundle(new Bundle());
            // Every slide gets the same id value in its bundle.
            textSliderView.getBundle().putString("id", "1");


            sliderLayout.addSlider(textSliderView);

            // Sizes the slider to the full screen width and half that height, so a 1080-pixel-wide
            // screen gives a 1080 by 540 slider. The same size is applied on every pass of the
            // loop.
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            Point size = getScreenSize();
            params.width = size.x;
            params.height = params.width / 2;
            sliderLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop, container, false);


        setupViews(view);
        // Categories are requested only after setupRecyclerView has created recyclerView, because
        // the response handler sets the adapter on it.
        requestCategories();
        return view;
    }

    /**
     * Grid taps open the tapped category's product list.
     */
    @Override
    public void onCategoryClick(Category category) {
        openCategory(category);
    }

    public List createCategories() {
        List categoryList = new ArrayList();

        // Builds exactly five categories with ids 10, 20, 30, 40 and 50, fixed names and image
        // paths, all sharing one logo drawable.
        for (int count = 0; count < 5; count++) {
            Category category = new Category();
            if (count == 0) {
                category.setId("10");
                category.setName("Electric");
                category.setImageUrl(".com/icons/iconshock/alaska/256/Igloo-icon.png");
                // getResources needs the fragment to be attached.
                category.setImage(getResources().getDrawable(com.sew.scm.eesl.R.drawable.logo_scm));
            } else if (count == 1) {
                category.setId("20");
                category.setName("GAS");
                category.setImageUrl(".ca/wp-content/uploads/2008/06/hockey-night-in-canada.thumbnail.jpg");
                category.setImage(getResources().getDrawable(com.sew.scm.eesl.R.drawable.logo_scm));
            } else if (count == 2) {
                category.setId("30");
                category.setName("Water");
                category.setImageUrl(".com/icons/iconshock/alaska/256/Igloo-icon.png");
                category.setImage(getResources().getDrawable(com.sew.scm.eesl.R.drawable.logo_scm));
            } else if (count == 3) {
                category.setId("40");
                category.setName("Solar");
                category.setImageUrl(".uk/sys-images/Music/Pix/site_furniture/2007/04/19/avril_lavigne.jpg");
                category.setImage(getResources().getDrawable(com.sew.scm.eesl.R.drawable.logo_scm));
            } else {
                category.setId("50");
                category.setName("My Orders");
                category.setImageUrl(".uk/sys-images/Music/Pix/site_furniture/2007/04/19/avril_lavigne.jpg");
                category.setImage(getResources().getDrawable(com.sew.scm.eesl.R.drawable.logo_scm));
            }
            categoryList.add(category);
        }

        return categoryList;
    }
}
