/*
 * Turns '&' colour codes typed on a sign into real colours while the sign change event runs,
 * before the new text is stored.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.color.ColorHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignCreateListener implements Listener {
    @EventHandler
    public void onSignCreate(SignChangeEvent e) {
        // The '&' colour codes on every line become colours.
        for (int c = 0; c < e.getLines().length; c++) {
            e.setLine(c, ColorHandler.parseColorCodes(e.getLine(c)));
        }
    }
}
