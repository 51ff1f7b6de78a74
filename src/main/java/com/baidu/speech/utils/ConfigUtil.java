/*
 * Keeps process-wide settings for the speech code as public static fields, most paired with a
 * static getter and setter that read or overwrite the field with no validation. Since the fields
 * are public and non-final, other code can also assign them directly, so the setters are not the
 * only way a value changes. No call order is required: each value keeps its initializer as its
 * default until something assigns it, and the last write is what every reader in the process then
 * sees.
 */
package com.baidu.speech.utils;

import com.baidu.speech.IPcmAudioRecord;

public final class ConfigUtil {
    /**
     * hotel版本 开关
     */
    public static boolean needDecrypt = false;
    /**
     * Defaults to 2; setCompressionType stores any int unchecked, so the caller must pass a value
     * that the code reading it accepts.
     */
    public static int compressionType = 2;
    /**
     * Has no getter or setter here, so it is read and changed only through the public field.
     */
    public static int DEC_TYPE = 1;
    /**
     * 长语音 开关
     */
    public static boolean enableLongSpeech = false;
    /**
     * vad检测到说话信号时 音频数据 是否发送到signalUnit 默认开-发送到signalUnit
     */
    public static boolean VAD_BEGIN_SEND_TO_SIGNAL = true;
    /**
     * 是否使用ipc 默认是否
     */
    public static boolean enableIPC = false;
    /**
     * 激活 关闭 turbonet
     */
    public static boolean useTurboNet = true;
    /**
     * 是否使用quic
     */
    public static boolean useQuic = true;
    public static boolean enableHotfixWakeup = false;
    public static boolean enableAsrNetworkConsuming = false;

    /**
     * Has no accessor here; it is read and assigned only as the public field.
     */
    public static boolean isE2E = false;
    public static boolean enableRomSocket = false;
    public static boolean enableMicUpload = false;
    public static boolean enableOfflineCollection = true;

    public static void setEnableOfflineCollection(boolean enableOfflineCollection) {
        ConfigUtil.enableOfflineCollection = enableOfflineCollection;
    }

    public static boolean isEnableOfflineCollection() {
        return enableOfflineCollection;
    }

    public static boolean enableOriAudUpload = false;
    public static boolean saveOriAudUpload = false;
    public static boolean enableSigPkgIndex = false;
    public static boolean saveModelBeam = false;
    public static boolean enableMTJStat = false;
    public static boolean enableWPAlwaysFirst = false;
    public static boolean supportDCI = true;
    public static boolean saveDCIData = false;
    public static boolean enableAEC = false;
    /**
     * Plain int defaulting to 0; setSdkRunMode accepts any value, negatives included, without a
     * range check.
     */
    public static int sdkRunMode = 0;
    /**
     * Defaults to 2; as with the other int settings, its setter does no range check.
     */
    public static int sdkWakeupVolumeType = 2;
    public static boolean ttsHoldWakeup = false;
    public static String quicUrl = "";

    /**
     * Stays null until setPcmAudioRecord is called, so callers of getPcmAudioRecord must handle
     * null; passing null to the setter clears it again.
     */
    public static IPcmAudioRecord iPcmAudioRecord = null;


    public static IPcmAudioRecord getPcmAudioRecord() {
        return iPcmAudioRecord;
    }

    public static void setPcmAudioRecord(IPcmAudioRecord iPcmAudioRecord1) {
        iPcmAudioRecord = iPcmAudioRecord1;
    }


    public static String getQuicUrl() {
        return quicUrl;
    }

    /**
     * Stores the given string as is, null included, and getQuicUrl hands back exactly what was
     * stored.
     */
    public static void setQuicUrl(String quicUrl) {
        ConfigUtil.quicUrl = quicUrl;
    }


    public static boolean isTtsHoldWakeup() {
        return ttsHoldWakeup;
    }

    public static void setTtsHoldWakeup(boolean ttsHoldWakeup) {
        ConfigUtil.ttsHoldWakeup = ttsHoldWakeup;
    }


    public static int getCompressionType() {
        return compressionType;
    }

    public static void setCompressionType(int compressionType) {
        ConfigUtil.compressionType = compressionType;
    }

    public static boolean isEnableWPAlwaysFirst() {
        return enableWPAlwaysFirst;
    }

    public static void setEnableWPAlwaysFirst(boolean enableWPAlwaysFirst) {
        ConfigUtil.enableWPAlwaysFirst = enableWPAlwaysFirst;
    }

    public static boolean isEnableMTJStat() {
        return enableMTJStat;
    }

    /**
     * The argument is discarded, so isEnableMTJStat keeps returning whatever the field holds,
     * which is false unless code assigns the public field directly.
     */
    public static void setEnableMTJStat(boolean enableMTJStat) {
        // 该开关不可修改，设置无效
    }


    public static boolean isEnableSigPkgIndex() {
        return enableSigPkgIndex;
    }

