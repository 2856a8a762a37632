/*
 * Runs as a single-file program. Its steps read the static base and target paths, so they work
 * only after main has set them. main fixes the order: it copies the sources, unpacks the AARs and
 * rewrites their resources, and builds the supplement apk. It then makes one aapt run that takes
 * the rewritten AAR folders and that apk as inputs, and compiles the native libraries last. Tools
 * run through run, which throws on a non-zero exit. Stamp files and an existing supplement apk let
 * reruns skip work that is already done.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin before compiling:
 * 1. copies src/main/java, less the files that the given list names (excluded-sources.txt), to
 *    target/src-main;
 * 2. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
 *    target/classes, their res/ is rewritten where it uses syntax that Debian's aapt (v1) rejects;
 * 3. builds once a small "android" package with the public framework resources that Debian's
 *    framework-res.apk (API 29) lacks, at their real ids (read from the android-all jar);
 * 4. runs aapt once: R classes to target/generated-sources/r, resources and assets to
 *    target/resources.ap_ (read by Robolectric through test_config.properties);
 * 5. builds the project's JNI code in src/main/cpp with gcc into target/native.
 * Usage: java AndroidBuild.java basedir builddir android-all.jar excluded-sources.txt
 */
public class AndroidBuild {
    /**
     * Passed to aapt both for the dump and as an -I include, so this file must exist on the build
     * machine.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once from the first two arguments and read by every step below.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        copySources(Paths.get(args[3]));
        List<Aar> aars = unpackAars();
        // The supplement is built before runAapt because runAapt passes it as a second -I include.
        Path supplement = frameworkSupplement(androidAll);
        runAapt(aars, supplement);
        buildNative();
    }

    // ---------------------------------------------------------------- sources

    static void copySources(Path exclusions) throws IOException {
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(exclusions)) {
            // Text after # is a comment, so "src/main/java/a/B.kt # old" yields
            // "src/main/java/a/B.kt", and blank lines are dropped.
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path);
        }
        Path src = base.resolve("src/main/java"), dst = target.resolve("src-main");
        // Clearing the copy each run keeps files that were deleted or newly excluded from
        // lingering in src-main.
        deleteTree(dst);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Entries are matched against paths relative to base with forward slashes, so a
                // list line reads like src/main/java/x/Y.kt on every OS.
                String rel = base.relativize(f).toString().replace('\\', '/');
                // Each matched entry is removed from the set, so whatever remains after the walk
                // names no existing file.
                if (excluded.remove(rel)) continue;
                Path out = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        for (String missing : excluded) System.out.println("excluded-sources.txt: no such file " + missing);
    }

    // ---------------------------------------------------------------- AARs

    record Aar(String name, Path dir, String pkg, boolean hasSymbols) {}

    static List<Aar> unpackAars() throws IOException {
        List<Aar> aars = new ArrayList<>();
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> files;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the AAR order, which becomes the order of their -S folders in runAapt.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar-unpacked").resolve(name);
            // The stamp is written only after unzip and rewrite finish, so an interrupted unpack
            // is redone from scratch on the next run.
            Path stamp = dir.resolve(".unpacked");
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                unzip(Files.newInputStream(aar), dir, n -> true);
                if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"), dir.resolve("res-aapt1"));
                Files.writeString(stamp, "");
            }
            // This stamp lives inside target/classes, so wiping classes re-extracts the jars even
            // while aar-unpacked still holds the unpacked AAR.
            Path classStamp = classes.resolve("META-INF/aar-" + name);
            if (!Files.exists(classStamp)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // Every jar's manifest is skipped, since all jars share one output folder.
                // Same-named files from later jars overwrite earlier ones.
                for (Path jar : jars) unzip(Files.newInputStream(jar), classes, n -> !n.equals("META-INF/MANIFEST.MF"));
                Files.createDirectories(classStamp.getParent());
                Files.writeString(classStamp, "");
            }
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // pkg stays null when the manifest has no package attribute; such an AAR is then left
            // out of --extra-packages.
            String pkg = m.find() ? m.group(1) : null;
            Path rtxt = dir.resolve("R.txt");
            // An empty R.txt counts as no symbols, so no R class is requested for that package.
            boolean symbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
            aars.add(new Aar(name, dir, pkg, symbols));
        }
        return aars;
    }

    // Rewrites an AAR's res/ into syntax that aapt v1 accepts.
    static void rewriteRes(Path res, Path out) throws IOException {
        // The output is rebuilt whole from res, so nothing from an older rewrite survives.
        deleteTree(out);
        Map<String, String> macros = new HashMap<>();
        List<Path> all;
        try (Stream<Path> s = Files.walk(res)) { all = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Path f : all) {
            // Macros are collected only from values* folders before any file is rewritten, so a
            // layout can use a macro defined in any file. On duplicate names the later file in
            // sorted order wins.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int[] extracted = {0};
        for (Path f : all) {
            Path rel = res.relativize(f);
            Path dst = out.resolve(rel.toString());
            Files.createDirectories(dst.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dst); continue; }
            String xml = Files.readString(f);
            // Up to five passes resolve macros that expand to other macros: with a = "@macro/b"
            // and b = "8dp", pass one gives @macro/b and pass two 8dp. An unknown name becomes
            // @null.
            for (int i = 0; i < 5 && xml.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                xml = sb.toString();
            }
            String folder = rel.getParent().toString();
            if (folder.startsWith("values")) {
                // The macro definitions themselves are removed once their uses are expanded.
                xml = macro.matcher(xml).replaceAll("");
                // Both the self-closing and the empty-body form of an id declaration become the
                // item type="id" form.
                xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A unitless or percent dimen such as 50%p or 0.5 becomes a fraction-format item;
                // a value with a unit like 8dp does not match and is kept.
                xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // The non-greedy match removes each staging-public-group block up to its own
                // closing tag, with or without the -final suffix.
                xml = xml.replaceAll("<staging-public-group[\\s\\S]*?</staging-public-group(-final)?>", "");
                xml = fixStyleables(xml);
            } else {
                // Turning @id/ references into @+id/ makes each layout declare the ids it uses
                // instead of requiring them elsewhere.
                xml = xml.replaceAll("\"@id/", "\"@+id/");
                if (xml.contains("aapt:attr")) xml = extractInline(xml, rel, out, extracted);
            }
            Files.writeString(dst, xml);
        }
    }

    // Drops repeated attrs inside one declare-styleable and the format of android: attrs there.
    static String fixStyleables(String xml) {
        // Each declare-styleable block is processed on its own, so the seen set resets per block
        // and the same attr may still appear in different styleables.
        Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                // A repeated name is replaced by nothing, keeping only its first occurrence in the
                // block.
                if (!seen.add(a.group(1))) { a.appendReplacement(body, ""); continue; }
                // An android: attr is cut down to a bare reference, dropping its format and any
                // nested enum or flag children.
                if (a.group(1).startsWith("android:")) attr = "<attr name=\"" + a.group(1) + "\"/>";
                a.appendReplacement(body, Matcher.quoteReplacement(attr));
            }
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // Moves inline <aapt:attr name="x"> resources into files of their own.
    static String extractInline(String xml, Path rel, Path out, int[] counter) throws IOException {
        Pattern p = Pattern.compile("<aapt:attr\\s+name=\"([^\"]+)\"\\s*>\\s*(<([a-zA-Z-]+)[\\s\\S]*?</\\3>)\\s*</aapt:attr>");
        // At most 50 inline resources are pulled out per file; the loop also ends as soon as no
        // match is left.
        for (int guard = 0; guard < 50; guard++) {
            Matcher m = p.matcher(xml);
            // take an innermost one: its body holds no other aapt:attr
            String body = null; int start = -1, end = -1; String attr = null;
            int from = 0;
            while (m.find(from)) {
                if (!m.group(2).contains("aapt:attr")) { body = m.group(2); attr = m.group(1); start = m.start(); end = m.end(); break; }
                // Restarting one character past a rejected match lets the search reach an
                // aapt:attr nested inside it. The first match without a nested one is therefore
                // innermost.
                from = m.start() + 1;
            }
            if (body == null) break;
            String root = body.replaceAll("(?s)^<([a-zA-Z-]+).*", "$1");
            // The root element picks the folder: vector goes to drawable, animator tags to
            // animator, and interpolator tags to interpolator. Anything else falls back to
            // drawable.
            String folder = root.equals("vector") ? "drawable" : root.matches("objectAnimator|animator|set|propertyValuesHolder") ? "animator"
                    : root.matches("pathInterpolator|linearInterpolator|accelerateInterpolator|decelerateInterpolator") ? "interpolator" : "drawable";
            // The counter array is shared by all files of one AAR, so names such as ic_x__inline0
            // and ic_y__inline1 never collide.
            String name = rel.getFileName().toString().replace(".xml", "") + "__inline" + (counter[0]++);
            // The extracted element becomes a standalone file, so it must declare the android and
            // aapt prefixes it may use.
            String nsDecl = "xmlns:android=\"http://schemas.android.com/apk/res/android\" xmlns:aapt=\"http://schemas.android.com/aapt\"";
            String file = body.replaceFirst("<" + root, "<" + root + " " + nsDecl);
            Path dst = out.resolve(folder).resolve(name + ".xml");
            Files.createDirectories(dst.getParent());
            Files.writeString(dst, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + file);
            String ref = " " + attr + "=\"@" + folder + "/" + name + "\"";
            String before = xml.substring(0, start), after = xml.substring(end);
            // put the reference on the enclosing start tag
            int tagStart = before.lastIndexOf('<');
            while (tagStart >= 0 && (before.startsWith("</", tagStart) || before.startsWith("<!--", tagStart))) tagStart = before.lastIndexOf('<', tagStart - 1);
            int tagEnd = before.indexOf('>', tagStart);
            // For a self-closing tag the attribute goes before "/>". For example, a tag ending in
            // "/>" at index 40 gets android:src="@drawable/x__inline0" inserted at 39.
            boolean selfClose = before.charAt(tagEnd - 1) == '/';
            int insertAt = selfClose ? tagEnd - 1 : tagEnd;
            xml = before.substring(0, insertAt) + ref + before.substring(insertAt) + after;
        }
        return xml;
    }

    // ---------------------------------------------------------------- framework supplement

    static Path frameworkSupplement(Path androidAll) throws Exception {
        Path dir = target.resolve("framework-supplement");
        Path apk = dir.resolve("supplement.apk");
        // An existing supplement.apk is reused as is, so the supplement is rebuilt only after the
        // folder is deleted.
        if (Files.exists(apk)) return apk;
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Set<String> have = new HashSet<>();
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK_RES).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Collects each android:type/name entry of the framework dump, for example string/ok, so
        // only resources the framework lacks are added.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (m.find()) have.add(m.group(1) + "/" + m.group(2));
            }
        }
        int dumpRc = dump.waitFor();
        // Waited on only after stdout is read to the end, so a full pipe cannot stall the dump.
        if (dumpRc != 0) throw new IllegalStateException("aapt dump failed (" + dumpRc + ")");
        StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
        // A null parent loader keeps android.R from resolving against this program's own
        // classpath, so it comes only from the android-all jar.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "style", "string", "dimen", "drawable", "id", "integer", "bool")) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (java.lang.reflect.Field f : c.getFields()) {
                    if (f.getType() != int.class) continue;
                    String name = f.getName();
                    // Style fields use underscores where resource names use dots: Theme_Material
                    // is looked up and declared as Theme.Material.
                    if (type.equals("style")) name = name.replace('_', '.');
                    if (have.contains(type + "/" + name)) continue;
                    int id = f.getInt(null);
                    // Only ids whose top byte is 0x01 and whose type byte is at most 0x1f are
                    // kept: 0x01040000 passes, 0x7f040000 and 0x01200000 do not.
                    if ((id >>> 24) != 0x01 || ((id >> 16) & 0xff) > 0x1f) continue;
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    // Each public entry needs a definition, so one placeholder value of the right
                    // type is written for it.
                    defs.append(switch (type) {
                        case "attr" -> "  <attr name=\"" + name + "\"/>\n";
                        case "color" -> "  <color name=\"" + name + "\">#ff000000</color>\n";
                        case "style" -> "  <style name=\"" + name + "\"/>\n";
                        case "string" -> "  <string name=\"" + name + "\">" + name + "</string>\n";
                        case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
                        case "drawable" -> "  <drawable name=\"" + name + "\">#00000000</drawable>\n";
                        case "id" -> "  <item type=\"id\" name=\"" + name + "\"/>\n";
                        case "integer" -> "  <integer name=\"" + name + "\">0</integer>\n";
                        default -> "  <bool name=\"" + name + "\">false</bool>\n";
                    });
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/defs.xml"), defs + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x keeps aapt from assigning the app's usual package id to this "android" package, and
        // the public.xml ids fix each entry's number.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        return apk;
    }

    // ---------------------------------------------------------------- aapt

    static void runAapt(List<Aar> aars, Path supplement) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m writes R sources into package folders under -J. --auto-add-overlay lets the later -S
        // folders add resources the app's res lacks, while aapt gives the leftmost -S folder
        // precedence.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK_RES, "-I", supplement.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // A TreeSet drops duplicate packages and keeps the colon-joined list in a stable order.
        Set<String> extra = new TreeSet<>();
        for (Aar aar : aars) {
            if (Files.isDirectory(aar.dir().resolve("res-aapt1"))) {
                cmd.add("-S");
                cmd.add(aar.dir().resolve("res-aapt1").toString());
            }
            if (aar.hasSymbols() && aar.pkg() != null) extra.add(aar.pkg());
        }
        // An AAR that declares this package gets no separate extra-package entry.
        extra.remove("com.solvafen.beatbox");
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        // Assets are added only when the folder exists, since aapt rejects a missing -A path.
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(cmd, true);
    }

    // ---------------------------------------------------------------- native code

    static void buildNative() throws Exception {
        Path cpp = base.resolve("src/main/cpp");
        // Without a src/main/cpp folder this step does nothing.
        if (!Files.isDirectory(cpp)) return;
        Path out = target.resolve("native");
        Files.createDirectories(out);
        String javaHome = System.getProperty("java.home");
        try (Stream<Path> s = Files.list(cpp)) {
            for (Path lib : (Iterable<Path>) s.filter(Files::isDirectory)::iterator) {
                List<String> cmd = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2",
                        "-I" + javaHome + "/include", "-I" + javaHome + "/include/linux", "-o",
                        out.resolve("lib" + lib.getFileName() + ".so").toString()));
                try (Stream<Path> c = Files.list(lib)) { c.filter(p -> p.toString().endsWith(".c")).sorted().forEach(p -> cmd.add(p.toString())); }
                // -lm comes after the sources so the linker can resolve math symbols they use.
                cmd.add("-lm");
                // gcc output is not filtered, so its warnings always show.
                run(cmd, false);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static void run(List<String> cmd, boolean filterWarnings) throws Exception {
        // stderr is merged into stdout so one reader drains everything and the process cannot
        // block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder kept = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) {
                // Known aapt noise is dropped; kept lines are printed only after the process
                // exits, so they arrive as one block.
                if (filterWarnings && (line.contains("entry index") || line.contains("entry count inconsistent") || line.startsWith("ResourceType W") || line.contains("warning:")
                        || line.contains("Warning:") || line.contains("max res") || line.contains("No default translation"))) continue;
                kept.append(line).append('\n');
            }
        }
        int rc = p.waitFor();
        if (kept.length() > 0) System.out.print(kept);
        // The message names only the program, for example "aapt failed (1)".
        if (rc != 0) throw new IllegalStateException(cmd.get(0) + " failed (" + rc + ")");
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(InputStream in, Path dir, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // Directory entries are skipped; the folders are made from file paths instead.
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, for example one starting with ../, is
                // not written.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists children before their parent, so each folder is empty by the
            // time it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
