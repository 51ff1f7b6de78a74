/*
 * Hosts the reader's business menu. It inflates a layout that contains a BDLwReaderMenu, stores it
 * in menu, and forwards most calls to it: visibility, progress, night mode, clickability and
 * source-document actions. Each forwarded call is guarded by a null check, so without a menu it
 * does nothing or returns a default. During construction the view subscribes to the global
 * EventDispatcher for event type 124, and it refreshes the menu's source-document button when such
 * an event arrives. Callers should invoke finish() when the view is discarded so the singleton
 * dispatcher drops that registration. Login-completion methods hand their follow-up work to the
 * ReaderMenuActions singleton, using this view's context.
 */
package com.baidu.wenku.lwreader.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.lwreader.menu.BDLwReaderMenu;
import com.baidu.wenku.lwreader.menu.action.ReaderMenuActions;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;

/**
 * 具体渲染根view
 *
 */

public class BusinessLwRootView extends RelativeLayout implements EventHandler {
    /**
     * Menu looked up from the inflated layout in initView. It is public and can be reassigned,
     * which is why every delegate below checks it for null first.
     */
    public BDLwReaderMenu menu;
    /**
     * Set to true on every construction path, because all three constructors go through initView.
     */
    public boolean recommendStatisticFlag;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public BusinessLwRootView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public BusinessLwRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 构造函数
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public BusinessLwRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context Context
     */
    private void initView(Context context) {
        // Inflation must come first, because findViewById below can only find the menu once the
        // layout is attached to this view as its children.
        LayoutInflater.from(context).inflate(R.layout.lw_layout_business_root, this);
        recommendStatisticFlag = true;
        // Registers with the process-wide dispatcher. The registration stays until finish()
        // removes it, so until then the dispatcher holds a reference to this view.
        EventDispatcher.getInstance().addEventHandler(124, this);

        // The cast assumes the view with this id in the layout is a BDLwReaderMenu; a view of any
        // other type there would throw ClassCastException during construction.
        menu = (BDLwReaderMenu) findViewById(R.id.lw_bdreader_business_menu);
        // Applies the global night-mode flag as it reads at construction time; later changes must
        // be pushed through setNight.
        menu.setNight(ReaderFlags.isNightMode);
    }

    /**
     * 销毁
     */
    public void finish() {
        // Must use the same event type as initView so that the matching registration is removed.
        EventDispatcher.getInstance().removeEventHandler(124, this);
    }

    /**
     * 是否隐藏
     *
     * @param hide boolean
     */
    public void hideMenu(boolean hide) {
        if (menu != null) {
            menu.hide(hide);
        }
    }

    /**
     * 查找是否有书签
     *
     * @return boolean
     */
    public boolean checkBookmark() {
        return false;
    }

    /**
     * 是否显示目录、书签、笔记
     *
     * @param flag boolean
     */
    public void closeSideMenu(boolean flag) {

    }

    /**
     * 登录后添加到我爱文库
     */
    public void loginSuccessAddToMyWenku() {
        if (menu != null) {
            // The menu itself is not used here; its presence only gates the action, which runs
            // with this view's context.
            ReaderMenuActions.getInstance().toAddToMyWenku(true, getContext());
        }
    }

    /**
     * 登录后下载源文件
     */
    public void loginSuccessDownloadSource() {
        if (menu != null) {
            ReaderMenuActions.getInstance().toDownloadSourceDoc(getContext());
        }
    }

    /**
     * 登录后打开源文件
     */
    public void loginSuccessOpenSource() {
        if (menu != null) {
            ReaderMenuActions.getInstance().toSaveSourceDoc(getContext());
            // Shows the menu mask after the save is started, and only when a menu exists.
            showMask(true);
        }
    }

    /**
     * 发起免费下载请求
     *
     * @param callBack   ActionCallBack
     * @param actionFlag int
     */
    public void requestFreeDownload(ActionCallBack callBack, int actionFlag) {
        // Clears the shared static free-download flag before the request. The flag ends up false
        // even when menu is null and no request is sent.
        if (FreeDownLoadManager.sFreeDownFlag) {
            FreeDownLoadManager.sFreeDownFlag = false;
        }
        if (menu != null) {
            ReaderMenuActions.getInstance().requestFreeDownload(getContext(), callBack, actionFlag);
        }
    }

    /**
     * 触摸是否落在菜单上
     *
     * @param event MotionEvent
     * @return boolean
     */
    public boolean menuIsOnTouch(MotionEvent event) {
        // Returns false when there is no menu, so callers treat the touch as falling outside it.
        return menu != null && menu.touchOnMenu(event);
    }

