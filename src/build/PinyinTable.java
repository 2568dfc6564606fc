import java.io.PrintWriter;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Build step: writes the asset util/PinyinConverter reads, one line per character from U+4E00 to U+9FA5,
 * the toneless pinyin of its first reading, or "none". Usage: java -cp pinyin4j.jar PinyinTable.java OUT
 */
public class PinyinTable {
    public static void main(String[] args) throws Exception {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        PrintWriter out = new PrintWriter(args[0], "UTF-8");
        for (char c = '\u4e00'; c <= '\u9fa5'; c++) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            out.print((readings == null || readings.length == 0 ? "none" : readings[0]) + "\n");
        }
        out.close();
    }
}
