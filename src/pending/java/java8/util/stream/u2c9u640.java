/*
 * Joins u2c8u2d1_2 over T and u2bcu674_2 over R into a single interface type.
 */
package java8.util.stream;

import c.u2bcu674_2;

public interface u2c9u640<T, R> extends u2c8u2d1_2<T>, u2bcu674_2<R> {

}
