/*
 * Holds a link target made of a file path and one PdfPageDest, which gives a page index, a zoom
 * and a position. The constructor creates the PdfPageDest, and the two setters copy their
 * arguments into that same object. A reference taken from getPageDest therefore sees later
 * changes.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PdfDocDest {
   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public String filePath;
   public PdfPageDest pageDest;

   public PdfDocDest() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         interceptable.invokeUnInit(65536, context);
         if((context.flag & 1) != 0) {
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }
      // If the hook runs the constructor body instead, this line is skipped and pageDest stays
      // null unless the hook sets it; in that case both setters below throw NullPointerException.
      this.pageDest = new PdfPageDest();
   }

   public void setFilePath(String filePath) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeL(1048578, this, filePath) != null) {
         return;
      }
      this.filePath = filePath;
   }

   public String getFilePath() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048576, this);
         if(result != null) {
            return (String)result.objValue;
         }
      }
      return this.filePath;
   }

   /**
    * Writes the same fields as PdfPageDest.setZoom, directly rather than through that method, and
    * stores zoom_mode without checking it against the ZOOM_ constants.
    */
   public void setPageDestZoom(int page_index, int zoom_mode, float zoom_factor) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeCommon(1048580, this, new Object[]{page_index, zoom_mode, zoom_factor}) != null) {
         return;
      }
      this.pageDest.page_index = page_index;
      this.pageDest.zoom_mode = zoom_mode;
      this.pageDest.zoom_factor = zoom_factor;
   }

   /**
    * Returns the live object, not a copy.
    */
   public PdfPageDest getPageDest() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048577, this);
         if(result != null) {
            return (PdfPageDest)result.objValue;
         }
      }
      return this.pageDest;
   }

   /**
    * Overwrites all four position fields on each call and keeps the stored zoom settings.
    */
   public void setPageDestPosition(float posLeft, float posTop, float posRight, float posBottom) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeCommon(1048579, this, new Object[]{posLeft, posTop, posRight, posBottom}) != null) {
         return;
      }
      this.pageDest.posLeft = posLeft;
      this.pageDest.posTop = posTop;
      this.pageDest.posRight = posRight;
      this.pageDest.posBottom = posBottom;
   }
}
