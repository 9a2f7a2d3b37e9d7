// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

/**
 * Only wool data and colour per dye; Bukkit's DyeColor also has dye data and firework colour.
 */
public enum DyeColor {
    WHITE(0, 0xF9FFFE), ORANGE(1, 0xF9801D), MAGENTA(2, 0xC74EBD), LIGHT_BLUE(3, 0x3AB3DA), YELLOW(4, 0xFED83D),
    LIME(5, 0x80C71F), PINK(6, 0xF38BAA), GRAY(7, 0x474F52), SILVER(8, 0x9D9D97), CYAN(9, 0x169C9C),
    PURPLE(10, 0x8932B8), BLUE(11, 0x3C44AA), BROWN(12, 0x835432), GREEN(13, 0x5E7C16), RED(14, 0xB02E26),
    BLACK(15, 0x1D1D21);

    private final byte woolData;
    private final Color color;

    DyeColor(int woolData, int rgb) {
        this.woolData = (byte) woolData;
        this.color = Color.fromRGB(rgb);
    }

    public byte getWoolData() {
        return woolData;
    }

    public Color getColor() {
        return color;
    }

    public static DyeColor getByColor(Color color) {
        for (DyeColor dye : values()) {
            if (dye.color.equals(color)) return dye;
        }
        return null;
    }
}
