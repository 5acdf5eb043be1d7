package com.didi.component_processor.annonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a component class by the type that a page's layout asks for; the component store
 * ({@code ComponentStore}) builds it by that type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentName {
    String type();

    int category() default 0;
}
