/*
 * Gives a View settable rotation, scale, translation, pivot and alpha by attaching a zero-length
 * Animation that rebuilds its transformation matrix from these fields on each frame. attach looks
 * up or creates one instance per view in a weak-keyed cache. Each geometry setter first captures
 * the view's current on-screen bounds, then stores the new value, then invalidates the parent over
 * the union of the old and new bounds, so both the vacated area and the newly covered area
 * repaint. The view is held weakly, so methods that need it do nothing, or return 0, once it has
 * been collected.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An Animation with access to additional transformation properties.
 */
public final class Transform3dAnimation extends Animation {

	/**
	 * True on platform levels below 11, found by parsing the string SDK field.
	 */
	public static final boolean legacyApi = Integer.valueOf(Build.VERSION.SDK) < 11;

	/**
	 * Keyed weakly by View, so an entry goes away once its view is collected; the values are the
	 * Transform3dAnimation instances.
	 */
	private static final WeakHashMap cache = new WeakHashMap();
	private final Camera camera = new Camera();
	private float pivotX;
	private float pivotY;
	/**
	 * Until a pivot setter runs, applyMatrix uses the view's centre, recomputed from its current
	 * size on every call.
	 */
	private boolean pivotSet;
	private float translationX;
	private float translationY;
	private float rotationX;
	private float rotationY;
	private float rotationZ;
	private float alpha = 1.0f;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	/**
	 * Bounds in parent coordinates captured before a change; invalidateParent unions them with the
	 * post-change bounds computed into dirtyBounds.
	 */
	private final RectF bounds = new RectF();
	private final RectF dirtyBounds = new RectF();
	/**
	 * Scratch matrix reset and reused by computeBounds so that no allocation happens per setter
	 * call.
	 */
	private final Matrix matrix = new Matrix();
	private final WeakReference viewRef;

	private Transform3dAnimation(View view) {
		// A zero duration with fill-after keeps the transformation applied after the animation
		// ends, so the view stays transformed indefinitely.
		setDuration(0L);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference(view);
	}

	/**
	 * Composes rotation about the pivot, then scale about the pivot, then translation, in that
	 * order. For the scale step with width 100, pivotX 50 and scaleX 2: postScale maps 0..100 to
	 * 0..200, then the shift is -0.5*(200-100) = -50, giving -50..150, which stays centred on 50.
	 */
	private void applyMatrix(Matrix matrix, View view) {
		final float width = view.getWidth();
		final float height = view.getHeight();
		final float pivotX = this.pivotSet ? this.pivotX : width / 2;
		final float pivotY = this.pivotSet ? this.pivotY : height / 2;
		final float r_x = this.rotationX;
		final float r_y = this.rotationY;
		final float r_z = this.rotationZ;
		if ((0 != r_x) || (0 != r_y) || (0 != r_z)) {
			final Camera camera = this.camera;
			camera.save();
			camera.rotateX(r_x);
			camera.rotateY(r_y);
			camera.rotateZ(-r_z);
			camera.getMatrix(matrix);
			camera.restore();

			// The camera rotates about the origin, so the pivot is moved to the origin first and
			// moved back afterwards; without this the view would rotate about its top-left corner.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}
		final float scale_x = this.scaleX;
		final float scale_y = this.scaleY;
		if ((1.0f != scale_x) || (1.0f != scale_y)) {
			matrix.postScale(scale_x, scale_y);
			final float scale_pivot_x = (pivotX / width);
			final float scale_pivot_y = (pivotY / height);
			matrix.postTranslate(-scale_pivot_x * ((scale_x * width) - width), -scale_pivot_y * ((scale_y * height) - height));
		}
		matrix.postTranslate(this.translationX, this.translationY);
	}

	/**
	 * Reuses the cached instance only while it is still the view's current animation; otherwise a
	 * fresh one with default values replaces it, and its constructor installs it on the view.
	 */
	public static Transform3dAnimation attach(View view) {
		Transform3dAnimation animation = (Transform3dAnimation) cache.get(view);
		if ((null == animation) || (animation != view.getAnimation())) {
			animation = new Transform3dAnimation(view);
			cache.put(view, animation);
		}
		return animation;
	}

	/**
	 * Maps the view's local rectangle through the current transform, offsets it by the layout
	 * position into parent coordinates, then orders the edges so that union and invalidate receive
	 * left <= right and top <= bottom.
	 */
	private void computeBounds(RectF bounds, View view) {
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		final Matrix matrix = this.matrix;
		matrix.reset();
		applyMatrix(matrix, view);
		matrix.mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());

		if (bounds.right < bounds.left) {
			final float left = bounds.left;
			bounds.left = bounds.right;
			bounds.right = left;
		}
		if (bounds.bottom < bounds.top) {
			final float top = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = top;
		}
	}

