/*
 * Returns obj unchecked as whatever T the caller infers; a wrong type fails only where the result
 * is used.
 */
package app.di.qualifiers;

public final class Casts {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
