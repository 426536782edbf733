/*
 * Lists the product search results held by MarketPlaceActivity in a RecyclerView with a
 * LinearLayoutManager. bindViews takes the list from the activity once, when the view is created,
 * and passes it to a SearchResultAdapter. refresh calls the adapter's d().
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.marketplace.model.Product;

import java.util.List;

public class ProductSearchFragment extends BaseFragment {

    private RecyclerView resultList;
    private SearchResultAdapter searchResultAdapter;
    public ProductSearchFragment() {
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

        View view = inflater.inflate(R.layout.fragment_product_search, container, false);
        this.bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        resultList = (RecyclerView) view.findViewById(R.id.search_recycle_view);
        // The object from w() must be a MarketPlaceActivity for this cast.
        List<Product> productList = ((MarketPlaceActivity) w()).getSearchProducts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(w());
        resultList.setLayoutManager(layoutManager);
        searchResultAdapter = new SearchResultAdapter(productList, w());
        resultList.setAdapter(searchResultAdapter);

    }

    /**
     * searchResultAdapter stays null until onCreateView has run, so refresh must only be called
     * after the view exists.
     */
    public void refresh() {
        searchResultAdapter.d();
    }
}
