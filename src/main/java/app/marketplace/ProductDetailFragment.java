/*
 * Shows one marketplace product and lets the shopper add it to the cart or post a review. The
 * Product arrives in the "PRODUCT" argument; onCreateView reads it and requests details tagged
 * "MARKET_SINGLE_PRODUCT_TAG" before bindViews runs, so showProduct relies on the views being
 * bound by the time the reply is handled. onSuccess routes on the tag: details fill the name,
 * price, description, availability and image gallery; "MARKET_ADD_CART" raises the activity's cart
 * count and shows a message; "MARKET_POST_PRODUCT_REVIEW" closes the review dialog. The fragment
 * is its own ResponseListener and click listener, and its host must be a MarketPlaceActivity.
 */
package app.marketplace;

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

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.json.JSONException;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.shop.request.ShoppingRequests;
import app.utils.AppUtils;
import model.Product;
import parsers.MarketJsonParser;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import productdetail.ProductDetails;

public class ProductDetailFragment extends DisplaySizeFragment implements ResponseListener, View.OnClickListener {

    /**
     * Assigned by showPostReviewDialog; the review-success branch of onSuccess dismisses it, so
     * that branch relies on the dialog having been opened first.
     */
    private Dialog reviewDialog;
    private ProductImageAdapter galleryAdapter;
    private ViewPager galleryPager;
    private CirclePageIndicator pageIndicator;
    private AppCompatRatingBar ratingBar;
    private TextView nameView, priceView, availableView, deliveryDaysView, deliveryTypeView, addReviewView, descriptionView;
    private EditText zipCodeInput;
    private Button changeAddressButton, addToFavButton, addToCartButton;
    private ScrollView scrollView;
    private LinearLayout bottomLayout;
    /**
     * Null when no arguments were given; loadProduct, addToCart and the review submit all read it.
     */
    private Product selectedProduct;

    private void showProduct(ProductDetails details) {
        nameView.setText(details.getName());
        priceView.setText(details.getPrice().getFormattedPrice());
        descriptionView.setText(details.getDescription());
        availableView.setText(details.getAvailability().getStatus());

        // The raw list is handed to ProductImageAdapter, which casts each element to ProductImage.
        List images = details.getImages();
        galleryAdapter = new ProductImageAdapter(getActivity(), images);
        galleryPager.setAdapter(galleryAdapter);
        // The indicator is attached only after the pager has its adapter, because
        // CirclePageIndicator rejects a pager that has none.
        pageIndicator.setViewPager(galleryPager);
    }

