/*
 * Single entry point for operation URLs. Each routeUrl call has the scan router load its cached
 * config if it is not loaded yet, then asks it to route the URL.
 */
package com.baidu.wenku.operationsh5module.router;

import android.app.Activity;

import com.baidu.wenku.operationsh5module.gaokaoscan.route.GaokaoScanRouter;

/**
 * 运营 URL 路由入口，将 URL 交给高考扫码路由处理
 */
public class OperationRouter {

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * then and only once.
     */
    private static class OperationRouterHolder {
        static final OperationRouter instance = new OperationRouter();

        static OperationRouter getInstance() {
            return instance;
        }
    }

    private OperationRouter() {
        gaokaoScanRouter = new GaokaoScanRouter();
    }

    public static OperationRouter getInstance() {
        return OperationRouterHolder.getInstance();
    }

    private GaokaoScanRouter gaokaoScanRouter;

    public boolean routeUrl(Activity activity, String url) {
        gaokaoScanRouter.loadConfig();
        return gaokaoScanRouter.route(activity, url);
    }
}
