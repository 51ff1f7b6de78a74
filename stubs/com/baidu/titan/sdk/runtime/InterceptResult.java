/*
 * Stand-in for the Titan hotfix runtime (com.baidu.titan.sdk.runtime). Nothing installs a patch,
 * so every $ic stays null and the code takes its normal path; only the members that the code
 * names are here.
 */
package com.baidu.titan.sdk.runtime;

public class InterceptResult {
    public Object objValue;
    public boolean booleanValue;
    public int intValue;
    public long longValue;
    public float floatValue;
    public double doubleValue;
    public int flags;
    public Interceptable interceptor;
}
