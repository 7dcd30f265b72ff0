/*
 * Runtime-retained method annotation carrying a module ID, a main function name and an optional
 * message, readable by reflection.
 */
package analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ModuleMethod {
    String ModuleID();

    String mainFunName();

    String msg() default "空";
}
