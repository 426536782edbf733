/*
 * Lists the products of one category in a two-column grid. The list is loaded from the server,
 * then sorted or filtered by price from bottom sheets. loadProducts shows the progress dialog and
 * fetches with the tag MARKET_PRODUCT_LIST_TAG, and taskListener stores the reply in
 * productResponse and swaps in a new ProductListAdapter. Sorting reloads from the server with a
 * new sort key, while the price filter works only on the products already held in productResponse.
 * The price bounds and the slider choice live in fields, so they survive closing and reopening the
 * filter sheet, and tapping a product opens its detail fragment.
 */
package app.marketplace;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.customviews.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.base.BaseActivity;
import constants.ApiConstants;
import app.shop.request.ShoppingRequests;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import model.Product;
import model.ProductListResponse;
import parsers.MarketJsonParser;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

public class ProductListFragment extends BaseFragment implements View.OnClickListener, ProductListAdapter.OnProductClickListener {

    private LinearLayout filterLayout, sortLayout, showAllLayout, sortBottomSheet;
    private RelativeLayout filterBar;
    private ProductListAdapter productAdapter;
    private RecyclerView productList;
    private String categoryId;
    private ShoppingRequests productTask;
    final int refreshIntervalMs = 5 * 1000;
    /**
     * Bounds for the price slider. maxPrice is the highest price seen, raised by updateMaxPrice,
     * and minPrice starts at 0.
     */
    long minPrice = 0, maxPrice = 0;
    /**
     * The last slider selection as text. Empty means the slider has not moved since the last
     * reset.
     */
    private String minPriceText = "", maxPriceText = "";
    /**
     * The last server reply, whose product list the filter sheet reads. It stays null until the
     * first success.
     */
    private ProductListResponse productResponse;

    /**
     * Each call builds a new request, so a sort choice replaces the shown grid with a fresh server
     * reply.
     */
    private void loadProducts(String categoryId, String sort) {
        ProgressDialogManager.showLoading(getActivity());
        productTask = new ShoppingRequests(new MarketJsonParser(), taskListener);
        productTask.fetchProductList("MARKET_PRODUCT_LIST_TAG", categoryId, sort);
    }

    /**
     * The filter sheet reads the upper bound through this, after its updateMaxPrice calls.
     */
    private long getMaxPrice() {
        return maxPrice;
    }

    private ResponseListener taskListener = new ResponseListener() {
        @Override
        public void onError(String errorMessage, String tag, int code) {
            ProgressDialogManager.dismissLoading();
            if (errorMessage.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED))
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            else AppUtils.showErrorDialog(getActivity(), errorMessage);
        }

