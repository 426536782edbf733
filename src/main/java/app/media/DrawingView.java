/*
 * A View that shows a background bitmap centred and red freehand strokes drawn over it, recorded
 * from touch events as lists of points. Each finger-down starts a new stroke in strokes and
 * empties undoneStrokes, and onDraw joins consecutive points of every stroke with lines. undo
 * takes the last entry of undoneStrokes back into strokes, and redo moves the last drawn stroke
 * into undoneStrokes. setBgImage depends on onMeasure having run, because scaling uses the
 * measured viewWidth and viewHeight. saveImage writes the drawing cache to a file and starts a
 * media scan.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.utils.DebugLog;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A view for drawing strokes over a background image
 * 
 * 
 */
public class DrawingView extends View {

	private int viewWidth;
	private int viewHeight;

	/**
	 * Static, so it is shared by all instances and holds a mutable copy of the most recently set
	 * background.
	 */
	static private Bitmap backgroundCopy;

	private float downX, downY;

	/**
	 * Null between finger-up and the next finger-down.
	 */
	private Vector currentStroke;
	private Bitmap backgroundBitmap;
	// keep track of all strokes drawn
	private Vector strokes = new Vector();
	private Vector undoneStrokes = new Vector();

	/**
	 * Running total of degrees applied by rotateBitmap; setBgImage resets it to 0.
	 */
	private int rotation = 0;

	boolean drawing;

	public DrawingView(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
	}

