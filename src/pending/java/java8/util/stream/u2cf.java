/*
 * Supplies a new empty StringBuilder on every get call, so each caller appends to its own buffer.
 */
package java8.util.stream;

import c.u2bcu674_2;

public final class u2cf implements u2bcu674_2 {

    public static final u2cf יˊ = new u2cf();

    public static u2bcu674_2 ʻ() {
        return יˊ;
    }

    @Override
    public Object get() {
        return new StringBuilder();
    }

}
