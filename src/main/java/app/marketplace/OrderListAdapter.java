/*
 * Binds a list of orders to the rows of a RecyclerView and passes row taps to a listener. Each
 * row's holder keeps the order it last showed, so a tap hands that order to the
 * OnOrderClickListener given at construction. The adapter also acts as a ResponseListener for an
 * add-to-cart request. Each callback hides the shared progress dialog, and a successful reply
 * shows a message dialog in the adapter's context.
 */
package app.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.List;

import org.json.JSONException;

import app.base.BaseActivity;
import constants.ApiConstants;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import model.Order;
import uiCallbacks.ResponseListener;

public class OrderListAdapter extends RecyclerView.Adapter implements ResponseListener {

    Context context;
    /**
     * Raw list in which every element must be an Order, because bindOrder casts it. It must not be
     * null, because getItemCount takes its size.
     */
    List items;
    protected OnOrderClickListener listener;

    public interface OnOrderClickListener {
        void onOrderClick(Order item);
    }

    public OrderListAdapter(List array, Context context, OnOrderClickListener myListener) {
        items = array;
        this.context = context;
        listener = myListener;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView orderCodeView, orderDateView, orderPriceView, orderStatusView;
        /**
         * Set on every bind, so a recycled row reports the order it shows now, not the one it was
         * created for.
         */
        Order order;

        public OrderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            orderCodeView = itemView.findViewById(R.id.tv_order_code);
            orderDateView = itemView.findViewById(R.id.tv_order_date);
            orderPriceView = itemView.findViewById(R.id.tv_order_price);
            orderStatusView = itemView.findViewById(R.id.tv_order_status);
        }

        public void bind(Order orderObj) {
            order = orderObj;
            orderCodeView.setText(orderObj.getOrderCode());
            orderDateView.setText(orderObj.getOrderDate());
            orderPriceView.setText(orderObj.getPrice().getAmount());
            orderStatusView.setText(orderObj.getStatus());
        }

        @Override
        public void onClick(View v) {
            // With a null listener, row taps do nothing.
            if (listener != null) {
                listener.onOrderClick(order);
            }
        }
    }


    public void bindOrder(OrderViewHolder holder, int pos) {
        Order Order = (Order) items.get(pos);
        holder.bind(Order);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        // Only a session-expired message opens a dialog, and that needs context to be a
        // BaseActivity. Other errors only close the spinner. The message must not be null.
        if (message.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED))
            ((BaseActivity) context).postNoInternetDialog(context);
    }

    @Override
    public void onFailure(JSONException error, String responseTag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse response, String responseTag) {
        ProgressDialogManager.dismissLoading();
        // A null response or tag, a failed response, or any other tag leaves the screen as it is
        // once the spinner is closed.
        if (response != null && responseTag != null && response.isSucceeded()) {
            if (responseTag.equals("MARKET_ADD_CART")) {
                // Data for this tag must be a String. The comparison ignores case, so "SUCCESS"
                // also counts.
                String res = (String) response.getData();
                if (res.equalsIgnoreCase("success"))
                    AppUtils.showErrorDialog(context, "Item Added Successfully to Cart!");
                else
                    AppUtils.showErrorDialog(context, "Item Not Added!");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((OrderViewHolder) holder, position);
    }
}
