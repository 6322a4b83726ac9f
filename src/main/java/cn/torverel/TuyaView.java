/*
 * Finger-drawing view that keeps each finished stroke as a path with its paint and also paints it
 * onto an off-screen bitmap. Touch events grow the current path with quadratic curves between
 * sampled points, and onDraw shows the bitmap with the in-progress path on top. Undo and clear
 * build a fresh white bitmap and replay the remaining strokes onto it, and saveToFile writes that
 * bitmap as PNG. The stroke list is static, so all instances share it and each construction
 * replaces it.
 */
package cn.torverel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TuyaView extends View {

	private ImageView hintView;
	/**
	 * Backing image that onDraw shows and saveToFile writes; createBitmap replaces it on every
	 * rebuild.
	 */
	private Bitmap bitmap;
	private Paint strokePaint;
	private Canvas canvas;
	private Path currentPath;
	/**
	 * Static, so getStrokeCount can read it without an instance; every constructor call starts it
	 * empty.
	 */
	private static List<PathPaint> strokes;
	private Paint bitmapPaint;
	private PathPaint currentStroke;
	private float lastX;
	private float lastY;
	/**
	 * A zero width or height makes createBitmap fall back to 480 by 800.
	 */
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	private int colorIndex = 0;

	public TuyaView(Context c, AttributeSet attrs) {
		super(c, attrs);

		// Sizes are still zero here, so the first bitmap is 480 by 800; later rebuilds use sizes
		// set through the setters.
		canvas = new Canvas(this.createBitmap());
		this.setPenColor(0);
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		Rect clip = new Rect();
		strokes = new ArrayList();
	}

	private void redrawStrokes(Bitmap bmp) {
		// Pointing the shared canvas at the new bitmap means later strokes from onTouchEvent land
		// on the same bitmap that onDraw shows.
		canvas.setBitmap(bmp);

		Iterator it = strokes.iterator();
		while (it.hasNext()) {
			PathPaint pp = (PathPaint) it.next();
			canvas.drawPath(pp.path, pp.paint);
		}
		invalidate();
	}

	public static int getStrokeCount() {
		return strokes.size();
	}

	private void hideHint() {
		if (hintView != null)
			hintView.setVisibility(View.GONE);
	}

	/**
	 * Replaces the bitmap field as well as returning it, and always starts from plain white.
	 */
	private Bitmap createBitmap() {
		System.gc();
		// Both sizes must be non-zero, e.g. setBitmapWidth(720) alone still yields 480 by 800.
		if(bitmapHeight==0 || bitmapWidth==0){
			bitmap = Bitmap.createBitmap(480, 800,
					Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);	
		}
		else{
			bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
		}
		return bitmap;
	}

	public final int getBitmapWidth() {
		return bitmapWidth;
	}

	// Returns the path on success, null on a write error, or a message when nothing was drawn
	public final String saveToFile(String path) {
		// Returned unchanged when the write succeeds.
		String msg = path;
		// With no strokes nothing is written and the "cannot submit empty content" message is
		// returned instead of a path.
		if (strokes != null && strokes.size() > 0) {
			File fileImage = new File(path);
			Log.d("T","路径:"+fileImage.getPath());
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(fileImage);
					// PNG is lossless, so the quality value 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					// Any failure to open, compress, flush or close yields null; the finally block
					// still closes the stream.
					msg = null;
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
						}
					}
				}
		} else {
			msg = "不能提交空内容";
		}

		return msg;
	}

	public final void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public final void setHintView(ImageView v) {

		hintView = v;
	}

	public final int getBitmapHeight() {
		return bitmapHeight;
	}

	public final void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public final void setPenColor(int penIndex) {
		// A new Paint is built instead of recolouring the old one because finished strokes keep a
		// reference to the paint they were drawn with.
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(5);
		colorIndex = penIndex;
		// An index outside 0 to 6 still updates colorIndex but leaves the paint at Paint's default
		// colour.
		switch (penIndex) {
		case 0:
			strokePaint.setColor(0xff000000);
			break;
		case 1:
			strokePaint.setColor(0xff3a84ff);
			break;
		case 2:
			strokePaint.setColor(0xff20c01c);
			break;
		case 3:
			strokePaint.setColor(0xffa61be0);
			break;
		case 4:
			strokePaint.setColor(0xffff0000);
			break;
		case 5:
			strokePaint.setColor(0xffd6de05);
			break;
		case 6:
			strokePaint.setColor(0xffa6a6a6);
			break;
		}
	}

	public final int getColorIndex() {
		return colorIndex;
	}

	/**
	 * Drops the newest stroke and replays the rest onto a new white bitmap; with no strokes it
	 * only hides the hint view.
	 */
	public final void undo() {
		if (strokes != null && strokes.size() > 0) {
			strokes.remove(strokes.size() - 1);
			redrawStrokes(createBitmap());
		} else if (strokes != null && strokes.size() == 0) {
			hideHint();
		}
	}

	/**
	 * Does nothing when there are no strokes; otherwise empties the list, shows a blank bitmap and
	 * hides the hint.
	 */
	public final void clear() {
		if (strokes != null && strokes.size() > 0) {
			strokes.clear();
			redrawStrokes(createBitmap());
			hideHint();
		}
	}

	/**
	 * Unlike clear, always rebuilds a blank bitmap, even with no strokes, and leaves the hint view
	 * as it is.
	 */
	public final void resetCanvas() {

		if (strokes != null && strokes.size() > 0) {
			strokes.clear();
		}
		redrawStrokes(createBitmap());
	}

	public void onDraw(Canvas c) {
		// The in-progress path is drawn over the bitmap only until the finger lifts.
		c.drawColor(Color.WHITE);
		c.drawBitmap(bitmap, 0.0F, 0.0F, bitmapPaint);
		if (currentPath != null)
			c.drawPath(currentPath, strokePaint);
	}

	public boolean onTouchEvent(MotionEvent event) {
		System.gc();
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each stroke gets its own Path but shares the current pen Paint by reference.
			currentPath = new Path();
			currentStroke = new PathPaint(this, (byte) 0);
			currentStroke.path = currentPath;
			currentStroke.paint = strokePaint;

			currentPath.moveTo(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			if (hintView != null)
				hintView.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_UP:
			// The stroke ends at the last accepted point, not the lift point, is painted into the
			// bitmap and kept for replay; nulling currentPath stops onDraw drawing it twice.
			currentPath.lineTo(lastX, lastY);
			canvas.drawPath(currentPath, strokePaint);
			strokes.add(currentStroke);
			currentPath = null;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(lastY - y);
			// Moves under 4 pixels on both axes are skipped, e.g. (10,10) to (12,13) adds nothing,
			// while (10,10) to (15,11) adds a curve through control point (10,10) ending at the
			// midpoint (12.5,10.5).
			if (dx >= 4F || dy >= 4F) {
				currentPath.quadTo(lastX, lastY, (lastX + x) / 2.0F,
						(lastY + y) / 2.0F);
				lastX = x;
				lastY = y;
			}
			invalidate();
			break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}

}
