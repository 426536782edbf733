/*
 * Backs a single-choice list of BillOption labels. Each row has a title and a radio button, and
 * the radio is checked only at the position given at construction. Rows are recycled: the holder
 * is kept under the R.string.Tag_View key and the position as the view's plain tag. A tap reports
 * the view and the position to the SelectionListener. Nothing in this class changes
 * selectedPosition after construction.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.SelectionListener;

import app.model.BillOption;

import java.util.ArrayList;

public class IncomeRangeAdapter extends BaseAdapter {

  ArrayList items;
  Activity activity;
  int selectedPosition;
  SelectionListener selectionListener;

  public IncomeRangeAdapter(Activity activity, ArrayList items, int selectedPos) {
    this.items = items;
    this.activity = activity;
    selectedPosition = selectedPos;
  }

  public void setSelectionListener(SelectionListener listener) {
    selectionListener = listener;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // getItem returns null and getItemId returns 0 for every row, so an item can only be found by
    // looking up the list at the reported position.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    IncomeRangeViewHolder holder;
    if (convertView == null) {
      // The view is inflated without a parent, so the layout's root parameters are not applied
      // against the list.
      view = activity.getLayoutInflater().inflate(R.layout.list_income_range, null);
      holder = new IncomeRangeViewHolder(view);
    } else {
      holder = (IncomeRangeViewHolder) view.getTag(R.string.Tag_View);
    }
    // itemView is this same view. The keyed tag and the plain tag are separate slots, so storing
    // the position below does not replace the holder.
    view.setTag(R.string.Tag_View, holder);
    holder.itemView.setTag(position);
    holder.titleView.setText(((BillOption) items.get(position)).getLabel());
    holder.titleView.setTextColor(activity.getResources().getColor(R.color.apptheme_color_subtitle));
    // Only the row equal to selectedPosition is checked. A recycled row is explicitly unchecked so
    // it does not keep the radio state of its old row.
    if (position == selectedPosition) {
      holder.selectionButton.setChecked(true);
    } else {
      holder.selectionButton.setChecked(false);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position is read from the tag at tap time, so a recycled row reports the position it
        // was last bound to. setSelectionListener must be called before the first tap.
        int position = (int) view.getTag();
        selectionListener.onSelectionChanged(view, position);
      }
    });
    return view;
  }

  private class IncomeRangeViewHolder {
    TextView titleView;
    View itemView;
    RadioButton selectionButton;

    public IncomeRangeViewHolder(View view) {
      itemView = view;
      titleView = (TextView) view.findViewById(R.id.txtIncomeRange);
      selectionButton = (RadioButton) view.findViewById(R.id.radSelected);
    }
  }
}
