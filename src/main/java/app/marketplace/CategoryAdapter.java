/*
 * Shows a list of categories in RecyclerView rows and reports row taps to an optional listener.
 * onBindViewHolder goes through bindItem to the holder's bind method. bind keeps the Category it
 * shows, so the holder's click handler can report that category.
 */
package app.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;

import java.util.List;

import model.Category;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * A raw list. Each element is cast to Category when it is bound, so an element of any other
     * type throws ClassCastException at that point.
     */
    List categories;

    Context context;
    protected  OnCategoryClickListener listener;
    public interface OnCategoryClickListener {

        void onCategoryClick(Category category);
    }

    public CategoryAdapter(List items, Context context, OnCategoryClickListener listener) {
        this.categories = items;
        this.context = context;
        this.listener= listener;
    }

    public void bindItem(final CategoryAdapter.CategoryViewHolder holder, int position) {
        holder.bind((Category) categories.get(position));
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rcv_shop_catagory_adapter, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        bindItem((CategoryAdapter.CategoryViewHolder) holder, position);
    }
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, descriptionView;
        public RelativeLayout layout;
        Category category;
        public CategoryViewHolder(View itemView) {
            super(itemView);

            // The holder handles taps on the whole row itself.
            itemView.setOnClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
            // The view with id iv_shop is cast to TextView and receives the description.
            descriptionView   = (TextView) itemView.findViewById(R.id.iv_shop);
            layout=(RelativeLayout) itemView.findViewById(R.id.relative_layout_shop);
        }

        public void bind(Category category) {
            // Holders are reused, so this is kept to make a tap report the category bound last
            // rather than an earlier one.
            this.category=category;
            nameView.setText(category.getName());
            descriptionView.setText(category.getDescription());
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored.
            if (listener != null) {
                listener.onCategoryClick(category);
            }
        }
    }

}
