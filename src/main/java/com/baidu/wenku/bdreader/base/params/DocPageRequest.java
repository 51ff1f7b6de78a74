/*
 * Requests a page range of a document from ApiUrls2.downloadRetypeUrl. buildFullParamsMap turns
 * mDocId, pageNo and pageSize into doc_id, pn and rn. It also adds fixed flags and a sign computed
 * from the doc id and page number, and adds fromType only for page 1 when mFromType is nonzero.
 * equals and hashCode treat two requests as the same when they share doc id and page number, so
 * pageSize and mFromType play no part in identity. Each method lets the static $ic hook answer
 * first.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DocPageRequest {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * The constructor leaves this at 0, so fromType is sent only after a caller sets this public
     * field directly.
     */
    public int mFromType;
    public String mDocId;
    public int pageNo;
    public int pageSize;

    public DocPageRequest(String mDocId, int pageNo, int pageSize) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[3];
            context.initArgs = os;
            os[0] = mDocId;
            os[1] = pageNo;
            os[2] = pageSize;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // The arguments overwrite these defaults right away; mFromType is the only default that
        // survives construction.
        this.mDocId = "";
        this.pageNo = 0;
        this.pageSize = 7;
        this.mFromType = 0;
        this.mDocId = mDocId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return ApiUrls2.downloadRetypeUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        Map<String, String> commonURLParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonURLParams.put("type", "0");
        commonURLParams.put("doc_id", this.mDocId);
        commonURLParams.put("pn", String.valueOf(this.pageNo));
        commonURLParams.put("rn", String.valueOf(this.pageSize));
        commonURLParams.put("needInfo", "1");
        commonURLParams.put("share", "1");
        // Example: for doc id X and pageNo 3, the hashed input is strrev(X) + "_3_1_" + salt. Each
        // page therefore gets its own sign, while rn and pageSize do not enter it.
        commonURLParams.put("sign", MD5.md5(NumberFormatUtils.strrev(this.mDocId) + "_" + this.pageNo + "_1" + "_SIGN_SALT_PLACEHOLDER"));
        // Both conditions must hold. For example, pageNo 1 with mFromType 2 sends fromType=1, but
        // page 2 sends no fromType key whatever mFromType is.
        if (this.pageNo == 1 && this.mFromType != 0) {
            commonURLParams.put("fromType", "1");
        }
        return commonURLParams;
    }

    @Override
    public boolean equals(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048578, this, obj);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (!(obj instanceof DocPageRequest)) {
            return false;
        }
        DocPageRequest docPageRequest = (DocPageRequest) obj;
        // pageSize and mFromType are ignored. The other request's mDocId must be non-null, or this
        // line throws NullPointerException. A null this.mDocId simply yields false.
        if (!docPageRequest.mDocId.equals(this.mDocId) || docPageRequest.pageNo != this.pageNo) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Uses only the fields equals compares. For example, a doc id hashing to 100 with pageNo 2
        // gives 102. A null mDocId throws NullPointerException.
        return this.mDocId.hashCode() + this.pageNo;
    }
}
