/*
 * Creates view models that need the Application. One shared factory is built lazily, and create
 * makes a BaseViewModel directly or any other class through its public Application constructor.
 * The class initialiser, the constructor and each method first offer the call to the hotfix
 * interceptor, and a non-null result or a raised flag bit 1 replaces the normal body.
 */
package com.baidu.kc.mvvm.base;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Application mApplication;
    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully built factory.
     */
    public volatile static ViewModelFactory instance;

    // Lets the hotfix runtime hook the class initialisation
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-377853091, "Lcom/baidu/kc/mvvm/base/ViewModelFactory;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When bit 1 of the returned flags is set, the runtime is called again after the
                // interceptor has been stored in $ic.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-377853091, "Lcom/baidu/kc/mvvm/base/ViewModelFactory;");
                }
            }
        }
    }

    public static ViewModelFactory getInstance(Application application) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65538, null, application);
            if (result != null) {
                return (ViewModelFactory) result.objValue;
            }
        }
        // Only the first call builds the instance, so any Application passed on a later call is
        // ignored. The second null check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory(application);
                }
            }
        }
        return instance;
    }

    private ViewModelFactory(Application application) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{application};
            interceptable.invokeUnInit(65537, context);
            // With bit 1 set the runtime runs the body itself, so mApplication is not assigned
            // here.
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.mApplication = application;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, modelClass);
            if (result != null) {
                return (T) result.objValue;
            }
        }

        // This is true when modelClass is BaseViewModel or one of its supertypes, so
        // create(ViewModel.class) returns a new BaseViewModel, while a subclass of BaseViewModel
        // takes the reflective path below.
        if (modelClass.isAssignableFrom(BaseViewModel.class)) {
            return (T) new BaseViewModel(mApplication);
        }

        Constructor<T> constructor;
        try {
            // Looks the class up again by name and needs a public constructor with exactly one
            // Application parameter; a class without one ends in NoSuchMethodException.
            constructor = (Constructor<T>) Class.forName(modelClass.getName()).
                    getConstructor(Application.class);
            Object obj = constructor.newInstance(mApplication);
            return (T)obj;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached after any caught reflective failure, once its stack trace is printed. This
        // includes an exception thrown inside the constructor, which arrives wrapped in
        // InvocationTargetException.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());

    }
}
