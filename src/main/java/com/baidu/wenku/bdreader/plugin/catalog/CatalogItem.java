/*
 * Holds one catalog entry: a title, an int type, a nesting level and a destination of any object
 * type. Each constructor and accessor first offers the call to the static Interceptable, and when
 * that returns a non-null result, the plain field read or write is skipped. With no interceptor
 * set, the class is a simple mutable holder whose getters return what the constructor or setters
 * stored.
 */
package com.baidu.wenku.bdreader.plugin.catalog;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CatalogItem {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Declared as Object so any kind of target fits; the three-argument constructor stores a boxed
     * Integer here.
     */
    public Object destination;
    /**
     * Nesting depth of the entry; both constructors set it to 1 on the plain path, and it changes
     * only through setLevel.
     */
    public int level;
    public String title;
    public int type;

    public CatalogItem() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the interceptor builds the object itself: this is handed
            // over, invokeInitBody runs, and the early return skips the plain body, so level keeps
            // Java's default 0 rather than 1.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.level = 1;
    }

    /**
     * The int destination is autoboxed when assigned to the Object field, so new
     * CatalogItem("Intro", 0, 5) makes getDestination() return an Integer 5.
     */
    public CatalogItem(String title, int type, int destination) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            context.initArgs = initArgs;
            initArgs[0] = title;
            initArgs[1] = Integer.valueOf(type);
            initArgs[2] = Integer.valueOf(destination);
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.level = 1;
        this.title = title;
        this.type = type;
        this.destination = destination;
    }

    public void setLevel(int level) {
        Interceptable interceptable = $ic;
        // The field is written only when no interceptor is set or the interceptor returns null; a
        // non-null result means the call was handled and the field stays unchanged.
        if (interceptable == null || interceptable.invokeI(1048580, this, level) == null) {
            this.level = level;
        }
    }

    public String getTitle() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) ? this.title : (String) invokeV.objValue;
    }

    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, title) == null) {
            this.title = title;
        }
    }

    public int getType() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.type;
    }

    public void setType(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048582, this, type) == null) {
            this.type = type;
        }
    }

    public Object getDestination() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? this.destination : invokeV.objValue;
    }

    public void setDestination(Object destination) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, destination) == null) {
            this.destination = destination;
        }
    }
}
