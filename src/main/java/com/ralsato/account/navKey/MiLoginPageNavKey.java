/*
 * Singleton navigation key whose kotlinx.serialization object serializer is created lazily on
 * first use. serializer() returns it through the private getSerializerValue, so every call shares
 * one ObjectSerializer. That serializer always decodes back to INSTANCE.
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
public final class MiLoginPageNavKey implements NavKey {

    @NotNull
    public static final MiLoginPageNavKey INSTANCE = new MiLoginPageNavKey();
    public static final int stable = 0;

    /**
     * PUBLICATION mode allows concurrent initial calls to each build one, but only one value is
     * published and reused.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private MiLoginPageNavKey() {
    }

    private static final KSerializer createSerializer() {
        // The serial name equals the fully qualified class name; altering it stops earlier encoded
        // values from decoding.
        return new ObjectSerializer("com.ralsato.account.navKey.MiLoginPageNavKey", INSTANCE, new Annotation[0]);
    }

    private final KSerializer getSerializerValue() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Compares by type only, which suffices because INSTANCE is the sole object.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MiLoginPageNavKey;
    }

    /**
     * Constant hash keeps hashing consistent with equals.
     */
    public int hashCode() {
        return -283285623;
    }

    @NotNull
    public final KSerializer<MiLoginPageNavKey> serializer() {
        return getSerializerValue();
    }

    @Override
    @NotNull
    public String toString() {
        return "MiLoginPageNavKey";
    }
}
