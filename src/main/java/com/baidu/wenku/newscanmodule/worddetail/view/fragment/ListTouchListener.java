/*
 * Classifies each finger gesture on the document list as a left, right, up or down swipe. Only the
 * vertical result is kept, in the fragment's swipedDown flag, which RecyclerScrollListener reads
 * when scrolling settles. Returning false lets the list still scroll with every event.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    private final WordDetailFragment fragment;

    ListTouchListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Touch-down position, kept until the matching ACTION_UP to measure the gesture.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                float offsetDownX = x - downX;
                float offsetDownY = y - downY;
                // At least one axis must move more than 8 px. Smaller movements are ignored,
                // leaving swipedDown unchanged.
                if ((Math.abs(offsetDownX) > 8) || (Math.abs(offsetDownY) > 8)) {
                    // Example: down at (100, 200) and up at (103, 230) give offsets 3 and 30; 30
                    // passes the threshold and dominates, so 'b' sets swipedDown to true.
                    switch (getSwipeDirection(offsetDownX, offsetDownY)) {
                        case 'l':
                            break;
                        case 'r':
                            break;
                        case 't':
                            fragment.swipedDown = false;
                            break;
                        case 'b':
                            fragment.swipedDown = true;
                            break;
                    }
                }
                break;
        }
        return false;

    }

    /**
     * The larger absolute offset picks the axis, and equal offsets count as vertical. Positive y
     * means downward, because screen y grows toward the bottom.
     */
    private char getSwipeDirection(float offsetDownX, float offsetDownY) {
        if (Math.abs(offsetDownX) > Math.abs(offsetDownY)) {
            // 水平方向
            return (offsetDownX > 0.0f) ? 'r' : 'l';
        } else {
            // this is Direction goes vertical
            return (offsetDownY > 0.0f) ? 'b' : 't';
        }
    }
}
