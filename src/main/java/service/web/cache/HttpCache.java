/*
 * Wraps an HttpURLConnection to expose its status code and a flattened copy of its response
 * headers. The constructor copies the headers once into mHeaderMap, and getResponseHeader returns
 * that copy without rereading the connection. getStatusCode asks the connection on every call.
 * Each method first offers its call to the Titan interceptor in $ic.
 */
package service.web.cache;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCache {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public HttpURLConnection mConnection;
    public HashMap<String, String> mHeaderMap;

    /**
     * The headers are read immediately, and on HttpURLConnection that can open the connection and
     * send the request. connection must be non-null or header reading throws.
     */
    public HttpCache(HttpURLConnection connection) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{connection};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mConnection = connection;
        this.mHeaderMap = getInnerResponseHeader();
    }

    /**
     * An IOException is printed and turned into 0, which no real HTTP status uses. getResponseCode
     * itself returns -1 when the response is not valid HTTP.
     */
    public int getStatusCode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null)) {
            return invokeV.intValue;
        }
        try {
            return this.mConnection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The same map object is returned each time, so changes made by one caller are seen by later
     * callers.
     */
    public HashMap<String, String> getResponseHeader() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.mHeaderMap : (HashMap) invokeV.objValue;
    }

    private HashMap<String, String> getInnerResponseHeader() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, this);
            if (invokeV != null) {
                return (HashMap) invokeV.objValue;
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        Map<String, List<String>> headerFields = this.mConnection.getHeaderFields();
        // No headers gives an empty map, never null.
        if (headerFields == null || headerFields.size() == 0) {
            return hashMap;
        }
        // Only the first value of each named header is kept
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            // HttpURLConnection lists the status line under a null key, so this check drops it.
            // For example, {null:[status line], "Content-Type":["text/html","x"]} becomes
            // {"Content-Type":"text/html"}.
            if (!(entry == null || entry.getKey() == null)) {
                List<String> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    // Keys keep the connection's own spelling, and HashMap lookups are
                    // case-sensitive, so callers must ask for that exact case.
                    hashMap.put(entry.getKey(), value.get(0));
                }
            }
        }
        return hashMap;
    }
}
