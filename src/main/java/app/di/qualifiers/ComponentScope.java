package app.di.qualifiers;

import app.meta.markers.ScopedProviderMeta;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@ScopedProviderMeta
public @interface ComponentScope {
}
