/*
 * Runs speaker sign-up and verification attempts through a single shared instance: each attempt
 * records audio, passes every chunk through a native encoder on a background HandlerThread,
 * uploads the encoded payload, and reports progress to a listener on the main looper. trySignUp
 * and tryVerify first call checkCanStart, which validates state, starts the encoder and creates a
 * fresh AudioUploader bound to uiHandler. They then call prepareRecorder, which installs a new
 * RecognizerCallback. Recorder callbacks post chunks to WorkHandler, which encodes each chunk,
 * builds a RecognitionResult and uploads it. UiHandler turns the result messages into listener
 * callbacks and stores the md5 and recognized text that the getters return. setProductID must
 * succeed before any attempt can start.
 */
package com.baidu.speech.speakerrecognition;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.speech.speakerrecognition.jni.SpeakerRecognitionJNI;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;
import com.baidu.speech.speakerrecognition.publicutility.SpeechLogger;
import com.baidu.speech.speakerrecognition.recorder.AudioChunk;
import com.baidu.speech.speakerrecognition.recorder.AudioRecorder;
import com.baidu.speech.speakerrecognition.recorder.AudioRecorderListener;
import com.baidu.speech.speakerrecognition.upload.AudioUploader;
import com.baidu.speech.speakerrecognition.upload.RecognitionResult;
import com.baidu.speech.speakerrecognition.upload.UploadResponse;
import com.baidu.speech.speakerrecognition.upload.UploadResult;
import com.baidu.speech.speakerrecognition.utility.AudioBufferUtils;
import com.baidu.speech.speakerrecognition.utility.AudioEncoder;
import com.baidu.speech.speakerrecognition.utility.CuidGenerator;
import com.baidu.speech.speakerrecognition.utility.FileWriter2;
import com.baidu.speech.speakerrecognition.utility.ServerConfig;

import java.net.HttpURLConnection;
import java.util.Vector;

public class SpeakerRecognizer {
    /**
     * Runs on the context's main looper and holds a strong reference to the recognizer. Depending
     * on the message code, it reads msg.obj as a RecognitionResult, an UploadResult or an
     * UploadResponse.
     */
    static class UiHandler extends Handler {
        private final SpeakerRecognizer recognizer;

        public UiHandler(SpeakerRecognizer recognizer, Looper looper) {
            super(looper);
            this.recognizer = recognizer;
        }

