/*
 * Binds a list of products to RecyclerView rows that show a name, price, description, rating bar
 * and image, and forwards row taps to an optional OnProductClickListener. onBindViewHolder casts
 * the holder and goes through bindItem to bind. bind stores the product so the holder's click
 * handler can report it.
 */
package app.marketplace;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;

import java.util.List;

import app.utils.AppUtils;
import model.Product;

public class ProductListAdapter extends RecyclerView.Adapter {


    /**
     * A raw list whose elements are cast to Product when they are bound.
     */
    List items;
    Context context;
    protected OnProductClickListener listener;

    public interface OnProductClickListener {

        void onProductClick(Product product);
    }

    public ProductListAdapter(List items, Context context, OnProductClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void bindItem(ProductListAdapter.ProductViewHolder holder, int position) {
        holder.bind((Product) items.get(position));
    }

    @Override
    public ProductListAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_product_list_adapter, parent, false);
        return new ProductViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to ProductViewHolder holds.
        bindItem((ProductViewHolder) holder, position);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView nameView;
        public TextView priceView;
        public TextView descriptionView;
        RatingBar ratingBar;
        public CheckBox compareBox;
        Product product;
        ImageView productImage;
        public ProductViewHolder(View itemView) {
            super(itemView);

            // The holder handles taps on the whole row itself.
            itemView.setOnClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.tv_name_product);
            compareBox=(CheckBox)itemView.findViewById(R.id.cb_compare);
            priceView=(TextView)itemView.findViewById(R.id.tv_price_item);
            productImage=(ImageView)itemView.findViewById(R.id.img_product);
            descriptionView=(TextView)itemView.findViewById(R.id.tv_description);
            ratingBar=(RatingBar)itemView.findViewById(R.id.rating_bar_product);
        }

        public void bind(Product product) {
            // Stored for onClick, because a reused holder must report the product it currently
            // shows.
            this.product=product;
            nameView.setText(product.getName());
            // Shows the value taken from the product's Price object.
            priceView.setText(product.getPrice().getValue());
            String description=product.getDescription().toString();
            // A description equal to "null" in any letter case counts as absent. In that case the
            // view is cleared.
            if (description!=null  &&  !description.equalsIgnoreCase("null")){
                descriptionView.setText(description);
            } else {
                descriptionView.setText("");
            }

            // The rating bar is set to zero stars whatever the product holds.
            ratingBar.setNumStars(0);
            String imgUrl = product.getImageUrl();
            Log.e("imgUrl ", "imgUrl = "+imgUrl);

            // Loads the image URL into productImage using the adapter's context, with null passed
            // as the placeholder argument.
            AppUtils.loadImageWithPlaceholder(context, imgUrl, null, productImage);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener was given.
            if (listener != null) {
                listener.onProductClick(product);
            }
        }
    }
}
