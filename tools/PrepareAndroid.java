/*
 * Turns the project's Java sources, its AARs and its resources into the inputs for compiling and
 * running Robolectric tests. main runs the stages in a fixed order: copy sources, unpack AARs into
 * classes and test-classes, list the framework's resources, rewrite each library's resources,
 * write the placeholder attrs, write the test manifest and config, run aapt once, then patch the
 * app's R and derive each library R from it. The static framework map and newerAttrs set are the
 * shared state. readFramework must fill framework before rewriteRes consults it, and rewriteRes
 * must finish before newerAttrs is written out.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android build steps that Maven has no plugin for, run at generate-sources:
 * copies src/main/java less the excluded files to target/generated-sources/main, puts the classes of every AAR
 * on the class paths, makes the AAR resources readable by Debian's aapt (API 29), runs aapt for the app's R
 * and resource package, writes each library package's R from the app's ids, and writes the
 * test_config.properties that Robolectric reads.
 *
 * Usage: java tools/PrepareAndroid.java FRAMEWORK_RES_APK "EXCLUDES"
 */
public class PrepareAndroid {
    /**
     * Absolute, so the paths written into test_config.properties and handed to aapt name the same
     * files wherever they are read from.
     */
    static final Path TARGET = Paths.get("target").toAbsolutePath();
    static final Path ANDROID = TARGET.resolve("android");
    static final String APP_PACKAGE = "com.raltavo.escmobile";
    /** Packages whose R the project holds itself. */
    static final Set<String> OWN_R = Set.of(APP_PACKAGE, "com.google.accompanist.drawablepainter");

    /**
     * Framework resource type mapped to the names the framework APK defines; known() reads it, and
     * while it is empty every android attribute counts as unknown.
     */
    static Map<String, Set<String>> framework = new HashMap<>();
    /**
     * Android attributes used in declare-styleables but missing from the framework; the TreeSet
     * keeps the generated attrs.xml sorted and free of duplicates.
     */
    static Set<String> newerAttrs = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        String frameworkRes = args[0];
        // Excludes arrive as one whitespace-separated argument; " a/ b.java" splits to "", "a/",
        // "b.java", and the blank filter drops the leading empty token.
        copySources(Arrays.stream(args.length > 1 ? args[1].split("\\s+") : new String[0])
                .filter(s -> !s.isBlank()).collect(Collectors.toList()));

