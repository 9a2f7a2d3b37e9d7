/*
 * Picks a dye colour, such as for wool, from a chat colour or a Bukkit Color. A ChatColor's name
 * goes through ColorHandler.getColorIndex into the colors array, whose order matches the codes 0
 * to f. A Color goes through DyeColor.getByColor instead.
 */
package solviren.alcoas.uhc.color;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;

@SuppressWarnings("unused")
public class WoolColor {
    /**
     * Each constant is named after a chat colour and holds the dye used for it.
     */
    public static final DyeColor BLACK = DyeColor.BLACK, DARK_BLUE = DyeColor.BLUE, DARK_GREEN = DyeColor.GREEN,
            DARK_AQUA = DyeColor.MAGENTA, DARK_RED = DyeColor.BROWN, DARK_PURPLE = DyeColor.PURPLE,
            GOLD = DyeColor.ORANGE, GRAY = DyeColor.SILVER, DARK_GRAY = DyeColor.GRAY, BLUE = DyeColor.LIGHT_BLUE,
            GREEN = DyeColor.LIME, AQUA = DyeColor.CYAN, RED = DyeColor.RED, PINK = DyeColor.PINK,
            YELLOW = DyeColor.YELLOW, WHITE = DyeColor.WHITE;

    /**
     * Same order as ColorHandler.colorNames, so indices line up between the two lists.
     */
    private static final DyeColor[] colors = new DyeColor[]{
            BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE,
            GREEN, AQUA, RED, PINK, YELLOW, WHITE
    };

    public static DyeColor fromColor(Color color) {
        // Gives null when no dye has exactly this colour.
        return DyeColor.getByColor(color);
    }

    /**
     * Example: ChatColor.RED has the name RED, which is at index 12 in the name list, so the
     * result is colors[12], DyeColor.RED.
     */
    public static DyeColor fromColor(ChatColor color) {
        // Throws ArrayIndexOutOfBoundsException when getColorIndex gives -1, for example for BOLD.
        return colors[ColorHandler.getColorIndex(color.name())];
    }

    public static DyeColor get(int index) {
        // Only indices 0 to 15 are accepted; any other index throws with the array length in the
        // message.
        if (index < colors.length && index >= 0) return colors[index];
        else
            throw new ArrayIndexOutOfBoundsException(index + " too big for WoolColor colors (" + colors.length + ")");
    }
}
