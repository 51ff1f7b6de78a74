/*
 * Serializable result of loading a play queue: catalog entries, tiles, page count, the album and
 * display items. The constructor starts both lists empty, while albumEntity and mAudioPlayItemList
 * stay null until assigned.
 */
package com.baidu.wenku.audio.player.bean;

import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayQueueListEntity implements Serializable {
    public List<CatalogInfo> audios;
    public List<AudioTile> audioTiles;
    public int totalPageNum;
    public AudioEntity albumEntity;
    public List<DetailShowItem> mAudioPlayItemList;

    public PlayQueueListEntity(){
        audios=new ArrayList<>();
        audioTiles=new ArrayList<>();
    }
}
