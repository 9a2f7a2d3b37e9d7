/*
 * Holds one ready-made text and shows it in a player's action bar, the line above the hotbar,
 * turning legacy colour codes into chat components.
 */
package solviren.alcoas.uhc.helper;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.entity.Player;

public class ActionBar {
    private String text;

    public ActionBar(String text) {
        // The text comes already colour-translated by the caller.
        this.text = text;
    }

    public void sendToPlayer(Player player) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
    }
}
