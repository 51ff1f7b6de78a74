package com.baidu.wenku.operationsh5module.newbiegift.presenter;

import android.app.Activity;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.operationsh5module.newbiegift.model.NewbieGiftClaimer;
import com.baidu.wenku.operationsh5module.newbiegift.view.GiftReceiveListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 礼包弹窗的 presenter：持有弹窗数据，领取礼包（未登录先登录，场景 31，登录成功后弹窗重试）
 */
public class GiftPresenter {
    public GiftReceiveListener listener;
    public CommonDialogEntity.DataEntity dataEntity;

    public GiftPresenter(GiftReceiveListener listener, CommonDialogEntity.DataEntity dataEntity) {
        this.listener = listener;
        this.dataEntity = dataEntity;
    }

    public CommonDialogEntity.DataEntity getDataEntity() {
        return dataEntity;
    }

    public void receiveGift(Activity activity, String giftId) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 31);
            return;
        }
        new NewbieGiftClaimer().claimNewbieGift(giftId, new ParamsBaseListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (listener != null) {
                    listener.receiveSuccess();
                }
            }

            @Override
            public void onError(int code, Object data) {
                if (listener != null) {
                    listener.receiveFailed(code, data == null ? "" : data.toString());
                }
            }
        });
    }

    /**
     * 礼包文档已存入收藏，通知收藏列表刷新
     */
    public void onGiftReceived(CommonDialogEntity.GiftListBean gift) {
        EventDispatcher.getInstance().sendEvent(new Event(126, null));
    }
}
