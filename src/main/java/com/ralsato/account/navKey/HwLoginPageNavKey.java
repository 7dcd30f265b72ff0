/*
 * Singleton navigation key with a kotlinx.serialization object serializer built lazily.
 * serializer() reaches the cached instance through the private getSerializerValue. The same
 * ObjectSerializer is returned on every call and always decodes to INSTANCE.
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
public final class HwLoginPageNavKey implements NavKey {

    @NotNull
    public static final HwLoginPageNavKey INSTANCE = new HwLoginPageNavKey();
    public static final int stable = 0;

    /**
     * With PUBLICATION, racing first accesses may build several serializers, yet only one is kept
     * for all later calls.
     */
    public static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private HwLoginPageNavKey() {
    }

    private static final KSerializer createSerializer() {
        // Uses the fully qualified class name as serial name; renaming it breaks decoding of
        // values encoded under the old name.
        return new ObjectSerializer("com.ralsato.account.navKey.HwLoginPageNavKey", INSTANCE, new Annotation[0]);
    }

    private final KSerializer getSerializerValue() {
        return (KSerializer) serializerLazy.getValue();
    }

    /**
     * Any instance of this type counts as equal, and INSTANCE is the only one the private
     * constructor allows.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof HwLoginPageNavKey;
    }

    /**
     * A constant hash agrees with the type-only equals.
     */
    public int hashCode() {
        return -1312410698;
    }

    @NotNull
    public final KSerializer<HwLoginPageNavKey> serializer() {
        return getSerializerValue();
    }

    @Override
    @NotNull
    public String toString() {
        return "HwLoginPageNavKey";
    }
}