        List<Path> mainAars = readList(ANDROID.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(readList(ANDROID.resolve("aars-all.txt")));
        // Test-only AARs are those not on the main list, so each AAR's classes go to exactly one
        // output directory; Path equality means both lists must spell a path identically.
        testAars.removeAll(mainAars);

        // Classes of an earlier compile would shadow the sources compiled now (R among them).
        deleteTree(TARGET.resolve("classes/com/raltavo"));
        // Files.walk fails if stubs/java is missing; each stub directory's counterpart under
        // target/classes is removed.
        try (Stream<Path> stubs = Files.walk(Paths.get("stubs/java"))) {
            for (Path dir : (Iterable<Path>) stubs.filter(Files::isDirectory)::iterator) {
                deleteTree(TARGET.resolve("classes").resolve(Paths.get("stubs/java").relativize(dir).toString()));
            }
        }
        // Recreated because the deletes above may have removed it.
        Files.createDirectories(TARGET.resolve("classes"));
        Files.createDirectories(TARGET.resolve("test-classes"));
        List<Path> mainDirs = new ArrayList<>();
        for (Path aar : mainAars) mainDirs.add(unpack(aar, TARGET.resolve("classes")));
        // Names are the AAR file names without ".aar", derived as unpack names its directories, so
        // they can be compared with the unpacked directory names below.
        Set<String> supportAars = mainAars.stream().filter(a -> a.toString().contains("/com/android/support/"))
                .map(a -> a.getFileName().toString().replaceAll("\\.aar$", "")).collect(Collectors.toSet());
        for (Path aar : testAars) unpack(aar, TARGET.resolve("test-classes"));

        // Must precede rewriteRes, whose rewrites depend on known().
        readFramework(frameworkRes);
        Path resRoot = ANDROID.resolve("res");
        // Wiped so resources of AARs no longer listed do not linger.
        deleteTree(resRoot);
        List<String> resDirs = new ArrayList<>();
        List<String> navigationNames = new ArrayList<>();
        // The app's resources are the first -S directory, and aapt gives earlier directories
        // precedence when names clash.
        resDirs.add(copyAppRes(resRoot.resolve("_app"), navigationNames).toString());
        // Keyed by package so AARs sharing a package produce one R; the TreeMap fixes the order
        // they are written.
        Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
        for (Path dir : mainDirs) {
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && !OWN_R.contains(pkg)) {
                rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
            }
            Path res = dir.resolve("res");
            // The support-library AARs (of material-calendarview and betterpickers) share their resource names with
            // androidx's: their R takes androidx's ids, and their own copies stay out of aapt.
            boolean support = supportAars.contains(dir.getFileName().toString());
            // A res tree holding only empty folders is skipped; each copy is named after its AAR
            // directory, so copies do not collide.
            if (!support && Files.isDirectory(res) && hasFiles(res)) {
                Path out = resRoot.resolve(dir.getFileName());
                rewriteRes(res, out);
                resDirs.add(out.toString());
            }
        }
        // Written after the loop because rewriteRes fills newerAttrs; with the broad format any
        // value is accepted, and an empty set still yields an empty resources element.
        Path newer = resRoot.resolve("_newer_attrs/values");
        Files.createDirectories(newer);
        StringBuilder attrs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : newerAttrs) {
            attrs.append("  <attr name=\"android_").append(a)
                    .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
        }
        Files.writeString(newer.resolve("attrs.xml"), attrs.append("</resources>\n"));
        // The -S directory is _newer_attrs itself, with values as its resource folder.
        resDirs.add(newer.getParent().toString());

        Path rDir = TARGET.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // resources.ap_ serves only Robolectric, which reads the activities from the manifest packaged in it.
        Path testManifest = writeTestConfig();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", testManifest.toString(), "-I", frameworkRes));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        // -m with -J writes R.java into package folders under r, and --output-text-symbols leaves
        // R.txt in ANDROID for the steps below.
        cmd.addAll(List.of("-m", "-J", rDir.toString(), "--output-text-symbols", ANDROID.toString(),
                "-F", ANDROID.resolve("resources.ap_").toString()));
        run(cmd);

        // Runs before readRTxt because it appends the navigation entries to R.txt, so library R
        // classes can pick them up too.
        addNavigationClass(rDir, navigationNames);
        Map<String, String> appR = readRTxt(ANDROID.resolve("R.txt"));
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) writeLibraryR(e.getKey(), e.getValue(), appR, rDir);
    }

    // ---- sources ----

    static void copySources(List<String> excludes) throws IOException {
        Path src = Paths.get("src/main/java");
        Path out = TARGET.resolve("generated-sources/main");
        deleteTree(out);
        List<PathMatcher> matchers = excludes.stream()
                .map(e -> FileSystems.getDefault().getPathMatcher("glob:" + (e.endsWith("/") ? e + "**" : e)))
                .collect(Collectors.toList());
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                Path dest = out.resolve(rel.toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- the app's resources ----

    /**
     * Debian's aapt predates the navigation resource type: the graphs go in as xml resources, and
     * R gets a navigation class that names their ids.
     */
    static Path copyAppRes(Path out, List<String> navigationNames) throws IOException {
        Path res = Paths.get("src/main/res");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = res.relativize(f);
                // The first path element is the resource folder with its qualifiers, so
                // "navigation-land" becomes "xml-land".
                String folder = rel.getName(0).toString();
                if (folder.startsWith("navigation")) {
                    folder = "xml" + folder.substring("navigation".length());
                    // Graph names are file names without ".xml"; a graph in several navigation
                    // folders is recorded once per folder.
                    navigationNames.add(rel.getFileName().toString().replaceAll("\\.xml$", ""));
                }
                Path dest = out.resolve(folder).resolve(rel.getFileName().toString());
                Files.createDirectories(dest.getParent());
                if (f.toString().endsWith(".xml")) {
                    // Every XML file gets @navigation/ references pointed at @xml/, matching the
                    // renamed folders.
                    Files.writeString(dest, Files.readString(f).replace("@navigation/", "@xml/"));
                } else {
                    // Copy without replacing works because resRoot was deleted beforehand.
                    Files.copy(f, dest);
                }
            }
        }
        return out;
    }

    static void addNavigationClass(Path rDir, List<String> names) throws IOException {
        if (names.isEmpty()) return;
        Path rJava = rDir.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        String r = Files.readString(rJava);
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        StringBuilder txt = new StringBuilder();
        for (String name : names) {
            // The search starts at the xml class so an equal name in an earlier class is not
            // matched; this throws if R.java has no xml class, which cannot happen while names is
            // non-empty.
            Matcher m = Pattern.compile("public static final int " + name + "=(0x[0-9a-f]+);").matcher(
                    r.substring(r.indexOf("public static final class xml {")));
            if (!m.find()) throw new IllegalStateException("no xml resource " + name);
            nav.append("        public static final int ").append(name).append('=').append(m.group(1)).append(";\n");
            // Same line shape as aapt's R.txt, so readRTxt keys it as "navigation <name>".
            txt.append("int navigation ").append(name).append(' ').append(m.group(1)).append('\n');
        }
        // Inserts the class as R's first member; this depends on aapt's exact class header, and
        // without that header the text is left unchanged.
        r = r.replace("public final class R {\n", "public final class R {\n" + nav.append("    }\n"));
        Files.writeString(rJava, r);
        // APPEND requires the R.txt aapt has just written.
        Files.writeString(ANDROID.resolve("R.txt"), txt.toString(), StandardOpenOption.APPEND);
    }

    // ---- AARs ----

    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        // Entries are separated by the platform path separator; a missing or blank file gives an
        // empty list.
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static Path unpack(Path aar, Path classesDir) throws IOException {
        // The extraction directory is named by file name alone, so two AARs with the same file
        // name share one.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = ANDROID.resolve("aar").resolve(name);
        // .done is written only after extraction completes, so an interrupted unzip is redone from
        // scratch next time.
        if (!Files.exists(dir.resolve(".done"))) {
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, null);
            Files.writeString(dir.resolve(".done"), "");
        }
        // One marker per classes directory records that this AAR's jars were merged; when the
        // directory is wiped, the marker goes with it and the jars are merged again.
        Path marker = classesDir.resolve("META-INF/aars/" + name);
        if (!Files.exists(marker)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // Each jar's MANIFEST.MF is skipped so jars do not overwrite one another's; other
            // same-named entries from later jars do replace earlier ones.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, "META-INF/MANIFEST.MF");
            Files.createDirectories(marker.getParent());
            Files.writeString(marker, "");
        }
        return dir;
    }

    static void unzip(InputStream in, Path dest, String skip) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // For an AAR, skip is null and equals(null) is false, so only directories are
                // skipped.
                if (entry.isDirectory() || entry.getName().equals(skip)) continue;
                Path out = dest.resolve(entry.getName()).normalize();
                // Entries whose normalized path leaves dest, such as "../x", are dropped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Service files from several jars are concatenated rather than replaced, so every
                // jar's listed providers survive.
                if (entry.getName().startsWith("META-INF/services/") && Files.exists(out)) {
                    Files.write(out, zip.readAllBytes(), StandardOpenOption.APPEND);
                } else {
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the manifest text, or null if none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- resources for API 29's aapt ----

    static void readFramework(String apk) throws Exception {
        // stderr is merged into the stream read below, so the process cannot block on an unread
        // error pipe; the exit code is not checked.
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("android:(\\w+)/([\\w.]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                // A line containing "android:attr/theme:" files "theme" under "attr"; lines
                // without that shape are ignored.
                if (m.find()) framework.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2));
            }
        }
        p.waitFor();
    }

    static boolean known(String type, String name) {
        return framework.getOrDefault(type, Set.of()).contains(name);
    }

    static void rewriteRes(Path res, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        // Two passes: macros from all XML files are gathered first, so a reference resolves even
        // when defined in another file; for a repeated name, the last definition read wins.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
            // The parent folder name, such as "layout-v21", tells rewriteXml whether the file is a
            // layout.
            String folder = f.getParent().getFileName().toString();
            Files.writeString(dest, rewriteXml(Files.readString(f), folder, macros));
        }
    }

    static String rewriteXml(String xml, String folder, Map<String, String> macros) {
        // Definitions are removed and references replaced by their text; a reference to an
        // undefined macro is left as it is.
        xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        xml = replace(xml, Pattern.compile("@macro/([\\w.]+)"), m -> macros.getOrDefault(m.group(1), m.group(0)));
        // Attributes in declare-styleable: newer framework attrs become local ones, known ones lose their format.
        xml = replace(xml, Pattern.compile("<declare-styleable([^>]*)>(.*?)</declare-styleable>", Pattern.DOTALL), m -> {
            Set<String> seen = new HashSet<>();
            // Within one styleable only the first declaration of an android attr is kept; an
            // unknown one such as android:foo becomes android_foo and is queued for the attrs
            // file, a known one becomes a bare reference.
            String body = replace(m.group(2), Pattern.compile("<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>(.*?)</attr>)", Pattern.DOTALL), a -> {
                String name = a.group(1);
                if (!seen.add(name)) return "";
                if (known("attr", name)) return "<attr name=\"android:" + name + "\"/>";
                newerAttrs.add(name);
                return "<attr name=\"android_" + name + "\"/>";
            });
            return "<declare-styleable" + m.group(1) + ">" + body + "</declare-styleable>";
        });
        // Style items that set framework attributes this framework lacks are removed whole.
        xml = replace(xml, Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>(.*?)</item>)", Pattern.DOTALL),
                m -> known("attr", m.group(1)) ? m.group(0) : "");
        // Attributes written android:x="..." on any element are dropped when x is unknown.
        xml = replace(xml, Pattern.compile("\\s(android:(\\w+))=\"[^\"]*\""),
                m -> known("attr", m.group(2)) ? m.group(0) : "");
        xml = replace(xml, Pattern.compile("@android:(\\w+)/([\\w.]+)"), m -> {
            if (known(m.group(1), m.group(2))) return m.group(0);
            // An unknown @android:color/... becomes opaque grey and an unknown dimen becomes 0dp;
            // other unknown types are left unchanged.
            if (m.group(1).equals("color")) return "#FF808080";
            if (m.group(1).equals("dimen")) return "0dp";
            return m.group(0);
        });
        xml = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
        // Percentage dimens are turned into generic items, e.g. <dimen name="w">50%</dimen>
        // becomes <item type="dimen" name="w">50%</item>.
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        // In layouts, plain @id references become @+id, so ids are created even where no
        // declaration exists.
        if (folder.startsWith("layout")) xml = xml.replaceAll("\"@id/", "\"@+id/");
        return xml;
    }

    /**
     * Computes the replacement text for one match.
     */
    interface Fn { String apply(Matcher m); }

    static String replace(String s, Pattern p, Fn f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- R classes ----

    /** "type name" -> value, as aapt's R.txt gives it ("0x7f..." or "{ 0x..., ... }"). */
    static Map<String, String> readRTxt(Path file) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file)) {
            // A limit of 4 keeps an array value whole: "int[] styleable Foo { 0x1, 0x2 }" maps
            // "styleable Foo" to "{ 0x1, 0x2 }".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) map.put(parts[1] + " " + parts[2], parts[3]);
        }
        return map;
    }

    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> appR, Path rDir) throws IOException {
        Map<String, Map<String, Boolean>> byType = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3) continue;
                // Types and names are merged and sorted across the package's R.txt files, with
                // each field recording whether it is an int[].
                byType.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], parts[0].equals("int[]"));
            }
        }
        StringBuilder sb = new StringBuilder("/* Written by tools/PrepareAndroid.java from the app's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, Boolean>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, Boolean> f : t.getValue().entrySet()) {
                // Ids come from the app's R by type and name; a missing value, or one of the wrong
                // kind, falls back to "{ }" or 0.
                String value = appR.get(t.getKey() + " " + f.getKey());
                if (f.getValue()) {
                    sb.append("    public static final int[] ").append(f.getKey()).append(" = ")
                            .append(value != null && value.startsWith("{") ? value : "{ }").append(";\n");
                } else {
                    sb.append("    public static final int ").append(f.getKey()).append(" = ")
                            .append(value != null && !value.startsWith("{") ? value : "0").append(";\n");
                }
            }
            sb.append("  }\n");
        }
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n"));
    }

    // ---- Robolectric ----

    static Path writeTestConfig() throws IOException {
        // aapt takes only a file named AndroidManifest.xml
        Path manifest = ANDROID.resolve("test-manifest/AndroidManifest.xml");
        Files.createDirectories(manifest.getParent());
        // What ui-test-manifest's own manifest adds for createComposeRule; there is no manifest merger.
        String text = Files.readString(Paths.get("src/main/AndroidManifest.xml")).replace("</application>",
                "    <activity android:name=\"androidx.activity.ComponentActivity\" android:exported=\"true\"/>\n    </application>");
        Files.writeString(manifest, text);
        // Placed under com/android/tools in test-classes, so it is on the test class path as
        // com/android/tools/test_config.properties.
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + ANDROID.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        return manifest;
    }

    // ---- helpers ----

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build; the message shows only the first three arguments.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 3)) + " ...");
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every path before its parent, so each directory is already empty
            // when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
