package solviren.alcoas.uhc.color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * 9 is named INDIGO here, unlike BLUE in the other colour classes; the lookup list uses the ChatColor names.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public class ColorHandler {
    private static char colorCharacter = '&';
    public static String
            BLACK = colorCharacter + "0", DARK_BLUE = colorCharacter + "1", DARK_GREEN = colorCharacter + "2",
            DARK_AQUA = colorCharacter + "3", DARK_RED = colorCharacter + "4", DARK_PURPLE = colorCharacter + "5",
            GOLD = colorCharacter + "6", GRAY = colorCharacter + "7", DARK_GRAY = colorCharacter + "8",
            INDIGO = colorCharacter + "9", GREEN = colorCharacter + "a", AQUA = colorCharacter + "b",
            RED = colorCharacter + "c", PINK = colorCharacter + "d", YELLOW = colorCharacter + "e",
            WHITE = colorCharacter + "f",
            STRIKETHROUGH = colorCharacter + "m", UNDELINED = colorCharacter + "n", BOLD = colorCharacter + "l",
            RANDOM = colorCharacter + "k", ITALIC = colorCharacter + "o", RESET = colorCharacter + "r";

    // The order matches the codes 0 to f, so an entry's index is its colour code's numeric value.
    // WoolColor.colors relies on this same order, and WoolColor.fromColor on the ChatColor names.
    private static List<String> colorNames = new ArrayList<>(Arrays.asList("BLACK", "DARK_BLUE", "DARK_GREEN",
            "DARK_AQUA", "DARK_RED", "DARK_PURPLE", "GOLD", "GRAY", "DARK_GRAY", "BLUE", "GREEN", "AQUA", "RED",
            "LIGHT_PURPLE", "YELLOW", "WHITE"));

    public static String parseColorCodes(String message) {
        // Only '&' followed by a valid code character is converted. Any other '&' stays as it is.
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static int getColorIndex(String color) {
        // Returns -1 for names not in the list, such as the formatting names.
        return colorNames.indexOf(color);
    }
}
