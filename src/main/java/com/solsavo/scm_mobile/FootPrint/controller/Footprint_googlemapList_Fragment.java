/*
 * Shows a scrollable, searchable list of footprint locations inside the hosting Footprint_Screen
 * activity, which owns the search and view-switch buttons that this fragment wires up.
 * onCreateView shows a progress dialog and starts a background thread running loadData, which
 * reads the lists from the fragment arguments and narrows the items to the selected categories,
 * then messages the handler so that setupViews and refreshList run. Four lists are shared state:
 * allFootprints and allSelections hold the full data, while filteredFootprints and
 * filteredSelections hold what is shown. Sorting, pull-to-refresh, restoreState and search results
 * all rewrite filteredFootprints and then set a new adapter. Submitting a search calls the
 * presenter, whose answer comes back through onApiResponse or onApiError under the same tag.
 */
package com.solsavo.scm_mobile.FootPrint.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.mvp.model.FootprintFilter;
import com.solsavo.scm_mobile.FootPrint.mvp.model.FootprintItem;
import com.solsavo.scm_mobile.FootPrint.mvp.presenter.FootprintPresenter;
import com.solsavo.scm_mobile.FootPrint.mvp.service.FootprintDataSource;
import com.solsavo.scm_mobile.FootPrint.mvp.service.FootprintParser;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class Footprint_googlemapList_Fragment extends Fragment implements SearchView.OnQueryTextListener, ServiceCallback
{
	
	/**
	 * Inflated layout of this fragment; onApiResponse refreshes the list only when it has been
	 * set.
	 */
	View rootView;
	public RecyclerView listView;
	FootprintAdapter adapter;

	SwipeRefreshLayout swipeRefresh;
	ScmDBHelper dbHelper = null;
	int retryCount = 0;
	Boolean hasPendingLoad = false;
	GlobalAccess appContext;
	PreferenceHelper sessionPrefs;
	public LinearLayout searchLayout;
	String language;
	/**
	 * Written by bindItem on every row bind, so it holds whichever row was bound last.
	 */
	FootprintItem currentItem;
	/**
	 * True means the next sort click orders titles A to Z; each click flips it, and the button
	 * text names the order the following click will apply.
	 */
	Boolean sortAscending = true;
	TextView editModeText;
	private Handler handler;
	public SearchView searchView;
	TextView refreshButton, filterButton, sortButton;
	/**
	 * Full data from the arguments; pull-to-refresh rebuilds the filtered list from it, and search
	 * results never replace it.
	 */
	ArrayList<FootprintItem> allFootprints = new ArrayList<FootprintItem>();
	/**
	 * Items currently shown; every adapter built in this fragment wraps this list object directly.
	 */
	ArrayList<FootprintItem> filteredFootprints = new ArrayList<FootprintItem>();
	/**
	 * Full category selection data as received in the arguments.
	 */
	ArrayList<FootprintFilter> allSelections = new ArrayList<FootprintFilter>();
	/**
	 * Current category selection; used to rebuild filtered items and to pick category ids for a
	 * search.
	 */
	ArrayList<FootprintFilter> filteredSelections = new ArrayList<FootprintFilter>();
	private FootprintPresenter presenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{		
		rootView = inflater.inflate(R.layout.fragment_footprint_googlemap_list, container, false);
		// Any failure while looking up views or services is only printed, and the inflated view is
		// still returned.
		try
		{
			appContext = (GlobalAccess) getActivity().getApplicationContext();
			sessionPrefs = PreferenceHelper.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			language = sessionPrefs.getValue(PreferenceKeys.Companion.getLanguageKey());
			// Looked up in the activity's layout, not in rootView, because the edit-mode label
			// belongs to the host screen.
			editModeText=(TextView) getActivity().findViewById(R.id.tv_editmode);
			
			swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.sr_layout);	
			searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);	
			listView = (RecyclerView) rootView.findViewById(R.id.lv_footprint_dropdown_details);
			presenter = new FootprintPresenter(new FootprintDataSource(), this);
			searchView = (SearchView) rootView.findViewById(R.id.sv_search_cityZip);
			sortButton = (TextView) rootView.findViewById(R.id.iv_sort);
			filterButton = (TextView) rootView.findViewById(R.id.iv_filter);	
			refreshButton = (TextView) rootView.findViewById(R.id.iv_refresh);	
		
			
			// Initialize handler; sets up the views once the data has been loaded in the background
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Dismisses the progress shown before the background load, then builds the
					// views once the lists are ready.
					ProgressDialogManager.hideProgress();
					setupViews();
					refreshList();
				}
			};
			// Stays visible until loadData sends its message, which it does even when there are no
			// arguments.
			ProgressDialogManager.showProgress(getActivity());
			
			// The handler must already be assigned here because loadData ends by calling
			// handler.sendEmptyMessage.
			new Thread(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}).start();
		
			
		} catch(Exception e) {
			e.printStackTrace();
		}		

		return rootView;
	}
	
	/**
	 * Runs once after loading finishes; it sets up the layout manager, the buttons and the search
	 * view, and needs the host activity to be a Footprint_Screen.
	 */
	private void setupViews() 
	{
		PreferenceKeys.Companion.hideKeyboard(getActivity());
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		listView.setLayoutManager(layoutManager);
		
		try{
			// Finds the SearchView's inner text field through its platform id name to cap input at
			// 35 characters; if the lookup fails, the error is printed and setup continues.
			int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			TextView textView = (TextView) searchView.findViewById(id);
			textView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(35)});
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}

		
		// Database feature flags decide whether the activity's search button and this fragment's
		// filter button are visible.
		if(dbHelper.getFlag("FootPrint.Search"))
		{
			((Footprint_Screen) getActivity()).searchButton.setVisibility(View.VISIBLE);
		}else{
			((Footprint_Screen) getActivity()).searchButton.setVisibility(View.GONE);
		}
		
		if(dbHelper.getFlag("FootPrint.Type"))
		{
			filterButton.setVisibility(View.VISIBLE);
		}
		else
		{
			filterButton.setVisibility(View.GONE);
		}
		
		
		((Footprint_Screen) getActivity()).viewSwitchButton.setOnClickListener(new View.OnClickListener() {
			// Passes all four lists, so the map view opens with the same data and filter state as
			// this list.
			@Override
			public void onClick(View v) {
				((Footprint_Screen) getActivity()).openMapView(allFootprints, filteredFootprints,allSelections,filteredSelections);
			}
		});
		
		
		/***
		 * Sort
		 */
		
		sortButton.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {

				// Sorts filteredFootprints in place by upper-cased title; for example "beta" and
				// "Alpha" compare as "BETA" and "ALPHA", giving Alpha then beta.
				if(sortAscending) {
					// Do sorting 
					Collections.sort(filteredFootprints, new Comparator(){
						@Override
						public int compare(Object a, Object b){
							String address1 = ((FootprintItem) a).getTitle().toUpperCase();
							String address2 = ((FootprintItem) b).getTitle().toUpperCase();
							return address1.compareTo(address2);
						}
					});	
					
					// A new adapter is built around the sorted list rather than reusing the old
					// one, and the button text then names the reverse order.
					adapter = new FootprintAdapter(getActivity(), filteredFootprints);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();					
					listView.invalidate();
					sortButton.setText(getResources().getString(R.string.scm_filter_z_a));
					sortAscending = false;					
				} else {
					Collections.sort(filteredFootprints, new Comparator(){
						@Override
						public int compare(Object a, Object b){
							String address1 = ((FootprintItem) a).getTitle().toUpperCase();
							String address2 = ((FootprintItem) b).getTitle().toUpperCase();
							// Operands are swapped to get Z to A: with the same titles, beta comes
							// before Alpha.
							return address2.compareTo(address1);
						}
					});	
					
					adapter = new FootprintAdapter(getActivity(), filteredFootprints);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();					
					listView.invalidate();
					sortButton.setText(getResources().getString(R.string.scm_filter_a_z));
					sortAscending = true;
				}
				
			}
		});	
		


		
		/***
		 * Refresh
		 */
		swipeRefresh.setColorSchemeResources(R.color.Orange, R.color.green, R.color.blue, R.color.red);
		// Pull-to-refresh drops search and filter results by rebuilding both filtered lists from
		// the full lists. Each selection is rebuilt with new FootprintFilter(selection), while
		// items are added back as the same objects.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					
					// Reset filtered objects to all objects
					if(filteredSelections != null && allSelections != null) {
						filteredSelections.clear();
						for(FootprintFilter selection : allSelections) {								
							filteredSelections.add(new FootprintFilter(selection));
						}
					}
					
					if(filteredFootprints != null && allFootprints != null) {
						filteredFootprints.clear();
						for(FootprintItem item : allFootprints) {
							filteredFootprints.add(item);
						}
					}
					
					// refreshList only sets an adapter when the list has items, so if the full
					// list is empty the old rows stay.
					refreshList();
					
					// Stop the refresh indicator and hide the search bar
					swipeRefresh.setRefreshing(false);
					searchLayout.setVisibility(View.GONE);
					
					// Clears the query without submitting it, so no search request is sent.
					searchView.setQuery("", false);
					searchView.clearFocus();
					
					// After the search bar is hidden, the list is reset to fill its parent with no
					// margins.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 0);
					listView.setLayoutParams(params);
				} catch (Exception e) {
					e.printStackTrace();
					// The refresh indicator is stopped on failure too, so it does not keep
					// spinning.
					swipeRefresh.setRefreshing(false);
				}
			}
		});
		
		
		
		/***
		 * Filter
		 */
		filterButton.setOnClickListener(new View.OnClickListener() {
			// Hands the live filteredSelections list, not a copy, to the activity's filter screen
			// together with a source name.
			@Override
			public void onClick(View v) {			
				((Footprint_Screen) getActivity()).openFilterScreen(filteredSelections,"footprintListview");	
			}
		});
		
		((Footprint_Screen) getActivity()).searchButton.setOnClickListener(new View.OnClickListener() {
			// Toggles the search bar: when hidden it shows the bar, opens the keyboard and focuses
			// the field; when shown it hides the bar and clears the query.
			@Override
			public void onClick(View v) {
				if(!searchLayout.isShown()) {
					try
					{
						PreferenceKeys.Companion.showKeyboard(getActivity());
						searchLayout.setVisibility(View.VISIBLE);
						searchView.requestFocus();
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				else
				{
					try
					{
						searchLayout.setVisibility(View.GONE);
						searchView.setQuery("", false);
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		});
		
		listView.setVisibility(View.VISIBLE);
		
		// Applied after all views are configured so the typeface reaches every child of rootView.
		appContext.applyTypeface((ViewGroup) rootView);
		
		// Set search view options
		setupSearchView();

			
	}
	
	/**
	 * Keeps the field always expanded, routes queries to this fragment, and takes the hint text
	 * from the database in the current language.
	 */
	private void setupSearchView() {
		try {
			searchView.setIconifiedByDefault(false);
			searchView.setOnQueryTextListener(this);
			searchView.setSubmitButtonEnabled(true);
			searchView.setQueryHint(dbHelper.getText(getString(R.string.Footprint_SearchZipCity), language));
			searchView.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextChange(String queryText) {
		// Returning true with no action means typing alone never filters; searching happens only
		// on submit.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String queryText)
	{
		// On submit, a server search is sent with the user id, account number, language, selected
		// category ids and query text; the result comes back to onApiResponse under the tag
		// "FOOTPRINT_SEARCHRESULT".
		if(searchView.toString()!=null && !searchView.toString().equalsIgnoreCase(""))
		{
			ProgressDialogManager.showProgress(getActivity());
			// Category ids come from the activity, based on the current filteredSelections.
			ArrayList<Integer> selectedItemList = ((Footprint_Screen) getActivity()).getSelectedCategoryIds(filteredSelections);
			
			presenter.searchFootprints("FOOTPRINT_SEARCHRESULT", sessionPrefs.getValue(PreferenceKeys.Companion.getUserIdKey()),
						sessionPrefs.getValue(PreferenceKeys.Companion.getAccountNumberKey()),
						50, 50, sessionPrefs.getValue(PreferenceKeys.Companion.getLanguageKey()),
						selectedItemList,searchView.getQuery().toString());
		}
		else
		{
			DialogUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language), dbHelper.getText(getString(R.string.Footprint_ValidCityNameZip), language), 1, dbHelper.getText(getString(R.string.Common_OK), language), "");
		}
		// The keyboard is hidden on both branches; returning false lets the SearchView apply its
		// default handling as well.
		PreferenceKeys.Companion.hideKeyboard(getActivity());
		return false;
	}

	
	
	/**
	 * RecyclerView adapter over the list passed in; it keeps that same list object, so sorting
	 * filteredFootprints in place also reorders it.
	 */
	public class FootprintAdapter extends RecyclerView.Adapter
	{
		int position=0;
		private ArrayList<FootprintItem> items = new ArrayList<FootprintItem>();
	    private ArrayList<FootprintItem> originalItems = null;
	    private ItemFilter filter = new ItemFilter();
	    private Context context;
	    
	   
	    @Override
		public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    	// Every row uses a single detail view type, so viewType is not used to choose a
	    	// layout.
	    	return  (RecyclerView.ViewHolder) createDetailViewHolder(parent,viewType);
		}


		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			 bindItem((FootprintAdapter.DetailViewHolder) holder, position);
		}

		public FootprintAdapter(Context context, ArrayList<FootprintItem> items) 
	    {		
	    	this.context = context;
	    	this.items = items;
	    }
	    
	
	    public FootprintAdapter.DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) 
	    {
	        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_footprint_deatil, parent, false);
	        return new DetailViewHolder(view);
	    }
	    
	    /**
	     * Fills one row. The distance label joins the item's distance, a space and localized text,
	     * for example "2.5" and the Footprint_MilesAway text. The icon comes from the item first
	     * and is then replaced for category ids "1" to "7"; any other id keeps the item's own
	     * icon.
	     */
	    public void bindItem(FootprintAdapter.DetailViewHolder holder, final int position) 
	    {		       
	        currentItem = items.get(position);
	        
	        if (currentItem != null) 
			{
	        	
	        	holder.titleText.setText(currentItem.getTitle());
	        	holder.addressText.setText(currentItem.getAddress());
	        	holder.subAddressText.setText(currentItem.getSubAddress());
	        	
	        	String distanceLabel = currentItem.getDistance() + " " + dbHelper.getText(getString(R.string.Footprint_MilesAway), language);
	        	holder.distanceText.setText(distanceLabel);
	        	holder.iconView.setImageResource(currentItem.getIconResource());
				
				// Override icon based on category				
				if(currentItem.getCategoryId().equalsIgnoreCase("5"))
				{
					holder.iconView.setImageResource(R.drawable.groceries_green);
				}
				else if(currentItem.getCategoryId().equalsIgnoreCase("3"))
				{
					holder.iconView.setImageResource(R.drawable.pev_green);
				}
				else if(currentItem.getCategoryId().equalsIgnoreCase("4"))
				{
					holder.iconView.setImageResource(R.drawable.retail_green);
				}
				else if(currentItem.getCategoryId().equalsIgnoreCase("2"))
				{
					holder.iconView.setImageResource(R.drawable.entertainment_green);
				}
				else if(currentItem.getCategoryId().equalsIgnoreCase("1"))
				{
					holder.iconView.setImageResource(R.drawable.dining_green);
				}
				else if(currentItem.getCategoryId().equalsIgnoreCase("7"))
				{
					holder.iconView.setImageResource(R.drawable.appliances_drop_off);
				}		
				else if(currentItem.getCategoryId().equalsIgnoreCase("6"))
				{
					holder.iconView.setImageResource(R.drawable.drop_off_location);
				}							
				
				// The listener keeps the position from bind time; on click it stores the adapter's
				// list in the application object before asking the activity to open the detail
				// view for that item.
				holder.rootView.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	FootprintItem item = items.get(position);
		            	appContext.footprintItems = FootprintAdapter.this.items;
		            	
		            	((Footprint_Screen) getActivity()).openFootprintDetail(item, position, false);
		            }
		        });
			}
	    }
	        
	    @Override
	    public int getItemCount() {
	    	// A null list counts as no rows instead of throwing.
	    	if(items != null) {
	    	 return items.size();
	    	}
	    	else
	    	{
	    		return 0;
	    	}
	    }
	    
	    /**
	     * Keeps items whose lower-cased title contains the lower-cased constraint, so "park"
	     * matches "City Parking"; publishResults swaps the adapter's list for the matches and
	     * redraws.
	     */
	    private class ItemFilter extends Filter 
	    {
	        
	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) 
	        {    
	            String filterString = constraint.toString().toLowerCase();            
	            FilterResults results = new FilterResults();
	            
	            final ArrayList<FootprintItem> listData = originalItems;
	            int count = listData.size();
	            final ArrayList<FootprintItem> filteredList = new ArrayList<FootprintItem>(count);

	            FootprintItem filterableItem ;
	            
	            for (int i = 0; i < count; i++) {
	                filterableItem = listData.get(i);
	                if (filterableItem.getTitle().toLowerCase().contains(filterString) ) {		                   
	                    filteredList.add(filterableItem);
	                }
	            }
	            
	            results.values = filteredList;
	            results.count = filteredList.size();
	            
	            return results;
	        }

	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            items = (ArrayList<FootprintItem>) results.values;
	            notifyDataSetChanged();
	        }
	    } 
	    
	    /**
	     * Caches the row's views once per inflated row so binding does not look them up again.
	     */
	    public class DetailViewHolder extends RecyclerView.ViewHolder 
	    {	    
	    	View rootView;
	    	public TextView titleText;
	        public TextView addressText;
	        public TextView subAddressText;
	        public TextView distanceText;
	        public ImageView iconView;
	     

	        public DetailViewHolder(View rowView) 
	        {
	        	super(rowView);
	        	this.rootView = rowView;
	        	titleText = (TextView) rowView.findViewById(R.id.tv_footprint_title);
	        	addressText = (TextView) rowView.findViewById(R.id.tv_footprint_address_detail);
	        	subAddressText = (TextView)rowView.findViewById(R.id.tv_footprint_subaddress_detail);
	        	distanceText = (TextView) rowView.findViewById(R.id.tv_footprint_distance);
	        	iconView = (ImageView) rowView.findViewById(R.id.iv_markericon);
	        }


	    }
	}
	
	/**
	 * Runs on the UI thread: it re-applies the search button flag and hides the edit-mode label.
	 * With a bundle, it reads the selections from "filteredSelectedList" and rebuilds
	 * filteredFootprints from allFootprints in selection order. For example, if category 3 is
	 * selected before category 1, all category-3 items come first, then all category-1 items.
	 */
	public void restoreState(final Bundle savedInstanceState) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					if (dbHelper.getFlag("FootPrint.Search")) {
						((Footprint_Screen) getActivity()).searchButton.setVisibility(View.VISIBLE);
					} else {
						((Footprint_Screen) getActivity()).searchButton.setVisibility(View.GONE);
					}
					editModeText.setVisibility(View.GONE);
						
					if(savedInstanceState != null && savedInstanceState != null) {					
						filteredSelections = savedInstanceState.getParcelableArrayList("filteredSelectedList");
						
						filteredFootprints = new ArrayList<FootprintItem>();
				
						if(filteredFootprints!= null){
							for(int i = 0; i < filteredSelections.size(); i++) {
								FootprintFilter filter = filteredSelections.get(i);
								
								if(filter.isSelected()) {
									for(int j = 0; j < allFootprints.size(); j++) {
										FootprintItem item = allFootprints.get(j);
										
										if(item.getCategoryId().equalsIgnoreCase(filter.getCategoryId())) {
											filteredFootprints.add(item);
										}								
									}
								}
							}
						}	
						// Runs inside the bundle branch, so a null bundle leaves the list as it
						// was.
						refreshList();
					}
				}
			});			
		} catch (Exception e) {
			e.printStackTrace();
		} 			
	}
	
	/**
	 * Sets a new adapter only when filteredFootprints has items; with an empty list the previous
	 * adapter and rows stay on screen. Errors are printed, not thrown.
	 */
	private void refreshList() {
		try {
			if(filteredFootprints != null && filteredFootprints.size() > 0) {
				adapter = new FootprintAdapter(getActivity(), filteredFootprints);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// While the app is in edit mode, the search button is left as it is; otherwise it follows
		// the database flag again.
		if(!GlobalAccess.getInstance().isEditMode){
			if (dbHelper.getFlag("FootPrint.Search")) {
				((Footprint_Screen) getActivity()).searchButton.setVisibility(View.VISIBLE);
			} else {
				((Footprint_Screen) getActivity()).searchButton.setVisibility(View.GONE);
			}
		}
		
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The search button belongs to the activity, so it is hidden whenever this fragment
		// pauses; onResume sets it again from the flag.
		try {
			((Footprint_Screen) getActivity()).searchButton.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Only the change to not visible is handled: it re-applies the search button flag and
		// hides the edit-mode label.
		if(!isVisibleToUser) {
			try
			{
				if (dbHelper.getFlag("FootPrint.Search")) {
					((Footprint_Screen) getActivity()).searchButton.setVisibility(View.VISIBLE);
				} else {
					((Footprint_Screen) getActivity()).searchButton.setVisibility(View.GONE);
				}
				editModeText.setVisibility(View.GONE);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Runs on the background thread started in onCreateView. Each list is replaced only when its
	 * argument key is present. Without filtered items, the filtered list is a copy of
	 * allFootprints; without a filtered selection, the selections are appended from allSelections
	 * as the same objects.
	 */
	private void loadData(){
		
		
		Bundle data = getArguments();

		if (data != null) {
			if (data.containsKey("allFootprintData")) {
				allFootprints = data.getParcelableArrayList("allFootprintData");
			}
			if (data.containsKey("allDataFilteredList")) {
				allSelections = data.getParcelableArrayList("allDataFilteredList");
			}
			if (data.containsKey("filteredFootprintData")) {
				filteredFootprints = data.getParcelableArrayList("filteredFootprintData");
			}
			else {
				filteredFootprints.clear();
				for(FootprintItem item : allFootprints) {
					filteredFootprints.add(item);
				}
			}
			if (data.containsKey("filteredSelectedList")) {
				filteredSelections = data.getParcelableArrayList("filteredSelectedList");
			}
			else {
				for(FootprintFilter item : allSelections) {
					filteredSelections.add(item);
				}
			}
			
			// Filter Categories
			if(filteredSelections != null)
			{
				// Collects items of each selected category in selection order. For example, items
				// in categories [1, 2, 1] with only category 1 selected give the first and third
				// items. A selected entry with an empty category id ends the scan at that point.
				ArrayList<FootprintItem> buffer = new ArrayList<FootprintItem>();
				
				for(FootprintFilter filter : filteredSelections) {					
					if(filter.isSelected() && filter.getCategoryId().isEmpty())
						break;
					
					for(FootprintItem item : filteredFootprints) {
						if(filter.isSelected() && filter.getCategoryId().equalsIgnoreCase(item.getCategoryId())) {
							buffer.add(item);
						}
					}						
				}	
				
				// If nothing was collected, filteredFootprints stays unfiltered, so having no
				// selected category shows every item.
				if(buffer.size() != 0) {
					filteredFootprints.clear();
					filteredFootprints.addAll(buffer);
				}				
			}
		}
		
		// Sent on every path, including when there are no arguments, so the progress dialog is
		// always dismissed and the views always get set up.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onApiResponse(ServiceResponse response, String tag) throws JSONException
	{
		// Only a successful response with a tag is handled here; failures go to the else branch,
		// which uses the activity's loader and error dialog.
		if (response != null && tag != null && response.isSuccess()) {
			ProgressDialogManager.hideProgress();
			switch (tag.hashCode()) {
			case -19646171:
				// The case constant is matched first, and this equals check then confirms the
				// exact tag.
				if (tag.equals("FOOTPRINT_SEARCHRESULT")) {
					String footprintResult = (String) response.getData();
					// Empty data or the literal text "null" counts as no result and shows the "no
					// list found" alert.
					if (footprintResult != null && !footprintResult.equalsIgnoreCase("") && !footprintResult.equalsIgnoreCase("null")) {
						try {
							AppLogger.log(Footprint_googlemapList_Fragment.class.getSimpleName(), "footprint search result : " + footprintResult);
							
							JSONObject jsonResponse = new JSONObject(footprintResult);
							// A JSON object with a "Status" key is a status reply; only status "0"
							// shows its Message in a dialog, and other statuses do nothing.
							if (jsonResponse.has("Status")){
								String status = jsonResponse.optString("Status");
								String statusMessage = jsonResponse.optString("Message");
								if (status.equalsIgnoreCase("0")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), language));
									builder.setMessage(statusMessage).setCancelable(false).setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											PreferenceKeys.Companion.hideKeyboard(getActivity());
											dialog.dismiss();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
							else {
								// Otherwise the data is parsed as a footprint list that replaces
								// filteredFootprints only; allFootprints is kept, so
								// pull-to-refresh restores the full list. An empty parsed list
								// leaves the old rows showing.
								FootprintParser parser = new FootprintParser(getActivity());
								parser.parse(footprintResult);
								filteredFootprints = parser.getFootprintList();								

								if (rootView != null) {
									PreferenceKeys.Companion.hideKeyboard(getActivity());
									refreshList();
									searchView.clearFocus();
									
								} 
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						DialogUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language), dbHelper.getText(getString(R.string.Footprint_NoFootprintListFound), language), 1, dbHelper.getText(getString(R.string.Common_Confirm_Logout), language), "");
					}
					PreferenceKeys.Companion.hideKeyboard(getActivity());
				}
				break;
			}
		} else {
			((NavigationHost) getActivity()).dismissLoader();
			// A null response gets no message; only the activity's loader is dismissed.
			if (response != null) {
				DialogUtils.showErrorMessage(getActivity(), response.getErrorMessage());
			}
		}
	}
	
	@Override
	public void onApiError(String error, String tag, int statusCode) {
		((NavigationHost) getActivity()).dismissLoader();

		// A session-expired error is passed to the activity for its expiry handling; any other
		// error text is shown in a dialog.
		if (error.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
			((NavigationHost) getActivity()).handleSessionExpired(getActivity());
		} else {
			DialogUtils.showErrorMessage(getActivity(), error);
		}
	}
	
	
	@Override
	public void onApiMessage(String error, String tag) {
	}

	@Override
	public void onApiException(JSONException exception, String tag) {
	}
}
