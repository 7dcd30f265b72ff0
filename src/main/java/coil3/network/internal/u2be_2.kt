package coil3.network.internal

/** Marks that u2bc_2 holds no value yet. */
internal object u2be_2
