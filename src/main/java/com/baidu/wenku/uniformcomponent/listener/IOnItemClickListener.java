package com.baidu.wenku.uniformcomponent.listener;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface IOnItemClickListener {
}
