/*
 * Reads the numbers a generated R.java assigns, scans the given resource folders for every name
 * they define, and writes values/public.xml so those names keep the same numbers in the next
 * build, plus values/ids.xml declaring each id. main fills the shared map rIds (type to field name
 * to number) through readR, and the shared map defined (type to field name to resource name)
 * through readValues and define, then joins the two. readR must run before the output loops. Each
 * R id is added to defined after the scan, so ids that are only created inline still get pinned.
 */
import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: pins every resource that the given res folders define to the number the committed R.java gives it.
 * Usage: java PinIds.java R.java OUT_RES_DIR RES_DIR... ; writes OUT_RES_DIR/values/public.xml and ids.xml.
 * Every id of R.java is declared (aapt v1 refuses a public id that only "@+id" creates) and pinned.
 */
public class PinIds {
    /**
     * Maps an R inner class name such as "drawable" to its field names and decimal values;
     * TreeMaps keep both levels sorted.
     */
    static final Map<String, Map<String, Integer>> rIds = new TreeMap<String, Map<String, Integer>>();
    /**
     * Maps a type to a map from R field name to the resource name as written; within a type,
     * insertion order is kept.
     */
    static final Map<String, Map<String, String>> defined = new TreeMap<String, Map<String, String>>();

    public static void main(String[] args) throws Exception {
        // args[0] is R.java, args[1] the output res folder, and args[2] onward the res folders to
        // scan.
        readR(new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8));
        for (int i = 2; i < args.length; i++) {
            File[] dirs = new File(args[i]).listFiles();
            if (dirs == null) continue;
            for (File dir : dirs) {
                // The qualifier is cut off, so "drawable-hdpi" gives "drawable" and "values-zh"
                // gives "values".
                String type = dir.getName().split("-")[0];
                File[] files = dir.listFiles();
                if (files == null) continue;
                for (File f : files) {
                    // Files in values folders declare many names. Any other file names one
                    // resource by its base name up to the first dot, so "bg.9.png" gives "bg".
                    if (type.equals("values")) readValues(f);
                    else define(type, f.getName().substring(0, f.getName().indexOf('.')));
                }
            }
        }
        File values = new File(args[1], "values");
        values.mkdirs();
        PrintWriter ids = new PrintWriter(new File(values, "ids.xml"), "UTF-8");
        ids.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
        // Names come out in sorted order because the rIds maps are TreeMaps.
        for (String name : rIds.get("id").keySet()) {
            ids.println("  <item type=\"id\" name=\"" + name + "\"/>");
            // Registering the id here lets the public.xml loop pin it too.
            define("id", name);
        }
        ids.println("</resources>");
        ids.close();
        PrintWriter pub = new PrintWriter(new File(values, "public.xml"), "UTF-8");
        pub.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
        for (Map.Entry<String, Map<String, String>> type : defined.entrySet()) {
            Map<String, Integer> numbers = rIds.get(type.getKey());
            // Types with no R class of their own get no entries.
            if (numbers == null) continue;
            for (Map.Entry<String, String> entry : type.getValue().entrySet()) {
                Integer number = numbers.get(entry.getKey());
                // Names missing from R.java stay unpinned. A value of 2130837504 is written as
                // 0x7f020000.
                if (number != null) {
                    pub.println("  <public type=\"" + type.getKey() + "\" name=\"" + entry.getValue()
                            + "\" id=\"0x" + Integer.toHexString(number) + "\"/>");
                }
            }
        }
        pub.println("</resources>");
        pub.close();
    }

    static void readR(String text) {
        // Only decimal initialisers ending in ';' match, and "int[]" fields never do.
        Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+) = (\\d+);").matcher(text);
        Map<String, Integer> current = null;
        while (m.find()) {
            if (m.group(1) != null) {
                current = new TreeMap<String, Integer>();
                // The outer R class and styleable still get a fresh map, so the ints that follow
                // them land in a map nobody keeps.
                if (!m.group(1).equals("R") && !m.group(1).equals("styleable")) rIds.put(m.group(1), current);
            } else if (current != null) {
                current.put(m.group(2), Integer.valueOf(m.group(3)));
            }
        }
    }

    static void define(String type, String name) {
        if (!defined.containsKey(type)) defined.put(type, new LinkedHashMap<String, String>());
        // The key takes the R field form, so style "Theme.App" becomes "Theme_App", matching
        // R.style.Theme_App. A repeated name overwrites the value but keeps its first position.
        defined.get(type).put(name.replace('.', '_'), name);
    }

    static void readValues(File f) throws Exception {
        // Only .xml files are parsed, and only the direct children of the root element are
        // examined.
        if (!f.getName().endsWith(".xml")) return;
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Element e = (Element) nodes.item(i);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("declare-styleable")) {
                NodeList attrs = e.getElementsByTagName("attr");
                for (int j = 0; j < attrs.getLength(); j++) {
                    String attr = ((Element) attrs.item(j)).getAttribute("name");
                    // Attributes with the android: prefix belong to the platform and are not
                    // defined here.
                    if (!attr.startsWith("android:")) define("attr", attr);
                }
            } else if (tag.equals("item")) {
                // A generic item takes its type from its type attribute, for example "id".
                define(e.getAttribute("type"), name);
            } else if (!tag.equals("public") && !tag.equals("eat-comment")) {
                // string-array, integer-array and array all land in "array". Other tags, such as
                // string, color or style, are used as types as named.
                define(tag.endsWith("array") ? "array" : tag, name);
            }
        }
    }
}
