/*
 * Singleton navigation key for the template destination, serialized as an object with no fields
 * that decodes to INSTANCE. Equality, hash and text form treat every TemplateRoute as the same
 * value.
 */
package com.ralsato.knockout;

import androidx.navigation3.runtime.NavKey;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class TemplateRoute implements NavKey {

    @NotNull
    public static final TemplateRoute INSTANCE = new TemplateRoute();
    /**
     * Built lazily in PUBLICATION mode: concurrent first calls may each build a serializer, but
     * only the first stored one is kept and returned from then on.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Function0() {
        @Override
        public final Object invoke() {
            return TemplateRoute.serializerLazy$lambda$0();
        }
    });

    private TemplateRoute() {
    }

    private static final KSerializer serializerLazy$lambda$0() {
        // The serial name written for this key; renaming it breaks reading of keys saved under the
        // old name.
        return new ObjectSerializer("com.ralsato.knockout.TemplateRoute", INSTANCE, new Annotation[0]);
    }

    private final KSerializer<TemplateRoute> cachedSerializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * A type check, not an identity check, so all TemplateRoute objects are equal; the private
     * constructor leaves INSTANCE as the one created here.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TemplateRoute;
    }

    /**
     * A constant hash, matching equals, which treats every instance as equal.
     */
    public int hashCode() {
        return 1154755805;
    }

    @NotNull
    public String toString() {
        return "TemplateRoute";
    }

    @NotNull
    public final KSerializer<TemplateRoute> serializer() {
        return cachedSerializer();
    }
}
