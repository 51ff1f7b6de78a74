package com.baidu.bdlayout.layout.entity.resource;

/**
 * Base of the resources (images, buttons, notes...) the layout engine records for a page in its
 * WKResourceList; the views tell them apart by their type.
 */
public abstract class WKResourceMetaStruct {
}
