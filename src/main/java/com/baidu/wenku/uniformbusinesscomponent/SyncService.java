package com.baidu.wenku.uniformbusinesscomponent;

/**
 * Bookshelf sync, asked for by the app service's syncBookshelf. Reached through
 * BusinessServiceHub.getSyncService(), which is null until a service is registered.
 */
public interface SyncService {
    void syncBookshelf();
}
