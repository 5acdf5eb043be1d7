package rui.prop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据类型注释。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PropData {
    /**
     * 数据类型，如果是集合或列表，数据类型的泛型就在collectionDataType中指定
     */
    Class<?> dataType();
    /**
     * 集合或列表的泛型
     */
    Class<?> collectionDataType() default void.class;
}
