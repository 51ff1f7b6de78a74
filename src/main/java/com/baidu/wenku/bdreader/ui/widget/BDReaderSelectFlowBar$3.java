/*
 * Applies a translation result to the bar and is posted to the UI thread. It fills the panel on
 * the side where the bar was placed, above or below the selection, and swaps the loading view for
 * the scrollable content. It then disables and recolours the translate button. An error result
 * hides the title and centres the message, while a success shows the title and aligns the text to
 * the start.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.view.Gravity;
import android.view.View;

import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.readermodule.R;

public class BDReaderSelectFlowBar$3 implements Runnable {
    public final BDReaderSelectFlowBar bar;
    public final boolean hasError;
    public final String text;

    public BDReaderSelectFlowBar$3(BDReaderSelectFlowBar bar, boolean hasError, String text) {
        this.bar = bar;
        this.hasError = hasError;
        this.text = text;
    }

    @Override
    public void run() {
        // A bar whose layout has no button row is left untouched, including its translate button.
        if (BDReaderSelectFlowBar.accessButtonLayout(bar) != null) {
            // Asks for repositioning on the next measure pass, because the new content changes the
            // bar's height and onMeasure places the bar by its measured size.
            BDReaderSelectFlowBar.accessSetNeedLayout(bar, true);
            if (BDReaderSelectFlowBar.accessIsUpShow(bar)) {
                if (hasError) {
                    BDReaderSelectFlowBar.accessTranslateTitleAbove(bar).setVisibility(View.GONE);
                    BDReaderSelectFlowBar.accessTranslateContentAbove(bar).setGravity(Gravity.CENTER);
                } else {
                    BDReaderSelectFlowBar.accessTranslateTitleAbove(bar).setVisibility(View.VISIBLE);
                    BDReaderSelectFlowBar.accessTranslateContentAbove(bar).setGravity(Gravity.START);
                }
                // Both the loading container and the spinner are hidden, whichever of them
                // translate made visible.
                BDReaderSelectFlowBar.accessLoadingContainerAbove(bar).setVisibility(View.GONE);
                BDReaderSelectFlowBar.accessLoadingAbove(bar).setVisibility(View.GONE);
                BDReaderSelectFlowBar.accessContentContainerAbove(bar).setVisibility(View.VISIBLE);
                BDReaderSelectFlowBar.accessTranslateContentAbove(bar).setText(text);
            } else {
                if (hasError) {
                    BDReaderSelectFlowBar.accessTranslateTitleBelow(bar).setVisibility(View.GONE);
                    BDReaderSelectFlowBar.accessTranslateContentBelow(bar).setGravity(Gravity.CENTER);
                } else {
                    BDReaderSelectFlowBar.accessTranslateTitleBelow(bar).setVisibility(View.VISIBLE);
                    BDReaderSelectFlowBar.accessTranslateContentBelow(bar).setGravity(Gravity.START);
                }
                BDReaderSelectFlowBar.accessLoadingContainerBelow(bar).setVisibility(View.GONE);
                BDReaderSelectFlowBar.accessLoadingBelow(bar).setVisibility(View.GONE);
                BDReaderSelectFlowBar.accessContentContainerBelow(bar).setVisibility(View.VISIBLE);
                BDReaderSelectFlowBar.accessTranslateContentBelow(bar).setText(text);
            }
            // Making the button unclickable stops a second request for the same selection. Night
            // mode uses the unselected night colour and day mode uses the theme colour.
            BDReaderSelectFlowBar.accessTranslateButton(bar).setClickable(false);
            if (ReaderFlags.isNightMode) {
                BDReaderSelectFlowBar.accessTranslateButton(bar).setTextColor(BDReaderSelectFlowBar.accessNightUnselectedColor(bar));
            } else {
                BDReaderSelectFlowBar.accessTranslateButton(bar).setTextColor(bar.getResources().getColor(R.color.main_theme_color));
            }
        }
    }
}
