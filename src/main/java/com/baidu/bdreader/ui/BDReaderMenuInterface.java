/*
 * Declares the reader menu contract and its callback interfaces as nested types of one holder
 * class. A menu implementation is attached to a RelativeLayout container, shown, hidden and
 * restyled through ReaderMenu. Each user action is reported through one of the listener
 * interfaces, which callers install with ReaderMenu's matching setter. BackClickListener, for
 * example, implements OnHeaderMenuClickListener.
 */
package com.baidu.bdreader.ui;

import android.widget.RelativeLayout;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;

import java.util.List;

public class BDReaderMenuInterface {

    /**
     * The menu keeps its own state keyed by a screen index, which resetMenuState sets and
     * getScreenIndex returns. It exposes one setter for each listener interface declared below, so
     * a caller wires every callback through this type.
     */
    public static interface ReaderMenu {

        public void addMenuToContainer(RelativeLayout contanier) ;

        public void resetMenuState(int screenIndex) ;

        public void openOrCloseView() ;

        public boolean isShow();

        public int getScreenIndex();

        public void show(RelativeLayout contanier) ;

        public void hide() ;

        public void setNight(boolean isNight) ;

        public void showMenuDialog() ;

        public void showMask(boolean show);

        public void setReaderMenuListener(onBDReaderMenuListener listener);

        public void setOnHeaderMenuListener(OnHeaderMenuClickListener listener);

        public void setOnMenuClickListener(OnMenuClickListener listener);

        public void setOnSettingMenuListener(OnSettingChangedListener listener);

        public void setOnSidelMenuListener(IBookMarkCatalogListener listener);

        public void setHoleScreenBarHightPadding(int holeHight);
    }


    public interface onBDReaderMenuListener {

        public void onShow();

        public void onHide();
    }


    public interface OnHeaderMenuClickListener {

        public void onBackClick() ;
    }

    public interface OnMenuClickListener {

        public void onNightChanged(boolean isNight);

        public void onDirClick();

        public void onShareClick();

        public void onGotoBookDetail();

        /**
         * The Callback2 argument is handed to the listener, which can then report back after the
         * shelf action.
         */
        public void onBookShelfClick(Callback2 callback);
    }

    public interface OnSettingChangedListener {

        public void onFontSizeUpdate(int fontSizeLevel);
    }

    /**
     * Feeds the menu's catalog panel. updateCatalog supplies the chapter list, and
     * onCatalogPositionSelected receives back the ContentChapter the user picked from it.
     */
    public interface IBookMarkCatalogListener {

        public List<ContentChapter> updateCatalog();

        public void onCatalogPositionSelected(ContentChapter ctp);

    }

}
