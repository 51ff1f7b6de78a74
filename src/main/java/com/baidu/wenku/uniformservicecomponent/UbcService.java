package com.baidu.wenku.uniformservicecomponent;

/**
 * UBC statistics service registered with the ServiceLocator.
 */
public interface UbcService {
}
