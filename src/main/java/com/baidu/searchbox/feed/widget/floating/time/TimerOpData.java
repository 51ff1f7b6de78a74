package com.baidu.searchbox.feed.widget.floating.time;

import java.util.List;

/**
 * 计时悬浮运营位的数据：头像图片与完成后的图片、进度颜色（日间、夜间），每段计时的提示与完成提示
 */
public class TimerOpData {
    public String image;
    public String finishImage;
    public String progressColor;
    public String nightProgressColor;
    public String finishTitle;
    public String finishContent;
    public List<TimerTipInfo> tipInfos;

    /**
     * 第 index 段计时的提示，没有时返回 null
     */
    public TimerTipInfo getTipInfo(int index) {
        if (tipInfos == null || index < 0 || index >= tipInfos.size()) {
            return null;
        }
        return tipInfos.get(index);
    }

    public static class TimerTipInfo {
        public String title;
        public String content;
        public String btnText;
        public String tipData;
    }
}
