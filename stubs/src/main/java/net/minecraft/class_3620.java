// Stand-in for Minecraft's net.minecraft.block.MapColor (class_3620): a block's colour on maps.
package net.minecraft;

/**
 * Only the RGB colour is kept; the game's map colours also carry an id.
 */
public final class class_3620 {
    public final int field_16011;

    private class_3620(int color) {
        this.field_16011 = color;
    }

    public static final class_3620 field_16008 = new class_3620(0);
    public static final class_3620 field_16019 = new class_3620(0x4040FF);
    public static final class_3620 field_15983 = new class_3620(0x5CDBD5);
    public static final class_3620 field_15994 = new class_3620(0xFAEE4D);
    public static final class_3620 field_15987 = new class_3620(0xD87F33);
    public static final class_3620 field_16014 = new class_3620(0x7F3FB2);
    public static final class_3620 field_16020 = new class_3620(0x993333);
    public static final class_3620 GRASS = new class_3620(0x7FB238);
    public static final class_3620 PALE_YELLOW = new class_3620(0xF7E9A3);
    public static final class_3620 STONE = new class_3620(0x707070);
    public static final class_3620 DEEPSLATE_GRAY = new class_3620(0x646464);
    public static final class_3620 DIRT_BROWN = new class_3620(0x976D4D);
    public static final class_3620 SPRUCE_BROWN = new class_3620(0x815631);
    public static final class_3620 OAK_TAN = new class_3620(0x8F7748);
    public static final class_3620 DARK_GREEN = new class_3620(0x007C00);
    public static final class_3620 WHITE = new class_3620(0xFFFFFF);
    public static final class_3620 ICE = new class_3620(0xA0A0FF);
    public static final class_3620 BLACK = new class_3620(0x191919);
    public static final class_3620 GRAY = new class_3620(0x4C4C4C);
    public static final class_3620 LIGHT_GRAY = new class_3620(0x999999);
    public static final class_3620 BROWN = new class_3620(0x664C33);
    public static final class_3620 TERRACOTTA_ORANGE = new class_3620(0xA05325);
    public static final class_3620 TERRACOTTA_WHITE = new class_3620(0xD1B1A1);
    public static final class_3620 TERRACOTTA_YELLOW = new class_3620(0xBA8524);
    public static final class_3620 TERRACOTTA_RED = new class_3620(0x8E3C2E);
    public static final class_3620 TERRACOTTA_BROWN = new class_3620(0x4C3223);
    public static final class_3620 TERRACOTTA_LIGHT_GRAY = new class_3620(0x876B62);
    public static final class_3620 PINK = new class_3620(0xF27FA5);
    public static final class_3620 BRIGHT_RED = new class_3620(0xFF0000);
    public static final class_3620 EMERALD_GREEN = new class_3620(0x00D93A);
    public static final class_3620 RAW_IRON_PINK = new class_3620(0xD8AF93);
    public static final class_3620 PALE_PURPLE = new class_3620(0xA77BA2);
    public static final class_3620 LIME = new class_3620(0x7FCC19);
    public static final class_3620 YELLOW = new class_3620(0xE5E533);
    public static final class_3620 CYAN = new class_3620(0x4C7F99);
}
