/*
 * Turns the fields set through the inherited setters into a request parameter map and supplies the
 * endpoint URL it goes with. buildFullParamsMap writes into the map returned by the app service's
 * getCommonParamsMap and returns null when that service returns none.
 */
package com.baidu.wenku.findanswer.pubhelp.params;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PubHelpRequest extends BaseRequestParams {
   public Map<String, String> buildFullParamsMap() {
      Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
      if (commonMap != null) {
         // isbn, image and course are always written, even when null or empty; answername, grade
         // and version are written only when non-empty, so an empty grade leaves any grade key
         // already in the common map unchanged.
         commonMap.put("isbn", this.mIsbn);
         commonMap.put("image", this.mImage);
         if (!TextUtils.isEmpty(this.answerName)) {
            commonMap.put("answername", this.answerName);
         }
         if (!TextUtils.isEmpty(this.grade)) {
            commonMap.put("grade", this.grade);
         }
         if (!TextUtils.isEmpty(this.mVersion)) {
            commonMap.put("version", this.mVersion);
         }
         commonMap.put("course", this.course);
      }
      return commonMap;
   }

   public String buildRequestUrl() {
      // Plain concatenation of server base and path; the parameters are not part of the returned
      // URL.
      return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerFeedbackPath;
   }
}
