package service.web.system.bridge;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

/**
 * A JS action's handler: the name of a public static method of the bridge, and that Method once
 * the bridge has looked it up (held softly, looked up again after it is cleared).
 */
public class HandlerMethod {

    public final String name;

    public SoftReference<Method> method;

    public HandlerMethod(String name, SoftReference<Method> method) {
        this.name = name;
        this.method = method;
    }
}
