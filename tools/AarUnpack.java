import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build helper: Maven puts no AAR on a class path, so this unzips each AAR's classes.jar (and libs/*.jar)
 * into a classes folder, and copies its res/ into one folder for aapt, renaming values*.xml so that
 * no two AARs' files collide.
 * Args: mainClasses testClasses resOut mainAars(|-separated) testAars(|-separated)
 */
public class AarUnpack {
    public static void main(String[] args) throws IOException {
        Path res = Paths.get(args[2]);
        int n = 0;
        for (int i = 3; i < 5; i++) {
            if (args.length <= i || args[i].isEmpty()) continue;
            for (String aar : args[i].split("\\|")) {
                unpack(Paths.get(aar), Paths.get(args[i == 3 ? 0 : 1]), i == 3 ? res : null, n++);
            }
        }
    }

    static void unpack(Path aar, Path classes, Path res, int n) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzip(in, classes);
                    }
                } else if (res != null && name.startsWith("res/")) {
                    String[] parts = name.substring(4).split("/", 2);
                    String file = parts[0].startsWith("values") ? "aar" + n + "_" + parts[1] : parts[1];
                    Path out = res.resolve(parts[0]).resolve(file);
                    if (Files.exists(out)) continue;
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out);
                    }
                }
            }
        }
    }

    static void unzip(InputStream jar, Path dir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
