/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.listener;

public interface IEpubContentListener {
}