        @Override
        public void handleMessage(Message msg) {
            // First pass: every sign-up or verify failure, and both RECOGNITION_FINISH codes, stop
            // the recorder before the listener hears about it. The second switch then dispatches
            // the callback, so a code can be handled by both switches.
            switch (msg.what) {
                case ERROR_SIGN_UP_NETWORK_CONNECT_ERROR:
                case ERROR_SIGN_UP_RESPONSE_PARSE_ERROR:
                case ERROR_SIGN_UP_HTTP_STATUS_ERROR:
                case MESSAGE_SIGN_UP_RECOGNITION_FINISH:
                case ERROR_VERIFY_NETWORK_CONNECT_ERROR:
                case ERROR_VERIFY_RESPONSE_PARSE_ERROR:
                case ERROR_VERIFY_HTTP_STATUS_ERROR:
                case MESSAGE_VERIFY_RECOGNITION_FINISH:
                    // If encountered error, stop recording if still recording.
                    if (recognizer.recorder != null) {
                        recognizer.recorder.stop(true, false);
                    }
                    break;
                default:
                    break;
            }

            switch (msg.what) {
                // Posted by RecognizerCallback.onEncodeEnd once the recorder reports that encoding
                // has finished.
                case ENCODE_THREAD_END:
                    if (recognizer.listener != null) {
                        recognizer.listener.onRecordFinish();
                    }
                    break;
                case MESSAGE_UPLOAD_START:
                    RecognitionResult result1 = (RecognitionResult) msg.obj;
                    // isVerify is set only for chunks recorded under VERIFY_INDEX. Verify
                    // callbacks report the recognizer's current verifyIndex, while sign-up
                    // callbacks decode registerIndex back into the index that was passed to
                    // trySignUp.
                    if (result1.isVerify) {
                        if (recognizer.listener != null) {
                            recognizer.listener.onVerifyStart(recognizer.verifyIndex);
                        }
                    } else {
                        int verifyConditionType = AudioBufferUtils.decodeIndex(result1.registerIndex);
                        if (recognizer.listener != null) {
                            recognizer.listener.onUploadSignUpAudioStart(verifyConditionType);
                        }
                    }
                    break;
                case ERROR_SIGN_UP_NETWORK_CONNECT_ERROR:
                case ERROR_SIGN_UP_RESPONSE_PARSE_ERROR:
                    // Network and parse failures carry the failed UploadResult, and the reported
                    // error code is the message code itself, for example 2101.
                    UploadResult result2 = (UploadResult) msg.obj;
                    int conditionType2 = AudioBufferUtils.decodeIndex(result2.index);
                    if (recognizer.listener != null) {
                        recognizer.listener.onUploadSignUpAudioFinish(conditionType2,
                                new SpeechError(msg.what));
                    }
                    break;
                // A parsed sign-up response stores the server md5 and recognized text for the
                // getters. It then forwards the server's errorCode and errorMsg, so this branch
                // can still report a nonzero error.
                case MESSAGE_SIGN_UP_RESULT_SUCCESS:
                    UploadResponse response1 = (UploadResponse) msg.obj;
                    int conditionType3 = AudioBufferUtils.decodeIndex(response1.index);
                    recognizer.registerMd5 = response1.md5;
                    recognizer.registerRecognizedText = response1.recognizedText;
                    if (recognizer.listener != null) {
                        SpeechError e = new SpeechError(response1.errorCode);
                        e.errorMsg = response1.errorMsg;
                        recognizer.listener.onUploadSignUpAudioFinish(conditionType3, e);
                    }
                    break;
                // The error is built from the HTTP status that was received and HTTP_OK (200) as
                // the expected status.
                case ERROR_SIGN_UP_HTTP_STATUS_ERROR:
                    UploadResult result3 = (UploadResult) msg.obj;
                    int conditionType4 = AudioBufferUtils.decodeIndex(result3.index);
                    if (recognizer.listener != null) {
                        recognizer.listener.onUploadSignUpAudioFinish(conditionType4,
                                new SpeechError(result3.statusCode, HttpURLConnection.HTTP_OK));
                    }
                    break;
                // registerRecognizedText is updated only inside the listener check, so without a
                // listener it keeps its previous value.
                case MESSAGE_SIGN_UP_RECOGNITION_FINISH:
                    UploadResult result4 = (UploadResult) msg.obj;
                    int conditionType5 = AudioBufferUtils.decodeIndex(result4.index);
                    if (recognizer.listener != null) {
                        SpeechError e = new SpeechError(result4.errorCode);
                        if (result4 != null) {
                            recognizer.registerRecognizedText = result4.recognizedText;
                        }
                        recognizer.listener.onUploadSignUpAudioFinish(conditionType5, e);
                    }
                    break;
                // Mirrors the sign-up success case for verification, but only errorCode is passed
                // on; errorMsg is not copied into the SpeechError.
                case MESSAGE_VERIFY_RESULT_SUCCESS:
                    UploadResponse response2 = (UploadResponse) msg.obj;
                    recognizer.verifyMd5 = response2.md5;
                    recognizer.verifyRecognizedText = response2.recognizedText;
                    if (recognizer.listener != null) {
                        recognizer.listener.onVerifyComplete(recognizer.verifyIndex, new SpeechError(response2.errorCode));
                    }
                    break;
                case ERROR_VERIFY_NETWORK_CONNECT_ERROR:
                case ERROR_VERIFY_RESPONSE_PARSE_ERROR:
                    if (recognizer.listener != null) {
                        recognizer.listener.onVerifyComplete(recognizer.verifyIndex,
                                new SpeechError(msg.what));
                    }
                    break;
                case ERROR_VERIFY_HTTP_STATUS_ERROR:
                    UploadResult result6 = (UploadResult) msg.obj;
                    if (recognizer.listener != null) {
                        recognizer.listener.onVerifyComplete(recognizer.verifyIndex, new SpeechError(result6.statusCode, HttpURLConnection.HTTP_OK));
                    }
                    break;
                // As in the sign-up case, verifyRecognizedText changes only when a listener is
                // set.
                case MESSAGE_VERIFY_RECOGNITION_FINISH:
                    UploadResult result5 = (UploadResult) msg.obj;
                    if (recognizer.listener != null) {
                        SpeechError e = new SpeechError(result5.errorCode);
                        if (result5 != null) {
                            recognizer.verifyRecognizedText = result5.recognizedText;
                        }
                        recognizer.listener.onVerifyComplete(recognizer.verifyIndex, e);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * prepareRecorder creates a new instance for each attempt. Being an inner class, it reads and
     * writes the recognizer's fields directly from the recorder's callback thread.
     */
    private class RecognizerCallback implements AudioRecorderListener {
        @Override
        public void onRecordError(final int errorType) {
            if (listener != null) {
                listener.onError(new SpeechError(errorType));
            }
        }

        @Override
        public void onAudioChunk(final AudioRecorder sender, AudioChunk chunk) {
            SpeechLogger.logV("call back size: " + chunk.data.length);

            // bytesReceived counts raw PCM for the current attempt and is reset in
            // prepareRecorder. arg2 carries the recorder's index, either a register index or
            // VERIFY_INDEX, so the work thread knows which kind of attempt the chunk belongs to.
            bytesReceived += chunk.data.length;
            workHandler.obtainMessage(MESSAGE_AUDIO_ENCORD, 0, sender.index, chunk).sendToTarget();

            // 10 seconds of 16 kHz 16-bit audio
            if (bytesReceived > 16000 * 2 * 10) {
                // The cap is 16000 * 2 * 10 = 320000 bytes. Once it is exceeded the recorder is
                // stopped, but chunks already posted to workHandler are still encoded and
                // uploaded.
                recorder.stop(false, false);
            }
        }

        @Override
        public void onEncodeEnd(AudioRecorder sender) {
            // ENCODE_STOP is queued on the same looper behind any pending chunk messages, so the
            // encoder shuts down only after those chunks have been processed.
            uiHandler.sendEmptyMessage(ENCODE_THREAD_END);
            workHandler.obtainMessage(ENCODE_STOP).sendToTarget();
        }

        @Override
        public void onEncodeStop(AudioRecorder sender, boolean finishEncoding) {
            // An encode stop without finishEncoding is reported to the listener as
            // ERROR_RECORDER_UNAVAILABLE.
            if (!finishEncoding && listener != null) {
                listener.onError(new SpeechError(ERROR_RECORDER_UNAVAILABLE));
            }
        }
    }

    /**
     * Runs on encodeThread, so the encoding and uploading of chunks are serialized in arrival
     * order. stopEncoding is also called directly from checkCanStart and releaseInstance on the
     * caller's thread.
     */
    private static class WorkHandler extends Handler {
        private final SpeakerRecognizer recognizer;

        public WorkHandler(SpeakerRecognizer recognizer, Looper looper) {
            super(looper);
            this.recognizer = recognizer;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_AUDIO_ENCORD:
                    // chunkIndex is reset to 0 by prepareRecorder, so the first chunk of an
                    // attempt gets sequence 1.
                    recognizer.chunkIndex++;
                    AudioChunk chunk = (AudioChunk) msg.obj;
                    // Samples are 16-bit, so the sample count is half the byte length; for
                    // example, a 640-byte chunk gives 320 samples.
                    recognizer.encoder.mfeSendData(AudioBufferUtils.bytesToShorts(chunk.data), chunk.data.length / 2);

                    SpeechLogger.logD("send bytes to mfe: " + chunk.data.length);

                    //begin write
                    boolean canWriteFile = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);
                    if (SpeechLogger.getLogLevel() <= 3
                            && canWriteFile) {
                        // Debug dumps are written only when the log level is 3 or lower and
                        // external storage is mounted. The file name uses the first six characters
                        // of tryId, so tryId must be at least six characters long.
                        FileWriter2 f = new FileWriter2(Environment.getExternalStorageDirectory() + "/speaker"
                                + "/" + recognizer.tryId.substring(0, 6) + "_" + msg.arg2 + ".pcm");
                        f.write(chunk.data);
                    }

                    // The output buffer is five times the input byte length, for example 3200
                    // bytes for a 640-byte chunk. mfeGetCallbackData returns how many bytes it
                    // filled, and only that many become the payload.
                    byte[] bvData = new byte[chunk.data.length * 5];
                    int bvSize = recognizer.encoder.mfeGetCallbackData(bvData, chunk.data.length * 5);
                    SpeechLogger.logD("get bytes from mfe: " + bvSize);

                    RecognitionResult result = new RecognitionResult();
                    result.userId = recognizer.userId;
                    result.productId = recognizer.productId;
                    result.tryId = recognizer.tryId;
                    result.sequence = recognizer.chunkIndex;
                    // The last chunk is flagged by negating its sequence, so if the fifth chunk is
                    // the last one it is sent as -5.
                    if (chunk.isLast) {
                        result.sequence = -result.sequence;
                    }
                    int responseType = msg.arg2;
                    // Indices 0 to registerCount-1 fill the sign-up fields, VERIFY_INDEX fills the
                    // verify fields, and any other index leaves both sets unset.
                    if (responseType >= 0 && responseType < recognizer.getRegisterCount()) {
                        result.registerId = recognizer.registerId;
                        result.registerIndex = AudioBufferUtils.encodeIndex(responseType);
                        result.text = recognizer.getRegisterText();
                        result.registerCount = recognizer.registerCount;
                    } else if (responseType == AudioRecorder.VERIFY_INDEX) {
                        result.text = recognizer.getVerifyText();
                        result.verifyIndex = recognizer.verifyIndex;
                        result.isVerify = true;
                    }
                    result.payload = AudioBufferUtils.toPayload(bvData, 0, bvSize);

                    //begin write
                    if (SpeechLogger.getLogLevel() <= 3
                            && canWriteFile) {
                        FileWriter2 f = new FileWriter2(Environment.getExternalStorageDirectory() + "/speaker"
                                + "/" + recognizer.tryId.substring(0, 6) + "_" + result.registerIndex + ".bv");
                        f.write(result.payload);
                    }

                    // Each chunk is uploaded on its own as soon as it is encoded, rather than
                    // buffered until the attempt ends.
                    recognizer.uploader.upload(result);
                    break;
                case ENCODE_STOP:
                    // Reached only after every chunk message queued before it, because the looper
                    // handles messages in order.
                    recognizer.stopEncoding();
                    break;
                default:
                    break;
            }
        }
    }

    public static final String VALID_MD5 = "1";

    public static final int TYPE_UNCHECKED = 0;
    public static final int TYPE_CHECKED = 1;

    /**
     * Status codes returned by the setters and try methods and carried in SpeechError.
     */
    public static final int BAIDU_SPEECH_SUCCESS = 0;
    public static final int ERROR_SERVER_PARAM_INVALID = -3001;
    public static final int ERROR_SERVER_BACKEND_ERROR = -3002;
    public static final int ERROR_SERVER_SPEECH_QUALITY_ERROR = -3005;
    public static final int ERROR_SERVER_SPEECH_QUALITY2_ERROR = -3007;

    public static final int ERROR_SPEECH_TEXT_NOT_MATCH = -3009;

    public static final int ERROR_PARAM_INVALID = -4001;

    public static final int ERROR_RECORDER_UNAVAILABLE = 1001;
    public static final int ERROR_RECORDER_BUSY = 1002;
    public static final int ERROR_RECORDER_NO_PERMISSION = 1003;

    public static final int ERROR_USER_IDENTITY_NOT_SET = 2001;
    public static final int ERROR_PRODUCT_ID_NOT_SET = 2002;
    public static final int ERROR_INDEX_OUT_OF_BOUNDS = 2003;
    public static final int ERROR_SIGNUP_NOT_INITED = 2004;

    /**
     * The 21xx and 22xx error codes double as UiHandler message codes, which is why a failure's
     * msg.what can be reported directly as the error.
     */
    public static final int ERROR_SIGN_UP_NETWORK_CONNECT_ERROR = 2101;
    public static final int ERROR_SIGN_UP_RESPONSE_PARSE_ERROR = 2102;
    public static final int ERROR_SIGN_UP_HTTP_STATUS_ERROR = 2103;

    public static final int ERROR_VERIFY_NETWORK_CONNECT_ERROR = 2201;
    public static final int ERROR_VERIFY_RESPONSE_PARSE_ERROR = 2202;
    public static final int ERROR_VERIFY_HTTP_STATUS_ERROR = 2203;

    private static SpeakerRecognizer instance;
    /**
     * Private message codes for the two handlers. The 2100, 2104, 2200 and 2204 success codes sit
     * among the public error codes that the same UiHandler switch handles.
     */
    private static final int MESSAGE_AUDIO_ENCORD = 1;
    private static final int ENCODE_THREAD_END = 101;
    private static final int ENCODE_STOP = -1;
    private static final int MESSAGE_UPLOAD_START = 102;
    private static final int MESSAGE_SIGN_UP_RESULT_SUCCESS = 2100;
    private static final int MESSAGE_SIGN_UP_RECOGNITION_FINISH = 2104;
    private static final int MESSAGE_VERIFY_RESULT_SUCCESS = 2200;
    private static final int MESSAGE_VERIFY_RECOGNITION_FINISH = 2204;

    /**
     * Incremented on the work thread but reset by prepareRecorder on the thread that starts an
     * attempt.
     */
    private int chunkIndex;
    private int registerCount;
    private String registerId;
    private String registerRecognizedText;
    private String registerText;
    private String registerMd5;
    private int verifyIndex;
    private String verifyRecognizedText;
    private String verifyText;
    private String verifyMd5;
    private String productId;
    private String tryId;
    private String userId;

    private int bytesReceived;
    /**
     * True from the moment checkCanStart starts the encoder until stopEncoding runs, which lets
     * checkCanStart close an open session before reopening the encoder.
     */
    private boolean recording;
    private Context context;
    private SpeakerRecognizerListener listener;
    private AudioRecorder recorder;
    private HandlerThread encodeThread;
    private AudioEncoder encoder;
    private Handler uiHandler;
    private Handler workHandler;
    private AudioUploader uploader;

    /**
     * registerCount defaults to 3. registerId is generated once and kept until resetRegister, so
     * all sign-up attempts share it. encodeThread is started before initHandlers so that getLooper
     * returns a running looper.
     */
    private SpeakerRecognizer(Context context, SpeakerRecognizerListener listener) {
        chunkIndex = 0;
        registerCount = 3;
        registerId = AudioBufferUtils.generateId();
        bytesReceived = 0;
        verifyIndex = 0;

        this.context = context;
        this.listener = listener;
        encodeThread = new HandlerThread("audioEncodeThread");
        encodeThread.start();
        encoder = new AudioEncoder();
        initHandlers();
    }

    private void initHandlers() {
        uiHandler = new UiHandler(this, context.getMainLooper());
        workHandler = new WorkHandler(this, encodeThread.getLooper());
    }

    /**
     * The context and listener are used only on the first call; later calls return the existing
     * instance and ignore their arguments.
     */
    public static SpeakerRecognizer getInstance(Context context,
            SpeakerRecognizerListener listener) {
        synchronized (SpeakerRecognizer.class) {
            if (instance == null) {
                instance = new SpeakerRecognizer(context, listener);
            }
            return instance;
        }
    }

    /**
     * Clears the static reference so the next getInstance builds a new object, then stops
     * recording and uploading and shuts down the encoder. Quitting encodeThread discards its
     * pending messages and leaves this object unable to encode again.
     */
    public void releaseInstance() {
        synchronized (this) {
            if (instance != null) {
                instance = null;
            }
            if (recorder != null) {
                recorder.stop(true, true);
            }
            if (uploader != null) {
                uploader.cancel();
            }
            stopEncoding();
            encodeThread.quit();
        }
    }

    /**
     * serverAddress is a static field of ServerConfig, so it applies process-wide. Null or empty
     * addresses are rejected.
     */
    public int setServerAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return ERROR_PARAM_INVALID;
        }

