package com.baidu.searchbox.net.update.v2;

import org.json.JSONObject;

/**
 * 数据为原始 JSONObject 的云控命令监听
 */
public abstract class JSONObjectCommandListener extends AbstractCommandListener<JSONObject> {
}
