/*
 * Holds one table-of-contents entry of a book (name, level, page, paragraph, word offset, file
 * index, book URI, position) and converts it to and from a layout bookmark, a JSON object and Java
 * serialization. The string keys below are shared by the JSON constructor and toJsonObject, so a
 * round trip puts each value back in the same field. writeObject and readObject write and read the
 * same eight core fields in one fixed order. Fields such as mPrice, ads, mHasPaid and mJsonContent
 * are not part of that stream, of toJsonObject or of clone.
 */
package com.baidu.wenku.bdreader.base.entity;

import com.baidu.bdlayout.layout.entity.WKBookmark;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * doc 书籍目录
 */

public class ContentChapter implements Serializable {
    public static final String CHAPTER_NAME = "chapterName";
    public static final String LEVEL = "level";
    public static final String FILE_INDEX = "fileIndex";
    public static final String PAGE = "page";
    public static final String PARAGRAPH = "paragraph";
    public static final String OFFSET = "offset";
    public static final String BOOK_URI = "bookUri";
    public static final String POSITION = "position";
    public int freePage;
    public String ads;
    public int mHasAd;
    public int mHasEnergy;
    public int mHasPaid;
    public int[] mJsonContent;
    public String mPrice;
    public String mTotalWords;
    public String mHref;
    public String mChapterName;
    public String mLevel;
    public String mPage;
    public String mParagraph;
    public String mOffset;
    public int mFileIndex;
    public String mBookUri;
    public String mPosition;

    public ContentChapter() {
    }

    public ContentChapter(String chapterName) {
        this.mChapterName = chapterName;
    }

    public ContentChapter(WKBookmark mark) {
        if (mark == null)
            return;
        this.mChapterName = mark.getContent();
        // Concatenating with "" stores the word and paragraph indexes as decimal text, so a word
        // index of 42 becomes "42", which getBookmark can parse back.
        this.mOffset = "" + mark.getWordIndex();
        this.mParagraph = "" + mark.getParagraphIndex();
        this.mFileIndex = mark.getFileIndex();
        this.mBookUri = mark.getBookUri();
    }

    /**
     * optString gives "" and optInt gives 0 for a missing key, so a partial object leaves those
     * fields empty or zero rather than null.
     */
    public ContentChapter(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        this.mChapterName = jsonObject.optString(CHAPTER_NAME);
        this.mBookUri = jsonObject.optString(BOOK_URI);
        this.mFileIndex = jsonObject.optInt(FILE_INDEX);
        this.mPage = jsonObject.optString(PAGE);
        this.mParagraph = jsonObject.optString(PARAGRAPH);
        this.mLevel = jsonObject.optString(LEVEL);
        this.mOffset = jsonObject.optString(OFFSET);
        this.mPosition = jsonObject.optString(POSITION);
    }

    /**
     * mParagraph and mOffset must hold decimal integers. parseInt throws
     * NumberFormatException on null or "".
     */
    public WKBookmark getBookmark() {
        WKBookmark bookmark = new WKBookmark(mBookUri, mFileIndex, Integer.parseInt(mParagraph),
                Integer.parseInt(mOffset), mChapterName);
        return bookmark;
    }

    @Override
    public String toString() {
        return String
                .format("{ mChapterName: %s, mLevel: %s, mPage: %s, mParagraph: %s, mOffset: %s, mPosition: %s}",
                        mChapterName, mLevel, mPage, mParagraph, mOffset, mPosition);
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so null string fields are absent
            // from the result while fileIndex is always written.
            json.put(CHAPTER_NAME, mChapterName);
            json.put(LEVEL, mLevel);
            json.put(PAGE, mPage);
            json.put(FILE_INDEX, mFileIndex);
            json.put(PARAGRAPH, mParagraph);
            json.put(OFFSET, mOffset);
            json.put(BOOK_URI, mBookUri);
            json.put(POSITION, mPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The write order here must match readObject exactly: three strings, the int file index, then
     * four more strings. Null strings are written as "" because writeUTF cannot take null.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        if (null != oos) {
            if (mChapterName != null) {
                oos.writeUTF(mChapterName);
            } else {
                oos.writeUTF("");
            }
            if (mLevel != null) {
                oos.writeUTF(mLevel);
            } else {
                oos.writeUTF("");
            }
            if (mPage != null) {
                oos.writeUTF(mPage);
            } else {
                oos.writeUTF("");
            }
            oos.writeInt(mFileIndex);
            if (mParagraph != null) {
                oos.writeUTF(mParagraph);
            } else {
                oos.writeUTF("");
            }
            if (mOffset != null) {
                oos.writeUTF(mOffset);
            } else {
                oos.writeUTF("");
            }
            if (mBookUri != null) {
                oos.writeUTF(mBookUri);
            } else {
                oos.writeUTF("");
            }
            if (mPosition != null) {
                oos.writeUTF(mPosition);
            } else {
                oos.writeUTF("");
            }
        }

    }

    /**
     * Reads in the same order writeObject wrote. A field that was null before serialization comes
     * back as "", and fields that were not written keep their Java defaults of 0 or null.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

        if (null != ois) {
            this.mChapterName = ois.readUTF();
            this.mLevel = ois.readUTF();
            this.mPage = ois.readUTF();
            this.mFileIndex = ois.readInt();
            this.mParagraph = ois.readUTF();
            this.mOffset = ois.readUTF();
            this.mBookUri = ois.readUTF();
            this.mPosition = ois.readUTF();
        }
    }

    /**
     * Builds a new instance instead of calling Object.clone, copying only the eight fields that
     * writeObject writes; the other fields stay at their defaults.
     */
    @Override
    public ContentChapter clone() {
        ContentChapter p = new ContentChapter();
        p.mBookUri = mBookUri;
        p.mChapterName = mChapterName;
        p.mFileIndex = mFileIndex;
        p.mLevel = mLevel;
        p.mOffset = mOffset;
        p.mPage = mPage;
        p.mParagraph = mParagraph;
        p.mPosition = mPosition;
        return p;
    }
}
