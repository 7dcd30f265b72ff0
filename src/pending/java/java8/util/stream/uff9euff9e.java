/*
 * Converts any object to a long by delegating to u2bdu2c6_2.ˋˋ. The static ʻ() returns one shared
 * instance.
 */
package java8.util.stream;

import c.u2bcu2071_2;

public final class uff9euff9e implements u2bcu2071_2 {

    public static final uff9euff9e ʻ = new uff9euff9e();

    public static u2bcu2071_2 ʻ() {
        return ʻ;
    }

    @Override
    public long applyAsLong(Object value) {
        return u2bdu2c6_2.ˋˋ(value);
    }

}
