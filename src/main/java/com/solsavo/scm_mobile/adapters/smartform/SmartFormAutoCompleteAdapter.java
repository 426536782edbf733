/*
 * Supplies auto-complete suggestions for city or state names, or for zip codes, fetched from a
 * remote search service. When the text changes, SuggestionFilter runs on the filter's worker
 * thread: it reports the query to TextChangeListener, builds request parameters for the current
 * search mode, and gets a list of SearchResult from ServiceCallTask. publishResults then swaps
 * that list into items and refreshes the view, while getView shows the zip code or the name
 * depending on the mode. fetchedItems carries the result from the fetch step back to the filter.
 */
package com.solsavo.scm_mobile.adapters.smartform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NetworkErrorDialog;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.utils.AppUtils;
import app.webtask.ServiceCallTask;
import search.SearchResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SmartFormAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private Context context = null;
    /**
     * The data the dropdown shows; publishResults replaces it with each non-empty result set.
     */
    private List items = null;
    /**
     * Results of the current filter pass. Touched only on the filter's worker thread.
     */
    private List fetchedItems = null;
    private LayoutInflater inflater = null;
    /**
     * Holds only the most recently bound holder; each row keeps its own holder in its tag.
     */
    private ItemViewHolder viewHolder = null;
    private SuggestionFilter filter = new SuggestionFilter();
    /**
     * The value "2" switches to zip code search and display; any other value searches cities or
     * states, and that value is sent as the Mode parameter.
     */
    private String searchMode = "0";
    /**
     * May be null; when it is set, it receives each query before the fetch.
     */
    private TextChangeListener listener = null;

    public SmartFormAutoCompleteAdapter
            (Context context, List items, String searchMode, TextChangeListener listener) {
        this.context = context;
        this.items = items;
        inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.searchMode = searchMode;
        this.listener = listener;
    }

    /**
     * get item from a list position
     */
    @Override
    public SearchResult getItem(int position) {
        return (SearchResult) items.get(position);
    }

    public String getSearchMode() {
        return searchMode;
    }

    /**
     * get item count
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * get custom filter
     */
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * get itemId from a position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * get view for a list item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //resuse views
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_completer_list_item
                    , parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // In mode "2" rows show the zip code; in every other mode they show the name.
        if (searchMode.equalsIgnoreCase("2")) {
            viewHolder.setText(((SearchResult) items.get(position)).getZipCode());
        } else {
            viewHolder.setText(((SearchResult) items.get(position)).getName());
        }
        return convertView;
    }

    private void fetchSuggestions(String keyword) {
        try {
            // Without a connection, a dialog is shown and fetchedItems keeps the items that
            // performFiltering assigned, so the current list is published again.
            if (AppUtils.isNetworkConnected(context)) {
                String service = resolveServiceName(searchMode);
                Hashtable values = buildParams(keyword, searchMode);
                ServiceCallTask serviceCallTask = new ServiceCallTask();
                // The parsed list is returned directly on the filter's worker thread. A null
                // result becomes an empty list, so publishResults invalidates the view.
                fetchedItems = (List) serviceCallTask.executeInForeground("Dynamic", service, "", values, new TypeToken<ArrayList<SearchResult>>() {
                }.getType());
                if (fetchedItems == null) {
                    fetchedItems = new ArrayList<>();
                }

            } else {
                NetworkErrorDialog.showNetworkError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Hashtable buildParams(String keyword, String searchMode) {
        Hashtable values = new Hashtable();
        // For example, mode "1" with keyword "Del" sends Mode=1 and SearchText=Del, while mode "2"
        // sends only ZipCode; the language code from shared preferences is added in both cases.
        if (!searchMode.equalsIgnoreCase("2")) {
            values.put("Mode", searchMode);
            values.put("SearchText", keyword);
        } else {
            values.put("ZipCode", keyword);
        }

        SharedprefStorage sharedpref = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
        values.put("LanguageCode", sharedpref.getString(AppConfig.utils.getLanguageCodeKey()));
        return values;
    }

    private String resolveServiceName(String searchMode) {
        // Any mode other than "2" uses the city or state search service.
        String serviceName = "SearchCityOrStates";
        if (searchMode.equalsIgnoreCase("2")) {
            serviceName = "SearchZipCodes";
        }
        return serviceName;
    }

    /**
     * item view holder
     */
    private class ItemViewHolder {

        TextView textView = null;

        ItemViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.txtAutoCompleteItemView);
        }

        void setText(String text) {
            textView.setText(text);
        }


    }

    /**
     * custom filter
     */
    private class SuggestionFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {


            FilterResults filterResults = new FilterResults();


            ThemeUtils.logError("SmartFormAutoCompleteAdapter", "constraint " + charSequence);

            // The listener receives every query, and a null constraint is passed as an empty
            // string.
            if (listener != null) {
                String query = charSequence != null ? charSequence.toString() : "";
                listener.onQueryChanged(query);
            }
            // A null constraint skips the fetch and leaves count at zero, which publishResults
            // treats as an empty result.
            if (charSequence != null) {

                // fetchedItems is preloaded with the current items, so a skipped or failed request
                // publishes them unchanged.
                fetchedItems = items;
                fetchSuggestions(charSequence.toString());
                filterResults.values = fetchedItems;
                filterResults.count = fetchedItems.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ThemeUtils.logError("TAG", "Publish result " + charSequence);
            // A non-empty result replaces items, which also changes getCount; an empty result
            // keeps items and only invalidates the view.
            if (filterResults != null && filterResults.count > 0) {
                items = (List) filterResults.values;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public interface TextChangeListener {
        void onQueryChanged(String q);
    }

}
