/*
 * Shows DemandResponseDataSet items in a RecyclerView as three kinds of row: a title row, a
 * clickable demand row, and a row of three supported products with labels and images. Each item's
 * own view type picks both the layout inflated in onCreateViewHolder and the holder cast in
 * onBindViewHolder, so both methods depend on the same Companion type values. Clicking a demand
 * row passes that row's item to the DemandResponseActionListener given to the constructor.
 */
package app.demandresponse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;

import java.util.ArrayList;

import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet;

/**
 * Adapter Class for Demand Response
 *
 */
public final class DemandResponseAdapter extends RecyclerView.Adapter {
   private Context context;
   /**
    * Every element must be a DemandResponseDataSet, since each access casts it. The list reference
    * is stored as given, so a caller that changes it must notify the adapter.
    */
   private ArrayList items;
   private DemandResponseActionListener listener;
   /**
    * Created once from the constructor's context and reused for every row that is inflated.
    */
   private  LayoutInflater inflater;

    public DemandResponseAdapter(Context context ,ArrayList requestTrackingDataList, DemandResponseActionListener clickListener) {

        super();
        this.context= context;
        this.items =requestTrackingDataList;
        this.listener=clickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        this. inflater=inflater;
    }

    /**
     * Static helper called by the demand row's click lambda; the view argument is not used.
     */
    private static final void onItemClick(DemandResponseAdapter adapter, DemandResponseDataSet data, View view) {
        adapter.listener.onDetailsRequested(data);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself; for example, an item whose getViewType equals
        // titleType() gets a TitleViewHolder from onCreateViewHolder.
        return ((DemandResponseDataSet) this.items.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position ) {
        DemandResponseDataSet data = (DemandResponseDataSet) this.items.get(position);
        // This is the same value getItemViewType returned, so the cast in each branch matches the
        // holder onCreateViewHolder built for this position.
        int viewType = data.getViewType();
        DemandResponseDataSet.Companion kinds = DemandResponseDataSet.Companion;
        if(viewType == kinds.titleType()) {
            ((TitleViewHolder) holder).getTitleView().setText(data.getTitle());

        } else if(viewType == kinds.demandType()) {
            DemandViewHolder demandHolder = (DemandViewHolder) holder;
            demandHolder.getHeadingView().setText(data.getTitle());
            demandHolder.getSubheadingView().setText(data.getSubtitle());
            demandHolder.getIconView().setImageResource(data.getIconResource());
            // A new listener is set on every bind and captures this position's item, so a recycled
            // row reports its current item, not an older one.
            demandHolder.getTopLayout().setOnClickListener(view -> onItemClick(this, data, view));
        } else if(viewType == kinds.supportedType()) {
            // All three labels and images come from the same getProviders() object. A view type
            // that matches none of the three branches leaves the holder unbound.
            SupportedProductViewHolder productHolder = (SupportedProductViewHolder) holder;
            productHolder.getLevel1View().setText(data.getProviders().getLevel1Label());
            productHolder.getLevel2View().setText(data.getProviders().getLevel2Label());
            productHolder.getLevel3View().setText(data.getProviders().getLevel3Label());
            productHolder.getProductImage1().setImageResource(data.getProviders().getImage1Resource());
            productHolder.getProductImage2().setImageResource(data.getProviders().getImage2Resource());
            productHolder.getProductImage3().setImageResource(data.getProviders().getImage3Resource());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DemandResponseDataSet.Companion kinds = DemandResponseDataSet.Companion;
        if(viewType == kinds.titleType()) {
            View view = this.inflater.inflate(R.layout.demand_response_title, parent, false);
            return new TitleViewHolder(view);
        }
        if(viewType == kinds.demandType()) {
            View view = this.inflater.inflate(R.layout.adapter_demand_response, parent, false);
            return new DemandViewHolder(view);
        }
        // Any view type other than title or demand falls through to the supported-product layout.
        View view = this.inflater.inflate(R.layout.adapter_demand_response_supported_product, parent, false);
        return new SupportedProductViewHolder(view);
    }

    /**
     * Holds the single label of a title row, looked up once when the holder is created.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private  TextView titleView;

        public final  TextView getTitleView() {
            return this.titleView;
        }

        public  TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_level);
        }
    }

    /**
     * Keeps the icon, heading, subheading and clickable container of a demand row, so binding
     * needs no further view lookups.
     */
    public static final class DemandViewHolder extends RecyclerView.ViewHolder {
        private  ImageView iconView;
        private  TextView headingView;
        private  TextView subheadingView;
        private  LinearLayout topLayout;

        public final  ImageView getIconView() {
            return this.iconView;
        }

        public final  LinearLayout getTopLayout() {
            return this.topLayout;
        }

        public final  TextView getHeadingView() {
            return this.headingView;
        }

        public final  TextView getSubheadingView() {
            return this.subheadingView;
        }

        public  DemandViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_demandicon);
            this.headingView = (TextView) itemView.findViewById(R.id.tv_demand_heding);
            this.subheadingView = (TextView) itemView.findViewById(R.id.tv_demand_subheding);
            this.topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top_layout);
        }
    }

    /**
     * Keeps three label views and three product image views for a supported-product row, all
     * filled from one item's providers.
     */
    public static final class SupportedProductViewHolder extends RecyclerView.ViewHolder {
        private  TextView level1View;
        private  TextView level2View;
        private  TextView level3View;
        private  ImageView productImage1;
        private  ImageView productImage2;
        private  ImageView productImage3;

        public final  ImageView getProductImage1() {
            return this.productImage1;
        }

        public final  ImageView getProductImage2() {
            return this.productImage2;
        }

        public final  ImageView getProductImage3() {
            return this.productImage3;
        }

        public final  TextView getLevel1View() {
            return this.level1View;
        }

        public final  TextView getLevel2View() {
            return this.level2View;
        }

        public final  TextView getLevel3View() {
            return this.level3View;
        }

        public  SupportedProductViewHolder(View itemView) {
            super(itemView);
            this.level1View = (TextView) itemView.findViewById(R.id.tv_img_level);
            this.level2View = (TextView) itemView.findViewById(R.id.tv_img_level2);
            this.level3View = (TextView) itemView.findViewById(R.id.tv_img_level3);
            this.productImage1 = (ImageView) itemView.findViewById(R.id.image_product1);
            this.productImage2 = (ImageView) itemView.findViewById(R.id.image_product2);
            this.productImage3 = (ImageView) itemView.findViewById(R.id.image_product3);
        }
    }

}
