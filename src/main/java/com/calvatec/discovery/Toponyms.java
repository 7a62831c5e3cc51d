/*
 * Builds invented place names from a hash, with matching Latin and Cyrillic spellings, and turns a
 * Cyrillic name into a Russian adjective. name() rehashes the input three times and uses the
 * separate hashes to pick a first, an optional middle and a last syllable from parallel tables.
 * Each table entry holds a Latin and a Cyrillic form, so both spellings come from the same
 * choices. russianAdjective() works on any noun string on its own, and capitalize() is shared by
 * it and is public.
 */
package com.calvatec.discovery;

import com.calvatec.terrain.MathUtil;

import java.util.Locale;

/**
 * Generates pronounceable place names with a parallel Russian rendering.
 */
public final class Toponyms {
    private Toponyms() {}

    public enum Gender { MASCULINE, FEMININE, NEUTER, PLURAL }

    /**
     * Forty-eight opening syllables; index 0 of each pair is the Latin form and index 1 is the
     * Cyrillic form, and name() relies on that order.
     */
    private static final String[][] FIRST = {
            {"Val", "Вал"}, {"El", "Эл"}, {"Mir", "Мир"}, {"Ar", "Ар"}, {"Bel", "Бел"},
            {"Kor", "Кор"}, {"Sil", "Сил"}, {"Dra", "Дра"}, {"Tar", "Тар"}, {"Or", "Ор"},
            {"Lum", "Лум"}, {"Ves", "Вес"}, {"Gal", "Гал"}, {"Hal", "Хал"}, {"Is", "Ис"},
            {"Nor", "Нор"}, {"Ros", "Рос"}, {"Sel", "Сел"}, {"Zar", "Зар"}, {"Ul", "Ул"},
            {"Fen", "Фен"}, {"Ker", "Кер"}, {"Lor", "Лор"}, {"Mor", "Мор"}, {"Tir", "Тир"},
            {"Vel", "Вел"}, {"Ast", "Аст"}, {"Bra", "Бра"}, {"Cal", "Кал"}, {"Den", "Ден"},
            {"Er", "Эр"}, {"Gor", "Гор"}, {"Ith", "Ит"}, {"Jar", "Яр"}, {"Kal", "Кал"},
            {"Lin", "Лин"}, {"Nar", "Нар"}, {"Os", "Ос"}, {"Pel", "Пел"}, {"Rav", "Рав"},
            {"Sar", "Сар"}, {"Tal", "Тал"}, {"Um", "Ум"}, {"Var", "Вар"}, {"Yl", "Ил"},
            {"Zel", "Зел"}, {"Ald", "Алд"}, {"Bor", "Бор"},
    };

    /**
     * The first five entries are single vowels; the consonant-joining branch in name() picks only
     * from indexes 0 to 4, so reordering them changes what gets inserted there.
     */
    private static final String[][] MIDDLE = {
            {"a", "а"}, {"e", "е"}, {"i", "и"}, {"o", "о"}, {"u", "у"},
            {"an", "ан"}, {"en", "ен"}, {"ar", "ар"}, {"or", "ор"}, {"el", "ел"},
            {"in", "ин"}, {"ad", "ад"}, {"ir", "ир"}, {"on", "он"}, {"ul", "ул"},
            {"es", "ес"}, {"ai", "ай"}, {"ia", "иа"},
    };

    /**
     * Thirty-two endings. Latin forms such as "ia" and "ea" start with a vowel, so they never
     * trigger the joining vowel.
     */
    private static final String[][] LAST = {
            {"dor", "дор"}, {"mar", "мар"}, {"gard", "гард"}, {"nor", "нор"},
            {"thil", "тиль"}, {"ras", "рас"}, {"lin", "лин"}, {"var", "вар"},
            {"mir", "мир"}, {"dal", "дал"}, {"ven", "вен"}, {"rion", "рион"},
            {"ria", "рия"}, {"na", "на"}, {"ra", "ра"}, {"lia", "лия"},
            {"stad", "стад"}, {"heim", "хейм"}, {"grad", "град"}, {"dun", "дун"},
            {"mont", "монт"}, {"wyn", "вин"}, {"ros", "рос"}, {"kar", "кар"},
            {"thar", "тар"}, {"lis", "лис"}, {"mund", "мунд"}, {"vel", "вель"},
            {"eth", "ет"}, {"orn", "орн"}, {"ia", "ия"}, {"ea", "ея"},
    };