    private void addToCart(Product selectedProduct) {
        ProgressDialogManager.showLoading(getActivity());
        String email = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getMarketPlaceEmailId());
        // Here the argument order is access token, then cart token, then email.
        new ShoppingRequests(new MarketJsonParser(), this).addToCart("MARKET_ADD_CART", selectedProduct, ((MarketPlaceActivity) getActivity()).getTokenResponse().getToken(), ((MarketPlaceActivity) getActivity()).getCartToken(), email);
    }

    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        if (message.equalsIgnoreCase(ApiConstants.noInternet)) ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        ProgressDialogManager.dismissLoading();
        if (getActivity() == null) return;
        if (response == null) return;
        if (tag == null) return;
        if (response.isSucceeded()) {
            switch (tag) {
                case "MARKET_SINGLE_PRODUCT_TAG":
                    showProduct((ProductDetails) response.getData());
                    break;
                case "MARKET_ADD_CART":
                    // The add-to-cart reply data is a String; only "success", in any case, counts.
                    // For example, "SUCCESS" moves a count of 2 to 3, and anything else leaves the
                    // count alone and shows "Item Not Added!".
                    if (((String) response.getData()).equalsIgnoreCase("success")) {
                        int oldCount = ((MarketPlaceActivity) getActivity()).getCartCount();
                        ((MarketPlaceActivity) getActivity()).setCartCount(oldCount + 1);
                        // showErrorDialog is used for the success message as well.
                        AppUtils.showErrorDialog(getActivity(), "Item Added Successfully to Cart!"); } else {
                        AppUtils.showErrorDialog(getActivity(), "Item Not Added!");
                    }
                    break;
                case "MARKET_POST_PRODUCT_REVIEW":
                    reviewDialog.dismiss();
                    AppUtils.showErrorDialog(getActivity(),"Thanks for giving Review!");
                    break;
            }
        }
    }

    private void loadProduct() {
        // The product id is read from the argument Product, and an empty string is passed as the
        // third argument.
        String productId = selectedProduct.getProductId();
        ProgressDialogManager.showLoading(getActivity());
        new ShoppingRequests(new MarketJsonParser(), this).fetchProductDetails("MARKET_SINGLE_PRODUCT_TAG", productId, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        Bundle bundle = getArguments();
        // Without a bundle, selectedProduct stays null and loadProduct on the next line
        // dereferences it.
        if (bundle != null) selectedProduct = (Product) bundle.getSerializable("PRODUCT");
        loadProduct();

        // Initialize Galleryview
        galleryPager = (ViewPager) view.findViewById(com.sew.scm.eesl.R.id.vp_gallery);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        zipCodeInput = (EditText) view.findViewById(R.id.et_zip_code);
        availableView = (TextView) view.findViewById(R.id.tv_available);
        changeAddressButton = (Button) view.findViewById(R.id.btn_change_address);
        deliveryDaysView = (TextView) view.findViewById(R.id.tv_delivery_days);
        deliveryTypeView = (TextView) view.findViewById(R.id.tv_delivery_type);
        ratingBar = (AppCompatRatingBar) view.findViewById(R.id.rating_bar_product_detail);
        addReviewView = (TextView) view.findViewById(R.id.tv_add_a_review);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        scrollView = (ScrollView) view.findViewById(R.id.sv_detail);
        addToFavButton = (Button) view.findViewById(R.id.btn_add_to_fev);
        addToCartButton = (Button) view.findViewById(R.id.btn_add_to_cart);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // The change-address and favourite buttons also route to onClick, which acts only on
        // add-to-cart and add-a-review, so these two do nothing.
        changeAddressButton.setOnClickListener(this);
        addToFavButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        addReviewView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_to_cart) addToCart(selectedProduct);
        else if (id == R.id.tv_add_a_review) showPostReviewDialog();
    }

    public void showPostReviewDialog() {
        // A new dialog is built on every tap and replaces the field, so onSuccess dismisses the
        // most recently opened one.
        reviewDialog = new Dialog(getActivity());
        reviewDialog.setContentView(R.layout.dialog_post_review);
        reviewDialog.setTitle("Post Review");
        Button dialogButton = (Button) reviewDialog.findViewById(R.id.btn_Submit);
        Button btProfileDialog = (Button) reviewDialog.findViewById(R.id.btn_Cancel);
        EditText titleText = (EditText) reviewDialog.findViewById(R.id.et_title);
        EditText nameText = (EditText) reviewDialog.findViewById(R.id.et_name);
        EditText reviewText = (EditText) reviewDialog.findViewById(R.id.et_review);
        RatingBar ratingBar = (RatingBar) reviewDialog.findViewById(R.id.rating);
        
        // Validate the entered review and post it
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleText.getText().toString().trim();
                String name = nameText.getText().toString().trim();
                String review = reviewText.getText().toString().trim();
                // The rating is sent as is and is not checked, so a rating of 0 passes validation.
                float ratingtext = ratingBar.getRating();
                // Each empty field adds 1. Two or three empty fields give the general message, and
                // exactly one gives its own message: an empty title alone shows "Please enter
                // Title.", while an empty title and name sum to 2 and show the general one.
                int tempTitle = 0, tempName = 0, tempReview = 0;
                if (title.equalsIgnoreCase("")) tempTitle = 1;
                if (name.equalsIgnoreCase("")) tempName = 1;
                if (review.equalsIgnoreCase("")) tempReview = 1;
                if (tempTitle + tempName + tempReview > 1) {
                    AppConfig.utils.showAlertDialog(getActivity(), "Please enter all Mandatory Information");
                } else if (title.equalsIgnoreCase("")) {
                    AppConfig.utils.showAlertDialog(getActivity(), "Please enter Title.");
                } else if (name.equalsIgnoreCase("")) {
                    AppConfig.utils.showAlertDialog(getActivity(), "Please enter User Name.");
                } else if (review.equalsIgnoreCase("")) {
                    AppConfig.utils.showAlertDialog(getActivity(), "Please enter review.");
                } else {
                    ProgressDialogManager.showLoading(getActivity());
                    ShoppingRequests shoppingRequests = new ShoppingRequests(new MarketJsonParser(), ProductDetailFragment.this);
                    String productId = selectedProduct.getProductId();
                    String email = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getMarketPlaceEmailId());
                    // The shared-preferences email is passed twice, as the seventh and ninth
                    // arguments, with an empty string between them and the access token last.
                    shoppingRequests.postReview("MARKET_POST_PRODUCT_REVIEW", productId, name, title, ratingtext, review, email, "", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getMarketPlaceEmailId()), ((MarketPlaceActivity) getActivity()).getTokenResponse().getToken());
                }
            }
        });
        btProfileDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending anything.
                reviewDialog.dismiss();
            }
        });
        reviewDialog.show();
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }
}
