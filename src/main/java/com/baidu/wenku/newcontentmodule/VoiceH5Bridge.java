package com.baidu.wenku.newcontentmodule;

/**
 * 语音内容模块的业务服务，启动时注册到BusinessServiceHub。
 * No business interface of the hub names this module's jobs yet, so registering it stores nothing.
 */
public class VoiceH5Bridge {
}