    public record Name(String latin, String cyrillic) {
        /**
         * Picks one spelling; true returns the Cyrillic form.
         */
        public String get(boolean russian) { return russian ? cyrillic : latin; }
    }

    /**
     * Example: if h picks "Val", h3 picks "dor" and withMiddle is false, then 'l' and 'd' are both
     * consonants, so a vowel such as "o" is inserted, giving "Valodor" / "Валодор".
     */
    public static Name name(int hash) {
        int h = MathUtil.rehash(hash);
        // Each later hash is derived from the previous one plus a constant, so the three picks are
        // not taken from the same bits.
        int h2 = MathUtil.rehash(h + 1013904242);
        int h3 = MathUtil.rehash(h2 + 528734635);
        // The unsigned shift makes the value non-negative, so the modulo always gives a valid
        // index.
        String[] first = FIRST[(h >>> 3) % FIRST.length];
        String[] last = LAST[(h3 >>> 3) % LAST.length];
        // True when bits 9 and 10 of h2 are both zero, which is one in four of all h2 values.
        boolean withMiddle = ((h2 >>> 9) & 3) == 0;

        StringBuilder lat = new StringBuilder(first[0]);
        StringBuilder cyr = new StringBuilder(first[1]);
        // Without a chosen middle, a vowel is still inserted when a consonant would meet a
        // consonant. The test looks only at the Latin forms, so both spellings get the same
        // insertion.
        if (withMiddle) {
            String[] mid = MIDDLE[(h2 >>> 3) % MIDDLE.length];
            lat.append(mid[0]);
            cyr.append(mid[1]);
        } else if (endsWithConsonant(first[0]) && startsWithConsonant(last[0])) {
            // keep it pronounceable
            String[] mid = MIDDLE[((h2 >>> 3) % 5)];
            lat.append(mid[0]);
            cyr.append(mid[1]);
        }
        lat.append(last[0]);
        cyr.append(last[1]);
        return new Name(lat.toString(), cyr.toString());
    }

    private static boolean endsWithConsonant(String s) {
        // Any character not in "aeiouy", including non-letters, counts as a consonant. The string
        // must not be empty, or charAt throws.
        return "aeiouy".indexOf(Character.toLowerCase(s.charAt(s.length() - 1))) < 0;
    }

    private static boolean startsWithConsonant(String s) {
        return "aeiouy".indexOf(Character.toLowerCase(s.charAt(0))) < 0;
    }

    /** Forms a Russian adjective ("Валдорский") from a noun ("Валдор"). */
    public static String russianAdjective(String name, Gender g) {
        // Example: "Элрия" loses 'я' and becomes "элри", whose 'и' becomes "ий", giving "элрий";
        // "ск" is added and then "ая", so the result is "Элрийская". An empty name throws at
        // charAt.
        String base = name.toLowerCase(Locale.ROOT);
        // strip a trailing vowel, soft sign or й
        char last = base.charAt(base.length() - 1);
        // Only one trailing character is removed, so a name ending in two vowels keeps the first
        // of them.
        if ("аяоеиыуюэь".indexOf(last) >= 0 || last == 'й') {
            base = base.substring(0, base.length() - 1);
        }
        // Runs after the strip, so a name ending in "ии" ends up with "ий" before the suffix.
        if (base.endsWith("и")) base = base.substring(0, base.length() - 1) + "ий";
        // A base already ending in "с" only gets "к", so "Миррас" gives "Мирраский" rather than a
        // doubled "сск".
        if (!base.endsWith("ск")) {
            if (base.endsWith("с")) base = base + "к";
            else base = base + "ск";
        }
        // The switch covers every Gender value, so a result is always chosen.
        String end = switch (g) {
            case MASCULINE -> "ий";
            case FEMININE -> "ая";
            case NEUTER -> "ое";
            case PLURAL -> "ие";
        };
        return capitalize(base + end);
    }

    /**
     * Only the first character is upper-cased and the rest is left as it is. An empty string is
     * returned unchanged.
     */
    public static String capitalize(String s) {
        if (s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
