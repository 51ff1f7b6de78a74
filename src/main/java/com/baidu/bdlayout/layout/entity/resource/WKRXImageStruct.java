/*
 * Describes one image resource: origin width, height, x and y, six int values named matrix0 to
 * matrix5, a layout x, y and z, a width and height, an image type, a background flag and a screen
 * index. The constructor copies its eighteen parameters into the fields, and each getter returns
 * one field. As in the other resource classes, every call is first offered to the $ic hook. The
 * normal code runs only when the hook is absent or declines.
 */
package com.baidu.bdlayout.layout.entity.resource;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKRXImageStruct extends WKResourceMetaStruct {
    // Titan hotfix hook; when set, calls may be redirected to patched code
    public static Interceptable $ic;
    /**
     * Per-instance holder for the hook runtime; no method of this class uses it.
     */
    public transient FieldHolder $fh;

    public int originWidth;
    public int originHeight;
    public int originX;
    public int originY;

    public int matrix0;
    public int matrix1;
    public int matrix2;
    public int matrix3;
    public int matrix4;
    public int matrix5;

    public int layoutX;
    public int layoutY;
    public int layoutZ;

    public int width;
    public int height;

    public int imageType;
    public boolean isBgImage;

    /**
     * Declared last but taken as the first constructor parameter and stored in args[0], so callers
     * must pass it before originWidth.
     */
    public int screenIndex;

    /**
     * All values are stored as given, with no range or consistency checks, so a negative width or
     * a zero height reaches the getters unchanged.
     */
    public WKRXImageStruct(int screenIndex, int originWidth, int originHeight,
                           int originX, int originY, int matrix0,
                           int matrix1, int matrix2, int matrix3,
                           int matrix4, int matrix5,  int layoutX,
                           int layoutY, int layoutZ, int width, int height, int nImageType, boolean bIsBgImage) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // There are eighteen slots, one per parameter in declaration order: screenIndex at
            // index 0, the six matrix values at 5 to 10, and nImageType and bIsBgImage at 16 and
            // 17.
            Object[] args = new Object[18];
            context.initArgs = args;
            args[0] = screenIndex;
            args[1] = originWidth;
            args[2] = originHeight;
            args[3] = originX;
            args[4] = originY;
            args[5] = matrix0;
            args[6] = matrix1;
            args[7] = matrix2;
            args[8] = matrix3;
            args[9] = matrix4;
            args[10] = matrix5;
            args[11] = layoutX;
            args[12] = layoutY;
            args[13] = layoutZ;
            args[14] = width;
            args[15] = height;
            args[16] = nImageType;
            args[17] = bIsBgImage;
            interceptable.invokeUnInit(65536, context);
            // When bit 0 of context.flag is set, the hook runs its own body on this instance and
            // returns, so none of the assignments below happen. A flag of 0 leaves the fields to
            // be set here.
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.screenIndex = screenIndex;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.originX = originX;
        this.originY = originY;
        this.matrix0 = matrix0;
        this.matrix1 = matrix1;
        this.matrix2 = matrix2;
        this.matrix3 = matrix3;
        this.matrix4 = matrix4;
        this.matrix5 = matrix5;
        this.layoutX = layoutX;
        this.layoutY = layoutY;
        this.layoutZ = layoutZ;
        this.width = width;
        this.height = height;

        // The two parameters with prefixed names map to the unprefixed fields imageType and
        // isBgImage.
        this.imageType = nImageType;
        this.isBgImage = bIsBgImage;
    }

    /**
     * Every getter has one shape. It asks the hook with an id unique within this class and returns
     * the result's intValue or booleanValue if a result came back; otherwise it returns the field.
     */
    public int getScreenIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048591, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return screenIndex;
    }

    public int getOriginWidth() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048588, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return originWidth;
    }

    public int getOriginHeight() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048587, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return originHeight;
    }

    public int getOriginX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048589, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return originX;
    }

    public int getOriginY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048590, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return originY;
    }

    /**
     * The six matrix getters use consecutive ids from 1048581 to 1048586 in index order. They
     * return the stored ints one by one and never combine them.
     */
    public int getMatrix0() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return matrix0;
    }

    public int getMatrix1() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return matrix1;
    }

    public int getMatrix2() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return matrix2;
    }

    public int getMatrix3() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048584, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return matrix3;
    }

    public int getMatrix4() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048585, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return matrix4;
    }

    public int getMatrix5() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048586, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return matrix5;
    }

    /**
     * Layout getters use ids 1048578 to 1048580 for x, y and z. For example, an image built with
     * layoutX 40 and no hook returns 40 here.
     */
    public int getLayoutX() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return layoutX;
    }

    public int getLayoutY() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return layoutY;
    }

    public int getLayoutZ() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return layoutZ;
    }

    /**
     * width and height are separate fields from originWidth and originHeight. The class keeps both
     * pairs and never derives one from the other.
     */
    public int getWidth() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048592, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return width;
    }

    public int getHeight() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return height;
    }

    /**
     * imageType holds the raw int passed as nImageType, and no set of allowed values is checked.
     */
    public int getImageType() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return imageType;
    }

    /**
     * The method shares its name with the public field isBgImage, which Java allows because fields
     * and methods have separate namespaces. The hook result is read as booleanValue.
     */
    public boolean isBgImage() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048593, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return isBgImage;
    }
}
