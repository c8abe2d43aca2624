// Build step that Maven runs in generate-sources (exec-maven-plugin, the JDK's source launcher, the
// jetifier jars on the class path). It does what the Android Gradle plugin would do for this app:
//  - unpacks the classes of every AAR dependency (target/aars.txt, from dependency:list) into
//    target/classes, or target/test-classes for test-scope ones, since Maven puts no AAR on a class path;
//  - rewrites the three old support-library AARs (target/support-aars) to AndroidX with jetifier;
//  - links src/main/res with every AAR's res/ through Debian's aapt (v1) against the API-29 framework,
//    writing the R classes of the app's packages and of each AAR package, and target/resources.ap_;
//  - writes com/android/tools/test_config.properties so that Robolectric finds that output.
// Usage: java -cp <jetifier jars> tools/AndroidBuild.java <project dir> <app packages a:b:c>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main runs its stages in a fixed order, each reading what the previous one left under target: the
 * AAR list and the jetified support AARs feed the unpack loop, which collects the -S directories
 * for a single aapt run, and aapt's R.txt then values every library R class. The aars map keeps
 * insertion order, which decides both class overwrites and resource order. The static helpers do
 * extraction, deletion and resource rewriting and keep no state between calls.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path aarDir = target.resolve("aar"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // AAR path -> scope
        Map<Path, String> aars = new LinkedHashMap<>();
        for (String line : Files.readAllLines(target.resolve("aars.txt"))) {
            // The text before " -- " is split on colons as group:artifact:type:version:scope:path;
            // "a.b:lib:aar:1.0:test:/m2/lib.aar -- module lib" gives scope test and path
            // /m2/lib.aar. Parts from the sixth on are rejoined, so a colon inside the path
            // survives.
            String[] p = line.trim().split(" -- ")[0].split(":");
            if (p.length >= 6 && p[2].equals("aar")) aars.put(Paths.get(String.join(":", Arrays.copyOfRange(p, 5, p.length))), p[4]);
        }
        Path jetified = target.resolve("support-aars-jetified");
        Files.createDirectories(jetified);
        Set<FileMapping> toJetify = new LinkedHashSet<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(target.resolve("support-aars"), "*.aar")) {
            for (Path aar : ds) {
                Path out = jetified.resolve(aar.getFileName());
                // An existing jetified output is reused without a transform, but it is still
                // registered with compile scope below.
                if (!Files.exists(out)) toJetify.add(new FileMapping(aar.toFile(), out.toFile()));
                aars.put(out, "compile");
            }
        }
        // Runs once over all pending mappings and must finish before the unpack loop opens the
        // jetified files.
        if (!toJetify.isEmpty())
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                    .transform(toJetify, true);

        // The app's res comes first; aapt gives the first matching -S directory precedence, so app
        // resources override library ones.
        List<String> resDirs = new ArrayList<>(List.of("-S", base.resolve("src/main/res").toString()));
        List<String> libPackages = new ArrayList<>();
        for (Map.Entry<Path, String> e : aars.entrySet()) {
            Path dest = e.getValue().equals("test") ? testClasses : classes;
            Path unpacked = aarDir.resolve(e.getKey().getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(e.getKey(), unpacked);
            // Classes are copied over each other in map order, so a class found in two AARs keeps
            // the later copy.
            for (Path jar : listJars(unpacked)) unzipClasses(jar, dest);
            String manifest = Files.readString(unpacked.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            Path res = unpacked.resolve("res");
            // An AAR whose res tree holds no regular file adds no -S directory; fixResources edits
            // only the copy that unzip re-extracts each run.
            if (Files.isDirectory(res) && hasFiles(res)) {
                fixResources(res);
                resDirs.add("-S");
                resDirs.add(res.toString());
                if (m.find() && !e.getValue().equals("test")) libPackages.add(m.group(1));
            }
        }

        // Clearing gen matters because writeLibraryR never overwrites an existing R.java, so stale
        // classes would otherwise survive.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m places R.java under package folders, --auto-add-overlay lets later -S directories add
        // resources absent from earlier ones, and --output-text-symbols writes the R.txt read
        // below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(resDirs);
        cmd.add("--extra-packages");
        // args[1] is a colon-separated package list; aapt writes a complete R class for each of
        // them too.
        cmd.add(args[1]);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Each AAR package gets an R with just its own symbols (from its R.txt), valued from the app's table.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // Limit 4 keeps an array value whole: "int[] styleable Foo { 0x7f010000, 0x7f010001 }"
            // maps "styleable Foo" to "{ 0x7f010000, 0x7f010001 }".
            String[] f = line.split(" ", 4);
            values.put(f[1] + " " + f[2], f[3]);
        }
        for (Path unpacked : listDirs(aarDir)) {
            Path rtxt = unpacked.resolve("R.txt");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(unpacked.resolve("AndroidManifest.xml")));
            // AARs without a package attribute or with a missing or empty R.txt get no library R.
            if (!m.find() || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            writeLibraryR(m.group(1), Files.readAllLines(rtxt), values, gen);
        }

        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Placed in test-classes so Robolectric finds it on the test class path; the assets path
        // is written even when absent.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=br.gov.branotor.projetosocialminas\n");
    }

    /**
     * Each symbol takes its value from the app table, which holds the ids aapt assigned, rather
     * than from the library's R.txt; symbols the table lacks are dropped. TreeMap orders inner
     * classes by type, and an int[] value "{ 0x1, 0x2 }" becomes "new int[]{ 0x1, 0x2 }".
     */
    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> values, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = values.get(f[1] + " " + f[2]);
            if (value == null) continue;
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        // An existing file wins: the first AAR of a package writes it, and a package aapt covered
        // through --extra-packages keeps aapt's complete R.
        if (!Files.exists(file)) Files.writeString(file, java.append("}\n"));
    }

    // The three fixes aapt v1 needs on the libraries' resources.
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f), dir = f.getParent().getFileName().toString(), fixed = text;
                if (dir.startsWith("values")) {
                    // In values files, <id name="x"/> becomes <item type="id" name="x"/>, and
                    // format is removed from any <attr> redeclaring an android: attribute, whether
                    // format follows name or precedes it.
                    fixed = fixed.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr\\s[^>]*?name=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:)", "$1$2");
                }
                // "@id/foo" becomes "@+id/foo" in layouts, so aapt declares ids a layout
                // references before they are defined.
                if (dir.startsWith("layout")) fixed = fixed.replace("\"@id/", "\"@+id/");
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        // True once any regular file exists below dir; a tree of empty folders gives false.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static List<Path> listDirs(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    }

    static List<Path> listJars(Path unpacked) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar comes first and libs jars follow in listing order, so a libs jar wins a name
        // clash.
        if (Files.exists(unpacked.resolve("classes.jar"))) jars.add(unpacked.resolve("classes.jar"));
        Path libs = unpacked.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        deleteTree(dest);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Directory entries and entries whose normalized path leaves dest are skipped;
                // parents are created per file.
                if (!out.startsWith(dest.normalize()) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.startsWith("META-INF/") || name.endsWith("module-info.class")) continue;
                Path out = dest.resolve(name).normalize();
                if (!out.startsWith(dest.normalize())) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes children before their parent, so each directory is empty
            // when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
