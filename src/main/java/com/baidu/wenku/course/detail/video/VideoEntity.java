/*
 * Holds one playlist video: its stream URL, cover, resume position, display text and share data,
 * plus flags for free viewing and purchase. Fields are public and also reachable through getters
 * and setters. The class is Serializable so the object can go through Java serialization.
 */
package com.baidu.wenku.course.detail.video;

import java.io.Serializable;

public class VideoEntity implements Serializable {

	public String id;
	public String url;
	public String coverUrl;
	/**
	 * Stored as a long, while duration below is kept as a String.
	 */
	public long playPosition;
	public String size;
	public String mediaTitle;
	public String wkId;
	public String duration;
	public boolean select;
	/**
	 * Only the value 2 blocks playback in canPlay; any other value, such as 0 or 1, counts as
	 * playable.
	 */
	public int freeViewFlag;// 收费：2
	public boolean isPaid;// 是否购买
	public String collect;
	public String mShareUrl;
	public String mDesc;
	public String mImage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public long getPlayPosition() {
		return playPosition;
	}

	public void setPlayPosition(long playPosition) {
		this.playPosition = playPosition;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getWkId() {
		return wkId;
	}

	public void setWkId(String wkId) {
		this.wkId = wkId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getFreeViewFlag() {
		return freeViewFlag;
	}

	public void setFreeViewFlag(int freeViewFlag) {
		this.freeViewFlag = freeViewFlag;
	}

	/**
	 * Setter and getter drop the "is" prefix of the field name: the pair is setPaid and isPaid.
	 */
	public boolean isPaid() {
		return isPaid;
	}

	public void setPaid(boolean isPaid) {
		this.isPaid = isPaid;
	}

	/**
	 * Reads only freeViewFlag and ignores isPaid, so a bought video whose flag is 2 still gives
	 * false.
	 */
	public boolean canPlay() {
		return freeViewFlag != 2;
	}

	public String getMShareUrl() {
		return mShareUrl;
	}

	public void setMShareUrl(String mShareUrl) {
		this.mShareUrl = mShareUrl;
	}

	public String getMDesc() {
		return mDesc;
	}

	public void setMDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public String getMImage() {
		return mImage;
	}

	public void setMImage(String mImage) {
		this.mImage = mImage;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

}
