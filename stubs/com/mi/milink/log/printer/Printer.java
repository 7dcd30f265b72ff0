// Stand-in for the MiLink SDK's log printer interface (com.mi.milink.log.printer.Printer), a vendor
// library part that no registry serves.
package com.mi.milink.log.printer;

public interface Printer {
    void print(int priority, int pid, String threadName, String tag, String msg);
}
