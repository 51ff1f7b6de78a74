/*
 * Holds the reader menu entries read from JSON, where the "menus" array maps onto menuBeanList.
 */
package com.baidu.wenku.bdreader.menu;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 用来配置菜单的有哪些按钮
 */
public class BDReaderMenuData implements Serializable {
    public static final long serialVersionUID = 8755092618940886853L;

    @JSONField(name = "menus")
    public List<MenuBean> menuBeanList;

}
