/*
 * Shows cart items in a RecyclerView and sends quantity changes and removals to the marketplace
 * cart service, with the adapter itself as the ResponseListener. Each holder binds one CartItem.
 * Minus and plus change that item's quantity in place and then call updateCartItemCount, while the
 * remove link calls removeItem; both paths show a loading indicator first. The context must be a
 * MarketPlaceActivity, because it supplies the cart token, the access token and the cart count. On
 * a successful delete or update, onSuccess detaches and reattaches the CartFragment in the
 * activity's container, which rebuilds its view and reloads the cart.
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
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

import org.json.JSONException;

import api.response.ServiceResponse;
import cart.CartItem;
import app.utils.AppUtils;
import app.shop.request.ShoppingRequests;
import cart.CartItemPrice;
import cart.CartItemProduct;
import parsers.MarketJsonParser;
import uiCallbacks.ResponseListener;

/**
 * Raw Adapter and List types are used, so nothing checks element types at compile time; bindItem
 * casts each element to CartItem.
 */
public class CartAdapter extends RecyclerView.Adapter implements ResponseListener {


    /**
     * Stored as given; the holders mutate the quantity of these same CartItem objects.
     */
    private List items;
    private CartItemListener listener;
    /**
     * Cast to MarketPlaceActivity in onSuccess and in every holder request, so any other Context
     * type throws ClassCastException there.
     */
    private Context context;

