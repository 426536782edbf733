/*
 * Lists efficiency records, each with a details text, an HTML incentive text and a logo; a
 * placeholder drawable is used when there is no logo. The caller passes in an empty-state
 * TextView, and getItemCount shows or hides it every time the count is asked for. Row taps are
 * forwarded to the listener given to setClickListener, and the row's position is stored as the
 * view tag.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.model3.SerializableRecord;
import app.utils.AppUtils;

import java.util.ArrayList;

public class EnergyEfficiencyAdapter extends RecyclerView.Adapter {
  Activity activity;
  ArrayList items;
  View.OnClickListener clickListener;
  GlobalAccess access;
  TextView emptyView;

  public EnergyEfficiencyAdapter(Activity activity, ArrayList list, GlobalAccess access, TextView emptyView) {
    items = list;
    this.activity = activity;
    this.access = access;
    this.emptyView = emptyView;
  }

  @Override
  public EnergyEfficiencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.listview_energyefficiency_my_appli, parent, false);
    return new EnergyEfficiencyViewHolder(view);

  }

  public void setClickListener(View.OnClickListener listener) {
    clickListener = listener;
  }

  @Override
  public int getItemCount() {

    // Visibility is toggled on every count query, so the empty view follows the list size without
    // a separate observer. Zero items shows it, and one or more hides it.
    if (items.size() < 1) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindEfficiency((EnergyEfficiencyViewHolder) viewHolder, i);
  }

  public void bindEfficiency(EnergyEfficiencyViewHolder holder, int position) {


    holder.detailsText.setText(((SerializableRecord) items.get(position)).getValue8());
    holder.incentiveText.setHtmlText(((SerializableRecord) items.get(position)).getValue9(), new HtmlTextView.NullImageGetter());
    // getValue10 holds the logo path. When it is non-empty, it is trimmed, turned into an
    // "Efficiency" image URL sized by small_circle_icon_size, and loaded into the icon through
    // AppConfig.utils.loadImage.
    if (!ThemeUtils.isNullOrEmpty(((SerializableRecord) items.get(position)).getValue10().toString())) {
      String logoURL = AppUtils.buildImageUrlWithWidth(((SerializableRecord) items.get(position)).getValue10().toString().trim(), "Efficiency", activity.getResources().getInteger(R.integer.small_circle_icon_size));

      AppConfig.utils.loadImage(activity, logoURL, null, holder.icon);
    } else {
      // The placeholder is set explicitly so a recycled holder does not keep the previous row's
      // logo.
      holder.icon.setImageResource(R.drawable.no_image);
    }
    // The position tag lets the shared listener tell rows apart. setClickListener must be called
    // before any row is tapped, because the handler calls that listener directly.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        clickListener.onClick(v);
      }
    });

  }

  /**
   * Holds the views of listview_energyefficiency_my_appli; incentiveText is the HTML-capable text
   * view.
   */
  public class EnergyEfficiencyViewHolder extends RecyclerView.ViewHolder {

    TextView detailsText;
    HtmlTextView incentiveText;
    ImageView icon;
    View itemView;

    public EnergyEfficiencyViewHolder(View view) {
      super(view);
      itemView = view;
      icon = (ImageView) view.findViewById(R.id.iv_eficon);
      detailsText = (TextView) view.findViewById(R.id.tv_rebates_details);
      incentiveText =  view.findViewById(R.id.tv_incentiverate);

    }


  }

}
