/*
 * Displays one PDF page as a zoomable, draggable image view whose content is drawn off the UI
 * thread by the native page library. render() cancels any earlier job and starts a RenderTask.
 * That task waits on the static currentRenderingPage slot so only one page parses and renders at a
 * time, then builds a bitmap of the fitted page or, when zoomed, of the visible screen region, and
 * onPostExecute installs it. Touch handling pinches and pans the image through the shared matrix,
 * keeping page edges inside the centered frame given by offsetX/offsetY and pageSize, and requests
 * a new render when a gesture ends. Static fields hold the screen size, fitted page size and stop
 * flag shared by every page; init sets the screen size and clears the other two.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.zaltero.general.ObjectRef;
import com.zaltero.general.PdfPageNative;

public class PDFPage extends ImageView {

	/**
	 * Screen size set by init; used to center the placeholder, fit the page and cap the zoomed
	 * bitmap size.
	 */
	public static int screenWidth;
    public static int screenHeight;
    /**
     * Fitted on-screen page size shared by every page; null after init until the first page
     * parses, then reused for all later pages rather than measured per page.
     */
    public static Point pageSize;
    /**
     * Page number whose task holds the single render slot, or -1 when free; tasks for other pages
     * poll until it is released.
     */
    public static int currentRenderingPage = -1;
    /**
     * Once set by stopAll, render starts nothing and running tasks bail out at their next check;
     * only init clears it.
     */
    public static boolean allStopped;
    public Context context;
    public Bitmap bitmap;
    /**
     * Image matrix for the page: the centering translation plus any pinch scale and pan;
     * mMatrixValues is a snapshot of it refreshed only at certain steps, so it can lag behind.
     */
    public Matrix matrix;
    public PointF downPoint,lastPoint;
    public ObjectRef renderer;
    public RenderTask renderTask;
    public PointF pivot;
    public int pageNum = 0;
    public boolean isPinching = false;
    public float startDistance = 0;
    public float lastDistance = 0;
    /**
     * Top-left of the unzoomed page on screen, set to center it after the first render; pinch and
     * pan stop the page edges from moving inside the frame that starts here.
     */
    public float offsetX, offsetY;
    public boolean zoomed = false;
    /**
     * Bounds on the matrix scale factor; comparisons against them use a 0.01 tolerance.
     */
    public float maxScale = 4.0f, minScale = 1.0f;
    public float[] mMatrixValues = new float[9];
	public boolean needsReset = false;  //为 true 时渲染完成后不再重新计算页面偏移
    public PointF totalTranslate; // 拖动累计的平移量
    public Matrix scaleMatrix; // 累计的缩放矩阵
    public boolean hasMoved;  //是否发生过 ACTION_MOVE
    public boolean hasMultiTouchUp; //是否有第二个手指按下

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * 通知所有页面停止渲染
     */
    public static void stopAll() {
        allStopped = true;
    }
    
    public static void init(int screenWidth, int screenHeight) {
        PDFPage.screenWidth = screenWidth;
        PDFPage.screenHeight = screenHeight;
        PDFPage.pageSize = null;
        PDFPage.allStopped = false;
    }
    
    public static int currentRenderingPage() {
    	return currentRenderingPage;
    }
    
    public PDFPage(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(0xffffffff);
        setScaleType(ScaleType.MATRIX);
        this.matrix = new Matrix();
		// A separate matrix puts the progress drawable near the screen center; the field matrix
		// stays identity until the first bitmap arrives and the centering offset is added.
		Matrix matrix = new Matrix();
		matrix.postTranslate((screenWidth - 10) / 2, (screenHeight - 10)/2);
		setImageResource(R.drawable.progressbar_drawable);
        setImageMatrix(matrix);
        encapsuleData();
    }

    private void encapsuleData() {
        this.downPoint = new PointF();
        this.lastPoint = new PointF();
        this.matrix.getValues(mMatrixValues);
        this.totalTranslate = new PointF(0 ,0);
        this.scaleMatrix = new Matrix();
    }

	/**
     * 执行渲染
     */
    public void render() {
        // Each call replaces the previous task, so only the latest request for this page can
        // deliver a bitmap.
        if (!allStopped) {
            release();
            renderTask = new RenderTask();
            try {
                renderTask.execute(pageNum);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // cancel(true) interrupts the worker, so a task sleeping in its wait loop returns null.
        if (renderTask != null)
            renderTask.cancel(true);
        // Only the field is dropped; whatever is already set on the ImageView stays visible.
        if (bitmap != null)
            bitmap = null;
        LogUtils2.d("PDFPage", "release pdfpage(" + pageNum + ")");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed the parent must not take the gesture, so drags pan the page instead.
        if (zoomed)
			getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (downPoint != null) {  //在构造方法中初始化
                    // downPoint marks the gesture start for the tap test on ACTION_UP; lastPoint
                    // anchors the incremental pan deltas.
                    downPoint.set(event.getX(), event.getY());
                    lastPoint.set(event.getX(), event.getY());
                    //清除缩放信息
                    isPinching = false;
                    startDistance = 0;
					hasMoved = false;
					hasMultiTouchUp = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
				hasMultiTouchUp = true;
                // The distance of two fingers
                float oldDistance = (float) Math.sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)))
                        + ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
                startDistance = oldDistance;
                // Pointers closer than 10 px give an unreliable ratio, so pinching starts only
                // beyond that, pivoting on their midpoint.
                if (oldDistance > 10f) {
                    isPinching = true;
                    pivot = midPoint(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the pinch and clears zoomed; ACTION_UP sets zoomed again
                // if the scale is still off minScale.
                isPinching = false;
                zoomed = false;
                break;
            case MotionEvent.ACTION_UP:
                // Reads the snapshot left by the last move; a scale more than 0.01 from minScale
                // counts as zoomed.
                if (Math.abs(mMatrixValues[Matrix.MSCALE_X] - minScale) > 0.01) {
                    zoomed = true;
                }
                float xDistance = event.getX() - downPoint.x;
                float yDistance = event.getY() - downPoint.y;
                // A release within 3 px of the touch-down point on both axes is treated as a tap
                // and left unconsumed.
                if (Math.abs(xDistance) < 3
                        && Math.abs(yDistance) < 3) {
                    // 说明滑动很小，就进行别的处理
					hasMoved = false;
                    LogUtils2.d("PDFPage","little move:x="+xDistance+",y="+yDistance);
                    return false;
                }
				// Any drag or two-finger gesture ends with a render at the current matrix; the
				// accumulated pan and pinch are cleared first so the next gesture counts from
				// zero, and the snapshot is refreshed because the render task reads it.
				if (hasMoved || hasMultiTouchUp) {
					if (hasMultiTouchUp || hasMoved) {  //缩放或者拖动 都可触发渲染
						LogUtils2.d("PDFPage","hasMoved:"+hasMoved+",hasMultiUp:"+hasMultiTouchUp);
						if (this.totalTranslate != null) {
							this.totalTranslate.set(0, 0);
						}
						if (this.scaleMatrix != null) {
							this.scaleMatrix.reset();
						}
						matrix.getValues(mMatrixValues);
						render();
					}
					else {
						return false;
					}
				}
				else {
					return false;
				}
                break;
            case MotionEvent.ACTION_MOVE:
                    hasMoved = true;  //有 ACTION_MOVE 事件类型 立即置 hasMoved 为 true
                    if (isPinching && bitmap != null) {
                        matrix.getValues(mMatrixValues);
                        float newDistance = (float) Math.sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)))
                                + ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
                        lastDistance = newDistance;
                        if (newDistance > 10f) {
                            // startDistance is reset to the latest distance after each step, so
                            // scale is the change since the previous move, e.g. 200 px to 220 px
                            // gives 1.1.
                            float scale = lastDistance / startDistance;
                            float totalScale = mMatrixValues[Matrix.MSCALE_X] * scale;
                            // Already at maxScale and spreading: the move is ignored.
                            if (Math.abs(mMatrixValues[Matrix.MSCALE_X] - maxScale) < 0.01 && scale > 1) {
                                zoomed = true;
                                return false;
                            }
                            // At minScale and pinching in: snap back to the plain centering
                            // translation; needsReset keeps the next render from adding the offset
                            // a second time.
                            if (Math.abs(mMatrixValues[Matrix.MSCALE_X] - minScale) < 0.01 && scale < 1) {
                                zoomed = false;
                                needsReset = true;
                                matrix.reset();
                                matrix.postTranslate(offsetX, offsetY);
                                setImageMatrix(matrix);
                                return false;
                            }
                            // Shrinking while still above minScale: if a page edge has moved
                            // inside the frame, translate it back onto the frame edge and scale
                            // about that edge so the gap cannot grow.
                            if (scale < 1 && totalScale > minScale) {
                                float leftOnScreen = mMatrixValues[Matrix.MTRANS_X];
                                float topOnScreen = mMatrixValues[Matrix.MTRANS_Y];
                                float rightOnScreen = mMatrixValues[Matrix.MTRANS_X] + pageSize.x * mMatrixValues[Matrix.MSCALE_X];
                                float bottomOnScreen = mMatrixValues[Matrix.MTRANS_Y] + pageSize.y * mMatrixValues[Matrix.MSCALE_Y];
                                float dx = 0;
                                float dy = 0;

                                boolean isXUpdated = false;
                                boolean isYUpdated = false;

                                float pivotX = 0.0f;
                                float pivotY = 0.0f;

                                if (leftOnScreen >= offsetX) {  // 图片左边超出边界，dx 为到边界的距离
                                    dx = offsetX - leftOnScreen;
                                    pivotX = offsetX;
                                    isXUpdated = true;
                                } else if (rightOnScreen - pageSize.x - offsetX <= 0.1) {
                                    dx = offsetX + pageSize.x - rightOnScreen;
                                    pivotX = pageSize.x + offsetX;
                                    isXUpdated = true;
                                }

                                if (topOnScreen >= offsetY) {
                                    dy = offsetY - topOnScreen;
                                    pivotY = offsetY;
                                    isYUpdated = true;
                                } else if (bottomOnScreen - pageSize.y - offsetY <= 0.1) {
                                    dy = offsetY + pageSize.y - bottomOnScreen;
                                    pivotY = pageSize.y + offsetY;
                                    isYUpdated = true;
                                }
                                if (isXUpdated || isYUpdated) {
                                    matrix.postTranslate(dx, dy);
                                    pivot.set(pivotX, pivotY);
                                }
                            }
                            float _scale = scale;
                            // Clamp so the result lands exactly on a bound, e.g. current 3.5 with
                            // step 1.2 would give 4.2, so the step becomes 4 / 3.5 ≈ 1.143.
                            if (totalScale > maxScale) {
                                _scale = maxScale / mMatrixValues[Matrix.MSCALE_X];
                            } else if (totalScale < minScale) {
                                _scale = minScale / mMatrixValues[Matrix.MSCALE_X];
                            }
                            zoomed = true;
                            if (this.scaleMatrix == null) {
                                this.scaleMatrix = new Matrix();
                            }
                            // scaleMatrix collects only the pinch since the last release; onDraw
                            // checks it to decide whether the previously rendered bitmap may still
                            // be drawn.
                            this.scaleMatrix.postScale(_scale, _scale, pivot.x, pivot.y);
                            matrix.postScale(_scale, _scale, pivot.x, pivot.y);
                            setImageMatrix(matrix);
                            // Makes the next move's ratio relative to this one.
                            startDistance = lastDistance;
                            matrix.getValues(mMatrixValues);
                        } 
                    } else if (zoomed) {
                        float dx = event.getX() - lastPoint.x;
                        float dy = event.getY() - lastPoint.y;
                        matrix.getValues(mMatrixValues);
                        float leftOnScreen = mMatrixValues[Matrix.MTRANS_X];
                        float topOnScreen = mMatrixValues[Matrix.MTRANS_Y];
                        float rightOnScreen = mMatrixValues[Matrix.MTRANS_X] + pageSize.x * mMatrixValues[Matrix.MSCALE_X];
                        float bottomOnScreen = mMatrixValues[Matrix.MTRANS_Y] + pageSize.y * mMatrixValues[Matrix.MSCALE_Y];
                        if (dx > 0) {
                            if (rightOnScreen < offsetX + pageSize.x) {  //缩略图右边超出边界
                                dx = offsetX + pageSize.x - rightOnScreen;
                            }
                            // Example: offsetX 20, page 680 wide at scale 2 with its left edge at
                            // -300; a 400 px drag right is cut to 320, leaving the left edge on
                            // 20.
                            if (dx > offsetX - leftOnScreen) { //缩略图左边超出边界
                                dx = offsetX - leftOnScreen;
                            }
                            // Once the left edge reaches the frame, interception is allowed again
                            // so the parent can take over a further swipe; the same happens for
                            // the right edge below.
                            if (Math.abs(leftOnScreen - offsetX) < 1)
								getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            if (leftOnScreen > offsetX) {
                                dx = -leftOnScreen + offsetX;
                            }
                            if (-dx > rightOnScreen - pageSize.x - offsetX) {
                                dx = -rightOnScreen + pageSize.x + offsetX;
                            }
                            if (Math.abs(rightOnScreen - pageSize.x - offsetX) < 1)
								getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        if (dy > 0) {
                            if (bottomOnScreen < offsetY + pageSize.y) {
                                dy = offsetY + pageSize.y - bottomOnScreen;
                            }
                            if (dy > offsetY - topOnScreen) {
                                dy = offsetY - topOnScreen;
                            }
                        } else {
                            if (topOnScreen > offsetY) {
                                dy = -topOnScreen + offsetY;
                            }
                            if (-dy > bottomOnScreen - pageSize.y - offsetY) {
                                dy = -bottomOnScreen + pageSize.y + offsetY;
                            }
                        }
                        // lastPoint moves on every pan step, which makes each delta incremental.
                        lastPoint.set(event.getX(), event.getY());
                        // totalTranslate sums the applied deltas so onDraw can shift the bitmap
                        // that was rendered for the earlier position.
                        if (this.totalTranslate == null) {
                            this.totalTranslate = new PointF(dx, dy);
                        } else {
                            float x1 = this.totalTranslate.x + dx;
                            float y1 = this.totalTranslate.y + dy;
                            this.totalTranslate.set(x1, y1);
                        }
                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);
                        return super.onTouchEvent(event);
                    }
                break;
        }
        // Other paths consume the event so the rest of the gesture keeps arriving here.
        return true;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		// set the request disallow intercept flag in POINTER DOWN
        case MotionEvent.ACTION_POINTER_DOWN:
        	// Turning interception off here keeps it off for the rest of the gesture, so
        	// onTouchEvent sees the whole pinch.
        	getParent().requestDisallowInterceptTouchEvent(true);
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (zoomed)
        		getParent().requestDisallowInterceptTouchEvent(true);
        		
        	break;
		}
		
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Midpoint of pointers 0 and 1; it is only called on ACTION_POINTER_DOWN, when at least two
	 * pointers are down.
	 */
	private PointF midPoint(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super draws the image through the matrix; when zoomed, the high-resolution bitmap, sized
        // to the visible region in view coordinates, is painted over it.
        super.onDraw(canvas);
        if (zoomed && bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // 原始图片大小的Rect
            Rect src = new Rect(0, 0, (int) width, (int) height);
            // 要画的图的位置
            RectF dst = new RectF(0, 0, width, height);
            // 如果图片移动完，赋值回来
            if (!(Math.abs(totalTranslate.x) <= 0.0001 && Math.abs(totalTranslate.y) <= 0.0001) && !isPinching) {
				if(totalTranslate.x < 0){
					if(totalTranslate.y < 0){
						//左上
						dst.set(totalTranslate.x, totalTranslate.y, totalTranslate.x + width, totalTranslate.y + height);
					}else {
						//左下
						dst.set(totalTranslate.x, totalTranslate.y, totalTranslate.x + width, totalTranslate.y + height);
					}
				}else {
					if(totalTranslate.y < 0){
						//右上
						dst.set(totalTranslate.x, totalTranslate.y, totalTranslate.x + width, totalTranslate.y + height);
					}else {
						//右下
						dst.set(totalTranslate.x, totalTranslate.y, totalTranslate.x + width, totalTranslate.y + height);
					}
				}
                canvas.drawBitmap(bitmap, src, dst, null);
            }
            
            float[] values = new float[9];
            scaleMatrix.getValues(values);
            // values[0] is the scale of scaleMatrix; if no pinch has changed it since the last
            // release, the bitmap is drawn at dst without scaling.
            if (Math.abs(values[0] - 1) < 0.0001) {
                canvas.drawBitmap(bitmap, src, dst, null);
            }
        }
    }
    
    /**
     * 根据PDF文件内页面大小和屏幕大小计算页面显示大小
     */
    private Point fitPageSize(float width, float height) {
        // Fits width first and falls back to fitting height, keeping the aspect ratio: a 612x792
        // page on a 1080x1920 screen gives 1080x1397; on 1920x1080 the fitted height 2484 is too
        // tall, so it becomes 834x1080.
        Point screenSize = new Point();
        int w = screenWidth;
        int h = (int) (screenWidth * height / width);
        if (h > screenHeight) {
            screenSize.y = screenHeight;
            screenSize.x = (int) (width * screenHeight / height);
        } else {
            screenSize.x = w;
            screenSize.y = h;
        }
        return screenSize;
    }

    /**
     * 页面渲染异步任务
     */
	class RenderTask extends AsyncTask<Integer, Integer, Bitmap> {

        /**
         * Page number this task renders, kept so onPostExecute and onCancelled release the right
         * slot.
         */
        public int currentPage;

        @Override
        public Bitmap doInBackground(Integer... params) {
            currentPage = params[0];
            LogUtils2.d("PDFPage", "render thread(" + params[0] + ") started");
            // 等待其他页渲染完成
            while (currentRenderingPage >= 0 && currentRenderingPage != params[0] && !isCancelled() && !allStopped) {
                try {
                    // Polls every 50 ms; cancel(true) interrupts the sleep, which ends the task
                    // with null.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                	e.printStackTrace();
                    return null;
                }
            }
            // A task that finds the slot already held by its own page number gives up, leaving the
            // render to the holder.
            if (isCancelled() ||allStopped || currentRenderingPage == params[0]) {
                return null;
            }

            long t0 = System.currentTimeMillis();
            currentRenderingPage = params[0]; // 通知其他页，本页正在渲染
            
            // The context must be a PDFActivity; with no open document the slot is released and
            // nothing renders.
            if (((PDFActivity) PDFPage.getPageContext(PDFPage.this)).getDocument() == null) {
            	unlockRender(params[0]);
            	return null;
            }
            
            ObjectRef page = PdfPageNative.loadPage(((PDFActivity) PDFPage.getPageContext(PDFPage.this)).getDocument(), params[0]);
            int ret = PdfPageNative.startParsingPage(page, false, 100);
            // 返回 8 表示解析尚未完成，需要继续
            while (ret == 8) {
            	ret = PdfPageNative.continueParsingPage(page, 100);
            }
            
            // Any other nonzero result is a parse failure: the page is closed and the slot
            // released before returning.
            if (ret != 0) { // error
                LogUtils2.d("PDFPage", "parsing page(" + params[0] + ") error,result:" + ret);
                if (page != null) PdfPageNative.closePage(page);
                unlockRender(params[0]);
                return null;
            }
            LogUtils2.d("PDFPage", "parsing page(" + params[0] +
                    ") ok(" + (System.currentTimeMillis() - t0) + "ms)");

			// 计算页面显示矩阵
			Rect theRect = new Rect();
			if (!isZoomed(PDFPage.this)) {
				//匹配屏幕，取得适合当前屏幕的page大小，通过这个大小设置图片这个框大小
				PointF newSize = new PointF();
				PdfPageNative.getPageSize(page, newSize);
				// Only the first page parsed after init sets the shared size; later pages reuse it
				// even if their own size differs.
				if (PDFPage.getPageSize() == null)
					PDFPage.setPageSize(PDFPage.getFitPageSize(PDFPage.this, newSize.x, newSize.y));
				theRect.set(0, 0, PDFPage.getPageSize().x, PDFPage.getPageSize().y);
			}
            else {
            	// Zoomed: the target rectangle is where the scaled page currently sits on screen,
            	// which may extend past the screen edges.
            	float right = PDFPage.getMatrixValues(PDFPage.this)[Matrix.MTRANS_X] + PDFPage.getPageSize().x * PDFPage.getMatrixValues(PDFPage.this)[Matrix.MSCALE_X];
            	float bottom = PDFPage.getMatrixValues(PDFPage.this)[Matrix.MTRANS_Y] + PDFPage.getPageSize().y * PDFPage.getMatrixValues(PDFPage.this)[Matrix.MSCALE_Y];
            	theRect.set((int)PDFPage.getMatrixValues(PDFPage.this)[Matrix.MTRANS_X], (int)PDFPage.getMatrixValues(PDFPage.this)[Matrix.MTRANS_Y], (int)right, (int)bottom);
            }
            
            // 根据 theRect 计算页面显示矩阵 target
            Matrix target = new Matrix();
            // target maps the page into theRect, so the bitmap receives the page as it is laid out
            // in that rectangle.
            PdfPageNative.getPageDisplayingMatrix(page, theRect, 0, target);

            // 根据页面大小设置bitmap对象大小
			float w = PDFPage.getPageSize().x;
            float h = PDFPage.getPageSize().y;
			if (isZoomed(PDFPage.this)) {
				// When zoomed the bitmap is the scaled page size capped at the screen, e.g. a
				// 1080x1397 page at scale 2 gives 2160x2794, capped to 1080x1920.
				w = PDFPage.getPageSize().x * PDFPage.getMatrixValues(PDFPage.this)[Matrix.MSCALE_X] > screenWidth?
                        screenWidth : PDFPage.getPageSize().x * PDFPage.getMatrixValues(PDFPage.this)[Matrix.MSCALE_X];
				h = PDFPage.getPageSize().y * PDFPage.getMatrixValues(PDFPage.this)[Matrix.MSCALE_Y] > getScreenHeight()?
                        getScreenHeight() : PDFPage.getPageSize().y * PDFPage.getMatrixValues(PDFPage.this)[Matrix.MSCALE_Y];
			}
			int width = (int) w;
			int height = (int) h;
            Bitmap b = null;
			try {
				// An OutOfMemoryError leaves b null, which releases the slot and ends the task.
				b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError error) {
				LogUtils2.e("PDFPage", error.getMessage());
			}
			if (b == null) {
				if (page != null) PdfPageNative.closePage(page);
				unlockRender(params[0]);
				return null;
			}
			// White fill gives the page a background behind the rendered content.
			b.eraseColor(0xFFFFFFFF);
			// Checked again because parsing and allocation may have taken long enough for a cancel
			// or stopAll.
			if (isCancelled() ||allStopped) {
				if (page != null) PdfPageNative.closePage(page);
				unlockRender(params[0]);
				return null;
			}
			// 设置bitmap页面渲染器
			PDFPage.setRenderer(PDFPage.this, new ObjectRef());
			PdfPageNative.createPageRenderer(page, b, PDFPage.getRenderer(PDFPage.this));

			// 开始渲染，返回 8 表示渲染尚未完成
			int result = PdfPageNative.startRenderingPage(PDFPage.getRenderer(PDFPage.this), target,
					58, null, 100);
			// Rendering continues in steps until done, or until cancellation or stopAll, which
			// leaves result at 8.
			while (result == 8 && !isCancelled() && !allStopped) {
				result = PdfPageNative.continueRenderingPage(PDFPage.getRenderer(PDFPage.this), 100);
			}

			// 释放资源
			PdfPageNative.stopRenderingPage(PDFPage.getRenderer(PDFPage.this));
			if (page != null) {
				PdfPageNative.closePage(page);
			}

			// On success the slot is still held here; onPostExecute releases it.
			if (result == 0) {
				LogUtils2.i("PDFPage", "rendering page(" + params[0]
						+ ") ok(" + (System.currentTimeMillis() - t0) + "ms)");
				return b;
			}
			else if (result == 8) {
				LogUtils2.d("PDFPage", "rendering page(" + params[0]
						+ ") interrupted,executing:" + PDFPage.currentRenderingPage);
            } else {
				LogUtils2.d("PDFPage", "rendering page(" + params[0] + ") error:" + result);
			}

			unlockRender(params[0]);
			return null;
        }

        /**
         * 释放渲染锁
         */
        private void unlockRender(int page) {
        	// Clears the slot only when this page holds it, so a task that never acquired it
        	// cannot free another page's slot.
        	if (PDFPage.currentRenderingPage == page) {
        		PDFPage.currentRenderingPage = -1;
        		LogUtils2.d("PDFPage", "unlock task(" + page + ")");
        	}
        }

        @Override
        public void onPostExecute(Bitmap b) {
        	// Releases the slot first so waiting pages can proceed even when the result is
        	// discarded.
        	unlockRender(currentPage);
            if (!allStopped && !isCancelled() && b != null) {
				PDFPage.setBitmap(PDFPage.this, b);
				// Zoomed: the bitmap is not set on the ImageView; invalidate lets onDraw paint it
				// over the scaled image.
				if (PDFPage.isZoomed(PDFPage.this)) {
					invalidate();
				}
				else {
					// The centering translation is added to the matrix only once; later unzoomed
					// renders keep the existing matrix and only replace the stored bitmap field.
					if (!PDFPage.isNeedsReset(PDFPage.this)) {
						// Integer division centers the page: on a 1080x1920 screen with a
						// 1080x1397 page the offsets are 0 and 261.
						PDFPage.setOffsetX(PDFPage.this, (screenWidth - PDFPage.getPageSize().x) / 2);
						PDFPage.setOffsetY(PDFPage.this, (PDFPage.getScreenHeight() - PDFPage.getPageSize().y) / 2);

						PDFPage.getMatrix(PDFPage.this).postTranslate(PDFPage.getOffsetX(PDFPage.this), PDFPage.getOffsetY(PDFPage.this));
						PDFPage.this.setImageBitmap(b);
						setImageMatrix(PDFPage.getMatrix(PDFPage.this));
						// Refreshes the snapshot so touch handling sees the new translation.
						PDFPage.getMatrix(PDFPage.this).getValues(PDFPage.getMatrixValues(PDFPage.this));
						PDFPage.setNeedsReset(PDFPage.this, true);
					}
				}
            }
            LogUtils2.d("PDFPage", "render thread(" + currentPage + ") stopped");
        }

        @Override
        public void onCancelled() {
        	// AsyncTask calls this instead of onPostExecute after cancel, so the slot is released
        	// here too.
        	unlockRender(currentPage);
            LogUtils2.d("PDFPage", "render thread(" + currentPage + ") cancelled");
        }
    }

	/**
	 * Static accessors let RenderTask reach this page's fields; each setter returns the value it
	 * stores.
	 */
	public static int getScreenHeight() {
		return screenHeight;
	}

	public static Matrix getMatrix(PDFPage page) {
		return page.matrix;
	}

	public static boolean isNeedsReset(PDFPage page) {
		return page.needsReset;
	}

	public static float[] getMatrixValues(PDFPage page) {
		return page.mMatrixValues;
	}

	public static boolean isZoomed(PDFPage page) {
		return page.zoomed;
	}

	public static float setOffsetX(PDFPage page, float offsetX) {
		page.offsetX = offsetX;
		return offsetX;
	}

	public static float getOffsetX(PDFPage page) {
		return page.offsetX;
	}

	public static float setOffsetY(PDFPage page, float offsetY) {
		page.offsetY = offsetY;
		return offsetY;
	}

	public static float getOffsetY(PDFPage page) {
		return page.offsetY;
	}

	/**
	 * pageSize is static, so these read and write the one size shared by all pages.
	 */
	public static Point getPageSize() {
		return pageSize;
	}

	public static Point setPageSize(Point pageSize) {
		PDFPage.pageSize = pageSize;
		return pageSize;
	}

	public static Point getFitPageSize(PDFPage page, float width, float height) {
		return page.fitPageSize(width, height);
	}

	public static ObjectRef setRenderer(PDFPage page, ObjectRef renderer) {
		page.renderer = renderer;
		return renderer;
	}

	public static ObjectRef getRenderer(PDFPage page) {
		return page.renderer;
	}

	public static boolean setNeedsReset(PDFPage page, boolean needsReset) {
		page.needsReset = needsReset;
		return needsReset;
	}

	public static Bitmap setBitmap(PDFPage page, Bitmap bitmap) {
		page.bitmap = bitmap;
		return bitmap;
	}

	public static Context getPageContext(PDFPage page) {
    	return page.context;
	}
}
