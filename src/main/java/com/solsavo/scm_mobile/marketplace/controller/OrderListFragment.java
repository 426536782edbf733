/*
 * Lists the user's marketplace orders in the product-list layout and lets the user re-sort them
 * from a bottom sheet. onCreateView starts the first load, and each loadOrders call builds a new
 * MarketPlaceService wired to the shared responseListener. That listener replaces the adapter with
 * the returned orders. Each sort row and reset in the sheet closes the sheet and calls loadOrders
 * again with the current searchText and a sort code. The progress dialog shown by loadOrders is
 * hidden in every callback.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.marketplace.data.OrderItem;
import com.solsavo.scm_mobile.marketplace.data.service.MarketPlaceService;
import com.solsavo.scm_mobile.marketplace.data.api.MarketPlaceApi;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.List;

import org.json.JSONException;

public class OrderListFragment extends BaseFragment implements View.OnClickListener, OrderAdapter.OrderItemListener {
    private LinearLayout filterLayout, sortLayout;
    private RelativeLayout filterBar;
    private RecyclerView orderRecycler;
    private OrderAdapter orderAdapter;
    private LinearLayout bottomSheetLayout;
    private LinearLayout showAllLayout;
    private String sortFilter;
    /**
     * Holds the list from the latest response, whatever its tag.
     */
    private List<OrderItem> orders;

    long offset = 0, pageSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private MarketPlaceService orderService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first request goes out before inflation, with an empty search filter and the stored
        // user id in the sort-filter position.
        loadOrders("", PreferenceHelper.getInstance(w()).getString(AppUtils2.PreferenceKeys.getUserIdKey()));
        View v = inflater.inflate(R.layout.fragment_product_list, container, false);
        bindViews(v);
        return v;
    }

    private void loadOrders(String searchFilter, String sortFilter) {
        ProgressDialogManager.showProgress(w());
        // A fresh service is built for every load, but all of them report to the single
        // responseListener field.
        orderService = new MarketPlaceService(new MarketPlaceApi(), responseListener);
        // The tag MARKET_MY_ORDER_LIST is what responseListener checks before it rebuilds the
        // adapter.
        orderService.getOrderList("MARKET_MY_ORDER_LIST",
                searchFilter, sortFilter);

    }

    private String searchText = "";
    private String sortCode = "";

    private void bindViews(View view) {
        filterLayout = view.findViewById(R.id.ll_filter);
        sortLayout = view.findViewById(R.id.ll_short_by);
        bottomSheetLayout = view.findViewById(R.id.ll_bottom_sheet_short);
        showAllLayout = view.findViewById(R.id.ll_show_all);
        filterBar = view.findViewById(R.id.rl_filter_bar);
        setupRecycler(view);

        // All three layouts use this fragment as listener, but onClick reacts only to ll_short_by,
        // so taps on filter and show-all do nothing.
        filterLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        showAllLayout.setOnClickListener(this);
    }

    private void setupRecycler(View view) {
        orderRecycler = view.findViewById(R.id.rcv_product_list);
        LinearLayoutManager managerCategory = new LinearLayoutManager(w());
        managerCategory.b(RecyclerView.VERTICAL);
        orderRecycler.setLayoutManager(managerCategory);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_short_by:
                showSortSheet();
                break;
        }
    }

    private void showSortSheet() {
        // The sheet is inflated with no parent and set as the dialog's content, so its rows are
        // looked up through the dialog.
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_short, null);
        BottomSheetDialog bottomsheet =
                new BottomSheetDialog(w());
        bottomsheet.setContentView(sheetView);
        TextView crossText = bottomsheet.findViewById(R.id.tv_cross_bs);
        TextView applyText = bottomsheet.findViewById(R.id.tv_apply_bs);
        TextView resetText = bottomsheet.findViewById(R.id.tv_reset);
        RelativeLayout hToLLayout = bottomsheet.findViewById(R.id.rl_short_rbt_h_to_l);
        RelativeLayout lToHLayout = bottomsheet.findViewById(R.id.rl_short_rbt_l_to_h);
        RelativeLayout nAToZLayout = bottomsheet.findViewById(R.id.rl_short_name_a_to_z);
        RelativeLayout nZToALayout = bottomsheet.findViewById(R.id.rl_short_name_z_to_a);
        RelativeLayout popularLayout = bottomsheet.findViewById(R.id.rl_short_popular);
        // The cross and apply actions only cancel the sheet and start no new load.
        crossText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
            }
        });
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
            }
        });
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
                // Reset, like every sort row, passes the searchText field as the search filter.
                // That field starts empty, like the search filter of the first load.
                loadOrders(searchText, "");
            }
        });
        // Each sort row cancels the sheet and reloads with its own code; tapping this row sends
        // (searchText, "price-desc"), and the next rows send price-asc, name-asc, name-desc and
        // topRated.
        hToLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
                loadOrders(searchText, "price-desc");
            }
        });
        lToHLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
                loadOrders(searchText, "price-asc");
            }
        });
        nAToZLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
                loadOrders(searchText, "name-asc");
            }
        });
        nZToALayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
                loadOrders(searchText, "name-desc");
            }
        });
        popularLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsheet.cancel();
                loadOrders(searchText, "topRated");
            }
        });
        // The sheet is shown only after every listener is attached.
        bottomsheet.show();

    }


    /**
     * Initialized as a field, so it exists before onCreateView first calls loadOrders.
     */
    private ServiceCallback responseListener = new ServiceCallback() {

        @Override
        public void onResponse(ServiceResponse serviceResponse, String responseTag) throws JSONException {
            ProgressDialogManager.hideProgress();
            // The data is cast to a list of orders before the tag is checked. For
            // MARKET_MY_ORDER_LIST a new adapter replaces the previous one, so each response shows
            // only its own orders.
            orders = (List<OrderItem>) serviceResponse.getData();
            if (responseTag.equalsIgnoreCase("MARKET_MY_ORDER_LIST")) {
                orderAdapter = new OrderAdapter(orders, w(), OrderListFragment.this);
                orderRecycler.setAdapter(orderAdapter);
            }

        }

        @Override
        public void onError(String message, String authType, int requestCode) {
            ProgressDialogManager.hideProgress();
            // An auth error, compared ignoring case, goes to NavigationHost.onAuthError; any other
            // message is shown to the user in a dialog.
            if (message.equalsIgnoreCase(AppConstants.AUTH_ERROR)) {
                ((NavigationHost) w()).onAuthError(w());
            } else {
                Utility.DialogUtils.showMessage(w(), message);
            }
        }

        @Override
        public void onFailure(JSONException exception, String rawJson) {
            // JSON failures and plain messages only hide the progress dialog and leave the current
            // list in place.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onMessage(String message, String rawJson) {
            ProgressDialogManager.hideProgress();

        }
    };

    /**
     * Order rows report clicks here, where nothing happens.
     */
    @Override
    public void onItemClick(OrderItem item) {
    }
}
