/*
 * An EditText that lets a listener claim the back key in onKeyPreIme, which runs before the input
 * method would use the key to close the keyboard.
 */
package com.baidu.searchbox.danmakulib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class DanmakuEditText extends EditText {

    public static interface BDCommitBackListener {
        public void onCommitBack(EditText view);
    }

    public BDCommitBackListener backListener;

    public DanmakuEditText(Context context) {
        super(context);
    }

    public DanmakuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public void setBackListener(BDCommitBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is taken, and only while a listener is set; the matching ACTION_UP and
        // every other key still go to super.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
            if(backListener != null){
                backListener.onCommitBack(this);
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