        ServerConfig.serverAddress = address;
        return BAIDU_SPEECH_SUCCESS;
    }

    public int setProductID(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return ERROR_PARAM_INVALID;
        } else {
            this.productId = productId;
            return BAIDU_SPEECH_SUCCESS;
        }
    }

    public int setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return ERROR_PARAM_INVALID;
        }
        this.userId = userId;
        return BAIDU_SPEECH_SUCCESS;
    }

    public String generateCuid() {
        return CuidGenerator.getInstance().generate(context);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Fills a new vector through the native generator from the condition settings. A null
     * conditions argument returns null.
     */
    public Vector<String> generateTexts(Conditions conditions) {
        if (conditions != null) {
            Vector<String> textList = new Vector<>();
            SpeakerRecognitionJNI.generateText(conditions.getLuckyNumber(), conditions.getTextCount(),
                    conditions.getGenerateMode(), conditions.getLengthString(), conditions.getSeedText(),
                    textList);
            return textList;
        } else {
            return null;
        }
    }

    public String getRegisterText() {
        return registerText;
    }

    public void setRegisterText(String text) {
        registerText = text;
    }

    public String getVerifyText() {
        return verifyText;
    }

    public void setVerifyText(String text) {
        verifyText = text;
    }

    /**
     * Accepts only counts from 2 to 9; any other value leaves the current count unchanged.
     */
    public int setRegisterCount(int count) {
        if (isValidRegisterCount(count)) {
            this.registerCount = count;
            return BAIDU_SPEECH_SUCCESS;
        } else {
            return ERROR_PARAM_INVALID;
        }
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public String getRegisterMd5() {
        return registerMd5;
    }

    public String getRegisterRecognizedText() {
        return registerRecognizedText;
    }

    public String getVerifyMd5() {
        return verifyMd5;
    }

    public String getVerifyRecognizedText() {
        return verifyRecognizedText;
    }

    /**
     * A new registerId starts a separate registration for later sign-up uploads. registerCount and
     * the verify state are not touched.
     */
    public void resetRegister() {
        registerId = AudioBufferUtils.generateId();
        registerText = null;
        registerMd5 = null;
        registerRecognizedText = null;
    }

    public void resetVerify() {
        verifyText = null;
        verifyMd5 = null;
        verifyRecognizedText = null;
    }

    /**
     * checkCanStart runs before the index check, so the encoder is started and the uploader
     * replaced even when this then returns ERROR_INDEX_OUT_OF_BOUNDS. With the default count of 3,
     * the valid indices are 0, 1 and 2.
     */
    public int trySignUp(int index) {
        int result = checkCanStart();
        if (result != BAIDU_SPEECH_SUCCESS) {
            return result;
        }

        // Each attempt gets a fresh tryId, which is sent with every chunk and used in the debug
        // file names.
        tryId = AudioBufferUtils.generateId();

        if (index > getRegisterCount() - 1 || index < 0) {
            return ERROR_INDEX_OUT_OF_BOUNDS;
        }

        if (tryId == null) {
            return ERROR_SIGNUP_NOT_INITED;
        }

        prepareRecorder();

        if (listener != null) {
            listener.onRecordStart();
        }

        recorder.index = index;
        recorder.start();

        return BAIDU_SPEECH_SUCCESS;
    }

    /**
     * verifyIndex is stored before any check and is not range-checked. UiHandler reports this
     * value in every verify callback.
     */
    public int tryVerify(int index) {
        verifyIndex = index;

        int result = checkCanStart();
        if (result != BAIDU_SPEECH_SUCCESS) {
            return result;
        }

        tryId = AudioBufferUtils.generateId();

        prepareRecorder();

        if (listener != null) {
            listener.onRecordStart();
        }

        recorder.index = AudioRecorder.VERIFY_INDEX;
        recorder.start();

        return BAIDU_SPEECH_SUCCESS;
    }

    /**
     * The recorder must be idle and a product id must be set; userId is not checked here.
     */
    private int checkCanStart() {
        if (recorder != null) {
            if (recorder.isRecording()) {
                return ERROR_RECORDER_BUSY;
            }
        }

        if (TextUtils.isEmpty(productId)) {
            return ERROR_PRODUCT_ID_NOT_SET;
        }

        // A stale ENCODE_STOP from a previous attempt is removed first; otherwise it would close
        // the encoder that is about to be reopened.
        workHandler.removeMessages(ENCODE_STOP);
        if (recording) {
            stopEncoding();
        }

        encoder.mfeSetParam(10, 0);
        encoder.mfeInit(16000, 4);
        encoder.mfeOpen();
        encoder.mfeStart();
        recording = true;

        // Any previous uploader is cancelled and replaced, so each attempt uploads through its own
        // AudioUploader.
        if (uploader != null) {
            uploader.cancel();
        }

        uploader = new AudioUploader(context, uiHandler);

        return BAIDU_SPEECH_SUCCESS;
    }

    /**
     * Shuts the encoder down in the reverse order of mfeOpen and mfeStart, then clears recording
     * so checkCanStart does not stop it twice.
     */
    private void stopEncoding() {
        encoder.mfeStop();
        encoder.mfeClose();
        encoder.mfeExit();
        recording = false;
    }

    /**
     * Ends recording, while uploads of chunks already encoded continue; cancelTry additionally
     * cancels the uploader and calls onCancel.
     */
    public void finishedTry() {
        if (recorder != null) {
            recorder.stop(false, true);
        }
    }

    public void cancelTry() {
        if (recorder != null) {
            recorder.stop(true, true);
        }

        if (uploader != null) {
            uploader.cancel();
        }

        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Reuses an existing recorder through reset and installs a new callback, so byte and chunk
     * counting start from zero for every attempt.
     */
    private void prepareRecorder() {
        bytesReceived = 0;
        chunkIndex = 0;
        if (recorder == null) {
            recorder = new AudioRecorder(context);
        } else {
            recorder.reset();
        }

        recorder.setListener(new RecognizerCallback());
    }

    private boolean isValidRegisterCount(int count) {
        return count >= 2 && count <= 9;
    }
}
