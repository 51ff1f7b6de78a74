/*
 * Builds the download URL for one font's configuration by appending the given id to a fixed static
 * path.
 */
package com.baidu.wenku.usercenter.request;

/**
 * 字体配置下载请求
 */

public class FontRequest {

    public String fontId = "";

    public FontRequest(String fontId) {
        this.fontId = fontId;
    }

    public String buildRequestUrl() {
        return "https://static.example/v1/na/android/font/" + fontId;
    }

}
