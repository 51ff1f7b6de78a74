/*
 * Shows one picture full screen in a zoomable view, with a back button that removes the overlay
 * and a download button that saves a composed image. showPicView loads the URL with a Referer
 * header, first to learn the bitmap's size and then into the gesture view at that size. While
 * attached, the view listens for event 166 and brackets its lifetime with event 165 sent as true
 * and then false. Event 166 and the back button both log the same action and remove the view from
 * its parent. getLayoutParamsInContentView supplies full-size FrameLayout params for adding it.
 */
package com.baidu.wenku.h5module.hades.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.exception.SDCardNotMountedException;
import com.baidu.wenku.uniformcomponent.ui.widget.WKGestureImageView;
import com.baidu.wenku.uniformcomponent.utils.BitmapUtils;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchResultDetailPicView extends RelativeLayout implements View.OnClickListener, EventHandler {
    public static Interceptable $ic;
    /**
     * Set once in initView from the inflated layout; loading, zoom and saving all go through it.
     */
    private WKGestureImageView gestureImageView;

    public SearchResultDetailPicView(Context context) {
        this(context, null);
    }

    public SearchResultDetailPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once per instance whichever
     * constructor is used.
     */
    public SearchResultDetailPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below search that layout.
        inflate(context, R.layout.layout_search_result_pic_view, this);
        RelativeLayout title = findViewById(R.id.title_bar);
        RelativeLayout navBar = findViewById(R.id.nav_bar);
        ImageView back = findViewById(R.id.iv_search_result_pic_view_back);
        ImageView download = findViewById(R.id.iv_search_result_pic_view_download);
        this.gestureImageView = findViewById(R.id.iv_search_result_pic);
        back.setOnClickListener(this);
        download.setOnClickListener(this);
        this.gestureImageView.enableZoom();
        this.gestureImageView.setMaxScale(3.0f);
        setViewStatusBarMargin(title);
        // The cast requires nav_bar's layout params to be RelativeLayout.LayoutParams; the bottom
        // margin keeps the bar clear of the navigation bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navBar.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
        navBar.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing for a null view or for params without margins. It only sets the top margin
     * while it is still 0, so repeated calls don't stack: with a 72 px status bar, a first call
     * gives topMargin 72 and a second call leaves it at 72.
     */
    public static void setViewStatusBarMargin(View view) {
        if (view != null) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(view.getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (marginLayoutParams.topMargin == 0) {
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, statusBarHeight, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    view.requestLayout();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for 166 before sending 165 true. On detach, 165 false is sent before
        // unregistering, so 166 is handled for the whole span between the two 165 events.
        EventDispatcher.getInstance().addEventHandler(166, this);
        EventDispatcher.getInstance().sendEvent(new Event(165, true));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventDispatcher.getInstance().sendEvent(new Event(165, false));
        EventDispatcher.getInstance().removeEventHandler(166, this);
    }

    public void showPicView(final String picUrl) {
        // The same header map is reused by the second load inside the callback.
        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Referer", "https://images.example/");
        // This first load only yields a bitmap whose size sizes the real load. onError is empty,
        // so a failed load leaves the view blank with no message.
        GlideImageLoader.getInstance().loadUrlWithHeaders(picUrl, headerMap, new ResultCallback() {

            @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
            public void onError(int code, Object obj) {
            }

            @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
            public void onSuccess(int code, Object obj) {
                // Results that are not Bitmaps are ignored.
                if (obj instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) obj;
                    GlideImageLoader.getInstance().loadUrlWithHeadersIntoView(SearchResultDetailPicView.this.gestureImageView.getContext(), picUrl, headerMap, -1, null, SearchResultDetailPicView.this.gestureImageView, bitmap.getWidth(), bitmap.getHeight());
                }
            }
        });
        // Logged as soon as loading starts, whether or not it later succeeds.
        CtjManager.getInstance().addAct("50311");
    }

    /**
     * Does nothing unless attached, and any exception from the cast or removal is printed, not
     * thrown, so neither onClick nor onEvent can fail here.
     */
    private void dismiss() {
        try {
            if (isAttachedToWindow()) {
                ViewGroup decorView = (ViewGroup) getParent();
                if (decorView != null) {
                    decorView.removeView(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCurrentPicture() {
        // A null drawable means nothing is loaded, so nothing is saved and no toast appears; the
        // cast assumes the loaded drawable is a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) this.gestureImageView.getDrawable();
        if (drawable != null) {
            try {
                // The file name ends in the current milliseconds so that repeated saves get
                // separate names. The bitmaps are merged in the order background, QR drawable,
                // picture. Only the two caught exceptions become toasts; anything else propagates.
                StorageUtils.saveImage2DCIM(getContext(), "题目图片" + System.currentTimeMillis(), BitmapUtils.mergeBitmaps(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search_result_pic_view_export_bg), BitmapFactory.decodeResource(getResources(), R.drawable.ic_qr_code), drawable.getBitmap()));
                ToastUtils.showToast("图片保存成功");
            } catch (SDCardNotMountedException e) {
                ToastUtils.showToast("无法储存");
                e.printStackTrace();
            } catch (NoEnoughMemoryException e2) {
                ToastUtils.showToast("储存空间不足");
                e2.printStackTrace();
            }
        }
    }

    public FrameLayout.LayoutParams getLayoutParamsInContentView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the default; otherwise the view gets full-width,
        // full-height params.
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null)) {
            return (FrameLayout.LayoutParams) invokeV.objValue;
        }
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through both checks and do nothing.
        if (v.getId() == R.id.iv_search_result_pic_view_back) {
            CtjManager.getInstance().addAct("50312");
            dismiss();
        } else if (v.getId() == R.id.iv_search_result_pic_view_download) {
            CtjManager.getInstance().addAct("50313");
            saveCurrentPicture();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Handled exactly like the back button. Removal triggers onDetachedFromWindow, which
        // unregisters this handler.
        if (event.getType() == 166) {
            CtjManager.getInstance().addAct("50312");
            dismiss();
        }
    }
}
