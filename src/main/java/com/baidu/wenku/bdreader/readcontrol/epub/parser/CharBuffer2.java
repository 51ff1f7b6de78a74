/*
 * Holds a growable char array with a separate logical length, so text can be appended in pieces,
 * reset with clear and reused without reallocating. Appends grow the array to exactly the size
 * needed. equals, hashCode and toString read only the first length characters, so leftover
 * characters past that point never affect comparisons or output. Every method first offers its
 * call to the static Interceptable, and when that returns a non-null result the result is used and
 * the body below is skipped.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CharBuffer2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Backing storage; only indices below length hold live characters, and its capacity may exceed
     * length after clear.
     */
    public char[] buffer;
    /**
     * Count of live characters, which is also the index where the next append starts writing.
     */
    public int length;

    public CharBuffer2(int i) {
        initCapacity(i);
    }

    public CharBuffer2() {
        initDefault();
    }

    /**
     * Copies only the source's live characters into a new array sized exactly to them; a source
     * with length 4 and capacity 20 yields capacity 4, and an empty source yields a zero-length
     * array.
     */
    public CharBuffer2(CharBuffer2 charBuffer2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {charBuffer2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65538, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        int i3 = charBuffer2.length;
        this.buffer = copyCharArray(charBuffer2.buffer, i3, i3);
        this.length = i3;
    }

    private void initCapacity(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {Integer.valueOf(i)};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.buffer = new char[i];
    }

    /**
     * Starts with capacity 20; on the intercepted path the capacity comes instead from the first
     * call argument handed back by the interceptable.
     */
    private void initDefault() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            Object[] objArr2 = newInitContext.callArgs;
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initCapacity(((Integer) objArr2[0]).intValue());
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        initCapacity(20);
    }

    /**
     * Returns a new array of size i2 holding the first i elements of cArr, with the remaining
     * slots left as the char zero value; for example (buf, 5, 12) gives 12 slots with 5 copied.
     * When i is zero or less nothing is copied and cArr is never read.
     */
    public static char[] copyCharArray(char[] cArr, int i, int i2) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeLII = interceptable.invokeLII(65540, (Object) null, cArr, i, i2)) == null)) {
            return (char[]) invokeLII.objValue;
        }
        char[] cArr2 = new char[i2];
        if (i > 0) {
            System.arraycopy(cArr, 0, cArr2, 0, i);
        }
        return cArr2;
    }

    /**
     * Works like copyCharArray but for String arrays, so the slots past i are null.
     */
    public static String[] copyStringArray(String[] strArr, int i, int i2) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeLII = interceptable.invokeLII(65539, (Object) null, strArr, i, i2)) == null)) {
            return (String[]) invokeLII.objValue;
        }
        String[] strArr2 = new String[i2];
        if (i > 0) {
            System.arraycopy(strArr, 0, strArr2, 0, i);
        }
        return strArr2;
    }

    /**
     * Appends i2 characters of cArr, starting at offset i, after the current live characters.
     */
    public void append(char[] cArr, int i, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLII(1048576, this, cArr, i, i2) == null) {
            int i3 = this.length;
            char[] cArr2 = this.buffer;
            // When the new length exceeds capacity, the array is replaced by one of exactly that
            // size with the live characters copied over; with length 18 and capacity 20, appending
            // 5 gives a 23-slot array. Because growth is exact, every append that overflows copies
            // the whole buffer again.
            int i4 = i3 + i2;
            if (cArr2.length < i4) {
                char[] copyCharArray = copyCharArray(cArr2, i3, i4);
                cArr2 = copyCharArray;
                this.buffer = copyCharArray;
            }
            System.arraycopy(cArr, i, cArr2, i3, i2);
            this.length = i4;
        }
    }

    /**
     * Only the length is reset; the array and its old characters remain and are overwritten by
     * later appends.
     */
    public void clear() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.length = 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        InterceptResult invokeL;
        int i;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, obj)) != null) {
            return invokeL.booleanValue;
        }
        if (obj == null) {
            return false;
        }
        // Lengths must match first; characters are then compared from the last live index down to
        // 0, and the first mismatch returns false.
        CharBuffer2 charBuffer2 = (CharBuffer2) obj;
        i = this.length;
        if (i != charBuffer2.length) {
            return false;
        }
        char[] cArr = this.buffer;
        char[] cArr2 = charBuffer2.buffer;
        do {
            i = i - 1;
            if (i < 0) {
                return true;
            }
        } while (cArr[i] == cArr2[i]);
        return false;
    }

    @Override
    public int hashCode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return invokeV.intValue;
        }
        // Hashes the length and at most the first three characters.
        int i = this.length;
        char[] cArr = this.buffer;
        // For "ab" this gives 2*31 = 62, then (62 + 97) * 31 + 98 = 5027; a lone "a" gives 31 + 97
        // = 128. Buffers that are equal share their length and leading characters, so they always
        // hash alike.
        int i2 = 0 + (i * 31);
        if (i > 1) {
            i2 = ((i2 + cArr[0]) * 31) + cArr[1];
            if (i > 2) {
                i2 = (i2 * 31) + cArr[2];
            }
        } else if (i > 0) {
            i2 += cArr[0];
        }
        return i2;
    }

    @Override
    public String toString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The result is interned, so buffers with equal contents yield the same String instance.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) ? new String(this.buffer, 0, this.length).intern() : (String) invokeV.objValue;
    }
}
