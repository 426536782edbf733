/*
 * Stand-in for the daimajia AndroidImageSlider BaseSliderView: one slide, an image from a URL
 * with a description, a bundle of extras and a click listener.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop, CenterInside, Fit, FitCenterCrop }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private String description;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener listener;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getDescription() {
        return description;
    }

    public abstract View getView();

    /** Loads the image into the view and makes the slide clickable. */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSliderClick(BaseSliderView.this);
            }
        });
        if (url != null && !url.isEmpty()) {
            RequestCreator request = Picasso.with(context).load(url);
            // Only Fit reaches Picasso here, so CenterCrop, CenterInside and FitCenterCrop load
            // unscaled, whereas the library maps them to Picasso's centerCrop and centerInside.
            if (scaleType == ScaleType.Fit) {
                request.fit();
            }
            request.into(target);
        }
    }
}
