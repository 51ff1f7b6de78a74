/*
 * Reads a plugin XML stream into a caller-owned map from permission name to WKHProData. readXML
 * walks the pull-parser events in order. A permission start tag opens a new record and takes its
 * name attribute. A class tag inside that record loads the named class and asks the shared
 * WKHProtocols from WKHPluginManager for the JS code to inject. The permission end tag stores the
 * finished record. A registered Titan interceptor may take over construction and readXML.
 */
package com.baidu.wenku.jsbridgecomponent.tools;

import android.text.TextUtils;
import android.util.Xml;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.jsbridgecomponent.bridge.WKHProData;
import com.baidu.wenku.jsbridgecomponent.bridge.WKHProtocols;
import com.baidu.wenku.jsbridgecomponent.plugin.WKHPluginManager;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class WKHPullParse {
    public static String NODE_CLASS = "class";
    public static String NODE_PERMISSION = "permission";
    public static String NODE_PERMISSION_NAME = "name";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1833149898,
                    "Lcom/baidu/wenku/jsbridgecomponent/tools/WKHPullParse;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1833149898,
                            "Lcom/baidu/wenku/jsbridgecomponent/tools/WKHPullParse;");
                }
            }
        }
    }

    public WKHPullParse() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    /**
     * Adds entries to pluginProMap and never clears it, so a later permission with an existing
     * name overwrites the earlier record.
     */
    public void readXML(InputStream is, Map<String, WKHProData> pluginProMap) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means parsing is skipped, but the stream is still closed
        // here.
        if (interceptable != null && interceptable.invokeLL(1048576, this, is, pluginProMap) != null) {
            closeStream(is);
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            // UTF-8 is passed to the parser as the input encoding of the stream.
            parser.setInput(is, "UTF-8");
            // A permission with no name attribute leaves this null, and TextUtils.isEmpty then
            // keeps that record out of the map.
            String permission_name = "";
            int type = parser.getEventType();
            WKHProData pro = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String curNode = parser.getName();
                        // Tag names are compared ignoring case, so PERMISSION also opens a record.
                        // A new permission tag discards any record that was left unfinished.
                        if (curNode.equalsIgnoreCase(NODE_PERMISSION)) {
                            pro = new WKHProData();
                            permission_name = parser.getAttributeValue(null, NODE_PERMISSION_NAME);
                            break;
                        } else if (pro != null && curNode.equalsIgnoreCase(NODE_CLASS)) {
                            WKHProtocols protocols = WKHPluginManager.getInstance().getWKHProtocols();
                            // nextText reads the element text and leaves the parser on its end
                            // tag. Example: for "a.b.Foo", lastIndexOf gives 3 and className is
                            // "Foo". With no dot, lastIndexOf gives -1 and the whole text is kept.
                            String classPath = parser.nextText();
                            String className = classPath.substring(classPath.lastIndexOf(".") + 1);
                            pro.setInjectJSClass(className);
                            // If the class cannot be loaded, the exception ends the whole parse.
                            // Records already stored stay in the map, and the current one is
                            // dropped.
                            pro.setInjectJSCode(protocols.initWKHProtocols(className, Class.forName(classPath)));
                            break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A record is stored only when a permission tag closes, a record is open
                        // and its name is non-empty. Both are then reset, so the next permission
                        // starts fresh.
                        if (parser.getName().equalsIgnoreCase(NODE_PERMISSION) && pro != null && !TextUtils.isEmpty(permission_name)) {
                            pluginProMap.put(permission_name, pro);
                            permission_name = "";
                            pro = null;
                            break;
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            // Parse, class-load and protocol errors are printed and swallowed. The caller gets no
            // signal beyond a partly filled map.
            e.printStackTrace();
        } finally {
            // Closed whether or not the document is read to its end.
            closeStream(is);
        }
    }

    /**
     * Returns at once on null, and prints close failures instead of throwing them, so this can run
     * from finally without hiding an earlier outcome.
     */
    private static void closeStream(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
