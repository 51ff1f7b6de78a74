/*
 * Shows a floating image with a close button and, after a delay, slides the image sideways into a
 * half-hidden state. The image is fetched in two steps: the remote image first, then the local
 * URL, with the remote result as its placeholder and error image. Each state change is sent as a
 * message with what 0 to a main-looper handler, and at most one such message is pending at a time.
 * changeState animates translationX and keeps the state machine EXPAND → MOVING → SHRINK or
 * EXPAND. Taps on the image either call the listener or slide the image back.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class FloatingOperationView extends RelativeLayout implements View.OnClickListener {
    private View closeButton;
    private ImageView imageView;
    private ObjectAnimator animator;
    private FloatingViewClickListener clickListener;
    /**
     * Holds the view only weakly, so a delayed state message queued on the main looper does not
     * keep the view reachable.
     */
    private final MessageHandler handler = new MessageHandler(this);
    enum FloatingViewState {
        EXPAND,
        SHRINK,
        MOVING
    }
    /**
     * Starts as EXPAND, matching the image's zero translation. It is MOVING only between the start
     * and end callbacks of the slide animation.
     */
    private FloatingViewState state = FloatingViewState.EXPAND;
    public FloatingOperationView(Context context) {
        super(context);
        initView(context);
    }

    public FloatingOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_floating_operation_view, this);
        closeButton = findViewById(R.id.btn_close);
        imageView = findViewById(R.id.iv_floating);
        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Does nothing until some drawable has been set on the image. Otherwise it makes the view
     * visible again and restarts the three-second countdown to shrinking.
     */
    public void reShow(){
        if (imageView.getDrawable() != null){
            this.setVisibility(VISIBLE);
            scheduleState(FloatingViewState.SHRINK, 3000);
        }
    }
    public void hide(){
        this.setVisibility(GONE);
        if (animator != null) {
            animator.cancel();
        }
        // Messages are removed after the cancel, because cancelling a running slide still reaches
        // onAnimationEnd, and an expand ending there queues a new shrink.
        if (handler.hasMessages(0)){
            handler.removeMessages(0);
        }
    }
    /**
     * Returns early without touching the listener when the hosting activity is going away. An
     * empty localUrl hides the whole view.
     */
    public void setData(String localUrl, String remoteUrl, FloatingViewClickListener clickListener) {
        if (getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        if (TextUtils.isEmpty(localUrl)) {
            hide();
            return;
        }
        // With no remote URL, the local URL is loaded directly with no placeholder.
        if (TextUtils.isEmpty(remoteUrl)) {
            loadImage(localUrl, null);
        } else {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext()).asDrawable().load(remoteUrl).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    showResource(resource, transition);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageView.setImageDrawable(null);
                    imageView.setImageDrawable(errorDrawable);
                    // After a remote failure, the local URL is still tried, posted to run after
                    // this callback rather than inside it.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadImage(localUrl, null);
                        }
                    });
                }

                public void showResource(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The remote drawable becomes the placeholder and error image for the local
                    // load, which is also posted to run after the callback.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadImage(localUrl, resource);
                        }
                    });
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    imageView.setImageDrawable(null);
                }
            });
        }
        // Only reached past the early returns, so a finishing activity or an empty localUrl keeps
        // any earlier listener.
        this.clickListener = clickListener;
    }

    /**
     * Starting this load also shows the close button and schedules a shrink in three seconds,
     * whichever path called it. A recycled bitmap aborts the call before any load is started.
     */
    private void loadImage(String url, Drawable resource){
        if (getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        if (resource instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
            if (bitmap == null || bitmap.isRecycled()){
                return;
            }
            // A copy is used, since starting the load below clears the earlier request on this
            // view and releases its bitmap.
            Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            resource = copy != null ? new BitmapDrawable(getResources(), copy) : null;
        }

        RequestBuilder request = Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Using the same drawable for the placeholder and for errors keeps the remote image on
        // screen if the local URL fails to load.
        if (resource != null) {
            request = (RequestBuilder) ((RequestBuilder) request.placeholder(resource)).error(resource);
        }
        request.into(imageView);
        closeButton.setVisibility(VISIBLE);
        scheduleState(FloatingViewState.SHRINK, 3000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            hide();
        } else if (v.getId() == R.id.iv_floating) {
            // A tap while MOVING matches neither branch and is ignored. A tap while shrunk expands
            // at once instead of calling the listener.
            if (state == FloatingViewState.EXPAND) {
                if (clickListener != null) {
                    clickListener.onFloatingViewClick();
                }
            } else if (state == FloatingViewState.SHRINK) {
                scheduleState(FloatingViewState.EXPAND, 0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        handler.removeMessages(0);
    }

    /**
     * Removing first replaces any pending change, so only the latest target state and delay take
     * effect. For example, a tap to expand cancels a queued shrink.
     */
    private void scheduleState(FloatingViewState state, int delay) {
        handler.removeMessages(0);
        Message message = Message.obtain();
        message.what = 0;
        message.obj = state;
        handler.sendMessageDelayed(message, delay);
    }

    private void changeState(FloatingViewState newState) {
        // Requests that arrive mid-slide or that ask for the current state are dropped, not
        // queued.
        if (state == FloatingViewState.MOVING || state == newState) {
            return;
        }
        int value;
        if (newState == FloatingViewState.SHRINK) {
            // Shrinking moves the image 40 dp in the positive x direction. Expanding animates
            // translationX back to 0.
            value = DeviceInfoUtils.dp2px(imageView.getContext(), 40);
        } else if (newState == FloatingViewState.EXPAND) {
            value = -DeviceInfoUtils.dp2px(imageView.getContext(), 0);
        } else {
            return;
        }
        animator = ObjectAnimator.ofFloat(imageView, "translationX", value);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                state = FloatingViewState.MOVING;
                closeButton.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Reaching EXPAND restores the close button and restarts the three-second shrink
                // timer, so the image keeps hiding itself again after each expand.
                if (newState == FloatingViewState.EXPAND) {
                    state = FloatingViewState.EXPAND;
                    closeButton.setVisibility(VISIBLE);
                    scheduleState(FloatingViewState.SHRINK, 3000);
                } else {
                    state = FloatingViewState.SHRINK;
                    closeButton.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Gets the view from the weak reference and checks the activity before acting, so late
     * messages after teardown are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<FloatingOperationView> viewRef;
        public MessageHandler(FloatingOperationView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FloatingOperationView view = viewRef.get();
            if (view == null){
                return;
            }
            if (view.getContext() instanceof Activity){
                Activity activity = (Activity) view.getContext();
                if (activity.isFinishing() || activity.isDestroyed()){
                    return;
                }
            }
            if (msg.what == 0) {
                view.changeState((FloatingViewState)msg.obj);
            }
        }
    }

    /**
     * Called only for taps on the image while it is fully expanded.
     */
    public interface FloatingViewClickListener {
        void onFloatingViewClick();
    }
}
