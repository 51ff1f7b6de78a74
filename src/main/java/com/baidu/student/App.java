/*
 * Application class whose only code passes the class name com.baidu.student.WKApplication to the
 * TinkerApplication superclass constructor.
 */
package com.baidu.student;

import com.baidu.splitdex.TinkerApplication;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class App extends TinkerApplication {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public App() {
        super("com.baidu.student.WKApplication");
    }
}
