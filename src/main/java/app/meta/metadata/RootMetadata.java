package app.meta.metadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Describes the Hilt root application and its root component by name. */
@Retention(RetentionPolicy.CLASS)
public @interface RootMetadata {
    String originatingRoot();

    String originatingRootPackage();

    String originatingRootSimpleNames();

    String root();

    String rootPackage();

    String rootSimpleNames();

    String rootComponentPackage();

    String rootComponentSimpleNames();

    Class<?> rootAnnotation();
}
