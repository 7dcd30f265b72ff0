/*
 * Supplies a fresh empty ArrayList on every get call, so callers never share a list. The supplier
 * itself is a single shared instance.
 */
package java8.util.stream;

import c.u2bcu674_2;
import java.util.ArrayList;

public final class u2cau2ca_2 implements u2bcu674_2 {

    public static final u2cau2ca_2 יˊ = new u2cau2ca_2();

    public static u2bcu674_2 ʻ() {
        return יˊ;
    }

    @Override
    public Object get() {
        return new ArrayList<Object>();
    }

}
