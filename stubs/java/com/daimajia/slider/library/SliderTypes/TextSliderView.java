/*
 * Stand-in for the daimajia AndroidImageSlider TextSliderView: the slide's image with its
 * description below.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextSliderView extends BaseSliderView {

    private View view;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Built once and cached, unlike the library, which inflates a new view on each call.
        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(context);
            TextView text = new TextView(context);
            text.setText(getDescription());
            layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            layout.addView(text);
            bindEventAndShow(layout, image);
            view = layout;
        }
        return view;
    }
}
