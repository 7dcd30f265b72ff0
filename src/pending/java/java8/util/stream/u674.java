/*
 * Keeps the three character sequences given at construction. On each get call it passes them to
 * u2bdu2c6_2.ⁱⁱ, so every result is built from the same values.
 */
package java8.util.stream;

import c.u2bcu674_2;

public final class u674 implements u2bcu674_2 {

    /**
     * The constructor stores the prefix in יˊ, the delimiter in יˋ and the suffix in יˎ, and get
     * passes them on in that same order.
     */
    public final CharSequence יˊ;
    public final CharSequence יˋ;
    public final CharSequence יˎ;

    public static u2bcu674_2 ʻ(CharSequence prefix, CharSequence delimiter, CharSequence suffix) {
        return new u674(prefix, delimiter, suffix);
    }

    public u674(CharSequence prefix, CharSequence delimiter, CharSequence suffix) {
        this.יˊ = prefix;
        this.יˋ = delimiter;
        this.יˎ = suffix;
    }

    @Override
    public Object get() {
        return u2bdu2c6_2.ⁱⁱ(יˊ, יˋ, יˎ);
    }

}
