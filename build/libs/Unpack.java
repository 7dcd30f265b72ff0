/*
 * Sorts the AAR directory's archives by name and handles each in turn. Jars go through unjar into
 * the shared classes directory, and resource files are copied under a folder named after their
 * AAR. unjar does not write service files but collects them in the static services map. main
 * writes them only after every AAR is done, so each one holds the lines of all jars.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/** Unzips classes.jar and libs/*.jar of every AAR in args[0] into args[1] (service files joined),
 *  and each AAR's res/, R.txt and AndroidManifest.xml into args[2]/NAME for the resource step. */
public class Unpack {
    /**
     * Maps each service file path to its joined text; the TreeMap writes the files in name order.
     */
    static Map<String, StringBuilder> services = new TreeMap<>();

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), res = Paths.get(args[2]);
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // The order matters: a class found in two AARs is written twice, and the copy from the
        // later file name stays.
        Arrays.sort(files);
        for (File aar : files) {
            // Only a trailing .aar is removed: lib-1.0.aar becomes lib-1.0.
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path out = res.resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // unjar reads this entry's stream, but the stream is closed here, not in
                        // unjar.
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path p = out.resolve(n);
                        Files.createDirectories(p.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
        }
        for (Map.Entry<String, StringBuilder> s : services.entrySet()) {
            Path p = classes.resolve(s.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, s.getValue().toString().getBytes("UTF-8"));
        }
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so directories are skipped, and under META-INF only
            // service files and .kotlin_module files are kept.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) continue;
            byte[] data = jar.readAllBytes();
            if (n.startsWith("META-INF/services/")) {
                // Each jar's text is followed by a newline, so two joined files don't run their
                // lines together.
                services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(data, "UTF-8")).append('\n');
                continue;
            }
            Path p = classes.resolve(n);
            Files.createDirectories(p.getParent());
            Files.write(p, data);
        }
    }
}
