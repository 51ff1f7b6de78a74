/*
 * Pairs a shortcut's display name with its intent string, both given at construction.
 */
package com.baidu.wenku.aicollectmodule.model.entity;

public class AiShortCutEntity {
    public String name;
    public String intent;

    public AiShortCutEntity(String name, String intent) {
        this.name = name;
        this.intent = intent;
    }
}
