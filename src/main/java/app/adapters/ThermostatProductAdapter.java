/*
 * Lists connected thermostat devices, each with a name and a brand icon, and sends each tap to a
 * brand-specific screen. On a tap, the device is looked up again by the tagged position, and its
 * brand picks the target activity. For two brands the choice also depends on
 * ThemeUtils.isModernModeEnabled, which is checked at tap time. Every launched intent carries the
 * device JSON under "THERMO_TYPE". Where two brands share a target screen, the intent also carries
 * a brand marker.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.SmartHome.controller.ActNewThermoStateDetail;
import com.solsavo.scm_mobile.SmartHome.controller.EcoBeeActivity;
import com.solsavo.scm_mobile.SmartHome.controller.WinkThermoActivity;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.ThermostatBrand;
import com.solsavo.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin;

import app.thermostat2.ThermostatDevice;

import java.util.ArrayList;

public class ThermostatProductAdapter extends ActivityRecyclerAdapter {

  Activity hostActivity;
  ArrayList items;

  public ThermostatProductAdapter(Activity activity, ArrayList products) {
    super(activity);
    this.items = products;
    this.hostActivity = activity;
  }

  @Override
  public ThermostatProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.cell_product, parent, false);

    return new ThermostatProductViewHolder(view);

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindProduct((ThermostatProductViewHolder) viewHolder, i);
  }

  public void bindProduct(ThermostatProductViewHolder holder, int position) {
    holder.nameText.setText(((ThermostatDevice) items.get(position)).getDeviceName());

    // Only three brands get an icon. A device of any other brand keeps whatever icon the holder
    // showed last.
    if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.ECOBEE) {
      holder.icon.setImageResource(R.drawable.ecobee_thermo);
    } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.Honeywell) {
      holder.icon.setImageResource(R.drawable.honeywell);
    } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.NEST) {
      // Nest icon resource
      holder.icon.setImageResource(R.drawable.google_nest);
    } else {
      ((ThermostatDevice) items.get(position)).getBrand();
    }

    // The description line is hidden on every row of this list.
    holder.descText.setVisibility(View.GONE);

    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is read from the tag at tap time, so the handler acts on the device the row
        // was last bound to.
        int position = (Integer) v.getTag();

        Intent intent = null;
        if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.ECOBEE) {
          intent = new Intent(hostActivity, EcoBeeActivity.class);
        } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.NEST) {
          // Modern mode is checked on each tap, not at bind time, so switching it affects the next
          // tap without rebinding. In modern mode, ActNewThermoStateDetail gets the brand value
          // under the key from its companion. Otherwise SmartHomeMediateThermostatActivityKotlin
          // gets "HoneywellDevice" set to "Nest".
          if (ThemeUtils.isModernModeEnabled()) {
            intent = new Intent(hostActivity, ActNewThermoStateDetail.class);
            intent.putExtra(ActNewThermoStateDetail.Companion.getThermostatTypeKey(), ((ThermostatDevice) items.get(position)).getBrand());

          } else {
            intent = new Intent(hostActivity, SmartHomeMediateThermostatActivityKotlin.class);
            intent.putExtra("HoneywellDevice", "Nest");

          }
        } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.WINK) {
          intent = new Intent(hostActivity, WinkThermoActivity.class);
        } else if (((ThermostatDevice) items.get(position)).getBrand() == ThermostatBrand.Honeywell) {
          // This is the same split as the branch above. In the non-modern case the shared screen
          // is told "Honeywell" through the "HoneywellDevice" extra.
          if (ThemeUtils.isModernModeEnabled()) {
            intent = new Intent(hostActivity, ActNewThermoStateDetail.class);
            intent.putExtra(ActNewThermoStateDetail.Companion.getThermostatTypeKey(), ((ThermostatDevice) items.get(position)).getBrand());

          } else {
            intent = new Intent(hostActivity, SmartHomeMediateThermostatActivityKotlin.class);
            intent.putExtra("HoneywellDevice", "Honeywell");

          }

        }
        // This is added after the brand branches so every target screen receives the device JSON
        // under "THERMO_TYPE".
        intent.putExtra("THERMO_TYPE", ((ThermostatDevice) items.get(position)).getJson().toString());
        hostActivity.startActivity(intent);
      }
    });
    holder.itemView.setTag(position);
  }

  /**
   * Caches the views of cell_product. descText is looked up only so that bindProduct can hide it.
   */
  public class ThermostatProductViewHolder extends RecyclerView.ViewHolder {

    TextView nameText, descText;
    ImageView icon;
    View itemView;

    public ThermostatProductViewHolder(View view) {
      super(view);
      itemView = view;
      icon = (ImageView) view.findViewById(R.id.txtProductIcon);
      nameText = (TextView) view.findViewById(R.id.txtProductName);
      descText = (TextView) view.findViewById(R.id.txtProductDes);
    }
  }
}
