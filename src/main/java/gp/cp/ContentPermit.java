/*
 * Method annotation kept at runtime so reflection can read it, carrying string attributes type and
 * param that default to empty.
 */
package gp.cp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentPermit {
    String  type() default "";
    String  param() default "";
}
