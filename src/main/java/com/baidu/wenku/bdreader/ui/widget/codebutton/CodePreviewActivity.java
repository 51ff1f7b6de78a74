/*
 * Full-screen activity that hosts CodePreview over the page background colour supplied by
 * PreviewBitmapCache. It sizes the preview to the screen width, and shrinks its height to the page
 * height when the page is shorter than the screen. Drag gestures scroll the preview by passing the
 * detector's distances to refresh(dx, dy). Lifting the finger triggers a full re-render through
 * refresh(). A single tap or the close button finishes the activity with a fade-out.
 */
package com.baidu.wenku.bdreader.ui.widget.codebutton;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.reader.R;

public class CodePreviewActivity extends BaseActivity {

    public FrameLayout mRootView;
    public CodePreview previewView;
    public ImageButton closeButton;
    public GestureDetector mGestureDetector;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_code_preview;
    }

    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.bdreader_fade_in, R.anim.bdreader_none);
        mRootView = (FrameLayout) findViewById(R.id.frame_root);
        previewView = (CodePreview) findViewById(R.id.sv_code_preview);
        closeButton = (ImageButton) findViewById(R.id.ib_close);
        if (ReaderFlags.isNightMode) {
            closeButton.setImageResource(R.drawable.bdreader_ic_code_narrow_night);
        } else {
            closeButton.setImageResource(R.drawable.bdreader_ic_code_enlarge);
        }
        // The cache must already be configured, since it supplies the colour and the page size
        // used below.
        int backgroundColor = PreviewBitmapCache.getInstance().getBackgroundColor();
        mRootView.setBackgroundColor(backgroundColor);
        previewView.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(mOnClickListener);
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        int screenHeight = ScreenUtils2.getScreenHeight(this);
        Rect rect = PreviewBitmapCache.getInstance().getDisplayRect();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView
                .getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = screenWidth;
            // A page taller than the screen keeps the height from the layout and is scrolled
            // instead.
            if (rect != null && rect.height() < screenHeight) {
                layoutParams.height = rect.height();
            }
            previewView.setLayoutParams(layoutParams);
        }
        mGestureDetector = new GestureDetector(getApplicationContext(),
                gestureListener);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Masking drops the pointer index, so ACTION_UP is detected even from multi-touch events.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            // Scrolling only shifts the existing bitmap, so finger-up is when the cache renders
            // the region around the new position.
            previewView.refresh();
        }
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the fade-out replaces the default exit animation.
        overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_fade_out);
    }

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            finish();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            // GestureDetector reports distance as the previous position minus the current one, so
            // dragging left gives a positive dx and moves the view right across the content.
            previewView.refresh(distanceX, distanceY);
            return false;
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == closeButton) {
                finish();
            }
        }
    };

}
