/*
 * Holds colour and formatting codes that use the '&' character, for text that
 * ColorHandler.parseColorCodes later turns into real chat codes. Each constant joins '&' to one
 * code letter.
 */
package solviren.alcoas.uhc.color;

/**
 * Utilidad para colores con el caracter '&'
 */
@SuppressWarnings("unused")
public class AndColor {

    private static char colorCharacter = '&';

    /**
     * A char plus a String concatenates, so BLACK is "&0". The codes 0 to f are colours, k to o
     * are formatting, and r is reset.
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
