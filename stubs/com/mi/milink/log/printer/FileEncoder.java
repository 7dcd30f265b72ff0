// Stand-in for the MiLink SDK's log file encoder interface (com.mi.milink.log.printer.FileEncoder),
// a vendor library part that no registry serves.
package com.mi.milink.log.printer;

public interface FileEncoder {
    byte[] encode(String text);
}
