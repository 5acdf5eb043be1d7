package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service-provider annotation of the foundation SPI: marks a class as the
 * provider of the interfaces in {@link #value()}. The router table ({@code RouterStore}) reads it
 * when the class is registered at start.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value();

    String alias() default "";

    int priority() default 0;
}
