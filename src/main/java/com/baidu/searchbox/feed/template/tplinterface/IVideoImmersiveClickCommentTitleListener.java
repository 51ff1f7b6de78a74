package com.baidu.searchbox.feed.template.tplinterface;

/**
 * 点击沉浸视频标题标签 展开评论回调
 */
public interface IVideoImmersiveClickCommentTitleListener {
}
