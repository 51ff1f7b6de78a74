/*
 * Switches a word and its phonetic text from side-by-side to stacked when their measured widths
 * plus margins exceed the screen width. It expects the phonetic view's parent to be a LinearLayout
 * nested inside another LinearLayout.
 */
package com.baidu.wenku.rememberword.util;

import android.text.TextPaint;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class PhoneticLayoutHelper {
    /**
     * 单词和音标一行放不下时，改为上下排列
     */
    public static void adjustPhoneticLayout(TextView wordView, TextView phoneticView) {
        TextPaint wordPaint=wordView.getPaint();
        TextPaint phoneticPaint=phoneticView.getPaint();

        float wordWidth=wordPaint.measureText(wordView.getText().toString());
        float symbolWidth=phoneticPaint.measureText(phoneticView.getText().toString());
        // Margins count as five phonetic gaps plus two side margins, all in pixels read from
        // dimension resources.
        float phoneticMargin=5*phoneticView.getContext().getResources().getDimension(R.dimen.phonetic_margin);
        float wordMargin=2*phoneticView.getContext().getResources().getDimension(R.dimen.back_margin_left);

        float totalWidth=wordWidth+symbolWidth+phoneticMargin+wordMargin;
        int screenWidth= DeviceInfoUtils.getScreenWidth(wordView.getContext());

        if(totalWidth>screenWidth){
            // The grandparent is the row that changes orientation; the parent then gets a top gap
            // of one phonetic margin.
            ViewParent parent=phoneticView.getParent().getParent();
            if(parent instanceof LinearLayout){
                ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout= (LinearLayout) phoneticView.getParent();
                ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                lp.setMargins(0,(int)phoneticView.getContext().getResources().getDimension(R.dimen.phonetic_margin),0,0);
            }
        }
    }
}
