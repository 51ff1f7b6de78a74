/*
 * Wraps a DanmakuView, optionally held in a DanmakuViewWrapper, and ignores most control calls
 * until the prepared flag is set by attaching a non-null view. On attach, the view is configured
 * and given a callback that switches to the main thread. That callback runs the queued prepare or
 * first-update listeners once, drives the timer, and then forwards to the external callback.
 * Clicks go through praiseDanmakus, which marks eligible items as praised and posts one
 * DanmakuPraiseEvent per topic id on EventBus. The praised style is applied at once, or when the
 * wrapper's float view is dismissed. addDanmaku postpones insertion while the view's clock is
 * negative or during the first 1500 ms after the first update.
 */
package com.baidu.searchbox.danmakulib;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.danmakulib.timer.DanmakuTimer;
import com.baidu.searchbox.danmakulib.controller.DanmakuController;
import com.baidu.searchbox.danmakulib.controller.IDanmakuView;
import com.baidu.searchbox.danmakulib.danmaku.loader.DanmakuLoader;
import com.baidu.searchbox.danmakulib.danmaku.model.Danmaku;
import com.baidu.searchbox.danmakulib.danmaku.model.DanmakuContext;
import com.baidu.searchbox.danmakulib.danmaku.model.DanmakuInfo;
import com.baidu.searchbox.danmakulib.danmaku.model.DanmakuList;
import com.baidu.searchbox.danmakulib.danmaku.parser.BaseDanmakuParser;
import com.baidu.searchbox.danmakulib.danmaku.util.DanmakuUtil;
import com.baidu.searchbox.danmakulib.danmaku.util.TimeUtil;
import com.baidu.searchbox.danmakulib.event.DanmakuPraiseEvent;
import com.baidu.searchbox.danmakulib.widget.DanmakuView;
import com.baidu.searchbox.danmakulib.widget.DanmakuViewWrapper;
import com.baidu.searchbox.danmakulib.widget.PraiseFloatView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DanmakuManager {

    /**
     * Read once when the class loads; it only controls whether Log.d output is written.
     */
    public static boolean DEBUG = AppConfig.isDebug();

    /**
     * Praise record kept per danmaku id: the praise value plus a mode code, which
     * updateDanmakuStateOf sets to 5 for praise modes 0 and 2 and to 6 for modes 1 and 3.
     */
    private static class DanmakuState {
        public int value;
        public int mode;

        public DanmakuState(int val, int mode) {
            this.value = val;
            this.mode = mode;
        }
    }

    /**
     * Must be true for clicks to praise anything; both praiseDanmakus and updateDanmakuStateOf
     * return early while it is false.
     */
    public boolean enabled;

    /**
     * Set true only at the end of initDanmakuView with a non-null view, and reset to false when a
     * null view is attached; once true, attachDanmakuView ignores any further attach.
     */
    public boolean prepared;

    public DanmakuContext danmakuContext;
    public BaseDanmakuParser danmakuParser;

    public DanmakuLoader danmakuLoader;

    public DanmakuView danmakuView;
    public DanmakuViewWrapper viewWrapper;
    public DanmakuController.DanmakuEventListener callback;
    public IDanmakuView.OnDanmakuClickListener clickListener;

    // 接力处理弹幕，在弹幕准备过程中发射的弹幕，将会在弹幕完全准备之后，逐一添加到弹幕中
    public List<IPrepareListener> prepareListeners;
    public List<IFirstUpdateListener> firstUpdateListeners;
    public DanmakuTimer timer;
    /**
     * Created lazily in initDanmakuView; until then, runOnMainThread drops runnables that arrive
     * from background threads.
     */
    public Handler mMainHandler;

    /**
     * Uptime in milliseconds of the first view update; 0 means none has been seen yet, and
     * addDanmaku fills it in on its first call in that case.
     */
    public long firstUpdateTime;
    /**
     * Keyed by danmakuId, so praising the same danmaku again overwrites its earlier state.
     */
    public Map<String, DanmakuState> praiseStates;

    public DanmakuManager() {
        // Copy-on-write lists let listeners be added from another thread while the main thread
        // iterates them, without a ConcurrentModificationException.
        prepareListeners = new CopyOnWriteArrayList<>();
        firstUpdateListeners = new CopyOnWriteArrayList<>();
        timer = new DanmakuTimer();
        praiseStates = new HashMap<>();
    }

    /**
     * @param danmakuContext 如果已经提前创建了弹幕上下文，可以传入参数，以保证弹幕的一致性
     */
    public void attachDanmakuView(DanmakuView view, DanmakuContext danmakuContext) {
        // The wrapper field has already been replaced by attachViewWrapper at this point, so a
        // repeat attach swaps the wrapper reference but does not rewire the view.
        if (prepared) {
            return;
        }

        this.danmakuView = view;

        initDanmakuView(danmakuContext);
    }

    public void attachViewWrapper(DanmakuViewWrapper view, DanmakuContext danmakuContext) {
        this.viewWrapper = view;
        // A null wrapper passes a null view, which initDanmakuView treats as not prepared.
        attachDanmakuView(view == null ? null : view.getDanmakuView(), danmakuContext);
    }

    public void setViewWrapper(DanmakuViewWrapper viewWrapper) {
        // Passing a null context keeps any context already held, or creates a new one if none
        // exists.
        attachViewWrapper(viewWrapper, null);
    }

    private void initDanmakuView(DanmakuContext danmakuContext) {
        if (danmakuView == null) {
            prepared = false;
            return;
        }

        // Context precedence: the argument, then the context already held, then a freshly created
        // one.
        if (danmakuContext != null) {
            this.danmakuContext = danmakuContext;
        } else if (this.danmakuContext == null) {
            this.danmakuContext = DanmakuContext.create();
        }

        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        danmakuView.setBackgroundColor(Color.TRANSPARENT);
        danmakuView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        danmakuView.enableTouchEvent(false);
        danmakuView.enableSingleDanmakuTouch(true);
        danmakuView.enableDanmakuDrawingCache(true);

        // View events may arrive on any thread, so each handler below defers its work through
        // runOnMainThread before touching listeners or the timer.
        danmakuView.setCallback(new DanmakuController.DanmakuEventListener() {
            @Override
            public void onDanmakuPrepared() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each prepare listener runs at most once, because the list is cleared
                        // right after the loop; anything queued later waits for the next prepared
                        // event.
                        if (!prepareListeners.isEmpty()) {
                            for (IPrepareListener l : prepareListeners) {
                                l.onPrepared();
                            }
                            clearPrepareListenersList();
                        }

                        if (callback != null) {
                            callback.onDanmakuPrepared();
                        }
                    }
                });
            }

            @Override
            public void onDanmakuInfoUpdate(final DanmakuInfo danmakuInfo) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDanmakuInfoUpdate(danmakuInfo);
                        }
                    }
                });

            }

            @Override
            public void onDanmakuShown(final Danmaku danmaku) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer is started and resumed on every shown event, which is also how
                        // it recovers after pause() or stop() paused it.
                        timer.startTimer();
                        timer.resumeTimer();

                        if (callback != null) {
                            callback.onDanmakuShown(danmaku);
                        }
                    }
                });
            }

            @Override
            public void onDanmakuFinished() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        timer.pauseTimer();
                        if (callback != null) {
                            callback.onDanmakuFinished();
                        }
                    }
                });
            }

            @Override
            public void onDanmakuFirstUpdate() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Overwrites any provisional value that addDanmaku set before the first
                        // update arrived, so the 1500 ms window restarts from here.
                        firstUpdateTime = TimeUtil.uptimeMillis();
                        if (DEBUG) {
                            Log.d("DanmakuManager",
                                    "firstUpdateCalled trigered, danmukuSys time = " + getCurrentTime() + "ms");
                        }
                        // Like the prepare listeners, first-update listeners fire once and are
                        // then cleared.
                        if (!firstUpdateListeners.isEmpty()) {
                            for (IFirstUpdateListener l : firstUpdateListeners) {
                                l.onFirstUpdate();
                            }

                            clearFirstUpdateListenersList();
                        }

                        if (callback != null) {
                            callback.onDanmakuFirstUpdate();
                        }
                    }
                });
            }
        });

        // The dismiss listener is installed only if a wrapper is present during initialisation; a
        // wrapper attached after preparation gets none.
        if (viewWrapper != null) {
            viewWrapper.setPraiseFloatDismissListener(new PraiseFloatView.DismissListener() {
                @Override
                public void onDismiss(Danmaku danmaku, PraiseFloatView view) {
                    if (!prepared) {
                        return;
                    }
                    // With a wrapper, the praised style is applied only on dismiss; the float view
                    // is then returned to the wrapper for reuse.
                    updateDanmakuStateOf(danmaku);
                    viewWrapper.recyclePraiseFloat(view);
                    if (DEBUG) {
                        Log.d("DanmakuManager", "DanmakuViewWrapper view counts = " + viewWrapper.getChildCount());
                    }
                }
            });
        }

        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onViewClick(IDanmakuView view) {
                if (clickListener != null) {
                    clickListener.onViewClick(view);
                }
                return false;
            }

            @Override
            public boolean onDanmakuClick(DanmakuList danmakuList) {
                if (clickListener != null) {
                    clickListener.onDanmakuClick(danmakuList);
                }
                // The result is true whenever praising is enabled and the list is non-empty, even
                // if no item in it could be praised.
                return praiseDanmakus(danmakuList);
            }

            @Override
            public boolean onDanmakuLongClick(DanmakuList danmakuList) {
                if (clickListener != null) {
                    clickListener.onDanmakuLongClick(danmakuList);
                }
                return false;
            }
        }, 165.0F, 0.0F);

        // Set last, so an exception during setup leaves the manager unprepared.
        prepared = true;
    }

    private void updateDanmakuStateOf(Danmaku danmaku) {
        // Only danmaku that praiseDanmakus flagged are processed; clearing the flag below makes a
        // repeat call a no-op.
        if (!enabled || danmaku == null || !danmaku.praised) {
            return;
        }
        int mode = danmaku.praiseMode;

        if (danmakuView != null && danmakuView.getContext() != null) {
            DanmakuUtil.applyPraisedStyle(danmaku, danmakuView.getContext());
        }
        // Praised items get priority 1, whereas sendDanmaku gives the user's own danmaku priority
        // 0.
        danmaku.priority = 1;
        danmaku.forceRefresh = true;
        // Modes outside 0 to 3 record no state, although canPraise already rejects those modes.
        switch (mode) {
            case 0:
            case 2:
                praiseStates.put(danmaku.danmakuId, new DanmakuState(danmaku.praiseValue, 5));
                break;
            case 1:
            case 3:
                praiseStates.put(danmaku.danmakuId, new DanmakuState(danmaku.praiseValue, 6));
                break;

        }

        // Clearing the flag lets canPraise accept the same danmaku again on a later click.
        danmaku.setPraised(false);
        if (danmakuView != null) {
            danmakuView.invalidateDanmaku(danmaku, true);
        }
    }

    /**
     * Returns false when disabled or for a null or empty list, and true otherwise.
     */
    private boolean praiseDanmakus(DanmakuList danmakus) {
        if (!enabled) {
            return false;
        }
        if (danmakus == null || danmakus.isEmpty()) {
            return false;
        }

        if (DEBUG) {
            Log.d("DanmakuManager", "clicked danmaku counts = " + danmakus.size());
        }
        // Groups praised items by topic id. For example, three praised items, two in topic A and
        // one in topic B, give two events carrying sets of two and one PraiseInfo.
        final Map<String, Set<DanmakuPraiseEvent.PraiseInfo>> praisedDanmakuInfoMap = new HashMap<>();
        danmakus.forEach(new DanmakuList.DanmakuVisitor<Danmaku>() {
            @Override
            public int accept(Danmaku danmaku) {
                if (canPraise(danmaku)) {
                    Set<DanmakuPraiseEvent.PraiseInfo> praiseInfoSet;
                    if (!praisedDanmakuInfoMap.containsKey(danmaku.mTopicId)) {
                        praiseInfoSet = new HashSet<>();
                        praisedDanmakuInfoMap.put(danmaku.mTopicId, praiseInfoSet);
                    } else {
                        praiseInfoSet = praisedDanmakuInfoMap.get(danmaku.mTopicId);
                    }
                    DanmakuPraiseEvent.PraiseInfo praiseInfo =
                            new DanmakuPraiseEvent.PraiseInfo(danmaku.danmakuId, danmaku.isMocked);
                    praiseInfoSet.add(praiseInfo);

                    if (danmaku.isMocked && DEBUG) {
                        Log.d("DanmakuManager", "this is mocked danmaku, danmaku text=" + danmaku.mText + ", danmakuId="
                                + danmaku.mTopicId + ", topicId=" + danmaku.mTopicId);
                    }
                    // Marked praised before the style is applied. With a wrapper, a float view is
                    // shown at the danmaku's position and the style follows on dismiss; without
                    // one, the style is applied at once.
                    danmaku.setPraised(true);
                    if (viewWrapper != null) {
                        PraiseFloatView view = viewWrapper.createPraiseFloat();
                        view.show(danmaku.getLeft(), danmaku.getTop(), danmaku);
                    } else {
                        updateDanmakuStateOf(danmaku);
                    }
                }

                return 0;
            }
        });
        // One event is posted per topic, and the sets include mocked danmaku.
        if (!praisedDanmakuInfoMap.isEmpty()) {
            for (Map.Entry<String, Set<DanmakuPraiseEvent.PraiseInfo>> entry : praisedDanmakuInfoMap.entrySet()) {
                EventBus.post(new DanmakuPraiseEvent(0).setTopicId(entry.getKey())
                        .setDanmakuInfoSet(entry.getValue()));
                if (DEBUG) {
                    Log.d("DanmakuManager", "danmaku praise event posted, topicId=" + entry.getKey()
                            + ", praisedCounts(including mocked danmaku)=" + entry.getValue().size());
                }
            }
        }
        return true;
    }

    private boolean canPraise(Danmaku danmaku) {
        // Nothing can be praised while the view is missing or paused, or while the danmaku is
        // still flagged from an earlier praise.
        if (danmakuView == null || danmakuView.isPaused() || danmaku == null) {
            return false;
        }

        if (danmaku.praised) {
            return false;
        }

        int mode = danmaku.praiseMode;
        return mode == 0 || mode == 1 || mode == 2 || mode == 3;
    }

    /**
     * @return DanmakuContext null if not prepared,
     * or you will get a danmakuContext maintained by manager
     */
    public DanmakuContext getDanmakuContext() {
        // Returns null until a non-null view has been attached, even if a context was passed in
        // with a null view.
        if (!prepared) {
            return null;
        }

        return danmakuContext;
    }

    /**
     * @param listener 在弹幕未准备好的情况下添加监听器，将会在弹幕准备结束后调用
     */
    private void addPrepareListener(IPrepareListener listener) {
        if (listener != null) {
            prepareListeners.add(listener);
        }
    }

    private void clearPrepareListenersList() {
        prepareListeners.clear();
    }

    private void clearFirstUpdateListenersList() {
        firstUpdateListeners.clear();
    }

    /**
     * A prepared view runs the runnable on the main thread, immediately if the caller is already
     * there. Otherwise the runnable is queued until onDanmakuPrepared, which also runs it on the
     * main thread. It is dropped silently when no parser has been set, or when the manager itself
     * is unprepared.
     */
    public void runWhenPrepared(Runnable runnable) {
        if (prepared && runnable != null) {
            if (danmakuView.isPrepared()) {
                runOnMainThread(runnable);
            } else {
                if (danmakuParser == null) {
                    return;
                }

                addPrepareListener(new IPrepareListener() {
                    @Override
                    public void onPrepared() {
                        runnable.run();
                    }
                });
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // On the main thread the runnable runs synchronously, so the caller sees its effects
        // before this method returns.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            // Off the main thread with no handler yet created, the runnable is discarded.
            if (mMainHandler != null) {
                mMainHandler.post(runnable);
            }
        }
    }

    public long getCurrentTime() {
        // Returns 0 when unprepared; otherwise returns the view's clock, which may be negative, a
        // case addDanmaku handles.
        if (!prepared) {
            return 0L;
        }
        return danmakuView.getCurrentTime();
    }

    public void start(final long position) {
        if (!prepared) {
            return;
        }

        runWhenPrepared(new Runnable() {
            @Override
            public void run() {
                if (danmakuView != null) {
                    // Starts the view and then seeks to the same position, both inside
                    // runWhenPrepared so they wait for the view to be ready.
                    danmakuView.start(position);
                    danmakuView.seekTo(position);
                }
            }
        });
    }

    public void show() {
        if (!prepared) {
            return;
        }
        danmakuView.show();
    }

    public void hide() {
        if (!prepared) {
            return;
        }
        danmakuView.hide();
    }

    public void pause() {
        if (!prepared) {
            return;
        }
        danmakuView.pause();
        // Pauses the timer as well; resume() does not restart it, because that happens on the next
        // shown event.
        timer.pauseTimer();
    }

    public void resume() {
        if (prepared && danmakuView.isPrepared()) {
            danmakuView.resume();
        }
    }

    public void stop() {
        if (!prepared) {
            return;
        }

        // Releases the view but leaves prepared true and the view reference in place, so later
        // calls still reach the released view.
        danmakuView.release();
        danmakuLoader = null;
        timer.pauseTimer();
    }

    public void seekTo(Long ms) {
        if (prepared && danmakuView.isPrepared()) {
            danmakuView.seekTo(ms);
        }
    }

    public void clearDanmakus() {
        if (!prepared) {
            return;
        }

        // 清空弹幕后，弹幕屏幕及弹幕缓存。
        danmakuView.removeAllDanmakus(true);
        danmakuView.clearDanmakusOnScreen();
        danmakuView.clear();
    }

    public void clearDanmakusOnScreen() {
        if (!prepared) {
            return;
        }

        danmakuView.clearDanmakusOnScreen();
        danmakuView.clear();
    }

    public void addDanmaku(final Danmaku danmaku, final boolean append) {
        // The danmaku is dropped, not queued, if the view is not yet prepared.
        if (!prepared || !danmakuView.isPrepared() || danmaku == null) {
            return;
        }

        long currentTime = getCurrentTime();
        // A negative clock retries every 1000 ms, re-stamping the danmaku with the current clock
        // each time, until the clock is no longer negative; mMainHandler is non-null here because
        // prepared is true.
        if (currentTime < 0) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DEBUG) {
                        Log.d("DanmakuManager", "addDanmaku delayed 1000ms, because danmakuSys Time is negative");
                    }
                    danmaku.setTime(getCurrentTime());
                    addDanmaku(danmaku, append);
                }
            }, 1000L);
            return;
        }

        long uptimeMillis = TimeUtil.uptimeMillis();
        // If no first update has been seen, the first add starts the 1500 ms window itself.
        if (firstUpdateTime == 0) {
            firstUpdateTime = uptimeMillis;
        }
        // 首次刷新后1500ms内添加的弹幕延迟添加
        long diff = uptimeMillis - firstUpdateTime;
        // Example: with firstUpdateTime at 10000 and now at 10600, diff is 600, which is under
        // 1500, so the danmaku is posted with a delay of 900 ms.
        if (diff >= 1500) {
            if (DEBUG) {
                Log.d("DanmakuManager", "addDanmaku called directly");
            }
            danmakuView.addDanmaku(danmaku, append);
            if (DEBUG) {
                Log.d("DanmakuManager", "addDanmaku done, danmaku time = " + danmaku.getTime()
                        + "ms, danmakuSys time = " + getCurrentTime() + "ms");
            }
        } else {
            long delay = 1500 - diff;
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The original time is discarded, and the danmaku is re-stamped 800 ms ahead
                    // of the clock at the moment it is finally added.
                    danmaku.setTime(getCurrentTime() + 800L);
                    danmakuView.addDanmaku(danmaku, append);
                    if (DEBUG) {
                        Log.d("DanmakuManager", "addDanmaku done, danmaku time = " + danmaku.getTime()
                                + "ms, danmakuSys time = " + getCurrentTime() + "ms");
                    }
                }
            }, delay);
            if (DEBUG) {
                Log.d("DanmakuManager", "addDanmaku delayed " + delay + "ms");
            }
        }
    }

    public void sendDanmaku(Danmaku danmaku) {
        if (danmaku != null) {
            // The user's own danmaku get priority 0 and a forced refresh; a null is passed on to
            // addDanmaku, which ignores it.
            danmaku.priority = 0;
            danmaku.forceRefresh = true;
        }
        this.addDanmaku(danmaku, false);
    }

    /**
     * Notified once when the view first updates, after which the list is cleared.
     */
    interface IFirstUpdateListener {
        void onFirstUpdate();
    }

    /**
     * Notified once when the view reports it is prepared; runWhenPrepared uses it to queue work.
     */
    interface IPrepareListener {
        void onPrepared();
    }
}
