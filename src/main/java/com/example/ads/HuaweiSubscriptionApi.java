/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.example.ads;

public final class HuaweiSubscriptionApi {

}
