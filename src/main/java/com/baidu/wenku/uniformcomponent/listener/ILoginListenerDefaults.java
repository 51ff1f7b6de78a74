/*
 * Static holder for a default onLoginStart action; its method takes a listener but does nothing
 * with it.
 */
package com.baidu.wenku.uniformcomponent.listener;

public final class ILoginListenerDefaults {
    public static void defaultOnLoginStart(ILoginListener listener) {}
}
