/*
 * Finds the faults a user would meet on a screen and taps controls the way a finger does. faults
 * walks the view tree depth-first from a root, checking each visible control or non-blank text for
 * size, reach, cover, label and contrast. As it descends, it passes down whether an enclosing view
 * scrolls. hit repeats how touches are handed to children and serves both the cover check and tap.
 * tap scrolls the view into sight, checks with hit that it can be reached, sends a down and an up
 * event, then drains the main looper.
 */
package com.sew.scm.eesl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * Reads a screen as the user sees it: where each view lies, and the controls that the code set up but the user
 * can't use (0 px, off the screen or clipped with nothing to scroll, covered so that a touch reaches another view,
 * a button with no word or picture, text in its background's colour). Taps controls with a real touch.
 */
public final class Survey {
    /**
     * Only static helpers; no instances.
     */
    private Survey() {
    }

    /** The window on top: the showing dialog's, else the screen's. */
    public static View top(android.app.Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was built but dismissed or never shown does not count as on top.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    /** A control: a view that the code listens to or the user types or ticks in. */
    public static boolean isControl(View view) {
        return view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton;
    }

    /** The faults of the controls and texts below the root, one line each. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        // The root goes in twice: as the start point for hit and as the first view to check; false
        // because nothing above the root scrolls.
        check(root, root, false, out);
        return out;
    }

    private static void check(View root, View view, boolean scrolls, List<String> out) {
        // Returning here also skips every child, since nothing inside an invisible or gone view
        // can be seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text made only of whitespace counts as no text, so a TextView of spaces is checked only
        // if it is a control.
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (isControl(view) || text) {
            Rect seen = new Rect();
            boolean shown = view.getGlobalVisibleRect(seen);
            // The order keeps one fault per view: a zero-size view is never also reported as off
            // the screen, and a view outside the screen under a scrolling ancestor is not a fault,
            // since the user can scroll to it.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                out.add("0 px: " + describe(view));
            } else if (!shown && !scrolls) {
                out.add("off the screen: " + describe(view));
            } else if (shown && isControl(view)) {
                // The centre of the visible part is sent through hit from the root; a hit in the
                // same branch as the view (a label inside a button, or a clickable row around it)
                // is not a cover.
                View hit = hit(root, seen.centerX(), seen.centerY());
                if (hit != null && !isWithin(hit, view) && !isWithin(view, hit)) {
                    out.add("covered by " + describe(hit) + ": " + describe(view));
                }
            }
            // Typed fields and tick boxes are left out since they need no word; any other control
            // TextView needs text, a compound drawable or a picture background.
            if (isControl(view) && view instanceof TextView && !(view instanceof EditText) && !text
                    && !(view instanceof CompoundButton) && !hasPicture((TextView) view)) {
                out.add("no word: " + describe(view));
            }
            Integer behind = background(view);
            // Only an exact match counts: black text 0xFF000000 on a parent with no background
            // meets the assumed 0xFFFFFFFF and passes.
            if (text && behind != null && ((TextView) view).getCurrentTextColor() == behind) {
                out.add("text in its background's colour: " + describe(view));
            }
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor scrolls, every descendant is treated as reachable.
            boolean inner = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof AbsListView || view instanceof RecyclerView
                    || view instanceof ViewPager || view instanceof AdapterView;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(root, group.getChildAt(i), inner, out);
            }
        }
    }

    private static boolean hasPicture(TextView view) {
        for (Drawable d : view.getCompoundDrawables()) {
            if (d != null) return true;
        }
        // A plain colour background is not a picture, but any other drawable, a shape included,
        // counts as one.
        return view.getBackground() != null && !(view.getBackground() instanceof ColorDrawable);
    }

    /** The colour behind the view: the nearest solid background's, or null where a picture lies behind it. */
    private static Integer background(View view) {
        // Climbs from the view through its parents and stops where the parent is no longer a View,
        // at the window root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable back = v.getBackground();
            // A colour with any transparency is passed over so the parent decides; for example, an
            // alpha of 128 moves the search up.
            if (back instanceof ColorDrawable && ((ColorDrawable) back).getAlpha() == 255) {
                return ((ColorDrawable) back).getColor();
            }
            // A shape with a solid colour gives that colour's default-state value; a shape without
            // one is passed over, as the next check excludes GradientDrawable.
            if (back instanceof GradientDrawable && ((GradientDrawable) back).getColor() != null) {
                return ((GradientDrawable) back).getColor().getDefaultColor();
            }
            // Any other drawable, such as a bitmap, gives null, so no contrast fault can be
            // reported for text over it.
            if (back != null && !(back instanceof ColorDrawable) && !(back instanceof GradientDrawable)) {
                return null;
            }
        }
        // With no background anywhere up the tree, white is assumed.
        return 0xFFFFFFFF;
    }

    private static boolean isWithin(View inner, View outer) {
        // True when outer is inner itself or one of its ancestors.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) return true;
        }
        return false;
    }

    /** The view that a touch at the point on the screen reaches, as ViewGroup hands touches on (top child first). */
    public static View hit(View view, int x, int y) {
        Rect r = new Rect();
        // A point outside the shown part can reach neither this view nor any child, so the whole
        // subtree is skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            // A higher Z is on top; at equal Z the later child is (the sort keeps their order).
            children.sort(Comparator.comparing(View::getZ));
            // Children are tried from the top down, and the first one that takes the point wins,
            // as in ViewGroup dispatch.
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = hit(children.get(i), x, y);
                if (found != null) return found;
            }
        }
        // When no child takes the point, the view takes it only if it is clickable; otherwise null
        // goes up so an ancestor may take it.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Scrolls the view into sight as the user would, then taps its middle with a real touch on its window; fails when the touch reaches another view. */
    public static void tap(View view) {
        // With immediate set to true, scrolling happens without animation, and the idle lets
        // layout settle before the view is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)) {
            throw new AssertionError("can't be touched (0 px or off the screen): " + describe(view));
        }
        View root = view.getRootView();
        View hit = hit(root, seen.centerX(), seen.centerY());
        // The touch passes when it reaches the view, something inside it, or something that holds
        // it.
        if (hit == null || !isWithin(hit, view) && !isWithin(view, hit)) {
            throw new AssertionError("a touch on " + describe(view) + " reaches " + (hit == null ? "nothing" : describe(hit)));
        }
        // hit works in screen coordinates, but the root expects coordinates within its window, so
        // the window's offset is taken away: a centre at (200, 900) in a window at (0, 63) becomes
        // (200, 837).
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        long now = SystemClock.uptimeMillis();
        float x = seen.centerX() - window[0];
        float y = seen.centerY() - window[1];
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down, well under the long-press timeout, so this is
        // read as a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Idling again runs the click handlers posted to the main looper before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String describe(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Ids of 0 or below, such as View.NO_ID, are left out.
        String id = view.getId() > 0 ? "#" + name(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"" : "";
        // A quoted text over 40 characters keeps its first 38 and ends with .." for 41 in all.
        if (text.length() > 40) text = text.substring(0, 38) + "..\"";
        return view.getClass().getSimpleName() + id + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x"
                + view.getHeight() + "]" + text;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
