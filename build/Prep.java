// Build step run by exec-maven-plugin in generate-sources (see BUILD.md of the workplace):
// 1. copies src/main/java into target/src-main, less the sources the pom still excludes;
// 2. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
// 3. copies each AAR's res/ with the rewrites Debian's aapt v1 needs, and links the app's resources
//    with them into R.java and target/resources.ap_ (the apk Robolectric loads);
// 4. writes one R per library package, valued with the app's final ids;
// 5. compiles native-lib from src/main/cpp into target/native.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All helpers resolve their paths against the static base and target, so main must set them before
 * any other method runs.
 */
public class Prep {
    static Path base, target;
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * args[0] is the project root and args[1], if given, lists source paths to leave out. Each
     * later step reads what an earlier one wrote: libraries are unpacked, then rewritten, then
     * linked, then their R classes are written from the link's symbols.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        Set<String> excluded = new HashSet<>();
        // Entries are split on whitespace or commas, so "a/B.kt, c/D.java" gives {"a/B.kt",
        // "c/D.java"}. They must be relative to src/main/java and use '/', which is how
        // copySources compares them.
        if (args.length > 1) for (String s : args[1].split("[\\s,]+")) if (!s.isBlank()) excluded.add(s.trim());
        copySources(excluded);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path libres = target.resolve("libres");
        // libres is wiped so resources from an AAR dropped since the last run are not linked
        // again. classes and test-classes are not wiped.
        deleteTree(libres);
        Map<String, String> macros = new HashMap<>();
        List<Path> resDirs = new ArrayList<>();
        // A TreeMap keeps the R classes in package order. AARs sharing one manifest package add to
        // a single list, and writeLibraryRs merges them into one R.
        Map<String, List<Path>> rtxtByPackage = new TreeMap<>();
        Set<String> mainAars = new HashSet<>();
        // The list is sorted by path. When two AARs hold the same class or macro name, the later
        // one overwrites the earlier.
        for (Path aar : list(target.resolve("aars"), ".aar")) {
            mainAars.add(aar.getFileName().toString());
            String name = aar.getFileName().toString().replace(".aar", "");
            Path out = libres.resolve(name);
            unpackAar(aar, classes, out);
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            // An AAR with no R.txt or no package in its manifest gets no library R.
            if (Files.exists(out.resolve("R.txt")) && pkg != null)
                rtxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(out.resolve("R.txt"));
            if (Files.isDirectory(out.resolve("res"))) {
                // Macros from every AAR are gathered before any rewrite, because rewriteRes
                // removes the definitions and inlines references that may point into another
                // library.
                collectMacros(out.resolve("res"), macros);
                resDirs.add(out.resolve("res"));
            }
        }
        for (Path aar : list(target.resolve("test-aars"), ".aar"))
            if (!mainAars.contains(aar.getFileName().toString())) unpackAar(aar, testClasses, null);
        for (Path res : resDirs) rewriteRes(res, macros);
        Path publicRes = pinMaterialDrawables(resDirs);
        Path lstar = lstarPackage();
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = Files.createDirectories(target.resolve("symbols"));
        // Both the app's own res and the pinning directory come before the library res
        // directories. --auto-add-overlay lets later -S directories add resources the earlier ones
        // lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString(), "-S", publicRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // --output-text-symbols writes symbols/R.txt with the app's final ids. The lstar package
        // is passed with -I so android:lStar references can be resolved.
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", lstar.toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(cmd, null);
        // This must follow the link, since it reads the R.txt that aapt has just written.
        writeLibraryRs(symbols.resolve("R.txt"), rtxtByPackage, gen);
        buildNative();
    }

    /**
     * The output is deleted first so a newly excluded or removed source does not stay in src-main.
     */
    static void copySources(Set<String> excluded) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("src-main");
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The separator becomes '/' so that matching against the exclude set works the
                // same on every platform.
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                if (excluded.contains(rel)) continue;
                Path dst = out.resolve(rel);
                Files.createDirectories(dst.getParent());
                Files.copy(p, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing directory yields an empty list. The suffix test is on the whole path string, and
     * the sort gives callers a stable order.
     */
    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    static void unpackAar(Path aar, Path classesOut, Path resOut) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classesOut); }
                } else if (resOut != null && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                    Path dst = resOut.resolve(n);
                    Files.createDirectories(dst.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    /**
     * The ZipInputStream is left open because closing it would close the caller's entry stream,
     * which the caller already closes. Files.copy reads up to the end of the current entry.
     */
    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Because && binds tighter than ||, directories are skipped, and so is anything under
            // META-INF/ except META-INF/services... and names ending in .kotlin_module. For
            // example, META-INF/MANIFEST.MF is skipped.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services")
                    && !e.getName().endsWith(".kotlin_module")) continue;
            Path dst = out.resolve(e.getName()).normalize();
            // An entry whose normalized name climbs out of out with ".." is not written.
            if (!dst.startsWith(out)) continue;
            Files.createDirectories(dst.getParent());
            Files.copy(z, dst, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The first package="..." in the raw text is taken without parsing XML. A missing file or no
     * match gives null.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * DOTALL lets a body span lines, and the lazy group ends at the first </macro>. It only
     * matches when name is the macro's first attribute.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /**
     * Only files in values* folders, such as values-night, are scanned. A repeated macro name
     * keeps the last body read.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Qualifier folders ending in -vNN with NN > 29 are removed: drawable-v31 goes, values-v29
     * stays, and values-v31-land is kept because -v is not last. The listing is collected first,
     * so deleting does not disturb the stream.
     */
    static void rewriteRes(Path res, Map<String, String> macros) throws Exception {
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.collect(Collectors.toList())) {
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(dir);
            }
        }
        for (Path f : xmlFiles(res)) {
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // orig lets the file be rewritten only when some rule changed it.
            String text = Files.readString(f), orig = text;
            if (values) {
                text = MACRO.matcher(text).replaceAll("");
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Both attribute orders are handled. For example, <attr name="android:textColor"
                // format="color"/> becomes <attr name="android:textColor"/>. Library-owned attrs
                // keep their format.
                text = text.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                // A percent dimen is turned into a typed item. For example, <dimen
                // name="a">50%</dimen> becomes <item type="dimen" name="a">50%</item>.
                text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            } else {
                // Outside values, a plain @id reference becomes @+id, so an id that is referenced
                // but not declared elsewhere is created during linking.
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (text.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                text = sb.toString();
            }
            if (!text.equals(orig)) Files.writeString(f, text);
            // extractInline runs after the write, so it parses the rewritten text.
            if (!values && text.contains("aapt:attr")) extractInline(f);
        }
    }

    // Moves each inline <aapt:attr name="android:x"> element into a file of its own, referenced by the attribute.
    static void extractInline(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS to match elements in the aapt
        // namespace.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(f.toFile());
        String stem = f.getFileName().toString().replace(".xml", "");
        String folder = f.getParent().getFileName().toString();
        int n = 0;
        // Each pass takes the first remaining aapt:attr in document order, which is the outermost
        // one. Nested ones leave the document along with it and are handled by the recursive call
        // on the new file.
        while (true) {
            NodeList nodes = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
            if (nodes.getLength() == 0) break;
            Element attr = (Element) nodes.item(0);
            Element parent = (Element) attr.getParentNode();
            Element child = null;
            for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof Element) { child = (Element) c; break; }
            String name = attr.getAttribute("name");
            String local = name.substring(name.indexOf(':') + 1);
            // The attribute name sets the folder: android:drawable goes to drawable,
            // android:animation to animator, and android:interpolator to interpolator. Any other
            // name uses the folder's base, so layout-land gives layout.
            String type = local.equals("drawable") ? "drawable" : local.equals("animation") ? "animator"
                    : local.equals("interpolator") ? "interpolator" : folder.replaceAll("-.*", "");
            // Names are numbered per file, such as icon__0 and icon__1. A nested extraction from
            // icon__0.xml gives icon__0__0, so names do not collide.
            String resName = stem + "__" + (n++);
            Document sub = dbf.newDocumentBuilder().newDocument();
            Element copy = (Element) sub.importNode(child, true);
            // The new root declares both namespaces itself, so the separate file parses with the
            // same prefixes.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", "http://schemas.android.com/aapt");
            sub.appendChild(copy);
            // The new folder sits under the same res root without qualifiers. So
            // res/drawable-v24/icon.xml puts its android:drawable in res/drawable/icon__0.xml.
            Path dir = Files.createDirectories(f.getParent().getParent().resolve(type));
            Path out = dir.resolve(resName + ".xml");
            write(sub, out);
            parent.removeChild(attr);
            // The parent gets the attribute under its original qualified name. For example,
            // android:drawable="@drawable/icon__0".
            parent.setAttributeNS("http://schemas.android.com/apk/res/android", name, "@" + type + "/" + resName);
            if (Files.readString(out).contains("aapt:attr")) extractInline(out);
        }
        write(doc, f);
    }

    static void write(Document doc, Path out) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    static final String MATERIAL = "com.google.android.material";

    // The first commit holds material's R$drawable with fixed ids: a public.xml pins those drawables
    // to the same ids, so the linked resources and that class agree.
    static Path pinMaterialDrawables(List<Path> resDirs) throws IOException {
        // known gathers every drawable name the libraries define: file names up to their first dot
        // (a.9.png gives a) and <drawable name> entries in values folders.
        Set<String> known = new HashSet<>();
        for (Path res : resDirs)
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String dir = f.getParent().getFileName().toString(), name = f.getFileName().toString();
                    if (dir.startsWith("drawable")) known.add(name.substring(0, name.indexOf('.')));
                    else if (dir.startsWith("values")) {
                        Matcher d = Pattern.compile("<drawable\\s+name=\"([^\"]+)\"").matcher(Files.readString(f));
                        while (d.find()) known.add(d.group(1));
                    }
                }
            }
        Path java = base.resolve("src/main/java/" + MATERIAL.replace('.', '/') + "/R$drawable.java");
        // Only assignments of lowercase 0x7f08xxxx ids match. For example, abc_btn = 0x7f080012
        // gives name abc_btn and id 0x7f080012.
        Matcher m = Pattern.compile("\\b([a-z0-9_]+)\\s*=\\s*(0x7f08[0-9a-f]{4})").matcher(Files.readString(java));
        StringBuilder sb = new StringBuilder("<resources>\n");
        // A name the Java class lists but no library defines gets no public entry.
        while (m.find())
            if (known.contains(m.group(1)))
                sb.append("  <public type=\"drawable\" name=\"").append(m.group(1)).append("\" id=\"").append(m.group(2)).append("\"/>\n");
        Path res = target.resolve("publicres");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/public.xml"), sb.append("</resources>\n").toString());
        return res;
    }

    // A tiny package named "android" that declares android:lStar (API 31) with its real id.
    static Path lstarPackage() throws Exception {
        // A built lstar.apk is reused as it is, so it is rebuilt only once target/lstar is gone.
        Path dir = target.resolve("lstar");
        Path apk = dir.resolve("lstar.apk");
        if (Files.exists(apk)) return apk;
        Path values = Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(values.resolve("attrs.xml"), "<resources><attr name=\"lStar\" format=\"float\"/></resources>\n");
        Files.writeString(values.resolve("public.xml"), "<resources><public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x builds with non-application ids, the 0x01 space that the pinned id 0x01010647 lies
        // in.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()), null);
        return apk;
    }

    static void writeLibraryRs(Path appSymbols, Map<String, List<Path>> rtxt, Path gen) throws IOException {
        Map<String, String> app = new HashMap<>();
        // Split with a limit of 4, an array line such as "int[] styleable Foo { 0x7f030001,
        // 0x7f030002 }" keeps its whole value in p[3]. The key is "styleable Foo".
        for (String line : Files.readAllLines(appSymbols)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], p[3]);
        }
        for (Map.Entry<String, List<Path>> e : rtxt.entrySet()) {
            String pkg = e.getKey();
            if (pkg.equals("com.cyberex.mytravel")) continue;
            boolean material = pkg.equals(MATERIAL);
            // TreeMaps sort types and names. A symbol repeated across one package's R.txt files
            // keeps the kind from the last file read.
            Map<String, Map<String, String[]>> byType = new TreeMap<>();
            for (Path f : e.getValue())
                for (String line : Files.readAllLines(f)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 3) continue;
                    // The value is the app's final id for that type and name, or null when the
                    // app's link has no such symbol.
                    byType.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], new String[]{p[0], app.get(p[1] + " " + p[2])});
                }
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String[]>> t : byType.entrySet()) {
                if (material && t.getKey().equals("drawable")) continue; // src/main/java/.../material/R$drawable.java
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (Map.Entry<String, String[]> s : t.getValue().entrySet()) {
                    boolean array = s.getValue()[0].equals("int[]");
                    String value = s.getValue()[1];
                    // A symbol with no app value becomes 0 or an empty array, so the class still
                    // compiles.
                    if (value == null) value = array ? "{ }" : "0";
                    // Fields are static but not final, so they are not compile-time constants and
                    // compiled code reads them at run time. For example: public static int[] Foo =
                    // new int[]{ 0x7f030001, 0x7f030002 };
                    sb.append("    public static ").append(array ? "int[] " : "int ").append(s.getKey())
                            .append(" = ").append(array ? "new int[]" : "").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // For example, com.google.android.material goes to
            // gen/com/google/android/material/R.java.
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    /**
     * This returns early when there is no cpp folder or no .cpp file. All sources go into one
     * shared library, with JNI headers from the running JDK's include folders.
     */
    static void buildNative() throws Exception {
        Path cpp = base.resolve("src/main/cpp");
        if (!Files.isDirectory(cpp)) return;
        List<String> cmd = new ArrayList<>(List.of("g++", "-shared", "-fPIC", "-O2"));
        String javaHome = System.getProperty("java.home");
        cmd.addAll(List.of("-I" + javaHome + "/include", "-I" + javaHome + "/include/linux"));
        List<Path> sources = list(cpp, ".cpp");
        if (sources.isEmpty()) return;
        for (Path s : sources) cmd.add(s.toString());
        Path out = Files.createDirectories(target.resolve("native"));
        cmd.addAll(List.of("-o", out.resolve("libnative-lib.so").toString()));
        run(cmd, null);
    }

    static void run(List<String> cmd, Path dir) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        // All output, with stderr merged in, is read before waitFor, so a full pipe cannot stall
        // the child.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Output is shown only on a nonzero exit, minus blank lines and two known warning
        // messages. Failure throws with the tool's name and exit code.
        String shown = Arrays.stream(out.split("\n")).filter(l -> !l.contains("entry count inconsistent")
                && !l.contains("is not a valid configuration") && !l.isBlank()).collect(Collectors.joining("\n"));
        if (rc != 0) { System.err.println(shown); throw new IllegalStateException(cmd.get(0) + " failed: " + rc); }
    }

    /**
     * Paths are deleted in reverse sorted order, so children go before their parents. A missing
     * path does nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
