/*
 * Stand-in for the Titan hotfix runtime (com.baidu.titan.sdk.runtime). Nothing installs a patch,
 * so every $ic stays null and the code takes its normal path; only the members that the code
 * names are here.
 */
package com.baidu.titan.sdk.runtime;

public interface Interceptable {
    InterceptResult invokeF(int methodId, Object thisArg, float arg0);
    InterceptResult invokeI(int methodId, Object thisArg, int arg0);
    InterceptResult invokeII(int methodId, Object thisArg, int arg0, int arg1);
    InterceptResult invokeIII(int methodId, Object thisArg, int arg0, int arg1, int arg2);
    InterceptResult invokeIIII(int methodId, Object thisArg, int arg0, int arg1, int arg2, int arg3);
    InterceptResult invokeIIL(int methodId, Object thisArg, int arg0, int arg1, Object arg2);
    InterceptResult invokeIL(int methodId, Object thisArg, int arg0, Object arg1);
    InterceptResult invokeILL(int methodId, Object thisArg, int arg0, Object arg1, Object arg2);
    InterceptResult invokeJ(int methodId, Object thisArg, long arg0);
    InterceptResult invokeL(int methodId, Object thisArg, Object arg0);
    InterceptResult invokeLF(int methodId, Object thisArg, Object arg0, float arg1);
    InterceptResult invokeLI(int methodId, Object thisArg, Object arg0, int arg1);
    InterceptResult invokeLII(int methodId, Object thisArg, Object arg0, int arg1, int arg2);
    InterceptResult invokeLIII(int methodId, Object thisArg, Object arg0, int arg1, int arg2, int arg3);
    InterceptResult invokeLIL(int methodId, Object thisArg, Object arg0, int arg1, Object arg2);
    InterceptResult invokeLJ(int methodId, Object thisArg, Object arg0, long arg1);
    InterceptResult invokeLL(int methodId, Object thisArg, Object arg0, Object arg1);
    InterceptResult invokeLLI(int methodId, Object thisArg, Object arg0, Object arg1, int arg2);
    InterceptResult invokeLLII(int methodId, Object thisArg, Object arg0, Object arg1, int arg2, int arg3);
    InterceptResult invokeLLIL(int methodId, Object thisArg, Object arg0, Object arg1, int arg2, Object arg3);
    InterceptResult invokeLLL(int methodId, Object thisArg, Object arg0, Object arg1, Object arg2);
    InterceptResult invokeLLLI(int methodId, Object thisArg, Object arg0, Object arg1, Object arg2, int arg3);
    InterceptResult invokeLLLL(int methodId, Object thisArg, Object arg0, Object arg1, Object arg2, Object arg3);
    InterceptResult invokeLLLLL(int methodId, Object thisArg, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
    InterceptResult invokeLLZ(int methodId, Object thisArg, Object arg0, Object arg1, boolean arg2);
    InterceptResult invokeLZ(int methodId, Object thisArg, Object arg0, boolean arg1);
    InterceptResult invokeV(int methodId, Object thisArg);
    InterceptResult invokeZ(int methodId, Object thisArg, boolean arg0);
    InterceptResult invokeZL(int methodId, Object thisArg, boolean arg0, Object arg1);
    InterceptResult invokeCommon(int methodId, Object thisArg, Object[] args);
    void invokeUnInit(int methodId, InitContext context);
    void invokeInitBody(int methodId, InitContext context);
}
