package com.baidu.wenku.lwreader.ui;

/**
 * 图片加载失败的原因；the image library reports no detail, so it only marks the failure.
 */
public class FailReason {
}
