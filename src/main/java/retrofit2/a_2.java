/*
 * Turns a service interface method into a callable object. It builds a RequestFactory, rejects
 * return types that Utils.d flags or that are primitive void, and lets
 * HttpServiceMethod.parseAnnotations create the concrete instance, whose invoke receives the call
 * arguments.
 */
package retrofit2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

abstract class a_2<T> {
    static <T> a_2<T> parseAnnotations(Retrofit retrofit, Method method) {
        RequestFactory requestFactory = RequestFactory.a(retrofit, method);
        
        Type returnType = method.getGenericReturnType();
        if (Utils.d(returnType)) {
            throw Utils.a(method, "Method return type must not include a type variable or wildcard: %s", returnType);
        } else if (returnType == Void.TYPE) {
            throw Utils.a(method, "Service methods cannot return void.", new Object[0]);
        } else {
            return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
        }
    }

    @Nullable
    abstract T invoke(Object[] args);
}
