/*
 * Keeps a process-wide holder for a content-search listener, a menu listener and a static root
 * view. getInstance returns the one instance that the nested holder creates when it is first
 * accessed. The setters and getters store and return the fields. Each method first offers the call
 * to the Titan interceptor in $ic, and falls back to plain field access when there is none or it
 * returns null.
 */
package com.baidu.wenku.lwreader;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.contentsearch.listener.ContentSearchListener;
import com.baidu.wenku.lwreader.ui.BusinessLwRootView;
import com.baidu.wenku.uniformbusinesscomponent.listener.LwBDReaderMenuInterface;

public class ReaderListenerHolder {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public ContentSearchListener contentSearchListener;
	public LwBDReaderMenuInterface.MenuCommonListener menuListener;
	/**
	 * Initialization-on-demand holder: the JVM runs its static block once, when getInstance first
	 * touches it, and class loading makes that creation thread-safe.
	 */
	private static class InstanceHolder {
		public static ReaderListenerHolder instance;
		public static Interceptable $ic;
		public transient FieldHolder $fh;

		static {
			ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
			initialize: {
				if (interceptable != null) {
					InterceptResult result = interceptable.invokeClinit(-1713146837, "Lcom/baidu/wenku/lwreader/a$a;");
					if (result != null) {
						Interceptable interceptor = result.interceptor;
						if (interceptor != null) {
							$ic = interceptor;
						}
						if ((result.flags & 1) != 0) {
							interceptable.invokePostClinit(-1713146837, "Lcom/baidu/wenku/lwreader/a$a;");
							// Leaving the block here skips creating the instance, so getInstance
							// would then return null.
							break initialize;
						}
					}
				}
				instance = new ReaderListenerHolder();
			}
		}

		public static ReaderListenerHolder getInstance() {
			return instance;
		}
	}

	/**
	 * Returns the interceptor's object when it answers, and otherwise the holder's instance.
	 */
	public static ReaderListenerHolder getInstance() {
			Interceptable interceptable = $ic;
			if (interceptable != null) {
				InterceptResult result = interceptable.invokeV(65538, null);
				if (result != null) {
					return (ReaderListenerHolder) result.objValue;
				}
			}
			return InstanceHolder.getInstance();
	}

	private ReaderListenerHolder() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext context = TitanRuntime.newInitContext();
			interceptable.invokeUnInit(65536, context);
			int flag = context.flag;
			if ((flag & 1) != 0) {
				int i = flag & 2;
				context.thisArg = this;
				interceptable.invokeInitBody(65536, context);
				return;
			}
		}
	}

	/**
	 * The field is set only when there is no interceptor or the interceptor returns null. A
	 * non-null result means the interceptor handled the call, and the old value is kept.
	 */
	public void setMenuListener(LwBDReaderMenuInterface.MenuCommonListener menuListener) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048578, this, menuListener) == null) {
			this.menuListener = menuListener;
			return;
		}
	}

	public LwBDReaderMenuInterface.MenuCommonListener getMenuListener() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeV(1048579, this);
			if (result != null) {
				return (LwBDReaderMenuInterface.MenuCommonListener) result.objValue;
			}
		}
		// Stays null until setMenuListener stores a listener.
		return menuListener;
	}

	public void setContentSearchListener(ContentSearchListener contentSearchListener) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048577, this, contentSearchListener) == null) {
			this.contentSearchListener = contentSearchListener;
			return;
		}
	}

	public ContentSearchListener getContentSearchListener() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeV(1048576, this);
			if (result != null) {
				return (ContentSearchListener) result.objValue;
			}
		}
		// Stays null until setContentSearchListener stores a listener.
		return contentSearchListener;
	}

	/**
	 * Static, so it is shared across the process apart from the singleton. This class neither sets
	 * nor reads it.
	 */
	public static BusinessLwRootView rootView;

}
