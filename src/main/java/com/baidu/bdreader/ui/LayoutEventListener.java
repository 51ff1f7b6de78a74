/*
 * Routes layout-engine events to BDReaderActivity by numeric event type. Each event carries a
 * Hashtable whose integer keys hold its values. The listener keeps no state of its own. It reads
 * and writes the activity's static screen counts, ReaderController2.mScreenIndex and the
 * activity's layout-finished and count-changed flags. The 10010 branch sets both flags, and the
 * 10030 branch consumes the count-changed flag once. Several branches do nothing after layout has
 * finished. Event types with no matching branch are ignored.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.layout.entity.LayoutEventType;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

public class LayoutEventListener implements EventHandler2 {
    private final BDReaderActivity activity;

    public LayoutEventListener(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventType, Object event) {

        // Unchecked cast: every handled event must carry a Hashtable<Integer, Object>.
        Hashtable<Integer, Object> args = (Hashtable<Integer, Object>) event;
        // Interim screen counts are applied only until layout finishes; later ones are dropped.
        if (10020 == eventType) {
            if (BDReaderActivity.isLayoutFinished(this.activity)) {
                return;
            }
            BDReaderActivity.updateScreenCount(this.activity, BDReaderActivity.toInt(args
                    .get(10060)));
        } else if (10010 == eventType) {

            int screenIndex = BDReaderActivity.toInt(args
                    .get(10020));
            // A Boolean must be present under key 10440, because unboxing a missing value throws.
            boolean isNotify = (Boolean) args.get(10440);
            // A negative index or a missing controller skips the whole completion step, so neither
            // flag is set.
            if (screenIndex >= 0 && BDReaderActivity.getReaderController(activity) != null) {
                // Both flags are set before the counts are stored. The next 10030 event then
                // reports the count change through onScreenCountChange.
                BDReaderActivity.setLayoutFinished(activity,true);
                BDReaderActivity.setScreenCountChanged(activity,true);
                BDReaderActivity.mFullScreenCount = BDReaderActivity.toInt(args
                        .get(10060));

                BDReaderActivity.updateScreenCount(activity,BDReaderActivity.mFullScreenCount);

                // Passes the controller the flag just set to true, so the controller and the
                // activity stay in step.
                BDReaderActivity.getReaderController(activity).setLayoutFinished(BDReaderActivity.isLayoutFinished(activity));
                // Only a notifying completion redraws the screens and refreshes the current index;
                // otherwise only the state changes.
                if (isNotify) {
                    BDReaderActivity.getReaderController(activity).invalidateScreens();
                    BDReaderActivity.getReaderController(activity).refreshScreen(screenIndex, false);
                }
            }
        } else if (10030 == eventType) {
            // The shared static index is updated before either callback, so both callbacks and the
            // controller see the new position.
            ReaderController2.mScreenIndex = BDReaderActivity.toInt(args
                    .get(10020));

            // The count-changed flag is used once. For example, after a 10010 event with count
            // 120, the first 10030 copies 120 into mRightScreenCount and calls
            // onScreenCountChange. A second 10030 finds the flag cleared and only calls
            // onResponseLayout.
            if( BDReaderActivity.isScreenCountChanged(activity) ){
                BDReaderActivity.setScreenCountChanged(activity,false);
                BDReaderActivity.mRightScreenCount = BDReaderActivity.mFullScreenCount;
                boolean isNotify = (Boolean) args.get(10440);
                activity.onScreenCountChange(ReaderController2.mScreenIndex, BDReaderActivity.mRightScreenCount, isNotify);
            }else{
                activity.onResponseLayout(ReaderController2.mScreenIndex);
            }
            // Runs on both paths, whenever a controller exists.
            if (BDReaderActivity.getReaderController(activity) != null) {
                BDReaderActivity.getReaderController(activity).onSdfDataFinished();
            }
        } else if (10031 == eventType) {
            // Same as 10030 but never checks for a count change.
            ReaderController2.mScreenIndex = BDReaderActivity.toInt(args
                    .get(10020));

            activity.onResponseLayout(ReaderController2.mScreenIndex);

        } else if (10070 == eventType) {
            activity.onLoading(LayoutEventType.TYPE_LAYOUTING);

        } else if (10090 == eventType) {
            activity.onLoadCompleted(LayoutEventType.TYPE_LAYOUTCOMPLETE);
        } else if (10110 == eventType) {

            // The message stays empty when the event has no key 10170.
            String message = "";
            if (args.containsKey(10170))
                message = (String) args
                        .get(10170);

            int realIndex = BDReaderActivity.toInt(args.get(10020));
            // map the real screen index to the view group's screen index
            int newIndex = BDReaderActivity.getReaderController(activity) != null
                    ? BDReaderActivity.getReaderController(activity).getViewGroupScreenIndexFromRealScreen(realIndex)
                    : realIndex;
            // The table is updated in place, so handleLayoutError receives the view-group index
            // rather than the real one whenever a controller is present.
            args.put(10020, newIndex);
            // After mapping, an error for a screen the controller does not hold is dropped. For
            // example, if real index 7 maps to 2 and hasScreen(2) is false, nothing is reported.
            // Without a controller the real index is kept and the error is always handled.
            if (BDReaderActivity.getReaderController(activity) != null && !BDReaderActivity.getReaderController(activity).hasScreen(newIndex)) {
                return;
            }
            BDReaderActivity.handleLayoutError(activity, message, args);
        } else if (10130 == eventType) {
            // Gives onLackOfFile the same arguments that LackOfFileClickListener passes, with the
            // mode value taken from the event.
            int pageIndex = BDReaderActivity.toInt(args.get(10160));
            int fontResult = BDReaderActivity.toInt(args.get(10520));

            activity.onLackOfFile(pageIndex, fontResult);

        } else if (10132 == eventType) {
            // ignored

        } else if (10080 == eventType) {
            // Unlike 10020, this count refresh applies even after layout has finished.
            BDReaderActivity.refreshScreenCount(activity, BDReaderActivity.toInt(args.get(10060)));
        } else if (10160 == eventType) {
            // Partial paging results are ignored once full layout has finished.
            if (BDReaderActivity.isLayoutFinished(activity))
                return;
            activity.onPartialPagingSdfReady(BDReaderActivity.toInt(args.get(10020)),
                    BDReaderActivity.toInt(args.get(10060)));

        } else if (10131 == eventType) {
            // A parse failure and an SDF failure both only log and hide the progress bar.
            LogUtils2.w("BDReaderActivity", "parseFile error!");

            activity.hideProgressBar();
        } else if (10122 == eventType) {
            LogUtils2.w("BDReaderActivity", "sdf error");
            activity.hideProgressBar();
        } else if (10121 == eventType) {
            // Layout errors are acted on only after layout has finished. If tryFixLayout returns
            // true, the book's cached entry is removed when a book is set, and then a relayout
            // runs. Otherwise the error is only logged.
            if (BDReaderActivity.isLayoutFinished(activity)) {
                if (BDReaderActivity.getReaderController(activity) != null
                        && BDReaderActivity.getReaderController(activity).tryFixLayout()) {
                    if (activity.mWkBook != null) {
                        BDReaderActivity.getReaderController(activity).remove(activity.mWkBook.mUri);
                    }
                    BDReaderActivity.relayout(activity, false);
                } else {
                    BDReaderActivity.logError("BDReaderActivity", "layout error,can not fix it!!!");
                }
            }
        } else if (10180 == eventType) {
            // Both keys must hold Booleans. A pending full text shows the download notice;
            // otherwise the progress bar is hidden. The provider notice is independent of both.
            boolean isPendingFullText = (Boolean) args.get(10450);
            boolean isProvider = (Boolean) args.get(10451);
            if (isPendingFullText) {
                BDReaderActivity.showDownloadNotify(activity, false, null);
            } else {
                activity.hideProgressBar();
            }
            if (isProvider) {
                BDReaderActivity.onProviderNotify(activity);
            }
        } else if (10190 == eventType) {
            // ignored
        } else if (10300 == eventType) {
            // Screen-index refreshes are applied only while layout is still running.
            if(BDReaderActivity.isLayoutFinished(activity)){
                return;
            }
            int index = BDReaderActivity.toInt(args.get(10600));
            int index2 = BDReaderActivity.toInt(args.get(10700));

            activity.onRefreshViewScreenIndex(index, index2);
        } else if (10400 == eventType) {
            // Swap-range updates have no layout-finished check and always reach the activity.
            int index1 = BDReaderActivity.toInt(args.get(10600));
            int index2 = BDReaderActivity.toInt(args.get(10700));
            activity.onRefreshSwapRange(index1, index2);
        }
    }
}
