/*
 * Sends a message to any command sender after turning '&' colour codes into formatting codes.
 */
package solviren.alcoas.uhc.helper;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SendMessage {
    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}
