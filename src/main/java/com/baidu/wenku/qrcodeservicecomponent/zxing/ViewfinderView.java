package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.qrcodeservicecomponent.R;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.CameraManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.zxing.ResultPoint;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scan line animation.
 *
 */
public final class ViewfinderView extends View {


	/**
	 * Decode mode.
	 * 
	 */
	public enum DecodeMode {
		MODE_BITMAP,
		MODE_SCAN;
	}
	
	// Length of the corner marks (px).
	private static final int CORNER_WIDTH = 50;

	// 相机对象
	private CameraManager cameraManager;
	private final Paint paint;
	private final Paint linePaint;
	private final Paint cornerPaint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;

	// 扫描框底部图标与扫描框的距离
	private int bottomMargin;


	// 底部图标的Bitmap
	private Bitmap qrIconBitmap;

	// 扫描线的Bitmap
	private Bitmap scanLineBitmap;

	// 扫描线的Y轴坐标
	private int scanLineY = -1;
	private int qrIconX;
	private int scanLineX;

	// 解码模式
	private DecodeMode decodeMode = DecodeMode.MODE_SCAN;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.WHITE);
		linePaint.setTextSize(DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),13));
		linePaint.setTextAlign(Paint.Align.CENTER);

		cornerPaint = new Paint();
		cornerPaint.setAntiAlias(true);
		cornerPaint.setStyle(Paint.Style.FILL);
		cornerPaint.setColor(getResources().getColor(R.color.main_theme_color));

		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);

		bottomMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),10);

		qrIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.qr_code_icon);
		scanLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.qr_scan_line);
		int screenWidth = DeviceInfoUtils.getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext());
		// Both x positions are centred on the screen width, not this view or the frame. For
		// example, a 1080px screen and a 600px bitmap give x = 540 - 300 = 240.
		scanLineX = screenWidth / 2 - scanLineBitmap.getWidth() / 2;
		qrIconX =  screenWidth / 2 - qrIconBitmap.getWidth() / 2;
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		// Without a framing rect there is nothing to position against, so the whole overlay, mask
		// included, is skipped.
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// init scanLineY
		if (scanLineY == -1) {
			// -1 is the restart sentinel. The line starts 10px below the frame top, and the wrap
			// step at the bottom sets it back to -1.
			scanLineY = frame.top + 10;
		}
		final float lineLeft = frame.left;
		// Corner marks are 6px thick and CORNER_WIDTH (50px) long. For example, frame.left 100 and
		// top 200 give a top-left horizontal bar spanning 100..150 by 200..206.
		final float lineLeft2 = frame.left + 6;
		final float lineTop = frame.top;
		final float lineTop2 = frame.top + 6;
		final float lineRight = frame.left + CORNER_WIDTH;
		final float lineRight2 = frame.right - CORNER_WIDTH;
		final float lineRight3 = frame.right;
		final float lineRight4 = frame.right - 6;
		final float lineBottom = frame.top + CORNER_WIDTH;
		final float lineBottom2 = frame.bottom;
		final float lineBottom3 = frame.bottom - CORNER_WIDTH;
		final float lineBottom4 = frame.bottom - 6;

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);

		// The setColor above also replaces the alpha, which undoes the 160 applied for a result
		// bitmap on the previous draw. The masks stop at frame.left/top and start at
		// right+1/bottom+1, so the frame pixels, edges included, stay unmasked.
		if (decodeMode == DecodeMode.MODE_SCAN) {

			// 上
			canvas.drawRect(0, 0, width, frame.top, paint);
			// 左
			canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
			// 右
			canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
					paint);
			// 下
			canvas.drawRect(0, frame.bottom + 1, width, height, paint);

			// 左框
			canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom,
					linePaint);
			// 上框
			canvas.drawLine(frame.left, frame.top, frame.right, frame.top,
					linePaint);
			// 右框
			canvas.drawLine(frame.right, frame.top, frame.right, frame.bottom,
					linePaint);
			// 下框
			canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom,
					linePaint);
			
			// The icon sits bottomMargin (10dp) minus 3px below the frame, centred on the screen.
			canvas.drawBitmap(qrIconBitmap, qrIconX, frame.bottom + bottomMargin - 3, linePaint);

			// 扫描线
			canvas.drawBitmap(scanLineBitmap, scanLineX, scanLineY, linePaint);

			// 左上角
			canvas.drawRect(lineLeft, lineTop, lineRight, lineTop2, cornerPaint);
			// The vertical arm starts at lineTop2 so it does not overlap the 6px horizontal arm.
			canvas.drawRect(lineLeft, lineTop2, lineLeft2, lineBottom, cornerPaint);
			// 右上角
			canvas.drawRect(lineRight2, lineTop, lineRight3, lineTop2, cornerPaint);
			canvas.drawRect(lineRight4, lineTop2, lineRight3, lineBottom, cornerPaint);
			// 左下角
			canvas.drawRect(lineLeft, lineBottom4, lineRight, lineBottom2, cornerPaint);
			// The lower vertical arms end at lineBottom4 for the same reason.
			canvas.drawRect(lineLeft, lineBottom3, lineLeft2, lineBottom4, cornerPaint);
			// 右下角
			canvas.drawRect(lineRight2, lineBottom4, lineRight3, lineBottom2, cornerPaint);
			canvas.drawRect(lineRight4, lineBottom3, lineRight3, lineBottom4, cornerPaint);

			// This alpha stays on paint until the setColor at the start of the next onDraw.
			if (resultBitmap != null) {
				// Draw the semi-transparent result bitmap over the scanning rectangle
				paint.setAlpha(160);
				canvas.drawBitmap(resultBitmap, null, frame, paint);
			}
			// The line moves 10px per frame. With top 200 and bottom 600 it is drawn at 210, 220 …
			// 590. After 590 it becomes 600 > 590 and resets, so the next draw restarts at 210.
			scanLineY += 10;
			if (scanLineY > frame.bottom - 10) {
				scanLineY = -1;
			}
			// Request another update to keep the scan line moving.
			postInvalidateDelayed(0L); 
		} else {
			// 非扫描模式下整体绘制遮罩
			canvas.drawRect(0, 0, width, height, paint);
		}
	}

	public void drawViewfinder() {
		// The field is cleared before recycle so a later onDraw never draws a recycled bitmap. A
		// bitmap handed to drawResultBitmap must not be used after this.
		Bitmap resultBitmap = this.resultBitmap;
		this.resultBitmap = null;
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}
		invalidate();
	}

	/**
	 * Draw a bitmap instead of the live scanning display.
	 *
	 * @param barcode An image of the decoded barcode.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// The view keeps this bitmap and recycles it in drawViewfinder(). Any previous one is
		// replaced without being recycled.
		resultBitmap = barcode;
		invalidate();
	}

	/**
	 * Only MODE_SCAN re-posts an invalidate, so switching to MODE_BITMAP ends the redraw loop.
	 * Switching back relies on this invalidate() to restart it.
	 */
	public void changeMode(DecodeMode mode) {
		this.decodeMode = mode;
		invalidate();
	}

	/**
	 * Result points are not drawn, so this call has no effect.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
	}

}
