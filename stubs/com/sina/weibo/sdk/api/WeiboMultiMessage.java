// Stand-in for the Weibo SDK (com.sina.weibo.sdk): Weibo is not reachable, so sharing fails.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
