/*
 * A camera screen view: it inflates the photo layout, wires the shutter, flash, album,
 * voice-search, text-search and history buttons, and hands photos and album requests to an
 * OnCameraOperateListener that the host registers. A shutter press asks the preview to capture,
 * and the saved path goes to that listener. Orientation values passed to rotate() are sorted into
 * four quadrants. The quadrant is stored for screenOriType(), and the icons turn with 300 ms
 * animations. A shared isRunning flag ignores new rotation requests until the current animations
 * end.
 */
package com.baidu.wenku.newscanmodule.camera.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import component.toolkit.utils.toast.WenkuToast;

/**
 * @ClassName CameraLayout
 * @Description 拍照布局
 */
public class CameraLayout extends LinearLayout {
    /**
     * Kept so that button handlers can finish this screen and pass it to the page navigator and
     * document source.
     */
    private Activity mActivity;
    /**
     * True from the start of a rotation animation until an animator reports its end; while it is
     * set, animateRotation ignores new requests.
     */
    private boolean isRunning = false;
    /**
     * Quadrant from the last rotate call: 0 upright, 1 at 90, 2 at 180, 3 at 270; it is 0 before
     * any call.
     */
    private int oriType;
    private CameraPreView previewView;
    private CameraActionView actionView;
    private ImageView lightView;
    private ImageView voiceSearchView;// 语音搜题
    private ImageView photosView;// 图片
    private ImageView tvSearchView;//搜索
    private ImageView tvRecordView;//搜索记录
    private TextView lightTextView;
    private CameraLimitLayout limitLayout;

    public CameraLayout(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public CameraLayout(Activity activity) {
        this(activity, null);
    }

    /**
     * Inflating must come before initView, because findViewById only finds the inflated children,
     * and initView must come before initEvent, which attaches listeners to the fields it fills.
     */
    public CameraLayout(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mActivity = context;
        LayoutInflater.from(context).inflate(R.layout.layout_photo, this);
        initView();
        initEvent();
    }

    private void initView() {
        previewView = findViewById(R.id.camera_preview);
        actionView = findViewById(R.id.cav_camera_action);
        lightView = findViewById(R.id.iv_camera_light);
        voiceSearchView = findViewById(R.id.iv_camera_voice_search);
        photosView = findViewById(R.id.iv_camera_photos);
        tvSearchView = findViewById(R.id.iv_camera_tv_search);
        tvRecordView = findViewById(R.id.iv_camera_tv_record);
        limitLayout = findViewById(R.id.layout_camera_tip_portrait);
        lightTextView = findViewById(R.id.tv_camera_light);
        ViewClickUtils.setPressedAlpha(voiceSearchView);
        ViewClickUtils.setPressedAlpha(tvSearchView);
        ViewClickUtils.setPressedAlpha(tvRecordView);
        ViewClickUtils.setPressedAlpha(photosView);
        // Moves the three top icons below the status bar.
        setViewStatusBarMargin(voiceSearchView, tvSearchView, tvRecordView);
    }

    public void setLightTVVisible(int visible) {
        lightTextView.setVisibility(visible);
    }

    public void setLightText(String text) {
        lightTextView.setText(text);
    }

    /**
     * Uses the status bar height from the first view's context, so nothing happens unless views[0]
     * is non-null; only views with MarginLayoutParams and a top margin of exactly 0 are changed,
     * so a second call, or a view whose layout already sets a top margin, keeps its margin.
     */
    public static void setViewStatusBarMargin(View... views) {
        if (views != null && views.length > 0 && views[0] != null) {
            Context mContext = views[0].getContext();
            int getStatusBarHeight = SystemUtil.getStatusBarHeight(mContext);
            for (View view : views) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (marginLayoutParams.topMargin == 0)
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, getStatusBarHeight, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
            }
            // Asks for one layout pass through the first view after all margins are set.
            views[0].requestLayout();
        }
    }

    public void setCameraListener(CameraPreView.CameraListener listener) {
        previewView.setCameraListener(listener);
    }

