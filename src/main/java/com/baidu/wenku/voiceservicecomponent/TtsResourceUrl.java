/*
 * Supplies the fixed address from which TtsManager downloads the voice resource zip.
 */
package com.baidu.wenku.voiceservicecomponent;

public class TtsResourceUrl {

    private static final String VOICE_RESOURCE_URL = "https://static.example/v1/na/app/ttsdat-1610011711611.zip";

    public String buildRequestUrl(){
        return VOICE_RESOURCE_URL;
    }
}
