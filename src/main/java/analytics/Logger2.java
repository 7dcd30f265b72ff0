/*
 * Declares a logging contract: an implementation is set up with an Android Context, records info
 * lines, events, errors and throwables under a module id, and holds Analytics.BuriedPoint printers
 * that can be set, added or fetched per module id.
 */
package analytics;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Logger2 {
    void setPrinter(@NotNull Analytics.BuriedPoint buriedPoint);

    void init(@NotNull Context context);

    void logInfo(@NotNull String moduleId, @NotNull String... msg);

    void logEvent(@NotNull String moduleId, @NotNull String action, @NotNull String label, @Nullable String value);

    void logThrowable(@NotNull Throwable throwable);

    void logWithTrace(@NotNull String moduleId, @NotNull String methodId, boolean logMsgWithCaller, @NotNull String... msg);

    void logError(@NotNull String moduleId, @NotNull Throwable throwable);

    @NotNull
    Analytics.PaymentEvent getMethodInfo();

    @NotNull
    Analytics.PurchaseTracker getConfig();


    void addPrinter(@NotNull Analytics.BuriedPoint printer);


    @NotNull
    Analytics.BuriedPoint getPrinter(@NotNull String moduleId);
}
