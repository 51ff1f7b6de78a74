package com.baidu.wenku.uniformservicecomponent;

/**
 * Installs a hot-fix patch file.
 */
public interface HotFixService {
    void installPatch(String path);
}
