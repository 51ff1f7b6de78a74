package com.baidu.searchbox.net.update.v2;

/**
 * 云控命令的一条结果：服务端下发的版本号和解析好的数据
 *
 * @param <T> 数据的类型（JSONObject 或命令自己的 model）
 */
public class JsonUpdateResult<T> {
    /** 服务端下发的版本 */
    public String version;
    /** 命令的数据，没有时为 null */
    public T data;
}
