/*
 * Shows a two-column grid of marketplace products for one category and lets the user re-sort,
 * price-filter or restore the list. Loading goes through MarketPlaceService with a sort key, and
 * the shared responseCallback stores the result and installs a new ProductAdapter. The sort sheet
 * always reloads from the service, while the filter sheet and "show all" only rebuild the adapter
 * from the cached productListResult. Price-filter state lives in fields shared by the filter
 * sheet, the seek-bar listener and resetPriceFilter, so it survives between openings of the sheet.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.marketplace.model.service.MarketPlaceService;
import com.solsavo.scm_mobile.marketplace.model.Product;
import com.solsavo.scm_mobile.marketplace.model.ProductListResult;
import com.solsavo.scm_mobile.marketplace.model.api.MarketPlaceApi;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.customviews.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as click handler for the filter bar and as the adapter's product-click listener, so each
 * new ProductAdapter is given this fragment.
 */
public class ShopProductListFragment extends BaseFragment implements View.OnClickListener, ProductAdapter.ProductClickListener {
    private LinearLayout filterLayout;
    private LinearLayout sortBottomSheetLayout, sortByLayout, showAllLayout;
    private RelativeLayout filterBar;
    private String categoryId;
    private RecyclerView productRecyclerView;
    private ProductAdapter productAdapter;
    /**
     * Last full list from the service; filtering reads from it and never changes it, so "show all"
     * can restore every product.
     */
    private ProductListResult productListResult;
    final int priceRangeLimit = 5000;
    /**
     * minPrice keeps its initial 0 in this class, so every range starts at 0; maxPrice is a
     * running maximum that only grows until resetPriceFilter sets it back to 0.
     */
    long minPrice = 0, maxPrice = 0;
    /**
     * Seek-bar selection kept as text; empty means no selection, and apply then falls back to the
     * full range.
     */
    private String minPriceFilter = "", maxPriceFilter = "";
    /**
     * Replaced on every load; all instances report to the same responseCallback.
     */
    private MarketPlaceService productListController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The caller must supply arguments; the "CategortId" key is read as spelled, and the id is
        // kept for the sort sheet's reloads.
        Bundle bundle = getArguments();
        categoryId = bundle.getString("CategortId");
        String sortbyId = bundle.getString("SortBy");
        // The request starts before the views exist; the callback later writes into
        // productRecyclerView, which initViews assigns below.
        loadProducts(categoryId, sortbyId);

        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        initViews(view);
        return view;
    }

    private void loadProducts(String categoryId, String sortbyId) {
        ProgressDialogManager.showProgress(getActivity());

        productListController = new MarketPlaceService(new MarketPlaceApi(), responseCallback);
        // This tag is what onResponse checks before filling the grid.
        productListController.getProductList("MARKET_PRODUCT_LIST_TAG",categoryId,sortbyId);
    }

    private void initViews(View view) {
        filterLayout = view.findViewById(R.id.ll_filter);
        sortByLayout = view.findViewById(R.id.ll_short_by);
        sortBottomSheetLayout = view.findViewById(R.id.ll_bottom_sheet_short);
        showAllLayout = view.findViewById(R.id.ll_show_all);
        filterBar = view.findViewById(R.id.rl_filter_bar);

        initRecyclerView(view);
        filterLayout.setOnClickListener(this);
        sortByLayout.setOnClickListener(this);
        showAllLayout.setOnClickListener(this);
    }

    private void initRecyclerView(View view) {
        productRecyclerView = view.findViewById(R.id.rcv_product_list);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        productRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter: {
                showFilterSheet(productListResult);
                break;
            }
            case R.id.ll_short_by: {
                showSortSheet();
                break;
            }
            case R.id.ll_show_all: {
                // Clears maxPrice and any chosen range, then rebuilds the adapter from the
                // unfiltered cached list; without a loaded result only the filter state is
                // cleared.
                resetPriceFilter(null);
                if (productListResult != null) {
                    productAdapter = new ProductAdapter(productListResult.getProducts(), getActivity(), ShopProductListFragment.this);
                    productRecyclerView.setAdapter(productAdapter);
                }
                break;
            }
        }
    }

    @Override
    public void openProductDetail(Product product) {
        // Hands the tapped product to the detail screen as a Serializable under "PRODUCT" and asks
        // the hosting MarketPlaceActivity to swap fragments.
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("PRODUCT", product);
        productDetailFragment.setArguments(bundle);

        ((MarketPlaceActivity) getActivity()).replaceFragment(productDetailFragment, true);
    }

    /**
     * Each sort option closes the sheet and reloads the category from the service with its sort
     * key; apply and the cross only close it, and reset reloads with an empty key.
     */
    private void showSortSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_short, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        TextView tvCross = dialog.findViewById(R.id.tv_cross_bs);
        TextView tvApply = dialog.findViewById(R.id.tv_apply_bs);
        TextView tvReset = dialog.findViewById(R.id.tv_reset);
        RelativeLayout hightolow = dialog.findViewById(R.id.rl_short_rbt_h_to_l);
        RelativeLayout lowtohigh = dialog.findViewById(R.id.rl_short_rbt_l_to_h);
        RelativeLayout nameaz = dialog.findViewById(R.id.rl_short_name_a_to_z);
        RelativeLayout nameza = dialog.findViewById(R.id.rl_short_name_z_to_a);
        RelativeLayout popular = dialog.findViewById(R.id.rl_short_popular);

        tvCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loadProducts(categoryId, "");
            }
        });

        hightolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loadProducts(categoryId, "price-desc");
            }
        });

        lowtohigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loadProducts(categoryId, "price-asc");
            }
        });

        nameaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loadProducts(categoryId, "name-asc");
            }
        });

        nameza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loadProducts(categoryId, "name-desc");
            }
        });

        popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                loadProducts(categoryId, "topRated");
            }
        });

        dialog.show();
    }

    private void showFilterSheet(ProductListResult productListResult) {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_filter, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        // A missing result is treated like an empty list, so the sheet opens without wiring any
        // controls.
        List<Product> productList = productListResult != null ? productListResult.getProducts() : null;
        if (productList != null && productList.size() > 0) {

            for (int i = 0; i < productList.size(); i++) {
                // Raises maxPrice to the highest price seen, e.g. prices 120, 450 and 80 give 450,
                // which becomes the seek bar's upper bound.
                updateMaxPrice(productList.get(i).getPrice().getAmount().longValue());
            }

            TextView cross = dialog.findViewById(R.id.tv_cross_bs);
            TextView reset = dialog.findViewById(R.id.tv_reset_price);
            TextView apply = dialog.findViewById(R.id.tv_apply_bs);

            TextView txtMin = dialog.findViewById(R.id.txt_min_value);
            TextView txtMax = dialog.findViewById(R.id.txt_max_value);

            RangeSeekBar rangeSeekBar = dialog.findViewById(R.id.range_seek_bar);

            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored selection and the bar's thumbs, then recomputes maxPrice
                    // because resetPriceFilter zeroed it.
                    resetPriceFilter(rangeSeekBar);
                    for (int i = 0; i < productList.size(); i++) {
                        updateMaxPrice(productList.get(i).getPrice().getAmount().longValue());
                    }
                }
            });

            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a selection the whole price range applies
                    Integer min = minPriceFilter.isEmpty() ? Integer.valueOf((int) minPrice) : new Integer(minPriceFilter);
                    Log.d("min:", String.valueOf(min));

                    // With no selection and prices 120, 450 and 80, the range is 0 to 450, so
                    // every product passes.
                    Integer max = maxPriceFilter.isEmpty() ? Integer.valueOf((int) getMaxPrice()) : new Integer(maxPriceFilter);
                    Log.d("max:", String.valueOf(max));

                    List<Product> tempProductList = new ArrayList<>();

                    dialog.cancel();

                    for (int i = 0; i < productList.size(); i++) {

                        Integer productPrice = productList.get(i).getPrice().getAmount();

                        // Both bounds are inclusive; with a selection of 100 to 400, the 120 item
                        // stays and 450 and 80 are dropped.
                        if ((productPrice >= min) && (productPrice <= max)) {
                            tempProductList.add(productList.get(i));
                        }
                    }

                    // Only the adapter changes; productListResult keeps the full list for later
                    // filters and "show all".
                    productAdapter = new ProductAdapter(tempProductList, getActivity(), ShopProductListFragment.this);
                    productRecyclerView.setAdapter(productAdapter);
                }
            });

            String rs = getResources().getString(R.string.dollar_sign);
            // Bounds must be set before a saved selection is applied below, otherwise the thumbs
            // would be placed on an unset range.
            rangeSeekBar.setRangeValues(minPrice, getMaxPrice());
            txtMin.setText(rs + " " + String.valueOf(minPrice));
            txtMax.setText(rs + " " + String.valueOf(getMaxPrice()));

            rangeSeekBar.setSelected(true);
            rangeSeekBar.setTextAboveThumbsColorResource(android.R.color.holo_blue_bright);
            rangeSeekBar.setNotifyWhileDragging(true);

            // Restores the range chosen on an earlier opening, since the selection strings outlive
            // the dialog.
            if (!minPriceFilter.equals("") || (!minPriceFilter.isEmpty()) || (!maxPriceFilter.equals("") || (!maxPriceFilter.isEmpty()))) {
                Integer min = Integer.parseInt(minPriceFilter);
                Integer max = Integer.parseInt(maxPriceFilter);
                rangeSeekBar.setSelectedMinValue(min);
                rangeSeekBar.setSelectedMaxValue(max);
                txtMin.setText(rs + " " + minPriceFilter);
                txtMax.setText(rs + " " + maxPriceFilter);
            }

            // With notify-while-dragging on, this fires during the drag, keeping both labels and
            // the stored selection current before apply reads them.
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {

                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {
                    minPriceFilter = minValue.toString();
                    maxPriceFilter = maxValue.toString();
                    txtMin.setText(rs + " " + minValue);
                    txtMax.setText(rs + " " + maxValue);
                }
            });
        }
        dialog.show();


    }

    private long getMaxPrice() {
        return maxPrice;
    }

    /**
     * Keeps the larger of the current maximum and the new price; a list of all zero prices leaves
     * maxPrice at 0.
     */
    private void updateMaxPrice(long newPrice) {
        if (newPrice > maxPrice)
            maxPrice = newPrice;
    }

    /**
     * A null bar is allowed, so "show all" can clear the filter state without an open sheet.
     */
    private void resetPriceFilter(RangeSeekBar rangeSeekBar) {
        maxPrice = 0;
        minPriceFilter = "";
        maxPriceFilter = "";
        if (rangeSeekBar != null)
            rangeSeekBar.resetSelectedValues();
    }

    /**
     * Shared by every load; each branch hides the progress dialog shown in loadProducts.
     */
    private ServiceCallback responseCallback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String tag) throws JSONException {
            ProgressDialogManager.hideProgress();
            // The result is stored before the tag is checked, so the filter sheet sees it even
            // when the grid is not refreshed.
            productListResult = (ProductListResult) response.getData();
            if (tag.equalsIgnoreCase("MARKET_PRODUCT_LIST_TAG")) {
                productAdapter = new ProductAdapter(productListResult.getProducts(), getActivity(), ShopProductListFragment.this);
                productRecyclerView.setAdapter(productAdapter);
            }


        }

        @Override
        public void onFailure(String tag, String errormessage, int status) {

            // A session-expired tag is passed to the host activity, which must implement
            // NavigationHost; any other tag is shown in an alert.
            ProgressDialogManager.hideProgress();
            if (tag.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
                ((NavigationHost) getActivity()).onSessionExpired(getActivity());
            } else {
                DialogUtils.showAlert(getActivity(), tag);
            }


        }

        // Only the progress dialog is dismissed; the grid keeps whatever it last showed.
        @Override
        public void onException(JSONException exception, String tag) {
            ProgressDialogManager.hideProgress();

        }

        // As with exceptions, a message only dismisses the progress dialog.
        @Override
        public void onMessage(String message, String tag) {
            ProgressDialogManager.hideProgress();
        }
    };
}
