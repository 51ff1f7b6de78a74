package com.baidu.wenku.uniformcomponent.model.bean;

/**
 * 音频播放历史, with a checked state for the edit mode of the list. Prices are in fen.
 */
public class AudioHistoryEntity {
    public String mId;
    public String mTitle;
    public String mCover;
    public String mType;
    public String mRouter;
    public int mPrice;
    public int mOriPrice;
    public int mCounts;
    public int mPlayCounts;
    public long mCreateTime;
    private boolean mChecked;

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
