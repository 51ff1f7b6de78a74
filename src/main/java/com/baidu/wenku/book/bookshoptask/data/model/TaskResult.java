/*
 * Holds the task entity that fastjson reads from the response's "data" key.
 */
package com.baidu.wenku.book.bookshoptask.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TaskResult implements Serializable {

    @JSONField(name = "data")
    public TaskEntity taskEntity;
}