	/**
	 * Relies on captureBounds having run before the field changed. Floor and ceil widen the region
	 * to whole pixels, e.g. 10.4..20.2 becomes 10..21, so partly covered pixels are redrawn. It
	 * does nothing when the view is not attached to a parent.
	 */
	private void invalidateParent() {
		final View view = (View) viewRef.get();
		if (null != view) {
			if (null == view.getParent()) {
				return;
			}
			final RectF dirtyBounds = this.dirtyBounds;
			computeBounds(dirtyBounds, view);
			dirtyBounds.union(bounds);
			final View parent = (View) view.getParent();
			parent.invalidate((int) Math.floor(dirtyBounds.left), (int) Math.floor(dirtyBounds.top), (int) Math.ceil(dirtyBounds.right),
					(int) Math.ceil(dirtyBounds.bottom));
		}
	}

	private void captureBounds() {
		final View view = (View) viewRef.get();
		if (null != view) {
			computeBounds(bounds, view);
		}
	}

	/**
	 * Each geometry setter returns early on an unchanged value, so repeated calls with the same
	 * value cause no invalidation.
	 */
	public void setRotationZ(float rotationZ) {
		if (this.rotationZ != rotationZ) {
			captureBounds();
			this.rotationZ = rotationZ;
			invalidateParent();
		}
	}

	public void setRotationX(float rotationX) {
		if (this.rotationX != rotationX) {
			captureBounds();
			this.rotationX = rotationX;
			invalidateParent();
		}
	}

	public void setRotationY(float rotationY) {
		if (this.rotationY != rotationY) {
			captureBounds();
			this.rotationY = rotationY;
			invalidateParent();
		}
	}

	public void setScaleX(float scaleX) {
		if (this.scaleX != scaleX) {
			captureBounds();
			this.scaleX = scaleX;
			invalidateParent();
		}
	}

	public void setScaleY(float scaleY) {
		if (this.scaleY != scaleY) {
			captureBounds();
			this.scaleY = scaleY;
			invalidateParent();
		}
	}

	public void setTranslationX(float translationX) {
		if (this.translationX != translationX) {
			captureBounds();
			this.translationX = translationX;
			invalidateParent();
		}
	}

	public void setTranslationY(float translationY) {
		if (this.translationY != translationY) {
			captureBounds();
			this.translationY = translationY;
			invalidateParent();
		}
	}

	/**
	 * Converts an x position in parent coordinates into a translation relative to the layout left,
	 * e.g. left 40 and x 100 give translationX 60.
	 */
	public void setX(float x) {
		final View view = (View) viewRef.get();
		if (null != view) {
			setTranslationX(x - view.getLeft());
		}
	}

	public void setY(float y) {
		final View view = (View) viewRef.get();
		if (null != view) {
			setTranslationY(y - view.getTop());
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transform) {
		final View view = (View) viewRef.get();
		if (null != view) {
			transform.setAlpha(alpha);
			applyMatrix(transform.getMatrix(), view);
		}
	}

	public float getAlpha() {
		return alpha;
	}

	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	public float getRotationZ() {
		return rotationZ;
	}

	public float getRotationX() {
		return rotationX;
	}

	public float getRotationY() {
		return rotationY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public int getScrollX() {
		final View view = (View) viewRef.get();
		return (null == view) ? 0 : view.getScrollX();
	}

	public int getScrollY() {
		final View view = (View) viewRef.get();
		return (null == view) ? 0 : view.getScrollY();
	}

	public float getTranslationX() {
		return translationX;
	}

	public float getTranslationY() {
		return translationY;
	}

	public float getX() {
		final View view = (View) viewRef.get();
		return (null == view) ? 0 : (view.getLeft() + translationX);
	}

	public float getY() {
		final View view = (View) viewRef.get();
		return (null == view) ? 0 : (view.getTop() + translationY);
	}

	/**
	 * Alpha does not change the bounds, so only the view itself is invalidated, not the parent
	 * region.
	 */
	public void setAlpha(float alpha) {
		if (this.alpha != alpha) {
			this.alpha = alpha;
			final View view = (View) viewRef.get();
			if (null != view) {
				view.invalidate();
			}
		}
	}

	/**
	 * The first call always runs, even when the value equals the stored one, because it switches
	 * the pivot from centre to explicit. One flag covers both axes, so setting only X leaves Y at
	 * its stored value (0 unless set) instead of centre.
	 */
	public void setPivotX(float pivotX) {
		if (!pivotSet || (this.pivotX != pivotX)) {
			captureBounds();
			pivotSet = true;
			this.pivotX = pivotX;
			invalidateParent();
		}
	}

	public void setPivotY(float pivotY) {
		if (!pivotSet || (this.pivotY != pivotY)) {
			captureBounds();
			pivotSet = true;
			this.pivotY = pivotY;
			invalidateParent();
		}
	}
}
