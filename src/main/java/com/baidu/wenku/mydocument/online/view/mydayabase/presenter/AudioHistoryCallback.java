/*
 * Turns an audio history result into the shape BuyDataPresenter already uses for bought and
 * collected items. The business manager calls onSuccess with a list of AudioHistoryEntity. Each
 * entry is copied into a BuyDataEntity.ListEntity, the items are wrapped in a new BuyDataEntity,
 * and that is passed to handleBuyData.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.uniformcomponent.listener.AudioHistoryListener;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioHistoryCallback implements AudioHistoryListener {
    private final BuyDataPresenter presenter;

    public AudioHistoryCallback(BuyDataPresenter buyDataPresenter) {
        presenter = buyDataPresenter;
    }

    @Override
    public void onSuccess(Object response) {
        // A null response returns without calling the presenter, so the list gets neither a load
        // result nor a failure.
        if (response != null) {
            // Convert the audio history entries into list entities shown by the presenter
            List<AudioHistoryEntity> originList = (List<AudioHistoryEntity>) response;
            List<BuyDataEntity.ListEntity> finalList = new ArrayList<>();
            for (AudioHistoryEntity item : originList) {
                BuyDataEntity.ListEntity dataItemEntity = new BuyDataEntity.ListEntity();
                dataItemEntity.mTitle = item.mTitle;
                dataItemEntity.mAudioThumbImg = item.mCover;
                // The play count is written to both mAllPlayCounts and allPlayCount, so code
                // reading either field sees the same value.
                dataItemEntity.mAllPlayCounts = item.mPlayCounts;
                dataItemEntity.allPlayCount = item.mPlayCounts;
                dataItemEntity.mAudioCounts = item.mCounts;
                dataItemEntity.mRouter = item.mRouter;
                // The history id goes into mAudioHstrId. getSelectedIds and openAudio read that
                // field for the viewed-audio list.
                dataItemEntity.mAudioHstrId = item.mId;
                finalList.add(dataItemEntity);
            }
            BuyDataEntity buyDataEntity = new BuyDataEntity();
            // Only mList is filled, so mTotal keeps its default when handleBuyData passes it to
            // showLoadResult.
            buyDataEntity.mData = new BuyDataEntity.DataEntity();
            buyDataEntity.mData.mList = finalList;
            presenter.handleBuyData(buyDataEntity);
        }
    }
}
