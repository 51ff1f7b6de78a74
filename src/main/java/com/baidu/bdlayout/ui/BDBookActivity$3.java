package com.baidu.bdlayout.ui;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.layout.entity.LayoutEventType;
import com.baidu.bdlayout.timing.LayoutTimer;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Hashtable;

/**
 * Handles layout engine events. Each branch reads its arguments from the Hashtable and returns
 * early when a key it needs is missing.
 */
public class BDBookActivity$3 implements EventHandler2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$3(BDBookActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = this$0;
    }

    // Dispatches layout engine events by type; the payload table is keyed by numeric field ids.
    @Override
    public void onEvent(int eventType, Object data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, eventType, data) == null) {
            // A null payload drops every event type, even those that read nothing from it.
            Hashtable<Integer, Object> r = (Hashtable) data;
            if (r != null) {
                if (10020 != eventType) {
                    if (10010 != eventType) {
                        if (10030 != eventType) {
                            if (10070 != eventType) {
                                if (10090 != eventType) {
                                    if (10110 != eventType) {
                                        if (10130 != eventType) {
                                            if (10133 != eventType) {
                                                if (10132 != eventType) {
                                                    if (10080 != eventType) {
                                                        if (10121 != eventType) {
                                                            if (10160 != eventType) {
                                                                if (10131 != eventType) {
                                                                    if (10122 != eventType) {
                                                                        if (10180 != eventType) {
                                                                            if (10190 != eventType) {
                                                                                // Event 10205 reports scroll end if a scroll
                                                                                // listener exists. Any other unmatched type is
                                                                                // ignored.
                                                                                if (10205 == eventType) {
                                                                                    if (LayoutFacade.getInstance().getUiListeners() != null) {
                                                                                        if (LayoutFacade.getInstance().getUiListeners().scrollListener != null) {
                                                                                            LayoutFacade.getInstance().getUiListeners().scrollListener.onScrollEnd();
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                // Event 10190 is accepted with no action.
                                                                                return;
                                                                            }
                                                                        } else if (((Boolean) r.get(10450)).booleanValue()) {
                                                                            // Event 10180 reads key 10450 as a Boolean, so the
                                                                            // event must carry it. When it is true the bookmark
                                                                            // loading state is shown instead of ending the first
                                                                            // load.
                                                                            BDBookActivity.showLoadingForBookmark(this.activity, false, null);
                                                                        } else {
                                                                            BDBookActivity.finishFirstLoad(this.activity);
                                                                        }
                                                                    } else {
                                                                        BDBookActivity.finishFirstLoad(this.activity);
                                                                    }
                                                                } else {
                                                                    // Events 10160, 10131 and 10122 end the first load
                                                                    // directly.
                                                                    BDBookActivity.finishFirstLoad(this.activity);
                                                                }
                                                            } else if (r.get(10020) == null || r.get(10060) == null) {
                                                                return;
                                                            } else {
                                                                // Event 10121 needs keys 10020 and 10060 and is
                                                                // ignored in full-layout mode.
                                                                if (ReaderController2.fullLayoutMode) {
                                                                    return;
                                                                }
                                                                this.activity.onPartialPagingSdfReady(((Integer) r.get(10020)).intValue(), ((Integer) r.get(10060)).intValue());
                                                            }
                                                        } else if (ReaderController2.fullLayoutMode && LayoutFacade.getInstance().getCoreStore().hasLayout() && LayoutFacade.getInstance().getCoreStore().layoutRenderer.isLayoutDone()) {
                                                            // Event 10080 acts only after a full layout is done.
                                                            // The layout entry for the current book's uri is
                                                            // removed before reopen(false).
                                                            if (ReaderController2.mWkBook != null) {
                                                                LayoutFacade.getInstance().getCoreStore().layoutRenderer.remove(ReaderController2.mWkBook.mUri);
                                                            }
                                                            this.activity.reopen(false);
                                                        }
                                                    } else if (r.get(10060) == null) {
                                                        return;
                                                    } else {
                                                        // Event 10132 takes the full screen count from key
                                                        // 10060.
                                                        BDBookActivity.applyFullScreenCount(this.activity, ((Integer) r.get(Integer.valueOf(10060))).intValue());
                                                    }
                                                }
                                            } else if (r.get(10160) == null || r.get(10161) == null || r.get(10260) == null || r.get(10520) == null) {
                                                return;
                                            } else {
                                                // Event 10133 needs all four keys 10160, 10161,
                                                // 10260 and 10520.
                                                this.activity.onLackOfXReaderFile(((Integer) r.get(10160)).intValue(), ((Integer) r.get(10161)).intValue(), ((Integer) r.get(10260)).intValue(), ((Integer) r.get(10520)).intValue());
                                            }
                                        } else if (r.get(10160) == null || r.get(10161) == null || r.get(10260) == null || r.get(10520) == null) {
                                            return;
                                        } else {
                                            // Event 10130 needs the same four keys as 10133.
                                            this.activity.onLackOfFile(((Integer) r.get(10160)).intValue(), ((Integer) r.get(10161)).intValue(), ((Integer) r.get(10260)).intValue(), ((Integer) r.get(10520)).intValue());
                                        }
                                    } else if (r.get(10020) == null) {
                                        return;
                                    } else {
                                        // Event 10110 uses an empty action when key 10170 is
                                        // absent.
                                        String action = "";
                                        if (r.containsKey(10170)) {
                                            action = (String) r.get(10170);
                                        }
                                        // Pages outside the layout's range are dropped unless the
                                        // action is a notation action. With no layout, the range
                                        // check is skipped.
                                        if (LayoutFacade.getInstance().getCoreStore().hasLayout() && !LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageInRange((Integer) r.get(10020)) && !BDBookActivity.isNotationAction(this.activity, action)) {
                                            return;
                                        }
                                        if (action == "bind_retrieval") {
                                            r.put(10800, LayoutFacade.getInstance().getCoreStore().layoutRenderer.isReady());
                                        }
                                        BDBookActivity.dispatchPageEvent(this.activity, action, r);
                                    }
                                } else {
                                    // Event 10090 reports layout completion and event 10070
                                    // reports layout in progress.
                                    this.activity.onLoadCompleted(LayoutEventType.TYPE_LAYOUTCOMPLETE);
                                }
                            } else {
                                this.activity.onLoading(LayoutEventType.TYPE_LAYOUTING);
                            }
                        } else if (r.get(10020) == null) {
                            return;
                        } else {
                            // Event 10030 stores the screen index before the count update that
                            // passes it on.
                            ReaderController2.mScreenIndex = ((Integer) r.get(10020)).intValue();
                            // A pending full count is consumed once here and replaces
                            // totalPageCount. Key 10440 is read as a Boolean on this path, so the
                            // event must carry it.
                            if (ReaderController2.fullCountPending) {
                                ReaderController2.fullCountPending = false;
                                ReaderController2.totalPageCount = ReaderController2.mFullScreenCount;
                                this.activity.onScreenCountChange(ReaderController2.mScreenIndex, ReaderController2.totalPageCount, ((Boolean) r.get(10440)).booleanValue());
                            } else {
                                BDBookActivity.updatePages(this.activity);
                            }
                            if (LayoutFacade.getInstance().getCoreStore().hasLayout()) {
                                // Layout is stopped and its start index captured before the scroll
                                // is scheduled. The scroll runs 100 ms later and only when all
                                // three of its keys are present.
                                LayoutFacade.getInstance().getCoreStore().layoutRenderer.stopLayout();
                                ReaderController2.layoutStartIndex = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getStartIndex();
                                if (!(r.get(10160) == null || r.get(10230) == null || r.get(10240) == null)) {
                                    BDBookActivity.getMainHandler(this.activity).postDelayed(new BDBookActivity$3$1(this, ((Integer) r.get(10160)).intValue(), ((Integer) r.get(10230)).intValue(), ((Integer) r.get(10240)).intValue()), 100);
                                }
                            }
                        }
                    } else if (r.get(10020) == null || r.get(10060) == null) {
                        return;
                    } else {
                        int index = ((Integer) r.get(10020)).intValue();
                        // Event 10010 records the timing even when the index under key 10020 is
                        // negative. Only a non-negative index with an existing layout switches to
                        // full-layout mode.
                        LayoutTimer.getInstance().recordFullLayout((Integer) r.get(10060));
                        if (index >= 0) {
                            if (LayoutFacade.getInstance().getCoreStore().hasLayout()) {
                                LayoutFacade.getInstance().getCoreStore().layoutRenderer.startLayout();
                                ReaderController2.fullLayoutMode = true;
                                // The pending flag makes the next 10030 event apply
                                // mFullScreenCount instead of a plain page update.
                                ReaderController2.fullCountPending = true;
                                ReaderController2.mFullScreenCount = ((Integer) r.get(10060)).intValue();
                                this.activity.toSetReadingProgressMax(ReaderController2.mFullScreenCount);
                                LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFullScreenMode(ReaderController2.fullLayoutMode);
                                LayoutFacade.getInstance().getCoreStore().layoutRenderer.setPageLocked(index, false);
                            }
                        }
                    }
                } else {
                    // Event 10020 is ignored in full-layout mode, where the progress maximum
                    // already comes from mFullScreenCount.
                    if (ReaderController2.fullLayoutMode) {
                        return;
                    }
                    if (r.get(10060) == null) {
                        return;
                    }
                    this.activity.toSetReadingProgressMax(((Integer) r.get(10060)).intValue());
                }
            }
        }
    }
}
