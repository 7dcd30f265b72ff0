/*
 * Supplies whatever u2bdu2c6_2.ﾞ returns on each get call. The static ʻ() returns one shared
 * instance.
 */
package java8.util.stream;

import c.u2bcu674_2;

public final class u674u674_2 implements u2bcu674_2 {

    public static final u674u674_2 יˊ = new u674u674_2();

    public static u2bcu674_2 ʻ() {
        return יˊ;
    }

    @Override
    public Object get() {
        return u2bdu2c6_2.ﾞ();
    }

}