    /**
     * 获取footMenu的宽高信息
     *
     * @return int[]
     */
    public int[] getFooterMenuWidthAndHeight() {
        int[] widthAndHeight = new int[]{0, 0};
        if (menu != null) {
            // With a menu, the menu's own array is returned; only without one does the caller get
            // the {0, 0} array built above.
            return menu.getFooterMenuWidthAndHeight();
        }
        return widthAndHeight;
    }

    /**
     * 获取菜单是否显示
     *
     * @return int
     */
    public int getMenuVisibility() {
        if (menu != null) {
            return menu.getVisibility();
        } else {
            // A missing menu reads as GONE, so callers see it as hidden.
            return GONE;
        }
    }

    /**
     * 侧边菜单是否已关闭
     *
     * @return boolean
     */
    public boolean isSideMenuClosed() {
        return true;
    }

    public void menuListScrollDown() {
    }

    public void menuListScrollUp() {
    }

    /**
     * 头部和底部菜单是否显示
     *
     * @return boolean
     */
    public boolean isHeaderFooterMenuShow() {
        return menu != null && menu.isHeaderFooterMenuShow();
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        if (menu != null) {
            menu.show();
        }
    }

    /**
     * 显示菜单mask
     */
    public void showMask(boolean show) {
        if (menu != null) {
            menu.showMask(show);
        }
    }

    /**
     * 更新阅读进度
     *
     * @param readProgress 读书进度
     * @param readByPage   flag
     */
    public void setReadProgress(float readProgress, boolean readByPage) {
        if (menu != null) {
            menu.setReadProgress(readProgress, readByPage);
        }
    }

    /**
     * 更新阅读进度
     *
     * @param readProgress float
     */
    public void setReadProgress(float readProgress) {
        // Convenience overload that passes readByPage as false.
        setReadProgress(readProgress, false);
    }

    /**
     * 设置底部的进度文字
     *
     * @param progress String
     */
    public void setFooterMenuProgressText(String progress) {
        if (menu != null) {
            menu.setFooterMenuProgressText(progress);
        }
    }

    /**
     * 设置进度条是否显示
     *
     * @param visibility int
     */
    public void setProgressMenuVisibility(int visibility) {
        if (menu != null) {
            menu.setProgressMenuVisibility(visibility);
        }
    }

    /**
     * 设置底部菜单是否显示
     *
     * @param visibility int
     */
    public void setFooterMenuVisibility(int visibility) {
        if (menu != null) {
            menu.setFooterMenuVisibility(visibility);
        }
    }

    /**
     * 设置是否夜间模式
     *
     * @param night boolean
     */
    public void setNight(boolean night) {
        if (menu != null) {
            menu.setNight(night);
        }
    }

    /**
     * 显示快捷弹层
     */
    public void showShortPopView() {

    }

    /**
     * 设置底部按钮是否可点击
     *
     * @param clickable boolean
     */
    public void setMenuClickable(boolean clickable) {
        if (menu != null) {
            menu.setMenuClickable(clickable);
        }
    }

    /**
     * 设置来源
     *
     * @param from int
     */
    public void setFrom(int from) {
        if (menu != null) {
            menu.setFrom(from);
        }
    }

    /**
     * 设置是否具备收藏
     *
     * @param hasCollected boolean
     */
    public void setHaveCollectedButton(boolean hasCollected) {
        if (menu != null) {
            menu.setHaveCollectedButton(hasCollected);
        }
    }

    /**
     * 设置书签状态
     *
     * @param hasCollected boolean
     */
    public void setBookmark(boolean hasCollected) {

    }

    /**
     * 设置底部按钮状态是否可缓存
     *
     * @param enable boolean
     */
    public void setCachingButton(boolean enable) {

    }

    /**
     * activity onResume
     */
    public void onActivityResume() {
        if (menu != null) {
            menu.onActivityResume();
        }
    }

    /**
     * 显示菜单弹出框
     */
    public void showMenuDialog() {

    }

    /**
     * 设置顶部滚动位置
     *
     * @param position int
     */
    public void setTopScrollPosition(int position) {

        if (menu != null) {
            menu.setTopScrollPosition(position);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Only type 124 is handled, and only while a menu exists to update.
        if (event.getType() == 124 && menu != null) {
            int state = 0;
            if (event.getData() != null) {
                // Event data is unboxed as an Integer. Missing data falls back to state 0, while
                // data of any other type would throw ClassCastException.
                state = (Integer) event.getData();
            }
            // The button is refreshed for every state before the state-specific step below.
            menu.refreshSourceDocBtn(state);
            // For state 2 the business manager is asked to try showing its download dialog. That
            // needs an Activity, so with any other context type the step is skipped.
            if (state == 2) {
                if (getContext() instanceof Activity) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnDownloadDoc((Activity) getContext());
                }
            }
        }
    }
}
