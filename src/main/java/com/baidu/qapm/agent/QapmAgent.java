/*
 * Entry point of a monitoring agent. An app calls withApplicationToken to get an instance, chains
 * setters that write shared static fields of AgentSettings, and then calls start once with its
 * Application to set up the data factory and the application monitor. After that, the static
 * report methods build record objects, stamp each with a random UUID and pass them to DataReporter
 * under short type tags; the network log and traffic methods silently drop data until start has
 * set isStarted. Each method first offers the call to the static interceptor $ic and runs its own
 * body only when there is no interceptor or it declines the call.
 */
package com.baidu.qapm.agent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.qapm.agent.core.AgentConfig;
import com.baidu.qapm.agent.core.monitor.ApplicationMonitor;
import com.baidu.qapm.agent.data.BaseDataFactory;
import com.baidu.qapm.agent.data.record.NetworkLogRecord;
import com.baidu.qapm.agent.data.record.PageTestRecord;
import com.baidu.qapm.agent.data.record.UrlTestRecord;
import com.baidu.qapm.agent.data.record.VideoTrafficRecord;
import com.baidu.qapm.agent.data.record.WebviewTrafficRecord;
import com.baidu.qapm.agent.report.DataReporter;
import com.baidu.qapm.agent.util.UrlUtil2;
import com.baidu.qapm.agent.util.Logger;
import com.baidu.qapm.agent.socket.NetworkMonitor;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于初始化监控应用信息，获取token的接口
 */
public class QapmAgent {
    /**
     * Interceptor consulted at the top of every method; a non-null result from it replaces the
     * method's own body and return value. It is assigned only by the static initializer below, and
     * only when the class-init interceptor supplies one.
     */
    public static Interceptable $ic;
    /**
     * Holds the application token passed to withApplicationToken; getAgentConfiguration returns
     * this same object unless intercepted.
     */
    public static final AgentConfig agentConfiguration;
    /**
     * Log levels increase in severity from LOG_DEBUG (1) to LOG_ERROR (4), and LOG_CLOSE (5) sits
     * above them all; setLogcatLevel stores whichever int it is given without a range check.
     */
    public static final int LOG_CLOSE = 5;
    public static final int LOG_DEBUG = 1;
    public static final int LOG_ERROR = 4;
    public static final int LOG_INFO = 2;
    /**
     * Set to true by start once initialisation finishes; it blocks a second start and gates
     * insertNetworkLog, setVideoTraffic and setWebviewTraffic.
     */
    public static boolean isStarted;
    public static long MAX_TIME = 30000;
    public static final String SDK_VERSION = "3.3.19";
    public static final int LOG_WARN = 3;
    public transient FieldHolder $fh;

