/*
 * Plain holder for a page destination: a page index, a zoom mode with a factor, and a rectangle
 * given as left, top, right and bottom. All fields start at 0 until setZoom or setPosition fills
 * them.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PdfPageDest {
   public PdfPageDest() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         interceptable.invokeUnInit(65536, context);
         if((context.flag & 1) != 0) {
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
         }
      }
   }

   /**
    * Stores its arguments as given; nothing ties zoom_mode to the ZOOM_ constants or checks
    * page_index against a range.
    */
   public void setZoom(int page_index, int zoom_mode, float zoom_factor) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeCommon(1048577, this, new Object[]{page_index, zoom_mode, zoom_factor}) != null) {
         return;
      }
      this.page_index = page_index;
      this.zoom_mode = zoom_mode;
      this.zoom_factor = zoom_factor;
   }

   public void setPosition(float posLeft, float posTop, float posRight, float posBottom) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeCommon(1048576, this, new Object[]{posLeft, posTop, posRight, posBottom}) != null) {
         return;
      }
      // Each call replaces the whole rectangle, and nothing checks the order of the edges.
      this.posLeft = posLeft;
      this.posTop = posTop;
      this.posRight = posRight;
      this.posBottom = posBottom;
   }

   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   /**
    * Values for zoom_mode; a newly built object has zoom_mode 0, which matches none of them.
    */
   public static final int ZOOM_XYZ = 1;
   public static final int ZOOM_FITPAGE = 2;
   public static final int ZOOM_FITHORZ = 3;
   public static final int ZOOM_FITVERT = 4;
   public static final int ZOOM_FITRECT = 5;
   public static final int ZOOM_FITBBOX = 6;
   public static final int ZOOM_FITBHORZ = 7;
   public static final int ZOOM_FITBVERT = 8;
   public transient FieldHolder $fh;
   public int page_index;
   public int zoom_mode;
   public float zoom_factor;
   public float posLeft;
   public float posTop;
   public float posRight;
   public float posBottom;
}
