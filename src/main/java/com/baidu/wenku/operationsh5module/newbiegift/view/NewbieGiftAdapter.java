package com.baidu.wenku.operationsh5module.newbiegift.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

/**
 * 新手礼包弹窗的分页：每页一个礼包，点击领取时把该礼包交给 listener
 */
public class NewbieGiftAdapter extends PagerAdapter {
    public Activity mActivity;
    public CommonDialogEntity.DataEntity data;
    public ParamsBaseListener listener;

    public NewbieGiftAdapter(Activity activity, CommonDialogEntity.DataEntity data, ParamsBaseListener listener) {
        this.mActivity = activity;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null || data.giftList == null ? 0 : data.giftList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NewbieGiftItem item = new NewbieGiftItem(mActivity);
        item.setGiftData(data.giftList.get(position), position);
        item.setItemListener(new NewbieGiftItem.GiftItemListener() {
            @Override
            public void onGiftClick(View v, int position) {
                if (listener != null) {
                    listener.onSuccess(0, data.giftList.get(position));
                }
            }
        });
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
