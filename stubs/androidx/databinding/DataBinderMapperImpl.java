// Stand-in for the mapper that the data-binding compiler generates for the app: the app module's
// own mapper (com.baidu.student.DataBinderMapperImpl) and, through it, every module's.
package androidx.databinding;

import android.util.Log;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            // by name: the stand-ins compile before, and without, the app's code
            addMapper((DataBinderMapper) Class.forName("com.baidu.student.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w("DataBinding", "no mapper for the app's layouts", e);
        }
    }
}
