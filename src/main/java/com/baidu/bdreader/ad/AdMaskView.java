/*
 * Holds one lazily created, full-screen, translucent dark view used as a night-mode mask over a
 * reader control layout. updateVisibility chooses between attaching and detaching from a boolean
 * flag. Attaching does nothing outside night mode. releaseView clears both the view and the
 * singleton, so the next getInstance call builds a new mask.
 */
package com.baidu.bdreader.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import com.baidu.wenku.readermodule.R;

/**
 * 遮罩处理
 * 夜间模式下通过一个全屏半透明View覆盖在控制层之上
 */
public class AdMaskView {
    public static AdMaskView instance;
    public View maskView;

    // 初始化一个全屏蒙层
    public AdMaskView() {
        // Built from the application context rather than an activity, so the mask can move between
        // layouts.
        maskView = new View(ServiceLocator.getInstance().getAppService().getAppContext());

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        maskView.setLayoutParams(rlp);
        maskView.setBackgroundColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.color_aa000000));
    }

    public static AdMaskView getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two racing threads from each creating a
            // mask.
            synchronized (AdMaskView.class) {
                if (instance == null) {
                    instance = new AdMaskView();
                }
            }
        }
        return instance;
    }

    // 移除遮罩
    public void detachFrom(RelativeLayout controlView) {
        // Only removes the mask when it is a direct child, so calling this on a layout without the
        // mask does nothing.
        if (controlView.indexOfChild(maskView) >= 0) {
            controlView.removeView(maskView);
        }
    }

    public void attachTo(RelativeLayout controlView) {
        // Outside night mode this returns early, and a mask that is already attached stays in
        // place.
        if (!ReaderFlags.isNightMode) {
            return;
        }

        if (controlView.indexOfChild(maskView) < 0) {
            // addView throws IllegalStateException for a view that still has a parent, so the mask
            // is first taken out of any earlier layout.
            ViewGroup parent = (ViewGroup) maskView.getParent();

            try {
                if (parent != null) {
                    parent.removeView(maskView);
                }

                controlView.addView(maskView);
                // Raises the mask above the layout's other children so it covers the control
                // layer.
                maskView.bringToFront();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理Mask show/dismiss
     */
    public void updateVisibility(boolean isAd, RelativeLayout controlView) {
        if (isAd) {
            attachTo(controlView);
        } else {
            detachFrom(controlView);
        }
    }

    public void releaseView() {
        maskView = null;
        instance = null;
    }
}
