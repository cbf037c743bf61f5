// Build step run by Maven (exec plugin, generate-sources): puts the AAR classes on the class path, rewrites the AAR
// resources so that Debian's aapt (API 29 framework) accepts them, runs aapt over app + library resources, writes the
// R classes, Robolectric's test_config.properties, and the filtered source tree (src/main/java minus the pom's
// exclude list, plus stubs/<thing>/ merged into the same package tree) that the Kotlin and Java compilers read.
// Usage: java AndroidPrep.java <basedir> <buildDir> <appPackage> <autoInstall> <excludes> <includes>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * The framework resource APK is passed to aapt as -I and dumped by readFramework, and
     * ensureAapt checks that it exists.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These are set once at the start of main, before any helper reads them; work
     * (build/android/build) holds the unpacked AARs, the rewritten res trees, the symbols,
     * notes.txt and aapt-command.txt.
     */
    static Path base, build, work;
    static String pkg;
    /**
     * copyRes drops resource folders whose -vN qualifier is above this, so values-v31 is skipped
     * while values-v29 is kept.
     */
    static int maxSdk = 29;
    /**
     * readFramework fills these from the framework dump, androidRefs as "type/name" (such as
     * "attr/textColor") and androidAttrs as bare attr names; they must be filled before copyRes,
     * because fix drops anything missing from them.
     */
    static final Set<String> androidAttrs = new HashSet<>(), androidRefs = new HashSet<>();

    /**
     * Sources are synced before aapt is ensured, and readFramework must follow ensureAapt, since
     * it runs aapt and its sets must be ready before the first copyRes.
     */
    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        build = Paths.get(a[1]).toAbsolutePath();
        pkg = a[2];
        boolean autoInstall = Boolean.parseBoolean(a[3]);
        work = build.resolve("android/build");
        sources(split(a[4]), split(a[5]));
        ensureAapt(autoInstall);
        readFramework();
        List<Path> aars = list(build.resolve("android/aars"), ".aar");
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // Test AARs only contribute classes to test-classes; their resources are never passed to
        // aapt.
        for (Path t : list(build.resolve("android/test-aars"), ".aar")) unpackClasses(t, testClasses);
        Path resRoot = work.resolve("res");
        // The rewritten res tree is rebuilt from scratch on each run, so rewrites from an AAR that
        // has since been removed do not survive.
        deleteTree(resRoot);
        // Keyed by library package and sorted; if two AARs declare the same package, the later
        // AAR's R.txt replaces the earlier one.
        Map<String, Path> rTxt = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        Path app = resRoot.resolve("_app");
        // App resources go into _app and are added first, ahead of every library folder.
        if (Files.isDirectory(base.resolve("src/main/res"))) copyRes(base.resolve("src/main/res"), app);
        if (Files.isDirectory(app)) resDirs.add(app);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve("aar/" + name);
            stamp(aar, out);
            unpackClasses(out, classes);
            if (Files.isDirectory(out.resolve("res"))) {
                Path r = resRoot.resolve(name);
                copyRes(out.resolve("res"), r);
                resDirs.add(r);
            }
            Path txt = out.resolve("R.txt");
            // An empty R.txt is skipped, and so is a library that declares the app's own package,
            // since the app's R.java is generated in that package anyway.
            if (Files.exists(txt) && Files.size(txt) > 0) {
                String libPkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                if (libPkg != null && !libPkg.equals(pkg)) rTxt.put(libPkg, txt);
            }
        }
        Path compat = resRoot.resolve("_compat/values");
        Files.createDirectories(compat);
        // This declares the android_lStar attr that fix substitutes for android:lStar, so
        // rewritten references to it resolve.
        Files.writeString(compat.resolve("compat.xml"), "<resources>\n  <attr name=\"android_lStar\" format=\"float\"/>\n</resources>\n");
        resDirs.add(resRoot.resolve("_compat"));
        Path gen = build.resolve("generated-sources/android-r");
        Path symbols = work.resolve("symbols");
        // The first aapt pass exists only to learn which symbols the merged resources already
        // define.
        aapt(resDirs, gen, symbols);
        Set<String> have = symbolNames(symbols.resolve("R.txt"));
        StringBuilder ph = new StringBuilder("<resources>\n");
        StringBuilder notes = new StringBuilder();
        Set<String> done = new HashSet<>();
        // Each library R.txt line such as "int color accent 0x7f..." yields the key
        // "color/accent"; a key that aapt already has, or that an earlier library already added,
        // is skipped, and any other key gets a placeholder or a note.
        for (Path txt : rTxt.values())
            for (String line : Files.readAllLines(txt)) {
                String[] f = line.split(" ");
                if (f.length < 3) continue;
                String key = f[1] + "/" + f[2];
                if (have.contains(key) || !done.add(key)) continue;
                String p = placeholder(f[1], f[2]);
                if (p == null) notes.append("no placeholder for ").append(key).append('\n');
                else ph.append("  ").append(p).append('\n');
            }
        ph.append("</resources>\n");
        // done also counts keys that had no placeholder, so any missing symbol triggers a second
        // aapt pass, which regenerates gen and the symbols with placeholders.xml included.
        if (!done.isEmpty()) {
            Path dir = resRoot.resolve("_placeholders/values");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("placeholders.xml"), ph.toString());
            resDirs.add(resRoot.resolve("_placeholders"));
            aapt(resDirs, gen, symbols);
        }
        Files.writeString(work.resolve("notes.txt"), notes.toString());
        Path rJava = gen.resolve(pkg.replace('.', '/') + "/R.java");
        // The final modifiers are removed so that the library R classes written below can extend
        // the app's nested classes.
        String r = Files.readString(rJava).replace("public static final class ", "public static class ");
        Files.writeString(rJava, r);
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        List<String> kinds = new ArrayList<>();
        while (m.find()) kinds.add(m.group(1));
        // For each library package, an R is generated whose nested classes extend the app's, so
        // com.lib.R.string.x resolves to the app's inherited static field.
        for (String lib : rTxt.keySet()) {
            StringBuilder sb = new StringBuilder("package " + lib + ";\npublic final class R {\n");
            for (String k : kinds)
                sb.append("  public static final class ").append(k).append(" extends ").append(pkg).append(".R.").append(k).append(" { private ").append(k).append("() {} }\n");
            sb.append("}\n");
            Path f = gen.resolve(lib.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        // Robolectric reads this properties file from the test class path to find the resource APK
        // written by aapt, the manifest and the package.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        String props = "android_resource_apk=" + build.resolve("android/resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + pkg + "\n";
        if (Files.isDirectory(base.resolve("src/main/assets")))
            props += "android_merged_assets=" + base.resolve("src/main/assets") + "\n";
        Files.writeString(cfg, props);
    }

    static List<String> split(String s) throws IOException {
        if (s.startsWith("@")) s = Files.readString(Paths.get(s.substring(1)));
        return Arrays.stream(s.split("[\\s,]+")).filter(x -> !x.isBlank()).collect(Collectors.toList());
    }

    // src/main/java minus the exclude list (plus forced includes) and stubs/, copied to <build>/src.
    static void sources(List<String> excludes, List<String> includes) throws IOException {
        FileSystem fs = FileSystems.getDefault();
        List<PathMatcher> ex = excludes.stream().map(g -> fs.getPathMatcher("glob:" + g)).collect(Collectors.toList());
        List<PathMatcher> in = includes.stream().map(g -> fs.getPathMatcher("glob:" + g)).collect(Collectors.toList());
        Path out = build.resolve("src");
        Set<Path> wanted = new HashSet<>();
        Path java = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(java)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = java.relativize(p);
                // A file is excluded only when some exclude glob matches its path relative to
                // src/main/java and no include glob matches it.
                boolean skip = ex.stream().anyMatch(m -> m.matches(rel)) && in.stream().noneMatch(m -> m.matches(rel));
                if (!skip) wanted.add(sync(p, out.resolve(rel)));
            }
        }
        Path stubs = base.resolve("stubs");
        if (Files.isDirectory(stubs))
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String n = p.toString();
                    // rel keeps the stubs/ prefix so that globs can name stubs; subpath(2, n)
                    // drops "stubs" and the next folder, so stubs/zendesk/zendesk/support/X.java
                    // lands at src/zendesk/support/X.java. A file placed directly in stubs/ has
                    // only two name elements, and subpath then throws.
                    Path rel = Paths.get("stubs").resolve(stubs.relativize(p));
                    boolean skip = ex.stream().anyMatch(m -> m.matches(rel)) && in.stream().noneMatch(m -> m.matches(rel));
                    if (!skip && (n.endsWith(".java") || n.endsWith(".kt"))) wanted.add(sync(p, out.resolve(rel.subpath(2, rel.getNameCount()))));
                }
            }
        // Any file in the output tree that was not synced on this run is deleted, so sources that
        // were removed or newly excluded disappear; empty folders are left in place.
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!wanted.contains(p)) Files.delete(p);
            }
    }

    /**
     * A file is copied only when the target is missing or differs from the source in modification
     * time or size; COPY_ATTRIBUTES carries the source time across, so an unchanged file is not
     * copied again on the next run.
     */
    static Path sync(Path from, Path to) throws IOException {
        if (!Files.exists(to) || Files.getLastModifiedTime(to).compareTo(Files.getLastModifiedTime(from)) != 0
                || Files.size(to) != Files.size(from)) {
            Files.createDirectories(to.getParent());
            Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        return to;
    }

    static void ensureAapt(boolean autoInstall) throws Exception {
        if (Files.exists(Paths.get("/usr/bin/aapt")) && Files.exists(Paths.get(FRAMEWORK))) return;
        if (!autoInstall) throw new IllegalStateException("aapt or framework-res missing: apt-get install aapt android-framework-res");
        // If the first install attempt fails, the package lists are refreshed and the install is
        // tried again.
        String cmd = "apt-get install -y aapt android-framework-res || (apt-get update && apt-get install -y aapt android-framework-res)";
        run(List.of("sh", "-c", cmd), null);
    }

    static void readFramework() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // A dump line naming android:attr/textColor adds "attr/textColor" to androidRefs and
        // "textColor" to androidAttrs.
        Pattern sp = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=");
        try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String l;
            while ((l = br.readLine()) != null) {
                Matcher m = sp.matcher(l);
                if (m.find()) {
                    androidRefs.add(m.group(1) + "/" + m.group(2));
                    if (m.group(1).equals("attr")) androidAttrs.add(m.group(2));
                }
            }
        }
        p.waitFor();
    }

    /**
     * A missing folder gives an empty list, the result is sorted so that order is stable across
     * runs, and an ext of "" matches every entry, folders included.
     */
    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    static void stamp(Path aar, Path out) throws IOException {
        Path mark = out.resolve(".unpacked");
        // The AAR is unpacked again only when its .unpacked marker is older than the AAR itself,
        // and the old folder is wiped first.
        if (Files.exists(mark) && Files.getLastModifiedTime(mark).compareTo(Files.getLastModifiedTime(aar)) >= 0) return;
        deleteTree(out);
        unzip(aar, out, n -> true);
        Files.writeString(mark, "");
    }

    /**
     * This accepts either an unpacked folder or a .aar file, which is first stamped into work/aar.
     */
    static void unpackClasses(Path aarOrDir, Path classes) throws IOException {
        Path dir = aarOrDir;
        if (!Files.isDirectory(aarOrDir)) {
            dir = work.resolve("aar/" + aarOrDir.getFileName().toString().replaceAll("\\.aar$", ""));
            stamp(aarOrDir, dir);
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        Path mark = classes.resolve(".aar-" + dir.getFileName());
        // The marker in the classes folder is named after the AAR folder, so once it exists that
        // AAR's jars are not extracted again, even after the AAR is re-stamped.
        if (Files.exists(mark)) return;
        for (Path j : jars) unzip(j, classes, n -> n.endsWith(".class") && !n.startsWith("META-INF/") || n.startsWith("META-INF/") && n.endsWith(".kotlin_module"));
        Files.writeString(mark, "");
    }

    interface NameFilter { boolean ok(String n); }

    static void unzip(Path zip, Path out, NameFilter f) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                if (e.isDirectory() || !f.ok(e.getName())) continue;
                Path t = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the output folder, such as "../x", is
                // skipped.
                if (!t.startsWith(out)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * This returns the first package="..." value found in the manifest, or null if the file or the
     * attribute is missing.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // Resource rewrites for aapt 1 with an API 29 framework (see BUILD.md).
    static void copyRes(Path from, Path to) throws IOException {
        // Macros from every values folder are gathered before any file is rewritten, because a
        // layout can use a macro that is defined in a values file.
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs;
        try (Stream<Path> s = Files.list(from)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        dirs.removeIf(d -> {
            // The qualifier must end at "-" or at the end of the name, so drawable-night-v31 is
            // dropped while values-v29 is kept.
            Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
            return m.find() && Integer.parseInt(m.group(1)) > maxSdk;
        });
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path d : dirs)
            if (d.getFileName().toString().startsWith("values"))
                for (Path f : list(d, ".xml")) {
                    Matcher m = macro.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        for (Path d : dirs) {
            boolean values = d.getFileName().toString().startsWith("values");
            for (Path f : list(d, "")) {
                if (Files.isDirectory(f)) continue;
                Path t = to.resolve(d.getFileName().toString()).resolve(f.getFileName().toString());
                Files.createDirectories(t.getParent());
                // Files that are not XML, such as PNGs, are copied unchanged.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
                String x = Files.readString(f, StandardCharsets.UTF_8);
                x = fix(x, values, macros);
                Files.writeString(t, x, StandardCharsets.UTF_8);
            }
        }
    }

    static String fix(String x, boolean values, Map<String, String> macros) {
        // Macro definitions are stripped, then @macro/ references are expanded for up to five
        // rounds so that a macro pointing at another macro resolves; an unknown name becomes
        // @null.
        x = x.replaceAll("(?s)<macro name=\"[^\"]+\">[^<]*</macro>", "");
        for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            x = sb.toString();
        }
        if (values) {
            x = x.replaceAll("<id name=", "<item type=\"id\" name=");
            x = x.replaceAll("<attr name=\"android:lStar\"[^>]*/>", "<attr name=\"android_lStar\"/>");
            // styleable entries for framework attrs: no format, no children
            x = x.replaceAll("<attr [^>]*name=\"android:(\\w+)\"[^>]*/>", "<attr name=\"android:$1\"/>");
            x = x.replaceAll("(?s)<attr [^>]*name=\"android:(\\w+)\"[^>]*[^/]>.*?</attr>", "<attr name=\"android:$1\"/>");
            // A percentage dimen such as <dimen name="w">50%</dimen> becomes an item of type dimen
            // with format fraction.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">(-?[\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // style items / attrs naming framework attrs this framework lacks
            x = dropUnknown(x, Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*>.*?</item>"), true);
            x = dropUnknown(x, Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>"), true);
        } else {
            // In non-values files, @id/ becomes @+id/ so that aapt declares an id that is only
            // ever referenced.
            x = x.replace("\"@id/", "\"@+id/");
            // An android: attribute that the framework lacks is removed together with its leading
            // whitespace, while known ones are kept as they are.
            Matcher m = Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\"").matcher(x);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, androidAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(sb);
            x = sb.toString();
        }
        // references to framework resources this framework lacks
        Matcher m = Pattern.compile("[@?]android:(\\w+)/([\\w.]+)").matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            boolean ok = androidRefs.contains((m.group().startsWith("?") ? "attr" : m.group(1)) + "/" + m.group(2))
                    || m.group().startsWith("?") && androidAttrs.contains(m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(ok ? m.group() : "@null"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Each match is kept if its first group names a framework attr and is removed entirely
     * otherwise.
     */
    static String dropUnknown(String x, Pattern p, boolean attr) {
        Matcher m = p.matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, androidAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * These are neutral values for library symbols that aapt lacks; style names turn underscores
     * back into dots because R.txt flattens them, so Theme_Foo becomes Theme.Foo, and types such
     * as layout or styleable get null and are only noted.
     */
    static String placeholder(String type, String name) {
        switch (type) {
            case "color": return "<color name=\"" + name + "\">#00000000</color>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "string": return "<string name=\"" + name + "\"></string>";
            case "drawable": return "<item type=\"drawable\" name=\"" + name + "\">#00000000</item>";
            case "id": return "<item type=\"id\" name=\"" + name + "\"/>";
            case "style": return "<style name=\"" + name.replace('_', '.') + "\"/>";
            case "attr": return "<attr name=\"" + name + "\" format=\"reference|color|dimension|boolean|integer|float|string\"/>";
            default: return null;
        }
    }

    /**
     * An R.txt line "int type name value" gives "type/name", and lines with fewer than three
     * fields are ignored.
     */
    static Set<String> symbolNames(Path rTxt) throws IOException {
        Set<String> s = new HashSet<>();
        for (String l : Files.readAllLines(rTxt)) {
            String[] f = l.split(" ");
            if (f.length >= 3) s.add(f[1] + "/" + f[2]);
        }
        return s;
    }

    static void aapt(List<Path> resDirs, Path gen, Path symbols) throws Exception {
        // gen is wiped on each pass so that the second pass leaves no R files from the first; -m
        // creates the package folders, and --auto-add-overlay lets later -S folders add new
        // resources.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", build.resolve("android/resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // The exact command is saved to work/aapt-command.txt before it is run.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, null);
    }

    static void run(List<String> cmd, Path dir) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
        if (dir != null) pb.directory(dir.toFile());
        int rc = pb.start().waitFor();
        // A non-zero exit throws, naming only the first three words of the command, while the
        // child's output has already gone to this process's console.
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Paths are deleted in reverse sorted order, so children are removed before their
            // parent folders.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
