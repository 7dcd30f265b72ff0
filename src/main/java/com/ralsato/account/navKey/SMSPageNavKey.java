/*
 * Singleton navigation key with a lazily created kotlinx.serialization object serializer.
 * serializer() obtains it through the private getSerializerValue, so all calls share one
 * ObjectSerializer that decodes to INSTANCE.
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
public final class SMSPageNavKey implements NavKey {

    @NotNull
    public static final SMSPageNavKey INSTANCE = new SMSPageNavKey();
    public static final int stable = 0;

    /**
     * Under PUBLICATION, simultaneous first calls may each run createSerializer, but a single
     * result is stored and returned thereafter.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private SMSPageNavKey() {
    }

    private static final KSerializer createSerializer() {
        // The serial name is the fully qualified class name; changing it breaks decoding of values
        // encoded under the previous name.
        return new ObjectSerializer("com.ralsato.account.navKey.SMSPageNavKey", INSTANCE, new Annotation[0]);
    }

    private final KSerializer getSerializerValue() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Type check alone decides equality, since the private constructor leaves INSTANCE as the only
     * instance.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SMSPageNavKey;
    }

    /**
     * A fixed hash stays consistent with the type-only equals.
     */
    public int hashCode() {
        return 771315509;
    }

    @NotNull
    public final KSerializer<SMSPageNavKey> serializer() {
        return getSerializerValue();
    }

    @Override
    @NotNull
    public String toString() {
        return "SMSPageNavKey";
    }
}
