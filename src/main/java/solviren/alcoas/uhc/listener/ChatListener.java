/*
 * Turns chat from team members into team chat: the message is logged, the normal chat send is
 * cancelled, and it is resent with the sender's name and coloured team tag. A leading "!"
 * broadcasts it to the whole server with that "!" removed; otherwise it goes in italics only to
 * teammates who are online. Players whose team name is empty chat normally.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener implements Listener{
    @EventHandler
    public void onPlayerChat(PlayerChatEvent event){
        String message = event.getMessage();
        Player p = event.getPlayer();
        String pt = AlcoasUHC.plugin.scoreboard.getPlayerTeam(p);
        if (!pt.equalsIgnoreCase("")){
            event.setCancelled(true);
            AlcoasUHC.plugin.getLogger().info(p.getName()+" said: \""+message+"\"");

            if (message.startsWith("!")){
                Bukkit.broadcastMessage(p.getName()+" "+AlcoasUHC.plugin.scoreboard.getColor(pt)+"<"+pt+"> "+ChatColor.RESET+message.replaceFirst("!",""));
            } else {
                // Offline teammates are skipped, since only an online player can be handed a
                // message.
                for (OfflinePlayer offp : AlcoasUHC.plugin.scoreboard.getPlayers(pt)){
                    if (offp.isOnline())
                        offp.getPlayer().sendMessage(p.getName()+" "+AlcoasUHC.plugin.scoreboard.getColor(pt)+"<"+pt+"> "+ChatColor.RESET+ChatColor.ITALIC+message);
                }
            }
        }
    }
}
