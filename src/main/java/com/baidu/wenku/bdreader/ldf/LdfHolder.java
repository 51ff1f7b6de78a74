/*
 * Holds a parsed LDF entity, a last chunk and a mark index.
 */
package com.baidu.wenku.bdreader.ldf;

public class LdfHolder {
    // 解析后的ldf实体
    public LdfEntity ldfEntity;

    public LdfEntity.Chunk lastChunk;

    // 标记位置
    public int markIndex;
}
