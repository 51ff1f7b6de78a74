/*
 * Looks up Android resource ids by name at runtime. Each public getter maps to a Type,
 * getResourceId turns that Type into the matching resource type string, and findResourceId asks
 * the application context's Resources for the identifier inside the app's own package.
 * Resources.getIdentifier returns 0 when nothing matches, so an unknown name yields 0 rather than
 * an exception.
 */
package com.baidu.searchbox.aps.base.utils;

import com.baidu.searchbox.common.runtime.AppContextHolder;

public class ResourceUtils {

    public static enum Type {
        LAYOUT, ID, STRING, COLOR, DRAWABLE, DIMEN
    }

    public static int getStringId(String name) {
        return getResourceId(name, Type.STRING);
    }

    /**
     * Each Type maps to exactly one resource type string, so getResourceId(name, Type.STRING)
     * resolves the name as a string resource. ret starts at 0, the same value getIdentifier gives
     * for a missing resource.
     */
    private static int getResourceId(String name, Type type) {
        int ret = 0;
        switch (type) {
            case LAYOUT:
                ret = findResourceId(name, "layout");
                break;
            case STRING:
                ret = findResourceId(name, "string");
                break;
            case ID:
                ret = findResourceId(name, "id");
                break;
            case COLOR:
                ret = findResourceId(name, "color");
                break;
            case DRAWABLE:
                ret = findResourceId(name, "drawable");
                break;
            case DIMEN:
                ret = findResourceId(name, "dimen");
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * The lookup is limited to the application's own package name, so resources from other
     * packages are never matched.
     */
    private static int findResourceId(String name, String defType) {
        return AppContextHolder.getAppContext().getResources().getIdentifier(name, defType,
                AppContextHolder.getAppContext().getPackageName());
    }

    public static int getLayoutId(String resName) {
        return getResourceId(resName, Type.LAYOUT);
    }

    public static int getViewId(String resName) {
        return getResourceId(resName, Type.ID);
    }

    public static int getColorId(String name) {
        return getResourceId(name, Type.COLOR);
    }

    public static int getDrawableId(String name) {
        return getResourceId(name, Type.DRAWABLE);
    }

    public static int getDimenId(String name) {
        return getResourceId(name, Type.DIMEN);
    }
}
