/*
 * Shows one marketplace product's details and lets the user add it to the cart or post a review.
 * onCreateView reads a serialized Product stored under "PRODUCT" in the argument bundle, starts a
 * detail request and binds the views. Each network request passes this fragment as the
 * ServiceCallback together with a string key, and onResponse switches on that key to fill the
 * views, confirm a review or raise the activity's cart count. A progress dialog is shown before
 * each request, and each of the four callback methods hides it. The review dialog is kept in a
 * field so that a successful review response can dismiss it.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.common.NavigationHost;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.marketplace.model.Product;
import com.solsavo.scm_mobile.marketplace.model.service.MarketPlaceService;
import com.solsavo.scm_mobile.marketplace.model.network.MarketPlaceApi;
import com.solsavo.scm_mobile.marketplace.model.detail.ProductDetail;
import com.solsavo.scm_mobile.marketplace.model.detail.ProductImage;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.json.JSONException;

public class ProductDetailFragment extends MarketPlaceBaseFragment implements View.OnClickListener, ServiceCallback {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ProductImageAdapter productImageAdapter;
    /**
     * Product from the arguments; its id drives the detail request and review posts, and the
     * object itself is sent by addToCart.
     */
    private Product product;
    private EditText et_zip_code;
    private Button btn_change_address;
    private TextView tv_delivery_days, tv_delivery_type, tv_add_a_review, tv_name, tv_price, tv_description, tv_available;
    private AppCompatRatingBar rating_bar_product_detail;
    private ScrollView sv_detail;
    private Button btn_add_to_cart, btn_add_to_fev;
    private LinearLayout ll_bottom;
    /**
     * Set only by showReviewDialog. The MARKET_POST_PRODUCT_REVIEW branch of onResponse dismisses
     * it, so that branch expects a dialog to have been shown.
     */
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        Bundle arg = q();
        if (arg != null) {
            product = (Product) arg.getSerializable("PRODUCT");
        }
        loadProduct();
        viewPager = (ViewPager) view.findViewById(R.id.vp_gallery);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        this.bindViews(view);
        return view;
    }

    private void loadProduct() {
        String productId = product.getId();
        ProgressDialogManager.show(w());
        MarketPlaceService service = new MarketPlaceService(new MarketPlaceApi(), this);
        // MARKET_SINGLE_PRODUCT_TAG is the key onResponse matches to call showProduct with the
        // returned ProductDetail.
        service.getProductDetail("MARKET_SINGLE_PRODUCT_TAG", productId, "");
    }

    @Override
    public void onResponse(ServiceResponse response, String key) throws JSONException {
        ProgressDialogManager.hide();
        // A null response or key, or an unsuccessful response, leads to no action beyond hiding
        // the progress dialog.
        if (response != null && key != null)
            if (response.isSuccess()) {
                // Any key other than the three below is ignored.
                switch (key) {
                    case "MARKET_POST_PRODUCT_REVIEW":
                        dialog.dismiss();
                        DialogUtils.showMessage(w(), "Thanks for giving Review!");
                        break;
                    case "MARKET_SINGLE_PRODUCT_TAG":
                        showProduct((ProductDetail) response.getData());
                        break;
                    case "MARKET_ADD_CART":
                        // The add-to-cart data is a status string. Only "success", in any case,
                        // adds one to the activity's count, so 3 becomes 4; any other value shows
                        // "Item Not Added!".
                        if (((String) response.getData()).equalsIgnoreCase("success")) {
                            int count = ((MarketPlaceActivity) w()).getCartCount();
                            ((MarketPlaceActivity) w()).setCartCount(count + 1);
                            DialogUtils.showMessage(w(), "Item Added Successfully to Cart!");
                        } else
                            DialogUtils.showMessage(w(), "Item Not Added!");
                        break;
                }
            }

    }

    /**
     * Writes name, description and the value parts of price and availability, and builds a new
     * image adapter on each call. It then attaches the indicator to the pager so the indicator
     * follows the pager's pages.
     */
    private void showProduct(ProductDetail product) {
        tv_name.setText(product.getName());
        tv_price.setText(product.getPrice().getValue());
        tv_description.setText(product.getDescription());
        tv_available.setText(product.getAvailability().getValue());
        List<ProductImage> productImages = product.getImages();
        productImageAdapter = new ProductImageAdapter(w(), productImages);
        viewPager.setAdapter(productImageAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onFailure(String failureMsg, String key, int centralErrorCode) {
        ProgressDialogManager.hide();
        // Only the generic failure message from AppConstants is handed to the host's
        // onServiceFailure, and the object from w() must implement NavigationHost for that cast.
        // Other failures only hide the dialog.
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

    /**
     * Looks up the views in fragment_product_detail and registers this fragment as the click
     * listener on four of them. onClick then dispatches on the clicked view's id.
     */
    private void bindViews(View view) {
        et_zip_code = (EditText) view.findViewById(R.id.et_zip_code);
        tv_available = (TextView) view.findViewById(R.id.tv_available);
        btn_change_address = (Button) view.findViewById(R.id.btn_change_address);
        tv_delivery_days = (TextView) view.findViewById(R.id.tv_delivery_days);
        tv_delivery_type = (TextView) view.findViewById(R.id.tv_delivery_type);
        rating_bar_product_detail = (AppCompatRatingBar) view.findViewById(R.id.rating_bar_product_detail);
        tv_add_a_review = (TextView) view.findViewById(R.id.tv_add_a_review);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        sv_detail = (ScrollView) view.findViewById(R.id.sv_detail);
        btn_add_to_fev = (Button) view.findViewById(R.id.btn_add_to_fev);
        btn_add_to_cart = (Button) view.findViewById(R.id.btn_add_to_cart);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        btn_change_address.setOnClickListener(this);
        btn_add_to_fev.setOnClickListener(this);
        btn_add_to_cart.setOnClickListener(this);
        tv_add_a_review.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_to_cart:
                addToCart(product);
                break;
            case R.id.tv_add_a_review:
                showReviewDialog();
                break;
        }
    }

    private void addToCart(Product product) {
        ProgressDialogManager.show(w());
        MarketPlaceService service = new MarketPlaceService(new MarketPlaceApi(), this);
        // Sends the product with the user id and cart token held by MarketPlaceActivity plus the
        // stored user key preference. The MARKET_ADD_CART key routes the reply to the cart-count
        // branch of onResponse.
        service.addToCart("MARKET_ADD_CART", product, ((MarketPlaceActivity) w()).getUser().getId(), ((MarketPlaceActivity) w()).getCartToken(), PreferenceHelper.getInstance(w()).getValue(AppUtils2.PreferenceKeys.userKey()));
    }


    /**
     * Creates a new dialog on each call and stores it in the dialog field, replacing any earlier
     * one. Submit validates the three text fields before posting, and Cancel only dismisses.
     */
    public void showReviewDialog() {
        dialog = new Dialog(w());
        dialog.setContentView(R.layout.dialog_post_review);
        dialog.setTitle("Post Review");

        Button btn_submit, btn_cancel;
        final EditText tv_title, tv_user_name, tv_review;
        final RatingBar ratingBar;

        btn_submit = (Button) dialog.findViewById(R.id.btn_Submit);
        btn_cancel = (Button) dialog.findViewById(R.id.btn_Cancel);
        tv_title = (EditText) dialog.findViewById(R.id.et_title);
        tv_user_name = (EditText) dialog.findViewById(R.id.et_name);
        tv_review = (EditText) dialog.findViewById(R.id.et_review);
        ratingBar = (RatingBar) dialog.findViewById(R.id.rating);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                boolean isReviewEmpty, isUserEmpty, isTitleEmpty;
                // Input is trimmed, so a field holding only whitespace counts as empty.
                String title = tv_title.getText().toString().trim();
                String userName = tv_user_name.getText().toString().trim();
                String review = tv_review.getText().toString().trim();
                float rating = ratingBar.getRating();
                isTitleEmpty = title.equalsIgnoreCase("");
                isUserEmpty = userName.equalsIgnoreCase("");
                isReviewEmpty = review.equalsIgnoreCase("");
                if (isTitleEmpty)
                    count++;

                if (isUserEmpty)
                    count++;

                if (isReviewEmpty)
                    count++;

                // count is the number of empty fields. Two or three empty fields give one combined
                // alert; otherwise the first empty field is named, in title, user name, review
                // order. For example, only the review empty gives count 1 and "Please enter
                // review."; title and name both empty give count 2 and the combined message.
                if (count > 1)
                    AppUtils2.PreferenceKeys.showAlert(w(), "Please enter all Mandatory Information");
                else {
                    if (title.equalsIgnoreCase(""))
                        AppUtils2.PreferenceKeys.showAlert(w(), "Please enter Title.");
                    else if (userName.equalsIgnoreCase(""))
                        AppUtils2.PreferenceKeys.showAlert(w(), "Please enter User Name.");
                    else if (review.equalsIgnoreCase(""))
                        AppUtils2.PreferenceKeys.showAlert(w(), "Please enter review.");
                    else {
                        ProgressDialogManager.show(w());
                        // The outer fragment, not this listener, receives the reply. The dialog
                        // therefore stays open until onResponse sees a successful
                        // MARKET_POST_PRODUCT_REVIEW, dismisses it and thanks the user.
                        MarketPlaceService service = new MarketPlaceService(new MarketPlaceApi(), ProductDetailFragment.this);
                        service.postProductReview("MARKET_POST_PRODUCT_REVIEW", product.getId(), userName, title, rating, review, PreferenceHelper.getInstance(w()).getValue(AppUtils2.PreferenceKeys.userKey()), "", PreferenceHelper.getInstance(w()).getValue(AppUtils2.PreferenceKeys.userKey()), ((MarketPlaceActivity) w()).getUser().getId());
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
