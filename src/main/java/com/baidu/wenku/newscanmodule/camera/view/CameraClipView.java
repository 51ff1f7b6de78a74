/*
 * Shows a resizable crop frame over a camera preview: everything outside the frame is dimmed, and
 * the user can drag its corners, its edges or the whole frame. The frame is held in four float
 * bounds that every other step reads. setPortrait raises the isFirst flag and requests layout.
 * onLayout then builds a view-sized mask buffer, places a default frame and clears the flag. Until
 * setPortrait has run once, maskCanvas stays null and onDraw draws nothing. onTouchEvent changes
 * the bounds between a down event and an up or cancel event, and clip passes the bounds, truncated
 * to ints, to a listener.
 */
package com.baidu.wenku.newscanmodule.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CameraClipView extends View {
	
	/**
	 * Screen density, used to turn dp amounts into pixels so strokes and handles keep the same
	 * physical size on every screen.
	 */
	public float mDensity;
	
	public Paint mPaint;
	public Paint maskPaint;
	
	/**
	 * Frame bounds in view pixels. Touch input keeps left <= right and top <= bottom by swapping,
	 * and keeps left and top at or above 0 and right and bottom within the view's width and
	 * height.
	 */
	public float left;
	public float top;
	public float right;
	public float bottom;
	
	/**
	 * Set on a down event only when the hit test matches a zone; move events are ignored while it
	 * is false.
	 */
	public boolean touchActive;
	/**
	 * Pointer position of the previous event, so each move applies only the distance since that
	 * event.
	 */
	public float lastX;
	public float lastY;
	
	/**
	 * The down event's else-if chain sets at most one of these flags per gesture; when the frame
	 * crosses over itself, a swap trades a flag for its mirror.
	 */
	public boolean dragLeftTop;
	public boolean dragRightTop;
	public boolean dragLeftBottom;
	public boolean dragRightBottom;
	public boolean dragWhole;
	public boolean dragLeft;
	public boolean dragTop;
	public boolean dragRight;
	public boolean dragBottom;
	
	/**
	 * Half-width of each touch zone and length of each corner mark: 13dp, so 39px at density 3.
	 */
	public float handleSize;
	
	/**
	 * The dim layer is built in this buffer so that the DST_OUT hole only clears pixels here; the
	 * finished buffer is then drawn over the view.
	 */
	public Bitmap maskBitmap;
	public Canvas maskCanvas;
	
	public Rect clipRect = new Rect();
	
	/**
	 * Layout-pending flag: true only between setPortrait and the next layout pass that has a
	 * non-zero size.
	 */
	public boolean isFirst = false;
	
	public boolean isPortrait = true;
	
	public CameraClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDensity = context.getResources().getDisplayMetrics().density;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		// With DST_OUT only the source alpha counts, so this opaque red removes the dim fully and
		// never shows as a colour.
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(Color.RED);
	}
	
	public CameraClipView(Context context) {
		this(context, null);
	}
	
	public CameraClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// If the view still has no size, isFirst stays true, so a later layout pass retries.
		if (isFirst) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			if (width <= 0 || height <= 0) {
				return;
			}
			// Frees the previous buffer before an orientation change replaces it.
			if (maskBitmap != null && !maskBitmap.isRecycled()) {
				maskBitmap.recycle();
			}
			maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			maskCanvas = new Canvas(maskBitmap);
			if (clipRect != null) {
				clipRect.setEmpty();
			}
			// Example for portrait 1080x1920: left 72, top 576, right 1008, bottom 1152. For
			// landscape 1920x1080: left 384, top about 83.1, right 1728, bottom about 996.9.
			if (isPortrait) {
				this.left = width / 15f;
				this.top = height * 0.3f;
				this.right = width - width /15f;
				this.bottom = height - height * 0.4f;
			} else {
				this.left = width * 0.2f;
				this.top = height/ 13f;
				this.right = width - width * 0.1f;
				this.bottom = height - height/ 13f;
			}
			handleSize = mDensity * 13;
			isFirst = false;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawClipFrame(canvas);
	}

	/**
	 * Must be called at least once, because that call is what leads onLayout to build the mask.
	 */
	public void setPortrait(boolean isPortrait){
		this.isPortrait = isPortrait;
		isFirst = true;
		requestLayout();
	}

	/**
	 * Stores the values as given, without the clamping or swapping that touch input applies.
	 */
	public void setLocation(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		invalidate();
	}

	public float getClipLeft(){
		return left;
	}

	public float getClipTop(){
		return top;
	}

	public float getClipRight(){
		return right;
	}

	public float getClipBottom(){
		return bottom;
	}

	private void drawClipFrame(Canvas canvas) {
		if (clipRect == null || maskCanvas == null) {
			return;
		}
		clipRect.left = (int)left;
		clipRect.top = (int)top;
		clipRect.right = (int)right;
		clipRect.bottom = (int)bottom;
		
		// dim the whole view, then punch the clip area out of the mask
		maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		maskCanvas.drawColor(Color.parseColor("#99000000"));
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		maskCanvas.drawRect(clipRect, maskPaint);
		canvas.drawBitmap(maskBitmap, 0, 0, null);
		
		// Insets by half a dp so that the 1dp stroke, which is centred on the rect, lies just
		// inside the hole.
		clipRect.left = (int)(left + 0.5f * mDensity);
		clipRect.top = (int)(top + 0.5f * mDensity);
		clipRect.right = (int)(right - 0.5f * mDensity);
		clipRect.bottom = (int)(bottom - 0.5f * mDensity);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1.0f * mDensity);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(clipRect, mPaint);

		// thick corner marks, shortened to the frame size when it is small
		mPaint.setStrokeWidth(3.0f * mDensity);
		mPaint.setAntiAlias(true);
		// Corner marks are drawn 1dp inside the bounds. Each corner gets one horizontal and one
		// vertical line with the 3dp stroke.
		float ll = left + 1.0f * mDensity;
		float tt = top + 1.0f * mDensity;
		float rr = right - 1.0f * mDensity;
		float ss = bottom - 1.0f * mDensity;
		// If the side is no longer than handleSize, the mark spans the whole side. Example: with
		// handleSize 39 and a width of 30, the top line runs from ll to rr.
		if(right - left > handleSize){
			canvas.drawLine(ll, tt, ll + handleSize, tt, mPaint);
		}else{
			canvas.drawLine(ll, tt, rr, tt, mPaint);
		}
		
		if(bottom - top > handleSize){
			canvas.drawLine(ll, tt, ll, tt + handleSize, mPaint);
		}else{
			canvas.drawLine(ll, tt, ll, ss, mPaint);
		}
		
		
		if(right - left > handleSize){
			canvas.drawLine(rr - handleSize, tt, rr, tt, mPaint);
		}else{
			canvas.drawLine(ll, tt, rr, tt, mPaint);
		}
		
		if(bottom - top > handleSize){
			canvas.drawLine(rr, tt, rr, tt + handleSize, mPaint);
		}else{
			canvas.drawLine(rr, tt, rr, ss, mPaint);
		}
		
		if(right - left > handleSize){
			canvas.drawLine(ll, ss, ll + handleSize, ss, mPaint);
		}else{
			canvas.drawLine(ll, ss, rr, ss, mPaint);
		}
		
		if(bottom - top > handleSize){
			canvas.drawLine(ll, ss - handleSize, ll, ss, mPaint);
		}else{
			canvas.drawLine(ll, tt, ll, ss, mPaint);
		}
		
		if(right - left > handleSize){
			canvas.drawLine(rr - handleSize, ss, rr, ss, mPaint);
		}else{
			canvas.drawLine(ll, ss, rr, ss, mPaint);
		}
		
		if(bottom - top > handleSize){
			canvas.drawLine(rr, ss - handleSize, rr, ss, mPaint);
		}else{
			canvas.drawLine(rr, tt, rr, ss, mPaint);
		}
	}

	public interface OnClipListener {
		void onClip(int x0, int y0, int x1, int y1);
	}

	/**
	 * The casts truncate toward zero, so a right edge at 1007.9 is reported as 1007; a null
	 * listener means nothing is called.
	 */
	public void clip(OnClipListener onclip) {
		int x0 = (int)left;
		int y0 = (int)top;
		int x1 = (int)right;
		int y1 = (int)bottom;
		if(onclip != null){
			onclip.onClip(x0, y0, x1, y1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			float startX = event.getX();
			float startY = event.getY();
			lastX = startX;
			lastY = startY;
			// hit test: corners first, then the inside, then the edges
			if (startX > left - handleSize && startX < left + handleSize
					&& startY > top - handleSize && startY < top + handleSize) {
				dragLeftTop = true;
				touchActive = true;
			} else if (startX > right - handleSize && startX < right + handleSize
					&& startY > top - handleSize && startY < top + handleSize) {
				dragRightTop = true;
				touchActive = true;
			} else if (startX > left - handleSize && startX < left + handleSize
					&& startY > bottom - handleSize && startY < bottom + handleSize) {
				dragLeftBottom = true;
				touchActive = true;
			} else if (startX > right - handleSize && startX < right + handleSize
					&& startY > bottom - handleSize && startY < bottom + handleSize) {
				dragRightBottom = true;
				touchActive = true;
			} else if (startX > left + handleSize && startX < right - handleSize
					&& startY > top + handleSize && startY < bottom - handleSize) {
				dragWhole = true;
				touchActive = true;
			} else if (startX > left - handleSize && startX < left + handleSize
					&& startY > top - handleSize && startY < bottom - handleSize) {
				dragLeft = true;
				touchActive = true;
			} else if (startX > left + handleSize && startX < right - handleSize
					&& startY > top - handleSize && startY < top + handleSize) {
				dragTop = true;
				touchActive = true;
			} else if (startX > right - handleSize && startX < right + handleSize
					&& startY > top - handleSize && startY < bottom + handleSize) {
				dragRight = true;
				touchActive = true;
			} else if (startX > left + handleSize && startX < right - handleSize
					&& startY > bottom - handleSize && startY < bottom + handleSize) {
				dragBottom = true;
				touchActive = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Still returns true so that the rest of the gesture keeps reaching this view.
			if (!touchActive) {
				return true;
			}
			float currentX = event.getX();
			float currentY = event.getY();
			float dx = currentX - lastX;
			float dy = currentY - lastY;
			lastX = currentX;
			lastY = currentY;
			if (dragLeftTop) {
				left += dx;
				top += dy;
				clampLeft();
				clampTop();
			}
			if (dragRightTop) {
				right += dx;
				top += dy;
				clampRight();
				clampTop();
			}
			if (dragLeftBottom) {
				left += dx;
				bottom += dy;
				clampLeft();
				clampBottom();
			}
			if (dragRightBottom) {
				right += dx;
				bottom += dy;
				clampRight();
				clampBottom();
			}
			if (dragWhole) {
				// When the frame is pushed against a side it already touches, only the other axis
				// moves. This keeps the size instead of letting clamping squash it: for example,
				// with right at getWidth() and dx > 0, only top and bottom shift.
				if (dx > 0 && right >= getWidth() || dx < 0 && left <= 0) {
					top += dy ;
					bottom += dy ;
					clampTop();
					clampBottom();
				} else if (dy > 0 && bottom >= getHeight() || dy < 0 && top <= 0) {
					left += dx ;
					right += dx ;
					clampLeft();
					clampRight();
				} else {
					left += dx ;
					top += dy ;
					right += dx;
					bottom += dy;
					clampLeft();
					clampRight();
					clampTop();
					clampBottom();
				}
			}
			if (dragLeft) {
				left += dx;
				clampLeft();
			}
			if (dragTop) {
				top += dy;
				clampTop();
			}
			if (dragRight) {
				right += dx;
				clampRight();
			}
			if (dragBottom) {
				bottom += dy;
				clampBottom();
			}
			// when the frame is dragged past itself, swap the sides and the dragged handle
			if (left > right) {
				float oldLeft = left;
				left = right;
				right = oldLeft;
				if (!dragLeft && !dragRight) {
					if (dragLeftTop) {
						dragLeftTop = false;
						dragRightTop = true;
					} else if (dragRightTop) {
						dragRightTop = false;
						dragLeftTop = true;
					} else if (dragLeftBottom) {
						dragLeftBottom = false;
						dragRightBottom = true;
					} else if (dragRightBottom) {
						dragRightBottom = false;
						dragLeftBottom = true;
					}
				} else {
					if (dragLeft) {
						dragLeft = false;
						dragRight = true;
					} else {
						dragLeft = true;
						dragRight = false;
					}
				}
			}
			// Does the same for the vertical axis; a corner that has already swapped horizontally
			// can swap here too in the same event.
			if (top > bottom) {
				float oldTop = top;
				top = bottom;
				bottom = oldTop;
				if (!dragTop && !dragBottom) {
					if (dragLeftTop) {
						dragLeftTop = false;
						dragLeftBottom = true;
					} else if (dragRightTop) {
						dragRightTop = false;
						dragRightBottom = true;
					} else if (dragLeftBottom) {
						dragLeftBottom = false;
						dragLeftTop = true;
					} else if (dragRightBottom) {
						dragRightBottom = false;
						dragRightTop = true;
					}
				} else {
					if (dragTop) {
						dragTop = false;
						dragBottom = true;
					} else {
						dragTop = true;
						dragBottom = false;
					}
				}
			}
			// Schedules a redraw; it works from any thread.
			postInvalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Clears every drag flag so the next gesture starts with a fresh hit test.
			dragLeftTop = false;
			dragRightTop = false;
			dragLeftBottom = false;
			dragRightBottom = false;
			dragWhole = false;
			dragLeft = false;
			dragTop = false;
			dragRight = false;
			dragBottom = false;
			touchActive = false;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Only the lower bound is held here; the upper bound of right is handled by clampRight.
	 */
	private void clampLeft() {
		if (left < 0f) {
			left = 0f;
		}
	}

	private void clampTop() {
		if (top < 0) {
			top = 0;
		}
	}

	/**
	 * Caps right at the view's current width, which is 0 before layout.
	 */
	private void clampRight() {
		if (right > getWidth()) {
			right = getWidth();
		}
	}

	private void clampBottom() {
		if (bottom > getHeight()) {
			bottom = getHeight();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
