/*
 * Shows thermostat devices that can be connected as cards with a name, a brand icon and a status
 * line. The status depends on whether the device is active. Inactive devices show the brand's
 * connect label from the SubProductsFragment. Active devices show the fragment's getConnectedLabel
 * text, and their card layout is disabled and dimmed. The fragment is read both when holders are
 * created and when rows are bound. Tapping a row opens ProductWinkDetailActivity with that
 * device's JSON, whatever its brand.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.SmartHome.controller.ProductWinkDetailActivity;
import com.solsavo.scm_mobile.utilities.ThermostatBrand;

import app.smarthome.SubProductsFragment;
import app.thermostat2.ThermostatDevice;

import java.util.ArrayList;

public class AvailableProductAdapter extends ActivityRecyclerAdapter {

  ArrayList items;
  /**
   * Label for rows whose device is active. It is refreshed in onCreateViewHolder, and RecyclerView
   * creates a holder before it binds one, so the label is set by the time bindProduct reads it.
   */
  String unavailableText;
  Activity hostActivity;
  private SubProductsFragment statusHelper;

  public AvailableProductAdapter(Activity activity, ArrayList products, SubProductsFragment prodsFragment) {
    super(activity);
    items = products;
    hostActivity = activity;
    this.statusHelper = prodsFragment;
  }

  @Override
  public AvailableProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.cell_product_avail, parent, false);
    // This is read again each time a new holder is created, so a changed label in the fragment
    // reaches the rows bound after the next new holder.
    unavailableText = statusHelper.getConnectedLabel();

    return new AvailableProductViewHolder(view);

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindProduct((AvailableProductViewHolder) viewHolder, i);
  }

  public void bindProduct(AvailableProductViewHolder holder, int position) {
    holder.nameText.setText(((ThermostatDevice) items.get(position)).getDeviceName());
    // Enabled and full opacity are restored first because holders are recycled. A holder that last
    // showed an active device would otherwise stay disabled at 0.8 alpha.
    holder.layout.setEnabled(true);
    holder.layout.setAlpha(Float.parseFloat("1"));
    // Each brand branch follows the same rule: an inactive device gets its brand's connect label,
    // and an active device gets the shared label and is dimmed. A brand that matches no branch
    // keeps whatever icon and text the holder showed last.
    if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.ECOBEE) {
      holder.icon.setImageResource(R.drawable.ecobee_thermo);
      if (!((ThermostatDevice) items.get(position)).isActive())
        holder.descText.setText(statusHelper.getConnectLabel(ThermostatBrand.ECOBEE));
      else {
        holder.descText.setText(unavailableText);
        holder.layout.setEnabled(false);
        holder.layout.setAlpha(Float.parseFloat("0.80"));
      }
    } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.WINK) {
      if (!((ThermostatDevice) items.get(position)).isActive())
        holder.descText.setText(statusHelper.getConnectLabel(ThermostatBrand.WINK));
      else {
        holder.descText.setText(unavailableText);
        holder.layout.setEnabled(false);
        holder.layout.setAlpha(Float.parseFloat("0.80"));
      }
    } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.NEST) {
      // Nest icon resource
      holder.icon.setImageResource(R.drawable.google_nest);
      if (!((ThermostatDevice) items.get(position)).isActive())
        holder.descText.setText(statusHelper.getConnectLabel(ThermostatBrand.NEST));
      else {
        holder.descText.setText(unavailableText);
        holder.layout.setEnabled(false);
        holder.layout.setAlpha(Float.parseFloat("0.80"));
      }
    } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.Honeywell) {
      holder.icon.setImageResource(R.drawable.honeywell);
      if (!((ThermostatDevice) items.get(position)).isActive())
        holder.descText.setText(statusHelper.getConnectLabel(ThermostatBrand.Honeywell));
      else {
        holder.descText.setText(unavailableText);
        holder.layout.setEnabled(false);
        holder.layout.setAlpha(Float.parseFloat("0.80"));
      }
    }


    // The position is stored on the row view and read back when the row is tapped. This way the
    // handler finds the device for the position the row was last bound to.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = (Integer) v.getTag();
        Intent intent = null;
        // Every brand opens this same screen, and the device goes along as its JSON string under
        // the "productSelected" extra.
        intent = new Intent(hostActivity, ProductWinkDetailActivity.class);
        intent.putExtra("productSelected", ((ThermostatDevice) items.get(position)).getJson().toString());
        hostActivity.startActivity(intent);

      }
    });
  }

  /**
   * Caches the views of cell_product_avail. The inner LinearLayout is the view that gets disabled
   * and dimmed, while taps are handled on itemView.
   */
  public class AvailableProductViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView nameText, descText;
    LinearLayout layout;
    View itemView;

    public AvailableProductViewHolder(View view) {
      super(view);
      itemView = view;
      layout = (LinearLayout) view.findViewById(R.id.layProductCell);
      icon = (ImageView) view.findViewById(R.id.txtProductIcon);
      nameText = (TextView) view.findViewById(R.id.txtProductName);
      descText = (TextView) view.findViewById(R.id.txtProductDes);
    }
  }
}
