/*
 * Drives a danmaku overlay for the video player. The constructor builds a DanmakuViewWrapper and a
 * DanmakuManager, binds them and applies display settings. execute then routes each
 * BarrageOperation, with its optional argument, to a handler that calls the manager. Instance
 * flags track pause and stop, so resume acts only after pause. Static fields hold the barrage
 * state (-1 none, 0 hidden, 1 shown), mode, enabled and override flags, shared by every instance.
 * The user's on/off switch persists in VideoPreferences under "barrage_switch_key".
 */
package com.baidu.searchbox.video.videoplayer.control;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.android.util.devices.display.DisplayUtils;
import com.baidu.searchbox.danmakulib.DanmakuManager;
import com.baidu.searchbox.danmakulib.danmaku.model.DisplayDensity;
import com.baidu.searchbox.danmakulib.widget.DanmakuViewWrapper;
import com.baidu.searchbox.video.videoplayer.utils.VideoPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public abstract class BarrageViewController  {

    /**
     * Stays -1 until switchBarrage or setBarrageState writes it; switchBarrage stores 1 when shown
     * and 0 when hidden.
     */
    private static int barrageState = -1;
    /**
     * Public; read here only by isBarrageModeOff, where 0 means off.
     */
    public static int barrageMode = -1;
    private static boolean barrageEnabled = true;

    public static boolean barrageLoaded = false;

    protected boolean barrageReady;

    private Context mContext;
    private boolean paused = false;//是否暂停播放
    private boolean mIsStop = false;//是否停止播放
    protected  boolean mIsBackground = false;//当前播放器是否处于后台

    private static boolean barrageOverride = false;

    /**
     * Barrage management class constructor
     * will create the DanmakuManager and DanmakuWidget
     */
    public BarrageViewController(Context context) {
        // The context must be set before initBarrage, which uses it for the wrapper, dp conversion
        // and display metrics.
        this.mContext = context;
        initBarrage();
    }

    /**
     * create the DanmakuManager and DanmakuWidget
     */
    private void initBarrage() {
        // Both objects exist before attachView runs, so its null check passes and the binding
        // happens during construction, before configuration.
        danmakuViewWrapper = new DanmakuViewWrapper(mContext);
        danmakuManager = new DanmakuManager();
        attachView();
        configureDanmaku();
    }

    /**
     * configure the danmaku and set params
     */
    protected void configureDanmaku() {
        // Only key 1 is configured: at most 3 lines, with overlapping allowed.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);

        DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Margin and padding are given in dp and converted to pixels; at density 3.0, 8dp and 2dp
        // come to about 24px and 6px.
        danmakuManager.getConfig().setOptionEnabled(false).setMargin(DisplayUtils.dp2px(mContext, 8.0f))
                .setPadding(DisplayUtils.dp2px(mContext, 2.0f)).setStyle(2, 1.0f).setSpeedFactor(1.1f).setScaleFactor(1.0f)
                .setMaxLines(maxLinesPair).setOverlapping(overlappingEnablePair)
                .setDisplayDensity(new DisplayDensity(mDisplayMetrics.density, mDisplayMetrics.densityDpi), null)
                .setAlphaFactor(0.9f);
    }

    /**
     * Protected so subclasses can drive the manager and view directly; the constructor sets both.
     */
    protected DanmakuManager danmakuManager;
    protected DanmakuViewWrapper danmakuViewWrapper;

    public DanmakuManager getDanmakuManager() {
        return this.danmakuManager;
    }

    public DanmakuViewWrapper getDanmakuViewWrapper() {
        return danmakuViewWrapper;
    }

    /**
     * Can be called again to rebind the same wrapper; does nothing while the manager is null.
     */
    public void attachView() {
        if(this.danmakuManager != null) {
            this.danmakuManager.bindView(danmakuViewWrapper);
        }
    }

    public static boolean isBarrageShowing() {
        return barrageState == 1;
    }

    public static boolean hasBarrage() {
        return barrageState != -1;
    }

    public static boolean isBarrageModeOff() {
        return barrageMode == 0;
    }

    /**
     * Operation which can process the barrage view
     */
    public enum  BarrageOperation {
        /**
         * decode the barrage url
         */
        ADD,
        /**
         * show or hide the barrage view
         */
        SET,
        /**
         * start playing
         */
        START,
        /**
         * seek barrage view
         */
        SEEK,
        /**
         * switch barrage view on and off
         */
        SWITCH,
        /**
         * pause
         */
        PAUSE,
        /**
         * resume
         */
        RESUME,
        /**
         * stop
         */
        STOP,
        /**
         * clear
         */
        CLEAR,

    }

    /**
     * method to process the barrage operations
     * @param operation barrage operation
     */
    public void execute(BarrageOperation operation) {
        execute(operation, null);
    }

    /**
     * method to process the barrage operations
     * @param operation barrage operation
     * @param value extra params when needed(data or pos)
     */
    public void execute(BarrageOperation operation, Object value) {
        // An operation that needs an argument is ignored when value is missing or of another type;
        // for example, SEEK with a Long does nothing.
        switch (operation) {
            case ADD:
                decodeUrl(value);
                break;
            case SET:
                if (value instanceof Integer) {
                    setBarrage((Integer) value);
                }
                break;
            case START:
                if(value instanceof Integer) {
                    start((Integer) value);
                }
                break;
            case SEEK:
                if(value instanceof Integer) {
                    seek((Integer) value);
                }
                break;
            case SWITCH:
                if(value instanceof Boolean) {
                    switchBarrage((Boolean) value);
                }
                break;
            case PAUSE:
                pause();
                break;
            case RESUME:
                resume();
                break;
            case STOP:
                stop();
                break;
            case CLEAR:
                clear();
                break;
            default:
                break;
        }
    }

    /**
     * 解析弹幕的url
     */
    protected void decodeUrl(Object obj) {
        // Returns early unless the view exists and obj is a String.
        if(danmakuViewWrapper == null) return;

        String barrageUrl = null;
        if(obj instanceof String) {
            barrageUrl  = (String) obj;
        } else {
            return;
        }
        try {
            URLDecoder.decode(barrageUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * set barrage to seek to the position
     * @param pos in seconds
     */
    protected void seek(int pos) {
        if(danmakuViewWrapper == null) return;
        // Converts seconds to milliseconds with a long multiply, so pos 90 becomes 90000 without
        // int overflow.
        danmakuManager.seekTo(pos * 1000L);
    }

    /**
     * start the DanmakuView
     */
    protected void start(int pos) {
        if(danmakuViewWrapper == null)  return;

        // Stop and reset clear any earlier run before starting from pos; both flags are then
        // cleared.
        danmakuManager.stop();
        danmakuManager.reset();
        danmakuManager.start(pos);
        paused = false;
        mIsStop = false;
    }

    /**
     * hide the barrage view for -1, otherwise show it and switch it on for 1
     */
    protected void setBarrage(int visible) {
        if (danmakuViewWrapper == null) {
            return;
        }
        // -1 hides the view and leaves barrageState alone; 1 shows the view and switches it on;
        // any other value, such as 0, shows the view but switches the barrage off.
        if (visible == -1) {
            danmakuViewWrapper.setVisibility(View.GONE);
        } else {
            danmakuViewWrapper.setVisibility(View.VISIBLE);
            switchBarrage(visible == 1);
        }
    }

    /**
     * Also writes the static barrageState, so isBarrageShowing reflects the last call from any
     * instance.
     */
    public void switchBarrage(boolean visible) {
        if(danmakuViewWrapper == null)  return;

        if(visible) {
            danmakuManager.show();
            BarrageViewController.setBarrageState(1);
        } else {
            danmakuManager.hide();
            BarrageViewController.setBarrageState(0);
        }
    }

    /**
     * pause barrage show but not forbidden
     */
    protected void pause() {
        danmakuManager.pause();
        // Setting paused lets a later resume continue playback.
        paused = true;
        mIsStop = false;
    }

    /**
     * resume barrage show
     */
    protected void resume() {
        if(danmakuViewWrapper == null) return;
        // Acts only after pause(); start() and stop() clear paused, so resume does nothing after
        // them.
        if(paused) {
            danmakuManager.resume();
            paused = false;
            mIsStop = false;
        }
    }

    /**
     * forbidden barrage show
     */
    protected void stop() {
        if(danmakuViewWrapper == null)  return;
        // Unlike pause, this clears paused and sets mIsStop, so only start can bring playback
        // back.
        danmakuManager.stop();
        danmakuManager.reset();
        paused = false;
        mIsStop = true;
    }

    protected void clear() {
        // Delegates to the manager without touching the paused or stopped flags.
        danmakuManager.clearDanmaku();
    }


    /**
     * set the barrage view state
     */
    public static void setBarrageState(int state) {
        // Any int is stored, but the static queries test only for -1 and 1.
        BarrageViewController.barrageState = state;
    }

    /**
     * set the barrage view enabled
     */
    public static void setBarrageEnabled(boolean enabled) {
        // True by default; it is stored and returned here and not read by any handler.
        BarrageViewController.barrageEnabled = enabled;
    }

    public static boolean isBarrageEnabled() {
        return barrageEnabled;
    }

    public static boolean isBarrageSwitchOn() {
        // Defaults to on when never saved; kept apart from barrageState and barrageEnabled.
        return VideoPreferences.getInstance().getBoolean("barrage_switch_key", true);
    }

    public static void setBarrageSwitch(boolean visible) {
        VideoPreferences.getInstance().putBoolean("barrage_switch_key", visible);
    }

    public static boolean isBarrageOverride() {
        return barrageOverride;
    }

    public static void setBarrageOverride(boolean barrageOverride) {
        // The parameter shadows the field, so the assignment uses the class name.
        BarrageViewController.barrageOverride = barrageOverride;
    }

}
