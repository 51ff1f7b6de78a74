/*
 * Runs one speech-recognition session through the SDK's event manager. startRecognition checks the
 * record-audio permission, converts an option map to JSON and starts recognition with this object
 * as the event listener. onEvent routes events by name to handlers that parse the JSON params and
 * forward them to the RecognitionListener. The recording flag gates volume, partial-result, finish
 * and error callbacks, so once stop, cancel, release or disableRecording clears it, late events
 * are dropped. Readiness is forwarded regardless of the flag.
 */
package com.baidu.wenku.importmodule.ai.voice.speech;

import android.Manifest;
import android.app.AppOpsManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.speech.IEventListener;
import com.baidu.speech.SpeechEventManager;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件名：VoiceRecognizer
 *         语音识别器
 */
public class VoiceRecognizer implements IEventListener {
    public static String TAG = VoiceRecognizer.class.getSimpleName();

    /**
     * True from startRecognition or enableRecording until stop, cancel, release or
     * disableRecording; it decides whether listener callbacks are delivered.
     */
    public boolean recording;
    /**
     * Latest best_result text from a partial or final result; cleared only when a finish event
     * arrives with empty params while recording.
     */
    public String lastResult;

    public SpeechCallbacks.RecognitionListener listener;

    /**
     * 初始化语音识别器
     * @param listener；语音识别监听器
     */
    public VoiceRecognizer(SpeechCallbacks.RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * Lets callbacks flow again without starting a new session.
     */
    public void enableRecording(){
        this.recording = true;
    }

    public void disableRecording(){
        this.recording = false;
    }

    /**
     * 开始语音识别
     */
    public void startRecognition() {
        // When the permission or its app-op is denied, the method returns silently: no session
        // starts, recording stays false and the listener is not told.
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.RECORD_AUDIO, AppOpsManager.OPSTR_RECORD_AUDIO)) {
            return;
        }
        // The keys and values are SDK option names passed through unchanged as one JSON object.
        Map<String, Object> params = new HashMap<>();

        params.put("decoder-server.pam", "");
        params.put("audio_compression_type", 2);
        params.put("vad", "dnn");

        params.put("enable-early-return", true);
        params.put("key", "YOUR_ASR_KEY");
        params.put("pid", 401);
        params.put("vad.endpoint-timeout", 0);
        params.put("decoder-server.url", "https://vse.baidu.com/v2");
        params.put("trigger-mode", 1);
        params.put("log_level", 6);
        params.put("dec-type", 1);
        params.put("sample", 16000);
        params.put("decoder", 0);

        SpeechEventManager.startAsr(ServiceLocator.getInstance().getAppService().getAppContext(), new JSONObject(params), this);
        // Set only after startAsr returns, so events dispatched synchronously during that call
        // would not yet be forwarded.
        recording = true;
    }

    /**
     * 取消语音识别
     */
    public void cancelRecognition() {
        // Clearing recording right after exit means any finish, result or error event that still
        // arrives is not forwarded.
        SpeechEventManager.exitASR();
        recording = false;
        if (listener != null) {
            // Resets the volume display to 0; this call is not gated by recording.
            listener.onRecVolumeChange(0);
        }
    }

    public void stopRecognition() {
        SpeechEventManager.stopASR();
        recording = false;
        if (listener != null) {
            listener.onRecVolumeChange(0);
        }
    }

    public void init() {
    }

    public void release() {
        stopRecognition();
        recording = false;
    }

    /**
     * 语音识别回调实现
     * @param name：事件名称
     * @param params：json格式的参数
     * @param data：事件数据
     * @param offset：offset between data's index and actual index
     * @param length：length of data
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // name must be non-null. asr.error is only logged, and the user-facing error comes from
        // the asr.finish handling. Unknown names are ignored.
        if (name.equals("asr.error")) {
            Log.e(TAG, "onEvent: SpeechConstant.CALLBACK_EVENT_ASR_ERROR");
        } else if (name.equals("asr.ready")) {
            notifyReady();
        } else if (name.equals("asr.begin")) {
            Log.e(TAG, "onEvent: SpeechConstant.CALLBACK_EVENT_ASR_BEGIN");
        } else if (name.equals("asr.audio")) {
            Log.e(TAG,"onEvent: SpeechConstant.CALLBACK_EVENT_ASR_AUDIO");
        } else if (name.equals("asr.volume")) {
            handleVolume(params);
        } else if (name.equals("asr.end")) {
            Log.e(TAG, "onEvent: SpeechConstant.CALLBACK_EVENT_ASR_END");
        } else if (name.equals("asr.partial")) {
            handlePartialResult(params, data);
        } else if (name.equals("asr.finish")) {
            handleFinish(params);
        }
    }

    private void notifyReady() {
        if (listener != null) {
            listener.onSpeechRecReady();
        }
    }

    // 识别结束回调，根据错误码通知完成或出错
    private void handleFinish(String params) {
        // Empty params is treated as success with an empty result, and lastResult is cleared.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                String errorMessage = null;
                // optInt returns 0 when "error" is absent, so such a finish counts as normal
                // completion.
                int error = object.optInt("error");
                switch (error) {
                    // Codes 0 and 8 end with onRecFinish and return before the error path.
                    case 0:
                    case 8:
                        if (listener != null && recording) {
                            listener.onRecFinish();
                        }
                        return;
                    case 1:
                    case 2:
                        errorMessage = "识别失败，请检查网络";
                        break;
                    case 3:
                        // getInt throws when sub_error is missing, landing in the catch below.
                        // sub_error 3005 gives the microphone-permission message, while 4001 gives
                        // the unknown-error message with 4001 appended.
                        int subError = object.getInt("sub_error");
                        if (subError >= 3001 && subError <= 3010) {
                            errorMessage = "识别失败，请检查麦克风权限";
                        } else {
                            errorMessage = "识别失败，未知错误：" + subError;
                        }
                        break;
                    case 4:
                    case 5:
                    case 9:
                        errorMessage = "识别错误，语音引擎异常，请反馈客服";
                        break;
                    default:
                        // For example, error 7 yields the retry message ending in "错误码：7".
                        errorMessage = "识别问题，请重试，错误码：" + error;
                        break;
                }
                if (listener != null && recording) {
                    listener.onRecError(errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null && recording) {
                    listener.onRecError("识别错误，语音引擎异常，请反馈客服");
                }
            }
        } else {
            if (listener != null && recording) {
                listener.onRecSuccess("");
                lastResult = null;
            }
        }
    }

    private void handleVolume(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // A missing volume-percent sends 0; unparseable params are only logged and send
            // nothing.
            int percent = json.optInt("volume-percent", 0);
            if (listener != null && recording) {
                listener.onRecVolumeChange(percent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePartialResult(String params, byte[] data) {
        try {
            JSONObject json = new JSONObject(params);
            // getString throws when result_type is missing, so such an event is ignored.
            String resultType = json.getString("result_type");
            if (TextUtils.equals("nlu_result", resultType)) {
                // NLU results are only logged; the bytes are decoded with the platform default
                // charset.
                LogUtils2.d("nlu: " + new String(data));
            } else if (TextUtils.equals("partial_result", resultType)
                    || TextUtils.equals("final_result", resultType)) {
                // 仅需要 best_result
                lastResult = json.optString("best_result");
                // lastResult is updated even when empty or not recording; the listener gets the
                // text plus a trailing space, so "hello" becomes "hello ".
                if (!TextUtils.isEmpty(lastResult)) {
                    if (listener != null && recording) {
                        listener.onRecTempResult(lastResult + " ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
