/*
 * Converts Chinese text to pinyin using a table loaded from an asset file through RongContext
 * resources. The table holds one line per character from U+4E00 to U+9FA5, indexed by code point
 * minus 0x4E00. getInstance creates the loader once, and toPinyin swaps each character in that
 * range for its table line while leaving other characters unchanged.
 */
package com.calnenix.yeju.util;

import io.rong.imkit.RongContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 拼音转换工具
 */
public class PinyinConverter {
    private static PinyinConverter instance;
    /**
     * Static and shared: every construction re-reads the asset and replaces the table.
     */
    private static String[] pinyinTable;

    public PinyinConverter() {
        BufferedReader br;
        try {
            InputStream is = RongContext.getInstance().getResources().getAssets().open("unicode_to_hanyu_pinyin.dat");
            br = new BufferedReader(new InputStreamReader(is));
        } catch (IOException e) {
            throw new RuntimeException("no find pinyin assets file");
        }
        try {
            // 20902 is 0x9FA5 - 0x4E00 + 1, one slot per character that isChinese accepts.
            pinyinTable = new String[20902];
            String temp;
            int count = 0;
            // Reading stops at end of file or when the table is full; any extra lines are ignored.
            while ((temp = br.readLine()) != null && count < pinyinTable.length) {
                pinyinTable[count] = temp;
                count++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static PinyinConverter getInstance() {
        synchronized (PinyinConverter.class) {
            if (instance == null)
                instance = new PinyinConverter();
            return instance;
        }
    }

    public static boolean isChinese(char ch) {
        return (ch >= 0x4E00 && ch <= 0x9FA5);
    }

    /**
     * @param srcStr    汉字字符窜
     * @param separator 分隔符
     * @return 拼音字符串，汉字与相邻字符之间插入分隔符
     */
    public String toPinyin(String srcStr, String separator) {
        if (pinyinTable == null || srcStr == null )
            return null;
        char[] nameChar = srcStr.toCharArray();
        StringBuffer buffer = new StringBuffer(nameChar.length);
        for (int i = 0, len = nameChar.length; i < len; i++) {
            String s;
            if (isChinese(nameChar[i])) {
                // A "none" line means no pinyin is known, so the character itself is kept.
                if (!"none".equals((s = pinyinTable[nameChar[i] - 0x4E00]))) {
                    buffer.append(s);
                } else {
                    buffer.append(String.valueOf(nameChar[i]));
                }
            } else {
                buffer.append(String.valueOf(nameChar[i]));
            }
            if (i < len - 1) {
                // A separator goes after position i when that character or the next one is
                // Chinese, e.g. "a中b" with "-" gives "a-", the table line, then "-b", while "ab"
                // stays "ab".
                if (isChinese(nameChar[i]) || isChinese(nameChar[i + 1])) {
                    buffer.append(separator);
                }
            }

        }
        String pinyin = buffer.toString();
        buffer.setLength(0);
        return pinyin;
    }

}
