package solviren.alcoas.uhc.helper;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SendMessage {
    public static void sendMessage(CommandSender s, String m) {
        // '&' codes in the text become chat colours.
        s.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
    }
}
