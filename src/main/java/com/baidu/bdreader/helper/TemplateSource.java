package com.baidu.bdreader.helper;

/**
 * @ClassName: TemplateSource
 */

public interface TemplateSource {
}
