/*
 * Holds one image's path, time, file name, MIME type and a selected flag; the constructor's
 * fileName fills name.
 */
package com.baidu.wenku.findanswer.upload.data.model;

public class Image {
    public String path;
    public long time;
    public String name;
    public String mimeType;
    public boolean selected;

    public Image(String path, long time, String fileName, String mineType) {
        this.path = path;
        this.time = time;
        this.name = fileName;
        this.mimeType = mineType;
    }

    public String getPath() {
        return path;
    }

}
