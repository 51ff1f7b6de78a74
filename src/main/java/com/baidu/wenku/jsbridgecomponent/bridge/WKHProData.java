/*
 * Holds a JavaScript class name and a block of JavaScript code as a plain mutable pair. Setters
 * and getters write and read the two fields without checks.
 */
package com.baidu.wenku.jsbridgecomponent.bridge;

public final class WKHProData {
    private String injectClass;
    private String injectJSCode;

    public void setInjectJSClass(String injectClass) {
        this.injectClass = injectClass;
    }

    public void setInjectJSCode(String injectJSCode) {
        this.injectJSCode = injectJSCode;
    }

    public String getInjectJSClass() {
        return injectClass;
    }

    public String getInjectJSCode() {
        return injectJSCode;
    }
}
