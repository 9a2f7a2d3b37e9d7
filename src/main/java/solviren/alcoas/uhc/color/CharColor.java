/*
 * Holds colour and formatting codes built from the section sign '§', the character chat text uses
 * for its codes, so these strings need no translation step.
 */
package solviren.alcoas.uhc.color;

public class CharColor {

    private static char colorCharacter = '§';

    /**
     * The constants match AndColor's letter for letter. Only the leading character differs, so
     * CharColor.RED is "§c".
     */
    public static String
            BLACK = colorCharacter + "0", DARK_BLUE = colorCharacter + "1", DARK_GREEN = colorCharacter + "2",
            DARK_AQUA = colorCharacter + "3", DARK_RED = colorCharacter + "4", DARK_PURPLE = colorCharacter + "5",
            GOLD = colorCharacter + "6", GRAY = colorCharacter + "7", DARK_GRAY = colorCharacter + "8",
            BLUE = colorCharacter + "9", GREEN = colorCharacter + "a", AQUA = colorCharacter + "b",
            RED = colorCharacter + "c", PINK = colorCharacter + "d", YELLOW = colorCharacter + "e",
            WHITE = colorCharacter + "f",
            STRIKETHROUGH = colorCharacter + "m", UNDELINED = colorCharacter + "n", BOLD = colorCharacter + "l",
            RANDOM = colorCharacter + "k", ITALIC = colorCharacter + "o", RESET = colorCharacter + "r";
}
