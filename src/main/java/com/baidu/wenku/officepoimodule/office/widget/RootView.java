/*
 * Provides the shared frame for document viewers: it inflates a fixed layout, lets a subclass fill
 * it through setContentView, and declares the loading, tab, content and progress callbacks that
 * each subclass implements. A private mode flips between normal and full screen as panels are
 * shown or hidden. Showing an error replaces the content with the analysisError view.
 */
package com.baidu.wenku.officepoimodule.office.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.wenku.officepoimodule.R;
import com.baidu.wenku.officepoimodule.office.OfficeController;

import java.util.List;

public abstract class RootView extends FrameLayout {

    private enum MODE{
        FULL_SCREEN,
        NORMAL,
        LIGHT
    }

    protected LinearLayout analysisError;
    private View layoutView;
    private MODE mode;
    protected Point lastPoint;

    public RootView(Context context) {
        super(context);
        // Created before initLayout so that subclasses can use it inside setContentView.
        lastPoint = new Point();
        initLayout(context);
    }

    private void initLayout(Context context){
        layoutView = inflate(context, R.layout.plugin_office_web_view, null);
        addView(layoutView);

        mode = MODE.NORMAL;
        // Runs from the constructor, before subclass field initializers have run, so a subclass
        // must not rely on its own fields here.
        setContentView(context);
    }

    /**
     * 解析完成时消除loading，显示内容
     */
    public void removeLoading () {
        ((LinearLayout)findViewById(R.id.contentContainer)).setVisibility(VISIBLE);
        hidePanel();
    }

    public abstract void setContentView(Context context);

    public abstract void loadHtml(final String html) throws Exception;

    public abstract void setTab(List<String> tabs, ITabClickListener tabClickListener);

    public void activeTab(int position, boolean active){

    }

    public abstract void setHeightAndSize(int pageSize, int i) throws Exception;

    public abstract void loadContent(Object paramObject) throws Exception ;

    public abstract void updateContent(Object paramObject, String imageName) throws Exception;

    /**
     * Only FULL_SCREEN moves to NORMAL, and hidePanel does only the reverse; LIGHT is left
     * unchanged by both and is set nowhere in this class.
     */
    public void showPanel () {
        if (mode == MODE.FULL_SCREEN) {
            mode = MODE.NORMAL;
        }
    }

    public void hidePanel () {
        if (mode == MODE.NORMAL) {
            mode = MODE.FULL_SCREEN;
        }
    }

    public abstract void setProgressStatus(int progress) throws Exception;

    public abstract void onSheetRowComplete(int startIndex) throws Exception;

    public abstract void onSheetComplete(int sheetIndex, int rowCount) throws Exception;

    public void displayError(){
        findViewById(R.id.contentContainer).setVisibility(GONE);
        findViewById(R.id.pages).setVisibility(GONE);
        // analysisError is not assigned in this class, so a subclass must set it before an error
        // is displayed.
        analysisError.setVisibility(VISIBLE);
        OfficeController.getInstance().onAnalysisError();
        hidePanel();
    }
}
