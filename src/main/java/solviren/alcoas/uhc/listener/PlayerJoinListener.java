/*
 * Sets up each joining player: health displays as configured, saving and clearing the inventory
 * plus a lobby teleport when no game is running, re-adding the player to their stored team,
 * private and public join messages in place of the default one, and lobby flight for survival
 * players. Saved inventory and flight flags live in the plugin config under the player's UUID.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;
import solviren.alcoas.uhc.helper.SendMessage;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (AlcoasUHC.plugin.config.getBoolean("config.players.showhealthbar")) {
            AlcoasUHC.plugin.scoreboard.showHealthBar(player);
        }
        if (AlcoasUHC.plugin.config.getBoolean("config.players.tabhealthbar")){
            AlcoasUHC.plugin.scoreboard.showTabHealthBar(player);
        }
        if (!AlcoasUHC.plugin.config.getBoolean("game.playing", false)) {
            // Each slot index is written as its own key, players.<uuid>.inventory.<slot>, before
            // the inventory is cleared; "game.playing" defaults to false, so with no value the
            // player counts as joining outside a game.
            for (int c = 0; c < player.getInventory().getSize(); c++) {
                AlcoasUHC.plugin.config.set("players." + player.getUniqueId().toString() + ".inventory." + String.valueOf(c), player.getInventory().getItem(c));
            }
            player.getInventory().clear();
            AlcoasUHC.plugin.teleportLobby(event.getPlayer());
        }
        String pt = AlcoasUHC.plugin.scoreboard.getPlayerTeam(player);
        // An empty team name means no team; otherwise the player is added to that team again on
        // this join.
        if (!pt.equalsIgnoreCase("")){
            AlcoasUHC.plugin.scoreboard.addPlayer(pt, player);
        }
        if (AlcoasUHC.plugin.config.getBoolean("config.players.loginMessage.private.enabled")) {
            SendMessage.sendMessage(
                    player,
                    AlcoasUHC.plugin.config.getString("config.players.loginMessage.private.message").replaceAll("%pn%", event.getPlayer().getName())
            );
        }
        // The default join message is removed; the public message goes to every online player
        // except the one joining, matched by UUID.
        event.setJoinMessage(null);
        if (AlcoasUHC.plugin.config.getBoolean("config.players.loginMessage.public.enabled")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (!p.getUniqueId().toString().equalsIgnoreCase(player.getUniqueId().toString())) {
                    SendMessage.sendMessage(
                            p,
                            AlcoasUHC.plugin.config.getString("config.players.loginMessage.public.message").replaceAll("%pn%", event.getPlayer().getName())
                    );
                }
            }
        }
        // Flight is handled only for survival players. With the fly permission and lobby flight
        // enabled, the saved flight flag is restored, defaulting to false; in all other cases the
        // saved flag is set to false and flight is turned off.
        if (player.getGameMode() == GameMode.SURVIVAL) {
            if (player.hasPermission(AlcoasUHC.plugin.config.getString("config.world.settings.lobby.fly.permission"))) {
                if (AlcoasUHC.plugin.config.getBoolean("config.world.settings.lobby.fly.enabled")) {
                    player.setAllowFlight(AlcoasUHC.plugin.config.getBoolean("players."+player.getUniqueId().toString()+".flight", false));
                    AlcoasUHC.plugin.sendAllowFlight(player);
                } else {
                    AlcoasUHC.plugin.config.set("players."+player.getUniqueId().toString()+".flight", false);
                    player.setAllowFlight(false);
                }
                AlcoasUHC.plugin.sendAllowFlight(player, true);
            } else {
                AlcoasUHC.plugin.config.set("players."+player.getUniqueId().toString()+".flight", false);
                player.setAllowFlight(false);
            }
        }
    }
}