    private void initEvent() {

        //拍照
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CtjManager.getInstance().addAct("ps_capture_confirm_click", "act_id", 50029);
                // Capture runs through the preview's callback; a path reaches the host only when a
                // listener has been set.
                previewView.takePhoto(new CameraPreView.OnTakePhotoListener() {
                    @Override
                    public void onSuccess(String path) {
                        if (operateListener != null) {
                            operateListener.onPhotoTaken(path);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
                EventTracker.INSTANCE.createEvent("photograph", "clk", "shot").onEvent("6167");
            }
        });

        //闪光灯
        lightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices without a flash get a toast, and the button's selected state stays
                // unchanged.
                if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    WenkuToast.showLong(getContext(), "不支持手电筒");
                    return;
                }
                // The selected state mirrors whether the light is on, and it flips only after the
                // matching call, so the next click does the opposite.
                if (!lightView.isSelected()) {
                    previewView.openLight();
                } else {
                    previewView.closeLight();
                }
                lightView.setSelected(!lightView.isSelected());
                EventTracker.INSTANCE.createEvent("photograph", "clk", "light").onEvent("6167");
            }
        });
        //语音搜题
        voiceSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a listener is registered, even though the listener itself
                // is not called here.
                if (operateListener != null) {
                    CtjManager.getInstance().addAct("50132");
                    BusinessServiceHub.getInstance().getPageNavigator().finishPage(mActivity);
                    EventTracker.INSTANCE.createEvent("photograph", "clk", "voice").onEvent("6167");
                    // Finishes this screen after the navigator call, skipping activities that are
                    // already finishing or destroyed.
                    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        mActivity.finish();
                    }
                }

            }
        });
        //文字搜索
        tvSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    CtjManager.getInstance().addAct("50096");
                    // Opens the navigator's dialog with an empty string, then closes this screen
                    // under the same lifecycle guard.
                    BusinessServiceHub.getInstance().getPageNavigator().showDialog(mActivity, "");
                    EventTracker.INSTANCE.createEvent("photograph", "clk", "search").onEvent("6167");
                    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        mActivity.finish();
                    }
                }


            }
        });
        //搜索记录
        tvRecordView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one needs no listener and leaves the camera
                // screen open.
                BusinessServiceHub.getInstance().getDocumentDataSource().openDocument(mActivity, 1);
            }
        });

        //打开图库
        photosView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtjManager.getInstance().addAct("ps_album_click", "act_id", 50030);
                if (operateListener != null) {
                    operateListener.onAlbumClick();
                }
                EventTracker.INSTANCE.createEvent("photograph", "clk", "album").onEvent("6167");
            }
        });
    }

    /**
     * Sorts the angle into a quadrant. For example, 300 gives type 1 and 90 degrees, 200 gives 2
     * and 180, and 100 gives 3 and 270. Boundaries: 315 maps to 0, 225 to 180, and 45 and 135 fall
     * to the last branch, 270. The current rotation of the light icon is the starting point for
     * every view.
     */
    public void rotate(float rotation) {
        float startRotation = lightView.getRotation();
        float toRotation;
        if (rotation >= 315 || rotation < 45) {
            oriType = 0;
            toRotation = 0;
        } else if (rotation < 315 && rotation > 225) {
            oriType = 1;
            toRotation = 90;
        } else if (rotation > 135 && rotation <= 225) {
            oriType = 2;
            toRotation = 180;
        } else {
            oriType = 3;
            toRotation = 270;
        }
        // These cases keep each turn a quarter turn across the 0/360 seam. From 270 to 0, the
        // views animate up to 360. From 0 to 270, they start at 360 and go down. A view resting at
        // 360 already looks upright, so a request for 0 stops here. From 360 to 90, they restart
        // at 0 instead of turning back 270 degrees.
        if (toRotation != startRotation) {
            if (startRotation == 270 && toRotation == 0) {
                toRotation = 360;
            } else if (startRotation == 0 && toRotation == 270) {
                startRotation = 360;
            } else if (startRotation == 360 && toRotation == 0) {
                return;
            } else if (startRotation == 360 && toRotation == 90) {
                startRotation = 0;
            }
            animateRotation(startRotation, toRotation);
        }
    }

    private void animateRotation(float startRotation, float toRotation) {
        // A request that arrives during an animation is dropped, not queued. A later call still
        // works because it compares against the view's real rotation.
        if (isRunning) return;
        isRunning = true;
        animateViewRotation(lightView, startRotation, toRotation);
        animateViewRotation(lightTextView, startRotation, toRotation);
        // The label's offset jumps at once; it is not animated.
        setLightLocation(toRotation);
        animateViewRotation(voiceSearchView, startRotation, toRotation);
        animateViewRotation(tvSearchView, startRotation, toRotation);
        animateViewRotation(tvRecordView, startRotation, toRotation);
        animateViewRotation(photosView, startRotation, toRotation);
        // The tip layout rotates through its own method rather than a plain rotation animation.
        limitLayout.rotate(startRotation, toRotation);
        // An optional extra view from the host turns with the built-in icons.
        if (operateListener != null && operateListener.getExtraView() != null) {
            animateViewRotation(operateListener.getExtraView(), startRotation, toRotation);
        }
    }

    /**
     * 设置手电筒位置
     */
    private void setLightLocation(float toRotation) {
        if (toRotation == 90 || toRotation == 270) {
            lightTextView.setTranslationY(DeviceInfoUtils.dp2px(12.0F));
        } else {
            lightTextView.setTranslationY(-DeviceInfoUtils.dp2px(4.0F));
        }
    }

    /**
     * Each call starts its own 300 ms linear animator on the rotation property. Every animator
     * sets and clears the same flag. They all start together with equal durations, so the flag
     * clears when the set finishes.
     */
    private void animateViewRotation(View view, float startRotation, float toRotation) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", startRotation, toRotation);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // These overloads carry a reverse flag, and they update the flag the same way as the
            // single-argument callbacks.
            @Override
            public void onAnimationStart(Animator animation, boolean p1) {
                isRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean p1) {
                isRunning = false;
            }
        });
        objectAnimator.start();
    }

    /**
     * Returns the quadrant code stored by rotate.
     */
    public int screenOriType() {
        return oriType;
    }

    /**
     * Hides the preview and shows it again at once, so it goes through a visibility change without
     * staying hidden.
     */
    public void showCameraView() {
        previewView.setVisibility(GONE);
        previewView.setVisibility(VISIBLE);
    }

    public interface OnCameraOperateListener {
        void onPhotoTaken(String path);

        void onAlbumClick();

        View getExtraView();
    }

    /**
     * Stays null until the host sets it. Until then, the shutter and album buttons only log their
     * clicks, and the voice and text buttons do nothing.
     */
    private OnCameraOperateListener operateListener;

    public void setOnCameraOperateListener(OnCameraOperateListener listener) {
        this.operateListener = listener;
    }
}