    public static void setEnableSigPkgIndex(boolean enableSigPkgIndex) {
        ConfigUtil.enableSigPkgIndex = enableSigPkgIndex;
    }

    public static boolean isSaveModelBeam() {
        return saveModelBeam;
    }

    public static void setSaveModelBeam(boolean saveModelBeam) {
        ConfigUtil.saveModelBeam = saveModelBeam;
    }


    public static boolean isSaveOriAudUpload() {
        return saveOriAudUpload;
    }

    public static void setSaveOriAudUpload(boolean saveOriAudUpload) {
        ConfigUtil.saveOriAudUpload = saveOriAudUpload;
    }

    public static boolean isEnableOriAudUpload() {
        return enableOriAudUpload;
    }

    public static void setEnableOriAudUpload(boolean enableOriAudUpload) {
        ConfigUtil.enableOriAudUpload = enableOriAudUpload;
    }


    public static boolean isEnableRomSocket() {
        return enableRomSocket;
    }

    public static void setEnableRomSocket(boolean enableRomSocket) {
        ConfigUtil.enableRomSocket = enableRomSocket;
    }

    public static boolean isEnableMicUpload() {
        return enableMicUpload;
    }

    public static void setEnableMicUpload(boolean enableMicUpload) {
        ConfigUtil.enableMicUpload = enableMicUpload;
    }


    public static boolean isEnableAsrNetworkConsuming() {
        return enableAsrNetworkConsuming;
    }

    public static void setEnableAsrNetworkConsuming(boolean enableAsrNetworkConsuming) {
        ConfigUtil.enableAsrNetworkConsuming = enableAsrNetworkConsuming;

    }

    public static boolean isEnableHotfixWakeup() {
        return enableHotfixWakeup;
    }

    public static void setEnableHotfixWakeup(boolean enableHotfixWakeup) {
        ConfigUtil.enableHotfixWakeup = enableHotfixWakeup;
    }

    public static int getSdkWakeupVolumeType() {
        return sdkWakeupVolumeType;
    }

    public static void setSdkWakeupVolumeType(int sdkWakeupVolumeType) {
        ConfigUtil.sdkWakeupVolumeType = sdkWakeupVolumeType;
    }

    /**
     * Reads the upper-case field, which despite its constant-style name is mutable through
     * setVadBeginSendToSignal and by direct assignment.
     */
    public static boolean isVadBeginSendToSignal() {
        return VAD_BEGIN_SEND_TO_SIGNAL;
    }

    public static void setVadBeginSendToSignal(boolean vadBeginSendToSignal) {
        VAD_BEGIN_SEND_TO_SIGNAL = vadBeginSendToSignal;
    }

    public static boolean isEnableIPC() {
        return enableIPC;
    }

    public static void setEnableIPC(boolean enableIPC) {
        ConfigUtil.enableIPC = enableIPC;
    }

    public static boolean isUseTurbonet() {
        return useTurboNet;
    }

    public static void setUseTurbonet(boolean useTurboNet) {
        ConfigUtil.useTurboNet = useTurboNet;
    }

    public static boolean isUseQuic() {
        return useQuic;
    }

    public static void setUseQuic(boolean useQuic) {
        ConfigUtil.useQuic = useQuic;
    }

    /**
     * Its setter, setEnableLongSpeech, sits further down rather than beside this getter.
     */
    public static boolean isEnableLongSpeech() {
        return enableLongSpeech;
    }



    public static boolean isSupportDCI() {
        return supportDCI;
    }

    public static void setSupportDCI(boolean supportDCI) {
        ConfigUtil.supportDCI = supportDCI;
    }

    public static boolean isSaveDCIData() {
        return saveDCIData;
    }

    public static void setSaveDCIData(boolean saveDCIData) {
        ConfigUtil.saveDCIData = saveDCIData;
    }

    public static boolean isEnableAEC() {
        return enableAEC;
    }

    public static void setEnableAEC(boolean enableAEC) {
        ConfigUtil.enableAEC = enableAEC;
    }

    public static int getSdkRunMode() {
        return sdkRunMode;
    }

    public static void setSdkRunMode(int sdkRunMode) {
        ConfigUtil.sdkRunMode = sdkRunMode;
    }


    /**
     * Overwrites the switch on each call with no other effect, so passing false simply restores
     * the default.
     */
    public static void setEnableLongSpeech(boolean enable) {

        enableLongSpeech = enable;

    }


    /**
     * Hotel 版本 解密
     */
    public static boolean getNeedDecrypt() {
        return needDecrypt;
    }

    /**
     * Writes the same needDecrypt field that getNeedDecrypt reads, so turning the hotel version on
     * is what makes getNeedDecrypt return true.
     */
    public static void setHotelVersion(boolean open) {
        needDecrypt = open;
    }

    /**
     * Together with the final class, this private constructor keeps the class a holder of static
     * state that cannot be instantiated or subclassed from outside.
     */
    private ConfigUtil() {
    }
}