    /**
     * Private, so instances come only from withApplicationToken. When the interceptor reports flag
     * bit 1 after invokeUnInit, it runs its own init body and returns early, so the token is not
     * stored here.
     */
    private QapmAgent(String auth) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = {auth};
            initContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        agentConfiguration.setApplicationToken(auth);
    }

    /**
     * Like the other instance setters, this writes a static field and returns this so calls can be
     * chained; the instance itself keeps no state.
     */
    public QapmAgent setAppVn(String appVn) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, appVn)) != null) {
            return (QapmAgent) invokeL.objValue;
        }
        AgentSettings.appVn = appVn;
        return this;
    }

    public static AgentConfig getAgentConfiguration() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(65539, null)) == null) {
            return agentConfiguration;
        }
        return (AgentConfig) invokeV.objValue;
    }

    /**
     * Reads the counters saved in the private "qapm_info" preferences and returns errors as a
     * percentage of errors plus requests. The division is in int before the cast, so the fraction
     * is truncated: 1 error and 3 requests gives 100/4 = 25.0, while 1 and 2 gives 100/3 = 33.0.
     * With no errors it returns 0 straight away, which also keeps the denominator from being zero.
     */
    public static float getErrRate(Application application) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65540, null, application)) != null) {
            return invokeL.floatValue;
        }
        SharedPreferences sharedPreferences = application.getSharedPreferences("qapm_info", Context.MODE_PRIVATE);
        int errorCount = sharedPreferences.getInt("err_count", 0);
        Logger.debug("Local错误数" + errorCount);
        int requestCount = sharedPreferences.getInt("nt_count", 0);
        Logger.debug("Local请求数" + requestCount);
        if (errorCount == 0) {
            return 0.0f;
        }
        return ((float) ((errorCount * 100) / (errorCount + requestCount))) + 0.0f;
    }

    public QapmAgent setCuid(String cuid) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, cuid)) != null) {
            return (QapmAgent) invokeL.objValue;
        }
        AgentSettings.cuid = cuid;
        return this;
    }

    public QapmAgent setDataUpload(boolean isDataUpload) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeZ = interceptable.invokeZ(1048578, this, isDataUpload)) != null) {
            return (QapmAgent) invokeZ.objValue;
        }
        AgentSettings.dataUpload = isDataUpload;
        return this;
    }

    public QapmAgent setLogcatLevel(int level) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048579, this, level)) != null) {
            return (QapmAgent) invokeI.objValue;
        }
        AgentSettings.logLevel = level;
        return this;
    }

    /**
     * Chooses the report server base URL stored in AgentSettings: the offline server when true,
     * the regular HTTPS server otherwise.
     */
    public QapmAgent setOfflineMode(boolean isOffline) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeZ = interceptable.invokeZ(1048580, this, isOffline)) != null) {
            return (QapmAgent) invokeZ.objValue;
        }
        AgentSettings.serverUrl = isOffline ? "http://offline-server.example:8111" : "https://monitor-server.example";
        return this;
    }

    /**
     * Runs at most once per process; a second call or a null Application only logs an error. The
     * data factory is initialised before the ApplicationMonitor is created, each step's duration
     * is logged, and isStarted is set only after both have succeeded.
     */
    public void start(Application app) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, app) == null) {
            Logger.debug("qapm start version = 3.3.19");
            if (isStarted) {
                Logger.error("QAPM is already running.");
            } else if (app == null) {
                Logger.error("Context is null.");
            } else {
                long factoryStart = System.currentTimeMillis();
                BaseDataFactory.getInstance().init(app);
                Logger.verbose("BaseDataFactory initialized cost time = " + (System.currentTimeMillis() - factoryStart));
                long monitorStart = System.currentTimeMillis();
                new ApplicationMonitor(app);
                Logger.verbose("InstallApplicationMonitor cost time = " + (System.currentTimeMillis() - monitorStart));
                isStarted = true;
            }
        }
    }

    static {
        InterceptResult invokeClinit;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // The class-init interceptor is asked first; if it is absent or returns null, the
        // configuration is created as usual.
        if (interceptable == null || (invokeClinit = interceptable.invokeClinit(1168122145, "Lcom/baidu/qapm/agent/QapmAgent;")) == null) {
            agentConfiguration = new AgentConfig();
        } else {
            Interceptable interceptor = invokeClinit.interceptor;
            if (interceptor != null) {
                $ic = interceptor;
            }
            // Flag bit 1 means the interceptor took over class init; without it, the class still
            // builds its own AgentConfig.
            if ((invokeClinit.flags & 1) != 0) {
                interceptable.invokePostClinit(1168122145, "Lcom/baidu/qapm/agent/QapmAgent;");
                // the intercepted class init leaves the configuration unset
                agentConfiguration = null;
            } else {
                agentConfiguration = new AgentConfig();
            }
        }
    }

    /**
     * Removes the rules stored by startConditionTestData under the same test name; eid is not
     * used, and nothing is reported.
     */
    public static void endConditionTestData(String testname, String eid) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65538, null, testname, eid) == null) {
            AgentSettings.conditionTests.remove(testname);
        }
    }

    public static void initNetworkMonitor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, null) == null) {
            // The socket-level network monitor is installed only on Android 8.0 (API 26) and
            // earlier.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                NetworkMonitor.init();
            }
        }
    }

    public static void insertNetworkLog(String log) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65542, null, log) == null) {
            if (isStarted) {
                // TextUtils.isEmpty treats both null and "" as empty, so neither kind of log is
                // reported.
                if (TextUtils.isEmpty(log)) {
                    Logger.warn("The log is empty! Nothing will be done!");
                    return;
                }
                DataReporter.report(new NetworkLogRecord(log), "nt_log");
            }
        }
    }

    public static void setForceHit(String eid) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, null, eid) == null) {
            if (AgentSettings.disabledTests == null || !AgentSettings.disabledTests.contains(eid)) {
                AgentSettings.forceHit = true;
            }
        }
    }

    public static void setUserId(String userId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65544, null, userId) == null) {
            AgentSettings.userId = userId;
        }
    }

    public static void setUserName(String userName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65545, null, userName) == null) {
            AgentSettings.userName = userName;
        }
    }

    /**
     * Does nothing before start. Three known keys fill the URL and its domain, the stage type and
     * the traffic amount. A non-numeric stage or value makes parseInt or parseLong throw
     * NumberFormatException out of this method, so no record is reported.
     */
    public static void setVideoTraffic(HashMap<String, String> map) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65546, null, map) == null) {
            if (isStarted) {
                VideoTrafficRecord videoTrafficRecord = new VideoTrafficRecord();
                videoTrafficRecord.setId(UUID.randomUUID().toString());
                videoTrafficRecord.setTime(System.currentTimeMillis());
                JSONObject extra = new JSONObject();
                for (String key : map.keySet()) {
                    if (key.equals("video_flow_url")) {
                        String url = map.get(key);
                        videoTrafficRecord.setUrl(url);
                        videoTrafficRecord.setDomain(UrlUtil2.getDomain(url));
                    } else if (key.equals("video_flow_stage")) {
                        videoTrafficRecord.setType(Integer.parseInt(map.get(key)));
                    } else if (key.equals("video_flow_value")) {
                        videoTrafficRecord.setTraffic(Long.parseLong(map.get(key)));
                    } else {
                        try {
                            extra.put(key, map.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Every key that is not one of the three known ones goes into the same
                        // JSON object, so extra ends up holding them all.
                        videoTrafficRecord.setExtra(extra.toString());
                    }
                    // Set on each pass through the loop; it attaches the current page test keys so
                    // traffic can be matched to running page tests.
                    videoTrafficRecord.setPageTestKeys(AgentSettings.pageTestKeys);
                    StringBuilder sb = new StringBuilder();
                    sb.append("视频接口的key : ");
                    sb.append(key);
                    sb.append(" value : ");
                    sb.append(map.get(key));
                    Logger.debug(sb.toString());
                }
                DataReporter.report(videoTrafficRecord, "vd_tf");
            }
        }
    }

    public static void setWebviewTraffic(String url, long traffic) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLJ(65547, null, url, traffic) == null) {
            if (isStarted) {
                WebviewTrafficRecord webviewTrafficRecord = new WebviewTrafficRecord();
                webviewTrafficRecord.setId(UUID.randomUUID().toString());
                webviewTrafficRecord.setTime(System.currentTimeMillis());
                // Webview traffic is always reported with type 3, while video records take their
                // type from the stage value in the map.
                webviewTrafficRecord.setType(3);
                webviewTrafficRecord.setUrl(url);
                webviewTrafficRecord.setTraffic(traffic);
                webviewTrafficRecord.setDomain(UrlUtil2.getDomain(url));
                webviewTrafficRecord.setPageTestKeys(AgentSettings.pageTestKeys);
                DataReporter.report(webviewTrafficRecord, "wv_tf");
            }
        }
    }

    /**
     * Skipped when testname is in the disabled list. Otherwise it stores the filter and core rules
     * under testname, where a repeat call replaces the earlier entry, and reports a URL test
     * record that carries only the core rule names. Those names come from HashMap keys, so their
     * order is not fixed.
     */
    public static void startConditionTestData(String testname, String[] filter, HashMap<String, Integer> coreRules, String eid) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(65548, null, testname, filter, coreRules, eid) == null) {
            if (AgentSettings.disabledTests == null || !AgentSettings.disabledTests.contains(testname)) {
                HashMap testRules = new HashMap();
                testRules.put("filterRules", filter);
                testRules.put("coreRules", coreRules);
                AgentSettings.conditionTests.put(testname, testRules);
                UrlTestRecord urlTestRecord = new UrlTestRecord();
                urlTestRecord.setId(UUID.randomUUID().toString());
                List coreRuleNames = new ArrayList(coreRules.keySet());
                String[] coreRuleNameArray = new String[coreRuleNames.size()];
                coreRuleNames.toArray(coreRuleNameArray);
                urlTestRecord.setRules(coreRuleNameArray);
                urlTestRecord.setName(testname);
                urlTestRecord.setTag(eid);
                DataReporter.report(urlTestRecord, "ut");
            }
        }
    }

    public static void uploadPageTestData(int cubeId, int pageId, String originHit, String outsideName, String insideName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65549, null, new Object[]{Integer.valueOf(cubeId), Integer.valueOf(pageId), originHit, outsideName, insideName}) == null) {
            if (AgentSettings.disabledTests == null || !AgentSettings.disabledTests.contains(outsideName)) {
                // the first call for a key only remembers it, the second one reports the page
                if (AgentSettings.pageTestKeys.contains(outsideName + "##" + originHit + "##" + cubeId)) {
                    AgentSettings.pageTestKeys.remove(outsideName + "##" + originHit + "##" + cubeId);
                    PageTestRecord pageTestRecord = new PageTestRecord();
                    pageTestRecord.setId(UUID.randomUUID().toString());
                    pageTestRecord.setName(outsideName);
                    pageTestRecord.setHit(originHit);
                    pageTestRecord.setTag(insideName);
                    DataReporter.report(pageTestRecord, "pg");
                    return;
                }
                AgentSettings.pageTestKeys.add(outsideName + "##" + originHit + "##" + cubeId);
            }
        }
    }

    public static void uploadUrlTestData(int cubeId, String eid, String[] coreRules, String insideName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65550, null, new Object[]{Integer.valueOf(cubeId), eid, coreRules, insideName}) == null) {
            // This method checks eid against the disabled list, while uploadPageTestData checks
            // outsideName and startConditionTestData checks testname.
            if (AgentSettings.disabledTests != null && AgentSettings.disabledTests.contains(eid)) {
                return;
            }
            // The rules are keyed as eid##cubeId, for example "exp##3", so a repeat call for the
            // same pair overwrites the earlier rules but still reports a new record each time.
            AgentSettings.urlTestRules.put(eid + "##" + cubeId, coreRules);
            UrlTestRecord urlTestRecord = new UrlTestRecord();
            urlTestRecord.setId(UUID.randomUUID().toString());
            urlTestRecord.setRules(coreRules);
            urlTestRecord.setName(eid);
            urlTestRecord.setTag(insideName);
            DataReporter.report(urlTestRecord, "ut");
        }
    }

    /**
     * The only way to obtain an instance; the token goes into the shared configuration, so a later
     * call replaces the token from an earlier one.
     */
    public static QapmAgent withApplicationToken(String token) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65551, null, token)) != null) {
            return (QapmAgent) invokeL.objValue;
        }
        return new QapmAgent(token);
    }
}
