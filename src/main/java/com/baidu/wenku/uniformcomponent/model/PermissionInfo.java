/*
 * Pairs a permission string with a label for it, both set through the constructor.
 */
package com.baidu.wenku.uniformcomponent.model;

/**
 * 权限信息
 */
public class PermissionInfo{
    public String permission;
    public String label;

    public PermissionInfo(String permission,String label){
    	this.permission = permission;
    	this.label = label;
    }
}
