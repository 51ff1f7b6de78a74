package com.baidu.searchbox.feed.widget.floating.nomal;

/**
 * 图片悬浮运营位的数据：图片（可为 gif）、是否可关闭与提示气泡的文字
 */
public class NormalOpInfo {
    public String imageUrl;
    public boolean isGif;
    public boolean showClose;
    public String tipTitle;
    public String tipContent;
    public String btnText;
    public String tipData;
}
