package com.ralsato.cutout.utils

/** Runs block with both values when neither is null; null otherwise. */
inline fun <A : Any, B : Any, R> ifBothNonNull(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

@JvmName("ifBothNonNullWith")
inline fun <A : Any, B : Any, R> A?.ifBothNonNull(b: B?, block: (A, B) -> R): R? =
    ifBothNonNull(this, b, block)
