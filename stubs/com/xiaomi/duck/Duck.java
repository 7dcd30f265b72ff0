// Stand-in for com.xiaomi.duck.Duck, part of the Xiaomi duck library (vendor) that no registry serves:
// only the members that the project calls.
package com.xiaomi.duck;

public class Duck {
}
