/*
 * Reads pairs of names from an XML resource into a map, then uses that map to rewrite the part of
 * a dotted name before its last dot. loadRenameMap must run first, or remapQualifiedName finds no
 * mappings and returns names unchanged.
 */
package com.baidu.student.base.helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.baidu.student.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.HashMap;

/**
 * 从 R.xml.rename 加载重命名映射表
 */
public class RenameMapper {
    /**
     * Keys are the text of src tags and values the text of the dest tags that follow them; a
     * repeated src key overwrites its earlier value.
     */
    public HashMap<String, String> renameMap = new HashMap<String, String>();
    public Context mContext;

    public RenameMapper(Context context) {
        mContext = context;
    }

    public void loadRenameMap() {
        XmlResourceParser parser = null;

        try {
            parser = mContext.getResources().getXml(R.xml.rename);
        } catch (Resources.NotFoundException e) {
            LogUtils2.i("not found rename xml");
            return;
        }

        if (parser != null) {
            boolean isInSrcTag = false;
            boolean isInDestTag = false;
            String currentName = null;
            try {

                while (true) {
                    int eventType = parser.next();

                    if (eventType == XmlResourceParser.END_DOCUMENT) {
                        break;
                    }

                    // Tags only set flags; the text event that comes next supplies the value, so
                    // each src text waits in currentName until a dest text arrives.
                    if (eventType == XmlResourceParser.START_TAG) {
                        String tagName = parser.getName();
                        if ("src".equals(tagName)) {
                            isInSrcTag = true;
                        } else if ("dest".equals(tagName)) {
                            isInDestTag = true;
                        }
                    } else if (eventType == XmlResourceParser.TEXT) {
                        if (isInSrcTag) {
                            currentName = parser.getText();
                            // Clearing the flag means only the first text event after a tag
                            // counts.
                            isInSrcTag = false;
                        } else if (isInDestTag) {
                            String destName = parser.getText();
                            renameMap.put(currentName, destName);
                            isInDestTag = false;
                        }
                    }
                }

            } catch (Exception e) {
                // 解析出错时停止读取, 保留已读到的映射
            } finally {
                // Runs after both normal end and a parse error, so the parser is always released.
                parser.close();
            }
        }

        LogUtils2.d("rename map size = " + renameMap.size());
    }

    /**
     * 按最后一个点拆分名称, 对点之前的部分按映射表替换
     *
     * @param className 原名称
     * @return 映射后的名称
     */
    public String remapQualifiedName(String className) {
        if (className == null || className.length() == 0) {
            return className;
        }
        String packageName = null;
        String partialName = null;
        int lastDotIndex = className.lastIndexOf('.');
        // A dot at index 0 or at the end gives no split, so ".a" and "a." are returned unchanged;
        // "a.b.C" splits into "a.b" and "C", and with "a.b" mapped to "x" the result is "x.C".
        if (lastDotIndex > 0 && lastDotIndex < className.length() - 1) {
            packageName = className.substring(0, lastDotIndex);
            partialName = className.substring(lastDotIndex + 1);
        } else {
            return className;
        }
        if (renameMap.containsKey(packageName)) {
            String remappedPackage = renameMap.get(packageName);
            return remappedPackage + "." + partialName;
        }
        // An unmapped prefix rebuilds a string equal to the input.
        return packageName + "." + partialName;
    }
}