    public CartAdapter(List items, Context context, CartItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The cast fails if the list holds anything other than a CartItem at that position.
     */
    public void bindItem(CartViewHolder holder, int pos) {
        CartItem item = (CartItem) items.get(pos);
        holder.bind(item);
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View view = layoutInflater.inflate(R.layout.rcv_cart_adapter, viewGroup, false);
        return new CartViewHolder(view);
    }


    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        // Every callback dismisses the loading indicator shown by the row actions.
        // A successful "MARKET_UPDATE_CART_ITEM_COUNT" response reloads the cart fragment.
        ProgressDialogManager.dismissLoading();
        // A null response or tag returns right after the indicator is dismissed, so nothing is
        // reloaded.
        if (response == null) return;
        if (tag == null) return;
        if (response.isSucceeded()) {
            // A successful delete or quantity update reloads the cart. The fragment in R.id.fl_container is then
            // cast to CartFragment, so both rely on the cart screen occupying that container.
            if (tag.equals("MARKET_DELETE_CART_ITEM")) {
                {
                    // The count drops by one but never below zero: 3 becomes 2, and 0 stays 0.
                    int oldCount = ((MarketPlaceActivity) context).getCartCount();
                    if (oldCount > 0) {
                        ((MarketPlaceActivity) context).setCartCount(oldCount - 1);
                    }

                    // Reload the cart fragment shown in the container
                    if (((MarketPlaceActivity) context).getSupportFragmentManager() != null)
                        ((MarketPlaceActivity) context).getSupportFragmentManager().beginTransaction().detach((CartFragment) ((MarketPlaceActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_container)).attach((CartFragment) ((MarketPlaceActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_container)).commit();
                }
            } else if (tag.equals("MARKET_UPDATE_CART_ITEM_COUNT")) {
                // Reload the cart fragment so its total reflects the new quantity
                if (((MarketPlaceActivity) context).getSupportFragmentManager() != null)
                    ((MarketPlaceActivity) context).getSupportFragmentManager().beginTransaction().detach((CartFragment) ((MarketPlaceActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_container)).attach((CartFragment) ((MarketPlaceActivity) context).getSupportFragmentManager().findFragmentById(R.id.fl_container)).commit();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Tracks the current size of the list, so rows added to or removed from it show up after a
        // notify call.
        return items.size();
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((CartViewHolder) viewHolder, i);
    }

    public interface CartItemListener {
        /**
         * Called with the bound item when a whole row is tapped.
         */
        void onItemClick(CartItem item);
    }


    /**
     * Inner (non-static) so that it can reach the adapter's context, listener and
     * notifyDataSetChanged.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView removeView;
        private TextView nameView;
        private TextView attrTitleView;
        private TextView attrValueView;
        private TextView priceLabelView;
        private TextView priceView;
        private TextView quantityView;
        private TextView minusButton;
        private TextView plusButton;
        /**
         * Set by bind and null before the first bind; every click handler in this holder reads it.
         */
        CartItem cartItem;

        public CartViewHolder(View v) {
            super(v);
            // A tap on the whole row goes to this holder's onClick, which forwards it to the
            // adapter's listener.
            v.setOnClickListener(CartViewHolder.this);
            imageView = (ImageView) v.findViewById(R.id.iv_cart_item_image);
            removeView = (TextView) v.findViewById(R.id.tv_remove_from_cart);
            nameView = (TextView) v.findViewById(R.id.tv_cart_item_name);
            attrTitleView = (TextView) v.findViewById(R.id.tv_cart_item_attr_title);
            attrValueView = (TextView) v.findViewById(R.id.tv_cart_item_attr_value);
            priceLabelView = (TextView) v.findViewById(R.id.tv_cart_item_price);
            priceView = (TextView) v.findViewById(R.id.tv_cart_item_price_value);
            quantityView = (TextView) v.findViewById(R.id.tv_item_quentity);
            minusButton = (TextView) v.findViewById(R.id.tv_minus);
            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The quantity never goes below 1: at 1 a tap does nothing and sends no
                    // request, and at 2 it becomes 1 and an update is sent.
                    if(cartItem.getQuantity() > 1) {
                        cartItem.setQuantity(cartItem.getQuantity() - 1);
                        quantityView.setText(String.valueOf(cartItem.getQuantity()));
                        // Rebinding every row is harmless here because the item already holds the
                        // new quantity, so bind redraws the same value.
                        notifyDataSetChanged();
                        updateCartItemCount();
                     }}
            });
            plusButton = (TextView) v.findViewById(R.id.tv_plus);
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Plus has no upper limit; each tap sends its own update request carrying the
                    // new quantity.
                    cartItem.setQuantity(cartItem.getQuantity() + 1);
                    quantityView.setText(String.valueOf(cartItem.getQuantity()));
                    notifyDataSetChanged();
                    updateCartItemCount();
                }});
            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The indicator shown here is dismissed by whichever of the adapter's four
                    // callbacks answers the request.
                    ProgressDialogManager.showLoading(context);
                    removeItem();
                }
            });
        }

        private void removeItem() {
            String email = SharedprefStorage.getInstance(context).getString(AppConfig.utils.getMarketPlaceEmailId());
            // The email comes from shared preferences under the key AppConfig.utils names; the
            // cart token is passed before the access token.
            new ShoppingRequests(new MarketJsonParser(), CartAdapter.this).updateCartEntry("MARKET_DELETE_CART_ITEM", email, ((MarketPlaceActivity) context).getCartToken(), cartItem, ((MarketPlaceActivity) context).getTokenResponse().getToken());
        }

        private void updateCartItemCount() {
            // Sends the item with its already-changed quantity. Unlike removeItem, updateCartItems
            // takes the access token before the cart token.
            ProgressDialogManager.showLoading(context);
            String email = SharedprefStorage.getInstance(context).getString(AppConfig.utils.getMarketPlaceEmailId());
            new ShoppingRequests(new MarketJsonParser(), CartAdapter.this).updateCartItems("MARKET_UPDATE_CART_ITEM_COUNT", email, cartItem, ((MarketPlaceActivity) context).getTokenResponse().getToken(), ((MarketPlaceActivity) context).getCartToken());
        }

        public void bind(CartItem item) {
            this.cartItem = item;
            CartItemProduct cartItemProduct = item.getProduct();
            CartItemPrice cartItemPrice = item.getPrice();

            nameView.setText(cartItemProduct.getName());
            // The currency prefix is joined to the raw amount with no further formatting.
            priceView.setText(AppUtils.getCurrencyFormat() + cartItemPrice.getAmount());
            quantityView.setText("" + item.getQuantity());
            AppUtils.loadImageWithPlaceholder(context, cartItemProduct.getImageUrl(), null, imageView);
        }

        @Override
        public void onClick(View v) {
            // Rows still respond to taps without a listener; the tap is simply ignored.
            if (listener != null) {
                listener.onItemClick(cartItem);
            }
        }
    }

}
