/*
 * Lists two fixed theme names in a ListView through the inner ThemeAdapter, and each row shows a
 * name beside a radio button. onCreateView fills the list, and the adapter is given that same list
 * object, so the fragment and the adapter read the same entries. Rows are recycled through a
 * ViewHolder kept in each row's tag.
 */
package app.settings.ui;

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

import app.binding.ChangeThemeBinding;
import app.binding.ThemeItemBinding;

import java.util.ArrayList;

public class ThemeFragment extends Fragment {
    TextView titleText, backText;
    ListView themeList;
    ThemeAdapter themeAdapter;

    /**
     * A raw list of strings. The adapter casts entries back to String in getItem and to
     * CharSequence in getView.
     */
    ArrayList themes;

    /**
     * A single field that getView overwrites on every call, so it only refers to the row binding
     * inflated most recently.
     */
    private ThemeItemBinding itemBinding;
    private ChangeThemeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChangeThemeBinding.inflate(inflater,container,false);
        View view = binding.getRoot();

        themes = new ArrayList();

        try {
            titleText = (TextView) view.findViewById(R.id.tv_modulename);
            backText = (TextView) view.findViewById(R.id.tv_back);
            themeList = (ListView) view.findViewById(R.id.lv_changetheme);
            themes.add("Black Theme");
            themes.add("Blue Theme");
            // The adapter keeps a reference to themes rather than a copy.
            themeAdapter = new ThemeAdapter(getActivity(), themes);
            themeList.setAdapter(themeAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public class ThemeAdapter extends BaseAdapter {
        private Context context;
        ArrayList themes;

        public ThemeAdapter(Context c, ArrayList myTheme) {
            context = c;
            themes = myTheme;
        }

        @Override
        public String getItem(int position) {
            // Position must be from 0 to size minus 1; anything else makes ArrayList.get throw.
            return (String) themes.get(position);
        }

        @Override
        public int getCount() {

            return themes.size();
        }

        @Override
        public long getItemId(int position) {

            // The row id is simply its position, so ids change if entries are reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A fresh row binding is inflated on each call, but its root is used only when
                // there is no recycled view to reuse.
                itemBinding = ThemeItemBinding.inflate(getLayoutInflater());
                // Hides the soft keyboard each time a row is built.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ViewHolder holder;

                // A new row caches its text view and radio button in its tag, and a recycled row
                // reads them back instead of searching its children again.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = itemBinding.getRoot();

                    holder.detailsText = (TextView) convertView.findViewById(R.id.tv_themes_details);
                    holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_themes);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                try {
                    // The row text is the entry at this position. For example, position 1 shows
                    // "Blue Theme".
                    CharSequence user = (CharSequence) themes.get(position);
                    holder.detailsText.setText(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Holds the child views of one row so they are looked up only once per inflated row.
         */
        public class ViewHolder {
            public TextView detailsText;
            public RadioButton radioButton;
        }
    }
}
