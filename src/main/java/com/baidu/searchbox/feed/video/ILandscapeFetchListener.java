/*
 * Empty interface with no methods, so implementers take on no contract.
 */
package com.baidu.searchbox.feed.video;

public interface ILandscapeFetchListener {
}