        @Override
        public void onFailure(JSONException err, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            ProgressDialogManager.dismissLoading();
            // Stored before the tag check, so the filter sheet uses whichever reply came last. The
            // data must be a ProductListResponse.
            productResponse = (ProductListResponse) response.getData();
            if (tag.equalsIgnoreCase("MARKET_PRODUCT_LIST_TAG")) {
                productAdapter = new ProductListAdapter(productResponse.getProducts(), getActivity(), ProductListFragment.this);
                productList.setAdapter(productAdapter);
            }
        }
    };

    private void initRecyclerView(View rootView) {
        productList = rootView.findViewById(R.id.rcv_product_list);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable, and 2 is the
        // column count.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productList.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments must be set, with the category id and sort key under these exact keys.
        // categoryId is kept so that sort reloads stay in the same category.
        categoryId = bundle.getString("CategortId");
        String sortBy = bundle.getString("SortBy");
        // The fetch starts before inflation, and onSuccess uses productList, which initViews sets,
        // so the reply must come after this method returns.
        loadProducts(categoryId, sortBy);
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        filterLayout = view.findViewById(R.id.ll_filter);
        sortLayout = view.findViewById(R.id.ll_short_by);
        sortBottomSheet = view.findViewById(R.id.ll_bottom_sheet_short);
        showAllLayout = view.findViewById(R.id.ll_show_all);
        filterBar = view.findViewById(R.id.rl_filter_bar);
        initRecyclerView(view);

        filterLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        showAllLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_filter:
                // Passes the last reply, which is still null if no load has succeeded.
                showFilterSheet(productResponse);
                break;
            case R.id.ll_short_by:
                showSortSheet();
                break;
        }

    }

    /**
     * Clears maxPrice and the saved selection but leaves minPrice unchanged. The caller must raise
     * maxPrice again from the product list.
     */
    private void resetPriceFilter(RangeSeekBar rangeSeekBar){
        maxPrice = 0;
        minPriceText = "";
        maxPriceText = "";
        if(rangeSeekBar!=null){
            rangeSeekBar.reset();
        }
    }

    /**
     * Keeps a running maximum. With prices 120, 450 and 300 in turn, maxPrice ends at 450, and any
     * later smaller value leaves it there.
     */
    private void updateMaxPrice(long maxPrice) {
        if (maxPrice > this.maxPrice)
            this.maxPrice = maxPrice;
    }

    private void showFilterSheet(ProductListResponse productListResponse) {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_filter, null);
        BottomSheetDialog bottomSheet = new BottomSheetDialog(getActivity());
        bottomSheet.setContentView(view);
        // With no reply or an empty list, the sheet is still shown, but without a price range or
        // any handlers.
        final List<Product> products = productListResponse != null ? productListResponse.getProducts() : null;
        if (products != null && products.size() > 0) {
            // Raises maxPrice to the top price of the current list. In this class only
            // resetPriceFilter lowers it, so a reload with cheaper products keeps the old maximum.
            for (int i = 0; i < products.size(); i++) {
                updateMaxPrice(products.get(i).getPrice().getPrice());
            }
            TextView cross_sheet = bottomSheet.findViewById(R.id.tv_cross_bs);
            TextView resetPrice = bottomSheet.findViewById(R.id.tv_reset_price);
            TextView apply_sheet = bottomSheet.findViewById(R.id.tv_apply_bs);
            TextView txtMinVal = bottomSheet.findViewById(R.id.txt_min_value);
            TextView txtMaxVal = bottomSheet.findViewById(R.id.txt_max_value);
            RangeSeekBar range_seek_bar = bottomSheet.findViewById(R.id.range_seek_bar);

            cross_sheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheet.cancel();
                }
            });
            resetPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset zeroes maxPrice and then rebuilds it from the same products, so the
                    // next apply uses the full range again.
                    resetPriceFilter(range_seek_bar);
                    for (int i = 0; i < products.size(); i++) {
                        updateMaxPrice(products.get(i).getPrice().getPrice());
                    }
                }
            });
            apply_sheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An untouched slider means the full price range
                    Integer min = minPriceText.isEmpty() ? Integer.valueOf((int) minPrice) : new Integer(minPriceText);
                    Log.d("min:",String.valueOf(min));
                    // Saved texts are parsed as whole numbers, and when a text is empty the long
                    // bound is cast to int instead.
                    Integer max = maxPriceText.isEmpty() ? Integer.valueOf((int) getMaxPrice()) : new Integer(maxPriceText);
                    Log.d("max:",String.valueOf(max));
                    List<Product> filterProducts = new ArrayList<>();
                    // The sheet closes before filtering. The subset comes from the products
                    // captured when the sheet opened, not from a new fetch.
                    bottomSheet.cancel();
                    // Keep only the products whose price lies within the selected range
                    for (int i = 0; i < products.size(); i++) {
                        // Both bounds are inclusive. With min 100 and max 400, prices 100, 120 and
                        // 400 are kept and 450 is dropped.
                        Integer tempPrice = products.get(i).getPrice().getPrice();
                        if (tempPrice >= min && tempPrice <= max) {
                            filterProducts.add(products.get(i));
                        }
                    }
                    // A new adapter over the subset replaces the grid. A later sort or reset
                    // reload shows the full server list again.
                    productAdapter = new ProductListAdapter(filterProducts, getActivity(), ProductListFragment.this);
                    productList.setAdapter(productAdapter);
                }
            });

            String currencySymbol = getResources().getString(R.string.dollar_sign);
            // The slider spans minPrice to the current maximum, and the labels show the same
            // bounds after the currency symbol from resources.
            range_seek_bar.setRangeValues(minPrice, getMaxPrice());
            txtMinVal.setText(currencySymbol + " " + String.valueOf(minPrice));
            txtMaxVal.setText(currencySymbol + " " + String.valueOf(getMaxPrice()));
            range_seek_bar.setSelected(true);
            range_seek_bar.setTextAboveThumbsColorResource(android.R.color.holo_blue_bright);
            range_seek_bar.setNotifyWhileDragging(true);

            // Puts a selection saved from an earlier opening back on the slider and labels, so the
            // sheet reopens where the user left it.
            if (!minPriceText.equals("") || !minPriceText.isEmpty() || !maxPriceText.equals("") || !maxPriceText.isEmpty()) {
                Integer mHardPriceMin = Integer.parseInt(minPriceText);
                Integer mHardPriceMax = Integer.parseInt(maxPriceText);
                range_seek_bar.setSelectedMinValue(mHardPriceMin);
                range_seek_bar.setSelectedMaxValue(mHardPriceMax);
                txtMinVal.setText(currencySymbol + " " + minPriceText);
                txtMaxVal.setText(currencySymbol + " " + maxPriceText);
            }
            range_seek_bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                    updatePriceRange(bar, minValue, maxValue);
                }

                public void updatePriceRange(RangeSeekBar seekBarRange, Number minValue, Number maxValue) {
                    // Each change saves the values as text in the fields, which apply and later
                    // openings of the sheet read.
                    minPriceText = minValue.toString();
                    maxPriceText = maxValue.toString();
                    txtMinVal.setText(currencySymbol + " " + minValue);
                    txtMaxVal.setText(currencySymbol + " " + maxValue);
                }
            });
        }
        bottomSheet.show();
    }

    private void showSortSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_short, null);
        BottomSheetDialog bottomSheet = new BottomSheetDialog(getActivity());
        // Controls are found in the dialog after setContentView, so they come from the
        // bottomsheet_short layout.
        bottomSheet.setContentView(view);
        TextView cross_sheet = bottomSheet.findViewById(R.id.tv_cross_bs);
        TextView apply_sheet = bottomSheet.findViewById(R.id.tv_apply_bs);
        TextView reset = bottomSheet.findViewById(R.id.tv_reset);
        RelativeLayout h_to_l = bottomSheet.findViewById(R.id.rl_short_rbt_h_to_l);
        RelativeLayout l_to_h = bottomSheet.findViewById(R.id.rl_short_rbt_l_to_h);
        RelativeLayout a_to_z = bottomSheet.findViewById(R.id.rl_short_name_a_to_z);
        RelativeLayout z_to_a = bottomSheet.findViewById(R.id.rl_short_name_z_to_a);
        RelativeLayout popular = bottomSheet.findViewById(R.id.rl_short_popular);

        cross_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
            }
        });
        // Apply only closes the sheet. Reset and each sort option reload at once with their key
        // and the stored categoryId.
        apply_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadProducts(categoryId, "");
            }
        });
        h_to_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadProducts(categoryId, "price-desc");
            }
        });
        l_to_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadProducts(categoryId, "price-asc");
            }
        });
        a_to_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadProducts(categoryId, "name-asc");
            }
        });
        z_to_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadProducts(categoryId, "name-desc");
            }
        });
        popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadProducts(categoryId, "topRated");
            }
        });
        bottomSheet.show();

    }

    @Override
    public void onProductClick(Product item) {
        Fragment newFragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        // Product must be Serializable for putSerializable, and the host must be a
        // MarketPlaceActivity for the cast below.
        bundle.putSerializable("PRODUCT", item);
        newFragment.setArguments(bundle);
        ((MarketPlaceActivity) getActivity()).showFragment(newFragment, true);
    }
}
