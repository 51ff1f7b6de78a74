/*
 * Keeps a table of HTTP-to-HTTPS URL patterns in an app-private JSON file and hands it to
 * HttpRequestManager as its URL mapping. fetchMappingFromServer starts an async request. Its
 * MappingFetchCallback passes the response body to a MappingSaveTask, which calls writeMappingFile
 * and then applyMappingTable. reloadMappingTable pushes whatever the file holds now, and each push
 * rereads the file and parses it into a TreeMap ordered by UrlPatternComparator. Every method
 * first consults the static $ic interceptor; when that returns a result, the normal body is
 * skipped or the interceptor's value is returned instead.
 */
package com.baidu.student.base.bootstrap;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.student.WKApplication;
import com.baidu.student.base.model.HttpsMappingTableModel;
import com.baidu.student.base.request.ServiceUrlMapRequest;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class HttpsMappingManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The singleton comes from InstanceHolder. When the interceptor sets bit 1 of the init flag,
     * construction is handed to invokeInitBody and returns early.
     */
    public HttpsMappingManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Static entry to the private pushMappingToNetwork, used by MappingSaveTask once the file has
     * been written.
     */
    public static void applyMappingTable(HttpsMappingManager httpsMappingManager) {
        httpsMappingManager.pushMappingToNetwork();
    }

    /**
     * Returns the interceptor's object when it supplies one. Otherwise it returns the holder's
     * instance, which is created when this call first initializes InstanceHolder.
     */
    public static HttpsMappingManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return (HttpsMappingManager) result.objValue;
            }
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Reapplies the table already on disk without contacting the server. If no file has been saved
     * yet, the map pushed is empty.
     */
    public void reloadMappingTable() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            pushMappingToNetwork();
        }
    }

    /**
     * This method returns before the request completes and changes no state itself. The saved file
     * and the network mapping are only updated later, through MappingFetchCallback.
     */
    public void fetchMappingFromServer() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            ServiceUrlMapRequest mappingRequest = new ServiceUrlMapRequest();
            HttpRequestManager.getInstance().getAsync(mappingRequest.buildRequestUrl(), mappingRequest.buildFullParamsMap(), new MappingFetchCallback(this));
        }
    }

    /**
     * The file is reread on each call, so the network layer receives the table as it was last
     * written, not a cached copy.
     */
    private void pushMappingToNetwork() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            HttpRequestManager.getInstance().setUrlMapping(readMappingFile());
        }
    }

    public Map<String, String> readMappingFile() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (Map<String, String>) result.objValue;
            }
        }
        // content stays null if the file is missing or unreadable, and parseMappingJson then
        // yields an empty map.
        String content = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = WKApplication.instance().openFileInput("https_mapping_st.json");
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            content = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return parseMappingJson(content);
    }

    /**
     * Expects non-null content. A null would throw NullPointerException, which the IOException
     * handler does not catch.
     */
    public void writeMappingFile(String content) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, content) == null) {
            FileOutputStream fileOutputStream = null;
            try {
                // MODE_PRIVATE replaces any existing file. Each fetch therefore
                // overwrites the previous table.
                fileOutputStream = WKApplication.instance().openFileOutput("https_mapping_st.json", Context.MODE_PRIVATE);
                fileOutputStream.write(content.getBytes());
                LogUtils2.d("首页启动速度", Thread.currentThread() + "-----application加载-----mappingmapping保存完成");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the lookup map: each DataEntity adds its mHttpPattern as the key and its
     * mHttpsPattern as the value.
     */
    private Map<String, String> parseMappingJson(String json) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65540, this, json);
            if (result != null) {
                return (Map<String, String>) result.objValue;
            }
        }
        // The TreeMap uses UrlPatternComparator for both ordering and key equality, so a repeated
        // mHttpPattern replaces the earlier entry. For example, entries (a, x) then (a, y) leave a
        // mapped to y.
        TreeMap treeMap = new TreeMap(new UrlPatternComparator(this));
        try {
            for (HttpsMappingTableModel.UrlMapEntity.DataEntity entity : JSON.parseObject(json, HttpsMappingTableModel.class).mUrlMap.mData) {
                treeMap.put(entity.mHttpPattern, entity.mHttpsPattern);
            }
        } catch (Exception e) {
            // A failure while parsing leaves the map empty. A failure partway through the loop
            // keeps the entries already put.
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * Holds the singleton so that it is created when this class is first initialized; the JVM runs
     * that initialization only once.
     */
    private static class InstanceHolder {
        public static HttpsMappingManager INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
            clinit:
            {
                // When the class-init interceptor returns a result with bit 1 set, INSTANCE is
                // never created and stays null. getInstance then returns null unless the outer
                // interceptor supplies an object.
                if (classClinitInterceptable != null) {
                    InterceptResult result = classClinitInterceptable.invokeClinit(-1558511257, "Lcom/baidu/student/base/a/a$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            classClinitInterceptable.invokePostClinit(-1558511257, "Lcom/baidu/student/base/a/a$a;");
                            break clinit;
                        }
                    }
                }
                INSTANCE = new HttpsMappingManager();
            }
        }

        public static HttpsMappingManager getInstance() {
            return INSTANCE;
        }
    }
}
