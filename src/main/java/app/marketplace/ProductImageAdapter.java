/*
 * Feeds product images into a ViewPager. Each page inflates adapter_gallery, loads the
 * ProductImage URL for its position into the ImageView and adds itself to the container. The page
 * view doubles as the key object, and destroyItem and isViewFromObject cast it back to
 * LinearLayout, so the layout's root must be a LinearLayout.
 */
package app.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.sew.scm.eesl.R;

import java.util.List;

import app.utils.AppUtils;
import productdetail.ProductImage;

public class ProductImageAdapter extends PagerAdapter {

    Context context;
    List images;
    LayoutInflater inflater;

    public ProductImageAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
        // Obtained once and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        View itemView = inflater.inflate(R.layout.adapter_gallery, container,
                false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_gallery);
        ProductImage image = (ProductImage) images.get(position);
        AppUtils.loadImageWithPlaceholder(context, image.getImageUrl(), null, imageView);

        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(itemView);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is shown 1-based, so the first page reports "you clicked image 1".
                Toast.makeText(context, "you clicked image " + (position + 1), Toast.LENGTH_LONG).show();
            }
        });

        return itemView;
    }

}
