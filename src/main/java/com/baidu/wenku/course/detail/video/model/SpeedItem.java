/*
 * Data holder for one playback-speed option: the label shown, the speed factor, and whether it is
 * the current choice.
 */
package com.baidu.wenku.course.detail.video.model;

public class SpeedItem {
    public String desc;
    public float speed;

    public boolean select;

    public SpeedItem() {

    }

    public SpeedItem(String desc, float speed) {
        this.desc = desc;
        this.speed = speed;
    }

    public SpeedItem(String desc, float speed, boolean select) {
        this.desc = desc;
        this.speed = speed;
        this.select = select;
    }
}
