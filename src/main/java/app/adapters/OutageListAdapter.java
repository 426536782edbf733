/*
 * Lists outages as rows. Each row shows a code as the title, a phone line, a label-and-zip line
 * and a status marker icon. The marker set depends on the hosting OutageListActivity's
 * outageFragment.showingCurrent flag, which is read on every getView. So the adapter must be built
 * with that activity, and the rows redrawn after the flag changes. Taps go to the listener from
 * setClickListener, with the row position as the view's plain tag.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Outage.controller.OutageListActivity;

import app.utils.AppUtils;
import datamodel.DetailRecord;

import java.util.ArrayList;

public class OutageListAdapter extends BaseAdapter {
  Context context;
  ArrayList items;
  View.OnClickListener clickListener;

  public OutageListAdapter(Activity activity, ArrayList items) {
    context = activity;
    this.items = items;
  }

  @Override
  public DetailRecord getItem(int indx) {
    return (DetailRecord) items.get(indx);
  }

  public void setClickListener(View.OnClickListener listener) {
    clickListener = listener;
  }

  @Override
  public int getCount() {
    // A null list and an empty list both count as zero rows.
    return (items != null && items.size() > 0) ? items.size() : 0;
  }

  @Override
  public long getItemId(int position) {

    // The position doubles as the row id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    OutageViewHolder holder;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.listview_outage_currentandplanned, null);
      holder = new OutageViewHolder(vi);
    } else {
      holder = (OutageViewHolder) vi.getTag(R.string.Tag_View);
    }
    // The holder goes under the R.string.Tag_View key and the position under the plain tag; the
    // two do not collide.
    vi.setTag(R.string.Tag_View, holder);
    vi.setTag(position);

    try {
      DetailRecord outage = getItem(position);
      if (outage != null) {
        holder.titleView.setText(outage.getCode());
        // Concatenating with "" turns the value into text, so a null phone shows as "null".
        holder.dateView.setText("" + outage.getPhone());
        holder.cityView.setText(outage.getLabel() + ", " + outage.getZip());
        // This cast requires the context to be an OutageListActivity. If it throws, the catch
        // keeps the three texts already set, and the marker keeps its previous image.
        if (((OutageListActivity) context).outageFragment.showingCurrent) {
          // The first argument selects the icon set, 1 while current outages are shown and 2
          // otherwise. getServiceIconResource combines it with the outage status.
          int resource = AppUtils.getServiceIconResource(1, outage.getStatus());
          holder.markerView.setImageResource(resource);
        } else {
          int resource = AppUtils.getServiceIconResource(2, outage.getStatus());
          holder.markerView.setImageResource(resource);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    vi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // setClickListener must be called before any row is tapped, because the handler forwards
        // the tap directly to that listener.
        clickListener.onClick(v);
      }
    });

    return vi;
  }

  public class OutageViewHolder {
    public TextView titleView, dateView, cityView;
    public ImageView markerView;

    public OutageViewHolder(View view) {
      titleView = ((TextView) view.findViewById(R.id.tv_outagetitle));
      dateView = ((TextView) view.findViewById(R.id.tv_dateandtimedetails));
      cityView = ((TextView) view.findViewById(R.id.txtCity));
      markerView = (ImageView) view.findViewById(R.id.iv_outage_marker);
    }
  }
}
