package com.baidu.wenku.feed.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * 两列网格的左右间距：第 0 位是通栏头部，不留间距；其后左列左边留 20dp，右列右边留 20dp，
 * 两列之间共 12dp（每边 6dp），与 FeedVideoDetailAdapter 算的封面宽度一致
 */
public class LeftAndRightItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position <= 0) {
            return;
        }
        int edge = DeviceInfoUtils.dp2px(20);
        int half = DeviceInfoUtils.dp2px(6);
        if ((position - 1) % 2 == 0) {
            outRect.left = edge;
            outRect.right = half;
        } else {
            outRect.left = half;
            outRect.right = edge;
        }
    }
}
