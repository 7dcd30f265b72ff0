package app.di.qualifiers;

/**
 * A Provider2 of Object that also offers getValue as a separate accessor.
 */
public interface ValueSupplier extends Provider2<Object> {
    Object getValue();
}
