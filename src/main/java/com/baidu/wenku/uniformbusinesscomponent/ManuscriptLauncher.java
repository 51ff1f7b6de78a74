package com.baidu.wenku.uniformbusinesscomponent;

/**
 * Launcher of the manuscript module, held by the BusinessServiceHub.
 */
public interface ManuscriptLauncher {
}
