/*
 * Holds the data for one saved notation as a WKResourceMetaStruct entry: an int tag, two int
 * arrays, two flags and a selected string. The constructor sets the fields once, and each getter
 * reads one field back. Both go through the $ic hook first, and the plain field logic runs only
 * when the hook is absent or declines the call.
 */
package com.baidu.bdlayout.layout.entity.resource;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKRSaveNotationStruct extends WKResourceMetaStruct {
    // Titan hotfix hook; when set, calls may be redirected to patched code
    public static Interceptable $ic;
    /**
     * Per-instance holder for the hook runtime; no method in this class reads or writes it.
     */
    public transient FieldHolder $fh;

    public int notationTag;
    /**
     * Arrays are kept by reference. The constructor stores the caller's arrays, and the getters
     * hand the same objects back, so a change made on either side shows on the other.
     */
    public int[] deleteTags;
    public int[] offsetInfo;
    public boolean haveCustomStr;
    public boolean validNotation;
    public String selectString;

    public WKRSaveNotationStruct(int notationTag, int[] deleteTags, int[] offsetInfo, boolean haveCustomStr, boolean validNotation, String selectString) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // Arguments are boxed into this array in parameter order, indexes 0 to 5, so the hook
            // sees them as passed.
            Object[] args = new Object[6];
            context.initArgs = args;
            args[0] = notationTag;
            args[1] = deleteTags;
            args[2] = offsetInfo;
            args[3] = haveCustomStr;
            args[4] = validNotation;
            args[5] = selectString;
            interceptable.invokeUnInit(65536, context);
            // Only bit 0 of the flag decides. A flag of 3 gives 3 & 1 = 1, so the hook's body
            // replaces the assignments below. A flag of 2 gives 0, and execution falls through to
            // them.
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.notationTag = notationTag;
        this.deleteTags = deleteTags;
        this.offsetInfo = offsetInfo;
        this.haveCustomStr = haveCustomStr;
        this.validNotation = validNotation;
        this.selectString = selectString;
    }

    public int getNotationTag() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Each getter passes its own id, distinct within this class. A null result means the
            // hook did not handle the call, so the field value is returned.
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return notationTag;
    }

    public int[] getDeleteTags() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (int[]) result.objValue;
            }
        }
        return deleteTags;
    }

    public int[] getOffsetInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (int[]) result.objValue;
            }
        }
        return offsetInfo;
    }

    public boolean isHaveCustomStr() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return haveCustomStr;
    }

    public boolean isValidNotation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return validNotation;
    }

    public String getSelectString() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return selectString;
    }
}
