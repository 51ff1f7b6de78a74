/*
 * Builds a document-content request for the original file type, reusing the parent's parameter
 * building and only appending a nodata query flag chosen by the caller.
 */
package com.baidu.wenku.bdreader.plugin.formats.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.net.download.DocContentReqAction;
import com.baidu.wenku.base.net.download.model.DownloadFileType;

public class CheckHeaderReqAction extends DocContentReqAction {
    public static final long serialVersionUID = 6661584104155745332L;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set once at construction and read only by buildRequestParams in this class.
     */
    public boolean mNodata;

    public CheckHeaderReqAction(String wkId, String title, String extName, String path, int pageStart, int pageEnd, int reqType, boolean nodata) {
        super(wkId, title, extName, path, pageStart, pageEnd, reqType, DownloadFileType.ORIGINAL, 0);
        this.pdt = 2;
        this.mNodata = nodata;
    }

    @Override
    public String buildRequestParams() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The flag is sent as an integer after whatever the parent returns, so true appends
        // &nodata=1 and false appends &nodata=0.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? super.buildRequestParams() + "&nodata=" + (this.mNodata ? 1 : 0) : (String) invokeV.objValue;
    }
}
