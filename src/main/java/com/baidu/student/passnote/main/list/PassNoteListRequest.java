/*
 * Describes one page of the pass-note list request. The constructor stores page number, row count
 * and list type as strings. buildRequestUrl joins the server base with the list path, and
 * buildFullParamsMap merges the three stored values into the app's common parameters. The fields
 * are read only when the map is built, so later changes to them show up in the next map. The
 * static $ic hook may take over the constructor or either builder.
 */
package com.baidu.student.passnote.main.list;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PassNoteListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Sent as "pn"; kept as a string and passed through unchecked.
     */
    public String pageNumber;
    /**
     * Sent as "rn", the number of rows for the page.
     */
    public String rowNumber;
    /**
     * Sent as "listType".
     */
    public String listType;

    /**
     * If the hook takes over through flag bit 1, the constructor returns before any field is
     * assigned.
     */
    public PassNoteListRequest(String pageNumber, String rowNumber, String listType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] args = {pageNumber, rowNumber, listType};
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.pageNumber = pageNumber;
        this.rowNumber = rowNumber;
        this.listType = listType;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.stNoteListPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        // Starts from the common parameters built with false, then puts the three request keys.
        // Because put replaces existing entries, any common key named listType, pn or rn is
        // overwritten by these values.
        Map map = ServiceLocator.getInstance().getAppService().buildCommonParamsMap(false);
        map.put("listType", this.listType);
        map.put("pn", this.pageNumber);
        map.put("rn", this.rowNumber);
        return map;
    }
}
