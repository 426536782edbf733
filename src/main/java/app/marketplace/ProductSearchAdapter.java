/*
 * Lists search-result products in RecyclerView rows with an image, name, description and price,
 * and opens a product's detail screen when its row is tapped. This adapter takes no listener.
 * Instead, bindItem installs a click handler that calls the host MarketPlaceActivity directly,
 * passing the product and an empty string.
 */
package app.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;

import java.util.List;

import app.utils.AppUtils;
import model.Product;

public class ProductSearchAdapter extends RecyclerView.Adapter {

    List items;
    Context context;
    /**
     * These view fields belong to the adapter rather than the holder, so each newly created holder
     * overwrites them, and bindItem does not read them.
     */
    public TextView nameView;
    public TextView detailView;
    public TextView priceView;
    public TextView priceValueView;
    public ImageView productImage;

    public class ProductSearchViewHolder extends RecyclerView.ViewHolder {

        public ProductSearchViewHolder(View itemView) {
            super(itemView);


            productImage = (ImageView) itemView.findViewById(R.id.img_product);
            nameView = (TextView) itemView.findViewById(R.id.tv_producrname);
            detailView = (TextView) itemView.findViewById(R.id.tv_product_detsils);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            priceValueView = (TextView) itemView.findViewById(R.id.price_value);
        }

    }

    /**
     * context must be a MarketPlaceActivity, because row taps cast it to that type.
     */
    public ProductSearchAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Each view is looked up again through holder.itemView, and the product is fetched from the
     * list once per field. position is captured for the click handler.
     */
    public void bindItem(ProductSearchAdapter.ProductSearchViewHolder holder, final int position) {

       ((TextView) holder.itemView.findViewById(R.id.tv_producrname)).setText(((Product) items.get(position)).getName());
       ((TextView) holder.itemView.findViewById(R.id.tv_product_detsils)).setText(((Product) items.get(position)).getDescription().toString());
       ((TextView) holder.itemView.findViewById(R.id.price_value)).setText(((Product) items.get(position)).getPrice().getValue());

        AppUtils.loadImageWithPlaceholder(context, ((Product) items.get(position)).getImageUrl(), null, (ImageView) holder.itemView.findViewById(R.id.img_product));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ((MarketPlaceActivity)context).openProductDetail((Product) items.get(position), "");
            }
        });
    }


    @Override
    public ProductSearchAdapter.ProductSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_product_search_item, parent, false);
        return new ProductSearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductSearchAdapter.ProductSearchViewHolder) holder, position);
    }

}
