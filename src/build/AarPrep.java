// java AarPrep.java <main-aars.path> <test-aars.path> <target> -- <aapt package args...>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Arguments: a[0] and a[1] name files that list main and test AAR paths, a[2] is the output
     * directory, a[3] is passed over, and the rest form the aapt command. Main AARs add classes,
     * res, assets and extra packages to that command, while test AARs add only classes. After aapt
     * succeeds, each collected R.txt is checked against the one aapt wrote.
     */
    public static void main(String[] a) throws Exception {
        // The default pattern matches only an empty string, so normally every AAR passes its res
        // and assets. An AAR whose whole path matches still adds its classes and its package.
        String skipRes = System.getProperty("aarprep.skipRes", "^$");
        Path t = Path.of(a[2]).toAbsolutePath();
        // Copied into an ArrayList because flags are appended below. Starting at index 4 leaves
        // out a[3].
        List<String> cmd = new ArrayList<>(List.of(a).subList(4, a.length));
        Set<String> pkgs = new LinkedHashSet<>();
        // A LinkedHashSet keeps packages in first-seen order and drops repeats. Empty pieces from
        // the split are skipped.
        for (String x : System.getProperty("aarprep.extraPackages", "").split(":")) if (!x.isEmpty()) pkgs.add(x);
        List<Path> rTxts = new ArrayList<>();
        for (String aar : list(a[0])) {
            Path d = unzip(aar, t), r = d.resolve("R.txt");
            classes(d, t.resolve("classes"));
            boolean res = !aar.matches(skipRes);
            if (res && full(d.resolve("res"))) Collections.addAll(cmd, "-S", d.resolve("res").toString());
            if (res && full(d.resolve("assets"))) Collections.addAll(cmd, "-A", d.resolve("assets").toString());
            // The package is added when R.txt exists and is non-empty or, when there is no R.txt,
            // when res has entries. This test ignores the skipRes match.
            if (Files.exists(r) ? Files.size(r) > 0 : full(d.resolve("res"))) { // else its code uses no R class
                // Takes the first package attribute in the manifest. A missing manifest makes
                // readString throw, which ends the run.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(d.resolve("AndroidManifest.xml")));
                if (m.find()) pkgs.add(m.group(1));
                if (Files.exists(r)) rTxts.add(r);
            }
        }
        for (String aar : list(a[1])) classes(unzip(aar, t), t.resolve("test-classes"));
        if (!pkgs.isEmpty()) Collections.addAll(cmd, "--extra-packages", String.join(":", pkgs));
        Collections.addAll(cmd, "--output-text-symbols", t.toString());
        Files.createDirectories(t.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so the child cannot stall on a full pipe.
        // stderr is merged into this stream.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd) + "\n" + out);
        // Symbol values are ignored, so only a type/name that is absent from aapt's R.txt is
        // reported, not one whose id differs.
        Set<String> have = symbols(t.resolve("R.txt")); // a missing symbol would only fail at run time
        for (Path r : rTxts) {
            Set<String> missing = symbols(r);
            missing.removeAll(have);
            if (!missing.isEmpty()) System.err.println("warning: " + r + ": not in generated R: " + missing);
        }
    }

    /**
     * Lines with fewer than three fields are skipped. A styleable array line such as "int[]
     * styleable Foo { ... }" yields "styleable/Foo".
     */
    static Set<String> symbols(Path rTxt) throws IOException { // "int attr foo 0x7f01.." -> "attr/foo"
        Set<String> s = new HashSet<>();
        for (String l : Files.readAllLines(rTxt)) {
            String[] f = l.trim().split("\\s+");
            if (f.length >= 3) s.add(f[1] + "/" + f[2]);
        }
        return s;
    }

    /**
     * list() returns null for a missing path and for a non-directory, so both count as empty.
     */
    static boolean full(Path dir) {
        String[] names = dir.toFile().list();
        return names != null && names.length > 0;
    }

    /**
     * Entries are split on the platform path separator. A blank file gives no AARs.
     */
    static List<String> list(String pathFile) throws IOException {
        String s = Files.readString(Path.of(pathFile)).trim();
        return s.isEmpty() ? List.of() : List.of(s.split(File.pathSeparator));
    }

    static Path unzip(String aar, Path target) throws IOException {
        // The directory is named after the file with a trailing .aar removed. Two AARs with the
        // same file name therefore share one directory, and the later one overwrites files.
        Path d = target.resolve("aar").resolve(Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", ""));
        extract(new FileInputStream(aar), d, false);
        return d;
    }

    /**
     * Every AAR writes into the same out directory, so a class present in several jars ends up as
     * the last copy. When libs is absent, listFiles returns null and only classes.jar is tried.
     */
    static void classes(Path aarDir, Path out) throws IOException { // classes.jar + libs/*.jar, without META-INF
        List<File> jars = new ArrayList<>(List.of(aarDir.resolve("classes.jar").toFile()));
        File[] libs = aarDir.resolve("libs").toFile().listFiles((dir, n) -> n.endsWith(".jar"));
        if (libs != null) jars.addAll(List.of(libs));
        for (File j : jars) if (j.exists()) extract(new FileInputStream(j), out, true);
    }

    static void extract(InputStream in, Path dir, boolean skipMetaInf) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path o = dir.resolve(e.getName()).normalize();
                // An entry name that normalizes to a path outside dir, such as ../x, fails the
                // whole run. This check runs before the directory and META-INF skips.
                if (!o.startsWith(dir)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory() || skipMetaInf && e.getName().startsWith("META-INF/")) continue;
                // Parent directories are created per file because an archive need not list its
                // directory entries first.
                Files.createDirectories(o.getParent());
                Files.copy(z, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
