/*
 * Shows the user's marketplace orders in a vertical list and lets the user reorder them from a
 * sort bottom sheet. Every load shows the progress dialog and starts a ShoppingRequests fetch
 * tagged MARKET_MY_ORDER_LIST. The taskListener callbacks close the dialog and, on success,
 * replace the whole adapter with a new OrderListAdapter over the returned list. The first load
 * starts in onCreateView with a sort value read from shared preferences, and each sort option
 * later starts a fresh load. The fragment also registers itself as the adapter's order-click
 * listener.
 */
package app.marketplace;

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
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

import org.json.JSONException;

import app.base.BaseActivity;
import constants.ApiConstants;
import app.shop.request.ShoppingRequests;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import model.Order;
import parsers.MarketJsonParser;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

public class OrderListFragment extends BaseFragment implements View.OnClickListener, OrderListAdapter.OnOrderClickListener {

    private LinearLayout filterLayout, sortLayout, showAllLayout, sortBottomSheet;
    private RelativeLayout filterBar;
    private OrderListAdapter orderAdapter;
    private List orders;
    private RecyclerView orderList;
    private String categoryId, orderFilter = "", sortOrder = "";
    private ShoppingRequests ordersTask;
    long lastRefreshTime = 0;
    long lastRequestTime = 0;

    /**
     * A new request object is built on each call, so ordersTask always points to the latest one.
     * The sort key is passed through unchanged, for example "price-asc".
     */
    private void loadOrders(String categoryId, String sort) {
        ProgressDialogManager.showLoading(getActivity());
        ordersTask = new ShoppingRequests(new MarketJsonParser(), taskListener);
        ordersTask.fetchOrder("MARKET_MY_ORDER_LIST", categoryId, sort);
    }

    private ResponseListener taskListener = new ResponseListener() {
        @Override
        public void onError(String errorMessage, String tag, int code) {
            ProgressDialogManager.dismissLoading();
            // Session expiry opens the activity's dialog, which needs the host to be a
            // BaseActivity. Any other message is shown in an error dialog. errorMessage must not
            // be null.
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
            // orders is replaced before the tag is checked. The data must be a List of Order for
            // the adapter's casts to hold.
            orders = (List) response.getData();
            if (tag.equalsIgnoreCase("MARKET_MY_ORDER_LIST")) {
                // A new adapter is built for each response instead of updating the old list, and
                // the fragment itself is passed as the click listener.
                orderAdapter = new OrderListAdapter(orders, getActivity(), OrderListFragment.this);
                orderList.setAdapter(orderAdapter);
            }
        }
    };

    private void initRecyclerView(View rootView) {
        orderList = rootView.findViewById(R.id.rcv_product_list);
        // Lays the list out in one column, top to bottom. It stays empty until onSuccess sets an
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fetch starts before the layout is inflated, but onSuccess uses orderList, which
        // initViews sets, so the reply must arrive after this method returns. The category is
        // empty and the sort key comes from a stored preference.
        loadOrders("", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getCameraPermission()));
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
        // Of the three views wired in initViews, only the sort control has a case here.
        switch (view.getId()) {
            case R.id.ll_short_by:
                showSortSheet();
                break;
        }

    }

    private void showSortSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_short, null);
        BottomSheetDialog bottomSheet = new BottomSheetDialog(getActivity());
        bottomSheet.setContentView(view);
        // Views are looked up in the dialog after setContentView, so they come from the
        // bottomsheet_short layout.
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
        // Apply only closes the sheet, because each sort choice below reloads at once.
        apply_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
            }
        });

        // Reset reloads with an empty sort key. Every option here passes the categoryId field, not
        // the empty string used on the first load.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadOrders(categoryId, "");
            }
        });
        h_to_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadOrders(categoryId, "price-desc");
            }
        });
        l_to_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadOrders(categoryId, "price-asc");
            }
        });
        a_to_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadOrders(categoryId, "name-asc");
            }
        });
        z_to_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadOrders(categoryId, "name-desc");
            }
        });
        popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.cancel();
                loadOrders(categoryId, "topRated");
            }
        });
        bottomSheet.show();

    }

    @Override
    public void onOrderClick(Order item) {

    }
}
