import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites unpacked AAR resources (written for aapt2 and a newer SDK) so that Debian's aapt 1
 * with its framework-res.apk (API 29) accepts them.
 *
 * Usage (Java source launcher): java tools/FixAarRes.java <aars-dir> <framework-res.apk> <compat-res-out-dir>
 *  1. <id name="x"/>                      -> <item type="id" name="x"/>            (aapt 1 syntax)
 *  2. <attr format=".." name="android:x"> in a declare-styleable -> no format      ("already been defined")
 *  3. the same attr twice in one declare-styleable -> once
 *  4. framework attrs newer than API 29 (e.g. android:lStar, API 31):
 *     - in a declare-styleable: replaced by an app attr "android_x", declared once in <compat-res-out-dir>,
 *       so the R field Styleable_android_x still exists for the library code (hasValue() is simply false);
 *     - as a style <item name="android:x"> or an android:x="" attribute in an XML file: removed.
 */
public class FixAarRes {
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern FORMAT = Pattern.compile("\\sformat=\"[^\"]*\"");
    static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>", Pattern.DOTALL);
    static final Pattern XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

    static Set<String> known = new HashSet<>();
    static Set<String> missing = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[0]);
        Process p = new ProcessBuilder("aapt", "dump", "resources", args[1]).redirectErrorStream(true).start();
        Matcher km = Pattern.compile("android:attr/([A-Za-z0-9_]+):").matcher(
                new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (km.find()) known.add(km.group(1));
        p.waitFor();
        if (known.isEmpty()) throw new IllegalStateException("no framework attrs read from " + args[1]);

        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            files = s.filter(f -> f.toString().endsWith(".xml") && f.toString().contains("/res/")).collect(Collectors.toList());
        }
        int changed = 0;
        for (Path f : files) {
            String in = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            String out = f.getParent().getFileName().toString().startsWith("values") ? fixValues(in) : fixXml(in);
            if (!out.equals(in)) { Files.write(f, out.getBytes(StandardCharsets.UTF_8)); changed++; }
        }
        Path compat = Paths.get(args[2], "values", "compat_attrs.xml");
        Files.createDirectories(compat.getParent());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String m : missing) xml.append("    <attr name=\"android_").append(m).append("\" format=\"float|reference\"/>\n");
        Files.write(compat, xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("FixAarRes: rewrote " + changed + " of " + files.size() + " res xml files; framework attrs newer than the -I apk: " + missing);
    }

    static String replaceAll(Pattern pat, String s, java.util.function.Function<Matcher, String> fn) {
        Matcher m = pat.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static String fixValues(String s) {
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        s = replaceAll(STYLE_ITEM, s, m -> known.contains(m.group(1)) ? m.group() : drop(m.group(1)));
        return replaceAll(STYLEABLE, s, m -> {
            Set<String> seen = new HashSet<>();
            String body = replaceAll(ATTR, m.group(2), a -> {
                String name = a.group(1);
                if (!seen.add(name)) return "";
                if (!name.startsWith("android:")) return a.group();
                String bare = name.substring("android:".length());
                if (!known.contains(bare)) { missing.add(bare); return "<attr name=\"android_" + bare + "\"/>"; }
                return FORMAT.matcher(a.group()).replaceAll("");
            });
            return m.group(1) + body + m.group(3);
        });
    }

    static String fixXml(String s) {
        return replaceAll(XML_ATTR, s, m -> known.contains(m.group(1)) ? m.group() : drop(m.group(1)));
    }

    static String drop(String attr) { missing.add(attr); return ""; }
}
