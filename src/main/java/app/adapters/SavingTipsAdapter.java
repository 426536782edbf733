/*
 * Binds SerializableRecord tips into rows with a title, an HTML description, and an image. The
 * image is loaded from a URL sized to the icon width, or falls back to a local drawable. Selection
 * state is kept on each tip object, not in the adapter, so the caller reads isSelected from its
 * own list after the user ticks boxes. The shared click and long-click listeners find the tapped
 * tip through the row's position tag.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * Recycler adapter for the saving tips (SerializableRecord). In edit mode each tip not yet added
 * shows a check box that marks it selected, for the add-tips button. It shows or hides an
 * external empty view that the caller provides.
 */
public class SavingTipsAdapter extends RecyclerView.Adapter {
  Activity activity;
  /**
   * This is the caller's list reference. getItemCount and onBindViewHolder read it without a null
   * check, so it must not be null.
   */
  ArrayList items;
  View.OnClickListener clickListener;
  View.OnLongClickListener longClickListener;
  GlobalAccess access;
  TextView emptyView;
  /**
   * Rows change only when they are bound again, because setEditMode does not notify the adapter.
   */
  boolean editMode;

  public SavingTipsAdapter(Activity activity, ArrayList list, GlobalAccess access, TextView emptyView) {
    items = list;
    this.activity = activity;
    this.access = access;
    this.emptyView = emptyView;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public void setClickListeners(View.OnClickListener listener, View.OnLongClickListener longListener) {
    clickListener = listener;
    longClickListener = longListener;
  }

  @Override
  public SavingTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.listview_energyefficiency_my_appli, parent, false);
    return new SavingTipViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // getItemCount also toggles the empty view, so the view is updated every time the RecyclerView
    // asks for the count.
    if (emptyView != null) {
      emptyView.setVisibility(items.size() < 1 ? View.VISIBLE : View.GONE);
    }
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final SavingTipViewHolder holder = (SavingTipViewHolder) viewHolder;
    final SerializableRecord tip = (SerializableRecord) items.get(position);
    holder.titleText.setText(tip.getTitle());
    holder.descriptionText.setHtmlText(tip.getDescription(), new HtmlTextView.NullImageGetter());
    if (!ThemeUtils.isNullOrEmpty(tip.getImagePath())) {
      // The URL asks for the image at the width from the small_circle_icon_size integer resource.
      // The path is trimmed first so surrounding spaces do not end up in the URL.
      String logoURL = AppUtils.buildImageUrlWithWidth(tip.getImagePath().trim(), "Efficiency", activity.getResources().getInteger(R.integer.small_circle_icon_size));
      AppConfig.utils.loadImage(activity, logoURL, null, holder.icon);
    } else {
      holder.icon.setImageResource(R.drawable.no_image);
    }
    // Tips already added ("1") cannot be ticked again.
    holder.selectBox.setOnCheckedChangeListener(null);
    holder.selectBox.setVisibility(editMode && !"1".equalsIgnoreCase(tip.getSavedStatus()) ? View.VISIBLE : View.GONE);
    // setChecked runs only after the old listener was removed above. This keeps a recycled holder
    // from passing this row's state to the previous row's tip. The box follows the tip even while
    // hidden, so ticks survive leaving and re-entering edit mode.
    holder.selectBox.setChecked(tip.isSelected());
    holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tip.setSelected(isChecked);
      }
    });
    // The position tag lets the shared click and long-click listeners look up the tip.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(clickListener);
    holder.itemView.setOnLongClickListener(longClickListener);
  }

  public class SavingTipViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    HtmlTextView descriptionText;
    ImageView icon;
    CheckBox selectBox;

    public SavingTipViewHolder(View view) {
      super(view);
      icon = (ImageView) view.findViewById(R.id.iv_eficon);
      titleText = (TextView) view.findViewById(R.id.tv_rebates_details);
      descriptionText = view.findViewById(R.id.tv_incentiverate);
      selectBox = (CheckBox) view.findViewById(R.id.cb_check);
    }
  }
}
