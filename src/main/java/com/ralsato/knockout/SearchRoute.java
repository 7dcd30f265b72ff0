/*
 * Singleton navigation key for the search destination. It is serializable through an object
 * serializer that encodes no fields and decodes to INSTANCE, and equals, hashCode and toString
 * treat every SearchRoute as the same value.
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
public final class SearchRoute implements NavKey {

    @NotNull
    public static final SearchRoute INSTANCE = new SearchRoute();
    /**
     * PUBLICATION mode lets several threads build the serializer at once without locking. Only the
     * first stored result is kept, so afterwards every caller gets that same serializer.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Function0() {
        @Override
        public final Object invoke() {
            return SearchRoute.serializerLazy$lambda$0();
        }
    });

    private SearchRoute() {
    }

    /**
     * The serial name string is the identity written for this key, so renaming it breaks reading
     * of keys saved under the old name.
     */
    private static final KSerializer serializerLazy$lambda$0() {
        return new ObjectSerializer("com.ralsato.knockout.SearchRoute", INSTANCE, new Annotation[0]);
    }

    private final KSerializer<SearchRoute> cachedSerializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Uses a type check instead of identity, so any SearchRoute equals any other; the private
     * constructor leaves INSTANCE as the one created here.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SearchRoute;
    }

    /**
     * A fixed value, consistent with equals because all instances compare equal.
     */
    public int hashCode() {
        return -1349975057;
    }

    @NotNull
    public String toString() {
        return "SearchRoute";
    }

    @NotNull
    public final KSerializer<SearchRoute> serializer() {
        return cachedSerializer();
    }
}
