// Stand-in for the maker's plugin framework (com.baidu.megapp.util): calls a method of an object by
// name and parameter types, a non-public one too, searching its class and the classes above it.
package com.baidu.megapp.util;

import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeMethod(Object receiver, String name, Class<?>[] types, Object[] args) {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(receiver, args);
            } catch (NoSuchMethodException e) {
                // look in the class above
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
