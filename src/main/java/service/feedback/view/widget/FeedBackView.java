/*
 * A full-frame overlay inflated from layout_feedback_view, with a top strip sized to the status
 * bar height and a check view that takes clicks. show() makes it visible and schedules
 * hideRunnable after DURATION_TIME on mHandler. The runnable hides the view only if it is still
 * visible, and hide() can also be called directly at any time.
 */
package service.feedback.view.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import service.feedback.R;

public class FeedBackView extends FrameLayout {

    public Context mContext;
    /**
     * Handler() binds to the Looper of the constructing thread, so the view must be built on a
     * thread with a Looper, normally the UI thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Milliseconds passed to postDelayed.
     */
    public static final int DURATION_TIME = 5000;

    public FeedBackView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LinearLayout statusBar;

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_feedback_view, this);
        statusBar = (LinearLayout) findViewById(R.id.feedback_status_bar);
        findViewById(R.id.check).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes the click without further action.
            }
        });
        initStatusView();
    }

    // 更改状态栏高度
    public void initStatusView() {
        // Below KitKat the strip keeps the visibility and height set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.setVisibility(View.VISIBLE);
            int statusHeight = SystemUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = statusHeight;
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * Earlier posts are never removed, by show() or by hide(). For example, with show() at 0 s,
     * hide() at 1 s and show() at 3 s, the first runnable still hides the view at 5 s, not 8 s.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        // Hide automatically after DURATION_TIME milliseconds.
        mHandler.postDelayed(hideRunnable, DURATION_TIME);
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the hide if the view was already hidden by hide().
            if (getVisibility() == View.VISIBLE) {
                hide();
            }
        }
    };

    public void hide() {
        setVisibility(View.GONE);
    }
}
