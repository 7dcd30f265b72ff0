/*
 * Singleton navigation key with a lazily built kotlinx.serialization object serializer. The public
 * serializer() calls the private getSerializerValue, which returns a single cached
 * ObjectSerializer. That serializer always decodes to INSTANCE.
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
public final class ForgetPage2NavKey implements NavKey {

    @NotNull
    public static final ForgetPage2NavKey INSTANCE = new ForgetPage2NavKey();
    public static final int stable = 0;

    /**
     * PUBLICATION mode lets concurrent first callers each run createSerializer, but only one
     * result is stored and returned afterwards.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private ForgetPage2NavKey() {
    }

    private static final KSerializer createSerializer() {
        // The serial name is the fully qualified class name; changing it stops previously encoded
        // values from decoding.
        return new ObjectSerializer("com.ralsato.account.navKey.ForgetPage2NavKey", INSTANCE, new Annotation[0]);
    }

    private final KSerializer getSerializerValue() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Equality rests on the type alone, because the private constructor permits only INSTANCE.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ForgetPage2NavKey;
    }

    /**
     * Fixed hash matches the type-only equals.
     */
    public int hashCode() {
        return -1456401853;
    }

    @NotNull
    public final KSerializer<ForgetPage2NavKey> serializer() {
        return getSerializerValue();
    }

    @Override
    @NotNull
    public String toString() {
        return "ForgetPage2NavKey";
    }
}
