/*
 * Identifies a spot in a document by three indexes (file, paragraph and word), which the setters
 * can change and toString prints as "file:paragraph:word". Every accessor, setter and toString
 * first offers the call to the static interceptor $ic, and reads or writes the fields only when
 * $ic is null or returns a null result.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKPosition {
    public static Interceptable $ic;
    /**
     * Marked transient, so Java's default serialization leaves it out.
     */
    public transient FieldHolder $fh;
    public int mFileIndex;
    public int mParagraphIndex;
    public int mWordIndex;
    
    public void setFileIndex(int fileIndex) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeI means the interceptor handled the call, and the field is
        // left unchanged. There is no range check, so negative indexes are stored as given.
        if (interceptable == null || interceptable.invokeI(1048579, this, fileIndex) == null) {
            mFileIndex = fileIndex;
        }
    }
    
    public int getFileIndex() {
        Interceptable interceptable = $ic;
        // A non-null result replaces the field value; each accessor passes its own id.
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return mFileIndex;
    }
    
    public void setParagraphIndex(int paragraphIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048580, this, paragraphIndex) == null) {
            mParagraphIndex = paragraphIndex;
        }
    }
    
    public int getParagraphIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return mParagraphIndex;
    }
    
    public void setWordIndex(int wordIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048581, this, wordIndex) == null) {
            mWordIndex = wordIndex;
        }
    }
    
    public int getWordIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return mWordIndex;
    }
    
    /**
     * No super() call is written here; the three fields are assigned only if the interceptor did
     * not take over the body.
     */
    public WKPosition(int fileIndex, int paragraphIndex, int wordIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            // Indexes are boxed in parameter order: file at 0, paragraph at 1, word at 2.
            args[0] = fileIndex;
            args[1] = paragraphIndex;
            args[2] = wordIndex;
            interceptable.invokeUnInit(65536, context);
            // a patched constructor body replaces the original one
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        mFileIndex = fileIndex;
        mParagraphIndex = paragraphIndex;
        mWordIndex = wordIndex;
    }
    
    @Override
    public String toString() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // For file 2, paragraph 15, word 7 this gives "2:15:7"; there is no padding, so only the
        // colons separate the parts.
        return mFileIndex + ":" + mParagraphIndex + ":" + mWordIndex;
    }
}
