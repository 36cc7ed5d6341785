/*
 * Order types expose an int code through orderType(). The two nested annotations are empty markers
 * with SOURCE retention, so they exist only in source and are dropped from compiled classes.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface IOrderType {



    int orderType();


    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface LocalOrderType {
    }

    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderState {
    }
}
