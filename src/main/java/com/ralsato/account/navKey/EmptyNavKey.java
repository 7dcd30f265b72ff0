/*
 * Singleton navigation key whose kotlinx.serialization serializer is built lazily on first
 * request. serializer() and getSerializerValue both return the same cached ObjectSerializer, which
 * decodes to INSTANCE.
 */
package com.ralsato.account.navKey;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.navigation3.runtime.NavKey;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
@StabilityInferred(parameters = 1)
public final class EmptyNavKey implements NavKey {

    @NotNull
    public static final EmptyNavKey INSTANCE = new EmptyNavKey();
    public static final int stable = 0;

    /**
     * PUBLICATION mode lets several threads run createSerializer at once on first access, but only
     * one result is kept and returned afterwards.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private EmptyNavKey() {
    }

    public static final KSerializer createSerializer() {
        // The serial name is the fully qualified class name; changing it stops state encoded under
        // the old name from decoding.
        return new ObjectSerializer("com.ralsato.account.navKey.EmptyNavKey", INSTANCE, new Annotation[0]);
    }

    @NotNull
    public final KSerializer<EmptyNavKey> serializer() {
        return getSerializerValue();
    }

    public final KSerializer getSerializerValue() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Any EmptyNavKey equals any other, and the private constructor leaves INSTANCE as the only
     * one.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EmptyNavKey;
    }

    /**
     * A fixed constant keeps hashCode consistent with equals for the single instance.
     */
    public int hashCode() {
        return -1678173830;
    }

    @Override
    @NotNull
    public String toString() {
        return "EmptyNavKey";
    }
}
