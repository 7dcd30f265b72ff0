/*
 * Singleton navigation key with a lazily built kotlinx.serialization object serializer. The public
 * serializer() goes through the private getSerializerValue, which returns one cached
 * ObjectSerializer. That serializer always decodes back to INSTANCE.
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
public final class ForgetPage1NavKey implements NavKey {

    @NotNull
    public static final ForgetPage1NavKey INSTANCE = new ForgetPage1NavKey();
    public static final int stable = 0;

    /**
     * In PUBLICATION mode, threads racing on first access may each build a serializer, but only
     * one is stored and shared from then on.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private ForgetPage1NavKey() {
    }

    private static final KSerializer createSerializer() {
        // The serial name is the fully qualified class name; renaming it breaks decoding of values
        // encoded earlier.
        return new ObjectSerializer("com.ralsato.account.navKey.ForgetPage1NavKey", INSTANCE, new Annotation[0]);
    }

    private final KSerializer getSerializerValue() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Type check alone decides equality, since only INSTANCE can exist.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ForgetPage1NavKey;
    }

    /**
     * Constant hash stays consistent with the type-only equals.
     */
    public int hashCode() {
        return 1951061762;
    }

    @NotNull
    public final KSerializer<ForgetPage1NavKey> serializer() {
        return getSerializerValue();
    }

    @Override
    @NotNull
    public String toString() {
        return "ForgetPage1NavKey";
    }
}