	/**
	 * Adds degrees to the running total and wraps values above 360 (270 + 180 = 450 becomes 90),
	 * then rotates by the whole total. The input bitmap is recycled, so the caller must use only
	 * the returned one.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		rotation += degrees;
		if (rotation > 360) {
			rotation -= 360;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate((float) rotation);
		Bitmap oldbitmap = bitmap;
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		recycleBitmap(oldbitmap);
		return bitmap;
	}

	/**
	 * Fits the longer side to the view. A 600x1200 bitmap with viewHeight 1800 gives f = 1.5 and
	 * 900x1800. A landscape or square bitmap is fitted to viewWidth instead.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		Bitmap resizedBitmap;
		int width;
		int height;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			height = viewHeight;
			float f = (float) height / bitmap.getHeight();
			width = (int) (bitmap.getWidth() * f);
		} else {
			width = viewWidth;
			float f = (float) width / bitmap.getWidth();
			height = (int) (bitmap.getHeight() * f);
		}

		resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap may return the same object when the size already matches, and
		// recycling it then would destroy the result.
		if (resizedBitmap != bitmap)
			bitmap.recycle();
		return resizedBitmap;
	}

	public void recycleBitmap(Bitmap loBitmap) {
		if (loBitmap != null) {
			loBitmap.recycle();
			System.gc();
		}
	}

	public void recycleBackground() {
		recycleBitmap(backgroundCopy);
	}

	public void undo() {
		if (undoneStrokes == null || undoneStrokes.size() == 0)
			return;

		// Moves the most recent entry from the undone list back to the drawn list, then redraws.
		strokes.add(undoneStrokes.lastElement());
		undoneStrokes.remove(undoneStrokes.lastElement());
		invalidate();
	}

	public void clearDrawing() {
		strokes.removeAllElements();
		undoneStrokes.removeAllElements();
		invalidate();
	}

	/**
	 * The extension of filePath picks PNG or JPEG. The drawing cache is available because the
	 * constructor enabled it. On success the callback is reported from the media scan; if the file
	 * cannot be opened, the callback gets false.
	 */
	public void saveImage(Context context, Boolean isLocal, String filePath, String uploadURL, String urlLoad,
			Boolean checkNetwork, ScanCallback callback) {
		try {
			// PNG is a lossless format, the compression factor (100) is ignored
			if (FilenameUtils.getExtension(filePath).contains("png")) {
				getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100,
						new FileOutputStream(new File(filePath)));
			} else {
				getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100,
						new FileOutputStream(new File(filePath)));
			}
			MediaStorageUtils.scanMediaFile(context, filePath, callback);
			context.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			DebugLog.logDebug("onTouchImage", "step catchh == " + e.getMessage());
			callback.onResult(false, null);
		}
	}

	/**
	 * Moves the last drawn stroke into undoneStrokes; it returns with no change when nothing is
	 * drawn.
	 */
	public void redo() {
		if (strokes == null || strokes.size() == 0)
			return;

		undoneStrokes.add(strokes.lastElement());
		strokes.remove(strokes.lastElement());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStrokeWidth(8);
			if (backgroundBitmap != null) {
				// Centres the bitmap, using integer division of the leftover space.
				canvas.drawBitmap(backgroundBitmap, (canvas.getWidth() - backgroundBitmap.getWidth()) / 2,
						(canvas.getHeight() - backgroundBitmap.getHeight()) / 2, paint);
			}

			// draw strokes whole
			Enumeration strokenum = strokes.elements();
			// Draws lines between consecutive points: A, B, C give A-B and B-C. A stroke with a
			// single point draws nothing, because no second point is ever found.
			while (strokenum.hasMoreElements()) {
				Point oldpt = null;
				Vector currentstroke = (Vector) strokenum.nextElement();
				Enumeration ptnum = currentstroke.elements();
				while (ptnum.hasMoreElements()) {
					if (oldpt == null) {
						oldpt = (Point) ptnum.nextElement();
					}
					Point newpt = null;
					if (ptnum.hasMoreElements()) {
						newpt = (Point) ptnum.nextElement();
					}
					if (oldpt != null && newpt != null) {
						canvas.drawLine(oldpt.x, oldpt.y, newpt.x, newpt.y, paint);
						canvas.drawPoint(newpt.x, newpt.y, paint);
						oldpt = newpt;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try {
			DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
			int width = metrics.widthPixels;

			int height = metrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
					getResources().getDisplayMetrics());

			// Get the parent height constraints
			int parentHeightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
			int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);

			// Adjust height based on parent height constraints
			if (parentHeightMeasureMode == MeasureSpec.EXACTLY) {
				height = parentHeightSize;
			} else if (parentHeightMeasureMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, parentHeightSize);
			}

			// Stored for scaleBitmap, which sizes the background to these values.
			viewWidth = width;
			viewHeight = height;
			setMeasuredDimension(width, height);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// when the event is finger down, add a new point to currentStroke
		case MotionEvent.ACTION_DOWN:
			// Starting a new stroke discards the redo history.
			if (undoneStrokes.size() > 0) {
				undoneStrokes.removeAllElements();
			}
			currentStroke = new Vector();
			// Added to strokes right away so onDraw shows the stroke while it is still being
			// drawn.
			strokes.add(currentStroke);
			downX = event.getX();
			downY = event.getY();
			drawing = true;
			Log.d("onTouchImage", "Action_Down: x=" + downX + ", y=" + downY);
			currentStroke.add(new Point((int) event.getX(), (int) event.getY()));
			invalidate();
			return true;
			// when finger move, add new point to currentStroke
		case MotionEvent.ACTION_MOVE:
			Log.d("onTouchImage", "Action_Move: x=" + event.getX() + ", y=" + event.getY());
			// Relies on a preceding ACTION_DOWN having created currentStroke.
			currentStroke.add(new Point((int) event.getX(), (int) event.getY()));

			// notify the view to update the screen
			invalidate();
			return true;
		// when finger up, add the final point to currentStroke
		case MotionEvent.ACTION_UP:
			drawing = false;
			Log.d("onTouchImage", "Action_Up: x=" + event.getX() + ", y=" + event.getY());
			currentStroke.add(new Point((int) event.getX(), (int) event.getY()));
			// Closes the stroke; later points need a new ACTION_DOWN.
			currentStroke = null;
			invalidate();
			return true;
		default:
			break;
		}
		invalidate();
		return super.onTouchEvent(event);
	}

	/**
	 * Landscape bitmaps are turned 90 degrees to portrait before scaling. The copy is kept in the
	 * static field, and rotation is reset so that the next call starts from 0.
	 */
	public void setBgImage(Bitmap bitmap) {
		if (bitmap.getWidth() > bitmap.getHeight()) {
			bitmap = rotateBitmap(bitmap, 90);
		}
		backgroundBitmap = scaleBitmap(bitmap);
		System.gc();
		backgroundCopy = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
		rotation = 0;
	}



}
