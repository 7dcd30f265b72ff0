// Stand-in for the MiLink SDK's log interface (com.mi.milink.log.logger.Logger), a vendor library
// part that no registry serves: the members that the project's MiLinkLogger implements.
package com.mi.milink.log.logger;

public interface Logger {
    void d(String tag, String message, Object... args);
    void e(String tag, String message, Object... args);
    void i(String tag, String message, Object... args);
    void v(String tag, String message, Object... args);
    void w(String tag, String message, Object... args);
    void wtf(String tag, String message, Object... args);
    void d(String tag, String message, Throwable throwable, Object... args);
    void e(String tag, String message, Throwable throwable, Object... args);
    void i(String tag, String message, Throwable throwable, Object... args);
    void v(String tag, String message, Throwable throwable, Object... args);
    void w(String tag, String message, Throwable throwable, Object... args);
    void wtf(String tag, String message, Throwable throwable, Object... args);
}
