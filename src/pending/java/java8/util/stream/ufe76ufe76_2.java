/*
 * Supplies a new empty HashSet on every get call, so callers never share a set. The supplier
 * itself is one shared instance.
 */
package java8.util.stream;

import c.u2bcu674_2;
import java.util.HashSet;

public final class ufe76ufe76_2 implements u2bcu674_2 {

    public static final ufe76ufe76_2 יˊ = new ufe76ufe76_2();

    public static u2bcu674_2 ʻ() {
        return יˊ;
    }

    @Override
    public Object get() {
        return new HashSet<Object>();
    }

}
