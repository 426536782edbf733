/*
 * Shows the host MarketPlaceActivity's product list in a vertical RecyclerView through
 * ProductSearchAdapter. The adapter is given the activity's own list object, so after the activity
 * changes that list, refreshList redraws the rows.
 */
package app.marketplace;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;

import java.util.List;

import uiCallbacks.BaseFragment;

public class ProductSearchFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;


    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.search_recycle_view);

        // The fragment must be hosted by a MarketPlaceActivity, or this cast fails.
        List productList = ((MarketPlaceActivity)getActivity()).getProducts();

        // A LinearLayoutManager with default settings lays out one row per line, vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ProductSearchAdapter(productList, getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Usable only after onCreateView has run, because adapter is created in setupRecyclerView.
     */
    public void refreshList() {
       adapter.notifyDataSetChanged();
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
        View view = inflater.inflate(R.layout.fragment_product_search, container, false);
        setupRecyclerView(view);
        return view;
    }

}
