/*
 * Adapts WhileOps.ʻ to the u2071u2071_2 interface by passing the int argument straight through.
 * The static ʻ() returns one shared instance.
 */
package java8.util.stream;

import c.u2071u2071_2;

public final class u2c9u674_2 implements u2071u2071_2 {

    public static final u2c9u674_2 ʻ = new u2c9u674_2();

    public static u2071u2071_2 ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(int value) {
        return WhileOps.ʻ(value);
    }

}
