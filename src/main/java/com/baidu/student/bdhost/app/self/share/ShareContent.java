package com.baidu.student.bdhost.app.self.share;

import android.graphics.Bitmap;

/**
 * What is shared: title, text, link and thumb. Target handlers take subclasses with their own
 * prepared request.
 */
public class ShareContent {
    public String mTitle;
    public String mContent;
    public String mImageUrl;
    public String mPath;
    public String mLinkUrl;
    public int mType;
    public Bitmap mBitmap;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public void setType(int type) {
        mType = type;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
