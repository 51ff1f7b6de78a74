/*
 * Builds and shows share sheets. Each public method wraps a new ShareDocView in a popup made by
 * PopupHelper.PopupBuilder, then attaches a click listener that holds the popup so cancel or item
 * taps can close it. The methods differ in anchor, offsets, focusability, animation and which
 * listener class closes the sheet. createShareDocTask also returns a callback that toggles item
 * clickability, and showShareDocPopupWithCallback also gives ShareManager a share-state callback.
 * Every method first offers the call to the Titan interceptor in $ic, and it skips its own body
 * when that returns non-null.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.student.R;
import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class SharePopupHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts as false whenever the constructor runs its own body.
     */
    public boolean isSuccess;

    public SharePopupHelper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A Titan hotfix may take over the whole constructor body
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.isSuccess = false;
    }

    /**
     * Shows an image-share sheet under anchorView at offset 0,0, with mode passed straight to
     * ShareDocView as its mode. SharePicDismissListener closes the sheet on cancel or item tap.
     */
    public void showSharePicPopup(Activity activity, View anchorView, String imgUrl, int mode, PopupWindow.OnDismissListener dismissListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{activity, anchorView, imgUrl, Integer.valueOf(mode), dismissListener}) == null) {
            // A fresh WenkuBook is used here only to carry imgUrl into ShareDocView as
            // localSharePicUrl.
            WenkuBook wenkuBook = new WenkuBook();
            wenkuBook.localSharePicUrl = imgUrl;
            ShareDocView shareDocView = new ShareDocView(activity, mode, wenkuBook);
            // The sheet spans the full width and is only as tall as its content.
            shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PopupHelper.PopupBuilder builder = new PopupHelper.PopupBuilder(activity);
            // show(...) returns the popup handle that the listener needs, which is why
            // setmDocListClickListener can only be called after this line.
            PopupHelper popupHelper = builder.setContentView(shareDocView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(dismissListener).setAnimationStyle(R.style.Reader_Popup_Menu).show(anchorView, Gravity.BOTTOM, 0, 0);
            shareDocView.setmDocListClickListener(new SharePicDismissListener(this, popupHelper));
        }
    }

    /**
     * Same sheet as showSharePicPopup, except the ShareDocView mode is fixed at 6 and the caller's
     * x and y become the show offsets relative to anchorView.
     */
    public void showSharePicPopupAt(Activity activity, View anchorView, String imgUrl, PopupWindow.OnDismissListener dismissListener, int x, int y) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{activity, anchorView, imgUrl, dismissListener, Integer.valueOf(x), Integer.valueOf(y)}) == null) {
            WenkuBook wenkuBook = new WenkuBook();
            wenkuBook.localSharePicUrl = imgUrl;
            ShareDocView shareDocView = new ShareDocView(activity, 6, wenkuBook);
            shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PopupHelper.PopupBuilder builder = new PopupHelper.PopupBuilder(activity);
            PopupHelper popupHelper = builder.setContentView(shareDocView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(dismissListener).setAnimationStyle(R.style.Reader_Popup_Menu).show(anchorView, Gravity.BOTTOM, x, y);
            shareDocView.setmDocListClickListener(new SharePicAtDismissListener(this, popupHelper));
        }
    }

    /**
     * y is passed to ShareDocView as its mode argument, not used as an offset; the popup itself is
     * shown under anchorView at offset 0,0.
     */
    public void showShareDocPopupWithCallback(Activity activity, View anchorView, String imgUrl, PopupWindow.OnDismissListener dismissListener, int y) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048581, this, new Object[]{activity, anchorView, imgUrl, dismissListener, Integer.valueOf(y)}) == null) {
            WenkuBook wenkuBook = new WenkuBook();
            wenkuBook.localSharePicUrl = imgUrl;
            ShareDocView shareDocView = new ShareDocView(activity, y, wenkuBook);
            shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PopupHelper.PopupBuilder builder = new PopupHelper.PopupBuilder(activity);
            PopupHelper popupHelper = builder.setContentView(shareDocView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(dismissListener).setAnimationStyle(R.style.Reader_Popup_Menu).show(anchorView, Gravity.BOTTOM, 0, 0);
            // dismissListener goes both to the popup and to DismissWithModeListener, so a
            // SharePicPopupDismissListener has its mode set before the popup closes.
            shareDocView.setmDocListClickListener(new DismissWithModeListener(this, dismissListener, popupHelper));
            // Gives ShareManager's shared instance a callback bound to this activity, so share
            // success or failure reaches ShareStateCallbackImpl and from there a
            // CommonHadesH5Activity.
            ShareManager.getInstance().setCallback(new ShareStateCallbackImpl(this, activity));
        }
    }

    /**
     * Document share sheet with ShareDocView mode 12 and the extra true flag, shown under
     * anchorView at the pos and distance offsets. Unlike the other sheets it is not focusable and
     * sets no animation style. Its listener dismisses only while the popup is showing and leaves
     * item taps open.
     */
    public void showShareDocPopup(Activity activity, View anchorView, String nightModeStr, PopupWindow.OnDismissListener dismissListener, int pos, int distance) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{activity, anchorView, nightModeStr, dismissListener, Integer.valueOf(pos), Integer.valueOf(distance)}) == null) {
            WenkuBook wenkuBook = new WenkuBook();
            ShareDocView shareDocView = new ShareDocView(activity, 12, wenkuBook, true);
            shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PopupHelper.PopupBuilder builder = new PopupHelper.PopupBuilder(activity);
            PopupHelper popupHelper = builder.setContentView(shareDocView).setBackground(new ColorDrawable()).setFocusable(false).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(dismissListener).show(anchorView, Gravity.BOTTOM, pos, distance);
            shareDocView.setmDocListClickListener(new DismissIfShowingListener(this, popupHelper));
        }
    }

    /**
     * Shows the sheet at the bottom centre of the activity's decor view, with y as the
     * ShareDocView mode, and returns a ResultCallback for the caller to drive: onError disables
     * the items and onSuccess re-enables them. When an interceptor handles the call, its objValue
     * is returned instead and no sheet is built here.
     */
    public ResultCallback createShareDocTask(Activity activity, View anchorView, String nightModeStr, int y, PopupWindow.OnDismissListener dismissListener) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048578, this, new Object[]{activity, anchorView, nightModeStr, Integer.valueOf(y), dismissListener})) != null) {
            return (ResultCallback) invokeCommon.objValue;
        }
        WenkuBook wenkuBook = new WenkuBook();
        ShareDocView shareDocView = new ShareDocView(activity, y, wenkuBook);
        shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Items start enabled; after this, only the returned ShareDocResultCallback changes them.
        shareDocView.setItemClickable(true);
        PopupHelper.PopupBuilder builder = new PopupHelper.PopupBuilder(activity);
        // Unlike the anchored sheets, no background drawable is set here, and the popup is placed
        // against the decor view rather than a caller-supplied view, using showAnimated.
        PopupHelper popupHelper = builder.setContentView(shareDocView).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(dismissListener).setAnimationStyle(R.style.Reader_Popup_Menu).showAnimated(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
        shareDocView.setmDocListClickListener(new ShareDocTaskDismissListener(this, popupHelper));
        return new ShareDocResultCallback(this, shareDocView);
    }

    /**
     * Book share sheet. A null wenkuBook returns without showing anything. Otherwise the caller's
     * book, with id as the ShareDocView mode, fills a sheet placed like the one in
     * createShareDocTask, at the bottom centre of the decor view.
     */
    public void showBookSharePopup(Activity activity, WenkuBook wenkuBook, int id, PopupWindow.OnDismissListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLIL(1048580, this, activity, wenkuBook, id, listener) == null) {
            if (wenkuBook == null) {
                return;
            }
            ShareDocView shareDocView = new ShareDocView(activity, id, wenkuBook);
            shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            shareDocView.setItemClickable(true);
            PopupHelper.PopupBuilder builder = new PopupHelper.PopupBuilder(activity);
            PopupHelper popupHelper = builder.setContentView(shareDocView).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(listener).setAnimationStyle(R.style.Reader_Popup_Menu).showAnimated(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
            shareDocView.setmDocListClickListener(new DismissOnCloseListener(this, popupHelper));
        }
    }
}
