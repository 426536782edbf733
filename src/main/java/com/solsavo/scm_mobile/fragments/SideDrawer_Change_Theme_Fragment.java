/*
 * Shows a fixed list of two theme names in a ListView through the nested ThemeAdapter. The adapter
 * inflates one row layout per entry and reuses rows through a ViewHolder stored in each row's tag.
 * onCreateView builds the name list and hands that same list to the adapter, so its size drives
 * getCount. Rows show only the theme name; nothing here sets the radio button or handles a tap.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;

import java.util.ArrayList;

public class SideDrawer_Change_Theme_Fragment extends Fragment {

    TextView titleView;
    TextView backView;
    ListView listView;
    ArrayList<String> themes;
    ThemeAdapter themeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.fragment_change_theme,
                container, false);
        // The list is created before the try, so it exists even if a view lookup below throws.
        themes = new ArrayList<>();
        try {
            titleView = (TextView) v.findViewById(R.id.tv_modulename);
            backView = (TextView) v.findViewById(R.id.tv_back);
            listView = (ListView) v.findViewById(R.id.lv_changetheme);
            // Insertion order sets row positions: 0 is Black Theme and 1 is Blue Theme.
            themes.add("Black Theme");
            themes.add("Blue Theme");

            themeAdapter = new ThemeAdapter(w(), themes);
            listView.setAdapter(themeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Backs the theme list; positions map directly to indices in themeList.
     */
    public class ThemeAdapter extends BaseAdapter {

        private Context context;
        ArrayList<String> themeList;

        public ThemeAdapter(Context pContext, ArrayList<String> themeList) {
            this.context = pContext;
            this.themeList = themeList;
        }

        @Override
        public int getCount() {
            return themeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Delegates to getTheme, so a position outside 0 to size-1 throws
            // IndexOutOfBoundsException from ArrayList.get.
            return getTheme(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row ID, which stays meaningful only while the list order
            // is unchanged.
            return position;
        }

        public String getTheme(int position) {
            return themeList.get(position);
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {

            try {

                // Runs for every row produced, keeping the soft keyboard hidden while the list is
                // on screen.
                w().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                LayoutInflater mInflater = (LayoutInflater) w()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ViewHolder holder;
                // A null convertView means no recycled row is available, so a new one is inflated
                // and its holder attached through setTag; recycled rows reuse that holder and skip
                // findViewById.
                if (convertView == null) {
                    holder = new ViewHolder();

                    convertView = mInflater.inflate(
                            R.layout.listview_changetheme, parent, false);

                    holder.textView = (TextView) convertView
                            .findViewById(R.id.tv_themes_details);
                    holder.radioButton = (RadioButton) convertView
                            .findViewById(R.id.rb_themes);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //set theme listview details
                try {
                    // A failure setting the text is logged and the row is still returned.
                    holder.textView.setText(themeList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        // Holds the views of one theme row.
        public class ViewHolder {
            public TextView textView;
            public RadioButton radioButton;
        }

    }
}
