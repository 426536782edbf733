/*
 * Stand-in for the daimajia AndroidImageSlider SliderLayout (1.1.5 is built on the old
 * android.support library and cannot load here): shows the added slides one at a time, each for
 * the set duration, and tells the indicator which one is shown.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerIndicator indicator;
    private long duration = 4000;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                show((current + 1) % slides.size());
            }
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
    }

    /** The stand-in switches slides without an animation. */
    public void setCustomAnimation(BaseAnimationInterface animation) {
    }

    /**
     * No timer runs until this is called, unlike the library's layout, which cycles through its
     * slides on its own from the start.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        handler.removeCallbacks(next);
        handler.postDelayed(next, duration);
    }

    public <T extends BaseSliderView> void addSlider(T slide) {
        slides.add(slide);
        View view = slide.getView();
        view.setVisibility(slides.size() == 1 ? VISIBLE : GONE);
        addView(view);
        if (indicator != null) {
            indicator.setCount(slides.size(), current);
        }
    }

    private void show(int position) {
        slides.get(current).getView().setVisibility(GONE);
        current = position;
        slides.get(current).getView().setVisibility(VISIBLE);
        if (indicator != null) {
            indicator.setCount(slides.size(), current);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
