/*
 * Callback contract for text selection and notes, built on UiMarker. It starts a selection at a
 * screen point and moves its tail, drives a magnifier drawn from a bitmap cache, and exposes the
 * head and tail point views and reports their bounds. It also shows or hides the note flow bar and
 * the note view.
 */
package com.baidu.wenku.bdreader.ui.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.wenku.bdreader.ui.BDReaderPointView;

public interface IBDReaderNotationListener extends UiMarker{
    void startSelectWithPoint(int touchAction,float screenX,float screenY);
    void changeSelectTail(int touchAction,float screenX, float screenY);
    void startMagnifier(float downX,float downY);
    BDReaderPointView getDownPointView();
    BDReaderPointView getUpPointView();
    void removeBusinessView();
    void showNoteFlowBar(int showType,int screenX,int[][] showBtnType);
    void postShowSelectFlowBar(MotionEvent event);
    boolean isShowingNote();
    void changeMagnifier(float screenX,float screenY);
    void showNoteView(boolean isEditMode);
    void hideNoteView();
    void buildBitmapCache();
    void refreshManifierCache(Canvas canvas,Rect outRect,Paint paint);
    void onHeadPointViewChange(int left,int top,int right,int bottom,int position,boolean isLeftBound,int id,boolean flag);
    void onTailPointViewChange(int left,int top,int right,int bottom,int position,boolean isLeftBound,int id,boolean flag);
    void endSelect();
    boolean isScrollFinish();
}
