/*
 * Converts album and audio entities into the player's MusicTrack and PlayModel objects, and
 * handles small JSON payloads. toPlayModel calls toMusicTracks, which calls toMusicTrack on each
 * chapter and then stamps album-wide cover and title values on the result. buildCourseJson and
 * parseCourseIds form a round trip: ("12","3") becomes {"courseId":"12","classId":"3"} and then
 * the list ["12","3"]. Parsing and conversion failures are printed and turned into null, "" or
 * unchanged fields instead of being thrown.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.newcontentmodule.model.entity.AlbumEntity;
import com.baidu.wenku.newcontentmodule.model.entity.Audio;
import com.baidu.wenku.newcontentmodule.model.entity.VoiceClassEnity;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayModelConverter {

    /** Convert a list of audio chapter entities to {@link MusicTrack}s. */
    public static ArrayList<MusicTrack> toMusicTracks(List<Audio> chapters, String albumTitle,
            String coverUrl) {
        // A null or empty chapter list yields null rather than an empty list, and callers such as
        // toPlayModel test for that.
        if (chapters != null && chapters.size() > 0) {
            ArrayList<MusicTrack> musicList = new ArrayList<MusicTrack>();

            for (Audio chapter : chapters) {
                MusicTrack track = toMusicTrack(chapter);
                if (track != null) {
                    // These overwrite the blank cover and album title that toMusicTrack sets, so
                    // every track in the list shares the album's values.
                    track.mCoverUrl = coverUrl;
                    track.albumTitle = albumTitle;
                    musicList.add(track);
                }
            }

            return musicList;
        }

        return null;
    }

    /** Convert a {@link Audio} entity to a {@link MusicTrack}. */
    public static MusicTrack toMusicTrack(Audio bean) {
        if (bean == null) {
            return null;
        }

        // Every field gets an explicit default first, so a partially filled Audio still produces a
        // usable track.
        MusicTrack track = new MusicTrack();
        track.mId = bean.id;
        track.mCoverUrl = "";
        track.sourceType = "";
        track.albumTitle = "";
        track.mTitle = bean.title;
        track.audioKey = bean.audioKey;
        track.index = 0;
        track.markId = 0;
        track.extra = "";
        track.mDuration = 0L;
        track.mLastTime = 0L;

        // lengthTime must be a plain decimal number. "180" gives 180, while "3:00" fails to parse
        // and the duration stays 0.
        if (!TextUtils.isEmpty(bean.lengthTime)) {
            try {
                track.mDuration = Long.valueOf(bean.lengthTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // mRecordTime follows the same rule, leaving mLastTime at 0 when the text is empty or not
        // numeric.
        if (!TextUtils.isEmpty(bean.mRecordTime)) {
            try {
                track.mLastTime = Long.valueOf(bean.mRecordTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        track.mSource = bean.mChapterUrl;
        track.mState = 1;
        track.audition = bean.audition;
        return track;
    }

    /**
     * count becomes the model's list size and chapterNum its start page. The result is null when
     * data is null or no chapter converts to a track.
     */
    public static PlayModel toPlayModel(AlbumEntity data, int count) {
        if (data == null) {
            return null;
        }
        PlayModel model = null;
        ArrayList<MusicTrack> musicTrack = PlayModelConverter
                .toMusicTracks(data.mChapterList, data.title, data.coverUrl);
        if (musicTrack != null && musicTrack.size() > 0) {
            model = new PlayModel(1);
            model.setCurrentPage(0);
            model.setTotalPage(0);
            model.setStartPage(data.chapterNum);
            model.setPlaylistId(data.courseId);
            model.setListSize(count);
            model.setName(data.title);
            model.setCoverUrl(data.coverUrl);
            model.setDesc(data.subtitle);
            // The album's purchase flag is passed through unchanged as the model's repeat mode.
            model.setRepeatMode(data.isBuy);
            model.setSourceTag("0");
            model.setTracks(musicTrack);
        }
        return model;
    }

    public static VoiceClassEnity parseVoiceClass(String jsonText) {
        // Empty text and any fastjson parse failure both return null.
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                return JSON.parseObject(jsonText, VoiceClassEnity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String buildCourseJson(String courseId, String classId) {
        // If either id is empty the result is "" and no JSON object is built.
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(classId)) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("classId", classId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static ArrayList<String> parseCourseIds(String courseJson) {
        ArrayList<String> courseList = null;
        try {
            // Null or malformed input throws here, is caught below, and the result stays null.
            JSONObject jsonObject = new JSONObject(courseJson);

            String courseId = jsonObject.optString("courseId", "");
            String classId = jsonObject.optString("classId", "");

            // The list is built only when both ids are non-empty, and it always holds exactly two
            // entries: courseId, then classId.
            if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(classId)) {
                courseList = new ArrayList<>();

                courseList.add(courseId);
                courseList.add(classId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return courseList;
    }

    /**
     * Returns the same PlayModel instance it was given, changed in place.
     */
    public static PlayModel applyTrackIndex(PlayModel playModel, String trackIndex) {
        // set track index
        if (!TextUtils.isEmpty(trackIndex)) {
            int index = 0;
            boolean needSet = false;
            try {
                // The parsed number is written into listSize. "7" sets it to 7, while a
                // non-numeric string such as "x" leaves the model untouched.
                index = Integer.valueOf(trackIndex);
                needSet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needSet) {
                playModel.listSize = index;
            }
        }

        return playModel;
    }
}
