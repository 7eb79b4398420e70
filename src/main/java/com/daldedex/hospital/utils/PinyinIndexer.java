/*
 * Turns a string into one entry per char: the toneless pinyin for a Chinese character, or the char
 * itself for anything else. The shared instance sets up one pinyin4j output format once and reuses
 * it for every call.
 */
package com.daldedex.hospital.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 汉字转拼音 (pinyin4j): 每个字一项, 非汉字原样保留
 */
public class PinyinIndexer {
    private static final PinyinIndexer instance = new PinyinIndexer();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class PinyinEntry {
        public String pinyin;
    }

    private PinyinIndexer() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinIndexer getInstance() {
        return instance;
    }

    public ArrayList<PinyinEntry> getTokens(String input) {
        ArrayList<PinyinEntry> tokens = new ArrayList<>();
        for (char c : input.toCharArray()) {
            PinyinEntry entry = new PinyinEntry();
            // The char itself is the default, and it stays when pinyin4j returns no reading or
            // throws.
            entry.pinyin = String.valueOf(c);
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyins != null && pinyins.length > 0) {
                    // Only the first reading is kept, so a character with several readings always
                    // gets the same one.
                    entry.pinyin = pinyins[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            tokens.add(entry);
        }
        return tokens;
    }
}
