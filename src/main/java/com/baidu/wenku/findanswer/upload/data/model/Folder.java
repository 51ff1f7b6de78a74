/*
 * Groups images under a folder name and absolute path. The images list is only created on the
 * first accepted addImage, so getImages returns null until then. addImage drops null images and
 * any whose path is null or empty.
 */
package com.baidu.wenku.findanswer.upload.data.model;

import com.baidu.wenku.findanswer.upload.util.PathUtils;

import java.util.ArrayList;

public class Folder {
    public String name;
    public String absPath;
    public ArrayList<Image> images;

    public Folder(String name, String absPath) {
        this.name = name;
        this.absPath = absPath;
    }

    public String getName() {
        return name;
    }

    public String getAbsPath() {
        return absPath;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void addImage(Image image) {
        if (image == null || !PathUtils.isValidPath(image.getPath())) {
            return;
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
    }

    @Override
    public String toString() {
        return "Folder{" +
                "name='" + name + '\'' +
                ", images=" + images +
                '}';
    }
}
