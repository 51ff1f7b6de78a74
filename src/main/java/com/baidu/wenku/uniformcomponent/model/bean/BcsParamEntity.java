package com.baidu.wenku.uniformcomponent.model.bean;

import java.io.Serializable;

/**
 * Image parameters of one page of a bdef document; zoom is appended to the page's image URL.
 */
public class BcsParamEntity implements Serializable {
    public int page;
    public String zoom;
}
