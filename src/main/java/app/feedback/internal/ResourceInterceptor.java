/*
 * Declares one yes-or-no check over four strings, which implementations define.
 */
package app.feedback.internal;

public interface ResourceInterceptor {
    boolean shouldHandle(String str, String str2, String str3, String str4);
}
