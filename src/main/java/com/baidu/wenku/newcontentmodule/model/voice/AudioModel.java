/*
 * Loads the resume point for a course chapter or a music track over HTTP and hands it to a
 * TaskCallback as a list index, a start time and a PlayModel. Both loaders first check the network
 * and fail with -1 when it is down, then fetch asynchronously and answer inside a CodedCallback.
 * The course path builds a new PlayModel from the parsed course. The music path only reads a
 * record time from the response and reuses the PlayModel already held by MediaServiceClient,
 * setting its index before reporting. In both paths, a position within one unit of the end is
 * reset to 0.
 */
package com.baidu.wenku.newcontentmodule.model.voice;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.model.entity.Audio;
import com.baidu.wenku.newcontentmodule.model.entity.VoiceClassEnity;
import com.baidu.wenku.newcontentmodule.model.request.CourseInfoRequest;
import com.baidu.wenku.newcontentmodule.model.request.DocumentRequest;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.newcontentmodule.utils.PlayModelConverter;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class AudioModel {
    public static Interceptable $ic;

    /**
     * Fetches the course by courseId and reports the chapter whose id equals audioId, with its
     * saved position, through onProgressEvent; if no chapter matches, it reports chapter 0 from
     * time 0.
     */
    public void loadAudioPlayModel(final String courseId, final String audioId, final TaskCallback callback) {
        // With no network it fails at once with -1, before any request is built.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            callback.onFailure(-1, "");
            return;
        }
        CourseInfoRequest request = new CourseInfoRequest(courseId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // Without a callback there is nobody to report to, so the response is dropped
                // unparsed.
                if (callback == null) {
                    return;
                }
                VoiceClassEnity voiceClassEnity = PlayModelConverter.parseVoiceClass(result);
                // A missing layer, a nonzero status code or an empty chapter list all count as a
                // course with no audio: a toast is shown and the callback gets -2, which keeps
                // this case apart from the -1 network failure.
                if (voiceClassEnity == null || voiceClassEnity.status == null || voiceClassEnity.status.code != 0 || voiceClassEnity.data == null || voiceClassEnity.data.mChapterList == null || voiceClassEnity.data.mChapterList.size() <= 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "有声书没有音频");
                    callback.onFailure(-2, "");
                    return;
                }
                // Matching is skipped when courseId is empty, even if audioId is set, so the
                // fallback below starts chapter 0.
                if (!TextUtils.isEmpty(courseId)) {
                    int index = 0;
                    // index counts every list position, so on a match it equals that chapter's
                    // place in mChapterList, which toPlayModel uses to select it.
                    for (Audio audio : voiceClassEnity.data.mChapterList) {
                        if (TextUtils.equals(audio.id, audioId)) {
                            long timeText = 0;
                            if (!TextUtils.isEmpty(audio.lastTime)) {
                                try {
                                    long lastTime = Long.valueOf(audio.lastTime).longValue();
                                    long lengthTime;
                                    // A bad lengthTime becomes 0, so for a non-negative lastTime
                                    // the reset below applies; for example, lastTime 30 gives 0 -
                                    // 30 = -30 <= 1, so playback starts at 0.
                                    try {
                                        lengthTime = Long.valueOf(audio.lengthTime).longValue();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        lengthTime = 0;
                                    }
                                    // an almost finished chapter starts again from the beginning
                                    if (lengthTime - lastTime <= 1) {
                                        // Example: lengthTime 300 and lastTime 299 differ by 1, so
                                        // both the chapter object handed to toPlayModel and the
                                        // reported time become 0, while lastTime 298 would resume
                                        // at 298.
                                        audio.lastTime = "0";
                                        lastTime = 0;
                                    }
                                    timeText = lastTime;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    timeText = 0;
                                }
                            }
                            // Reports the matched chapter and returns, so the fallback call after
                            // the loop runs only when no id matched.
                            callback.onProgressEvent(statusCode, index, timeText, PlayModelConverter.toPlayModel(voiceClassEnity.data, index));
                            return;
                        }
                        index++;
                    }
                }
                // no matching chapter: play the first one from the start
                callback.onProgressEvent(statusCode, 0, 0, PlayModelConverter.toPlayModel(voiceClassEnity.data, 0));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Transport failures pass through with their own code and message.
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Fetches the record time for trackId and reports it against the PlayModel that
     * MediaServiceClient currently holds; musicId is not used in the request. If no PlayModel is
     * held, or it has no track list, the callback gets -1.
     */
    public void loadMusicPlayModel(final String musicId, final String trackId, final TaskCallback callback) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            callback.onFailure(-1, "");
            return;
        }
        DocumentRequest request = new DocumentRequest(trackId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                if (callback == null) {
                    return;
                }
                // An empty body, a missing data object, a JSON parse error and no held PlayModel
                // all end in onFailure(-1, "").
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onFailure(-1, "");
                    }
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result).optJSONObject("data");
                    if (json == null) {
                        if (callback != null) {
                            callback.onFailure(-1, "");
                        }
                        return;
                    }
                    // optInt yields 0 when record is absent, so that track is reported from the
                    // start.
                    long record = json.optInt("record", 0);
                    PlayModel playModel = MediaServiceClient.getPlayModel();
                    if (playModel != null && playModel.getTracks() != null) {
                        ArrayList<MusicTrack> tracks = playModel.getTracks();
                        MusicTrack trackData = null;
                        int listSize = 0;
                        // Linear search for the track whose mId equals trackId, skipping null
                        // entries. If none matches, listSize falls back to 0 and trackData stays
                        // null, so the near-end reset below is skipped and record is reported
                        // unchanged.
                        while (true) {
                            if (listSize >= tracks.size()) {
                                // no matching track: fall back to the first one
                                listSize = 0;
                                break;
                            }
                            MusicTrack track = tracks.get(listSize);
                            if (track != null && TextUtils.equals(track.mId, trackId)) {
                                trackData = track;
                                break;
                            }
                            listSize++;
                        }
                        // Same near-end rule as for chapters: duration 200 with record 199 resets
                        // both the track's mLastTime and the reported time to 0.
                        if (trackData != null && trackData.mDuration - record <= 1) {
                            trackData.mLastTime = 0;
                            record = 0;
                        }
                        if (callback != null) {
                            // The held PlayModel is changed in place, with its index set to the
                            // matched track or 0, before it is handed to the callback.
                            playModel.setListSize(listSize);
                            callback.onProgressEvent(statusCode, listSize, record, playModel);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFailure(-1, "");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }
}
