/*
 * Handles deaths in the arena world and its "_nether" companion; deaths in other worlds are
 * ignored. At the death spot it places a fence topped by the dead player's head, removes the
 * player from their team, sets a team-eliminated death message when that team is empty, broadcasts
 * a death message and makes the player a spectator. It then counts teams that still have players
 * and, when exactly one is left, announces it as winner and calls setStatus(false, null).
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;
import solviren.alcoas.uhc.color.ColorHandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeathEvent(PlayerDeathEvent e) {
        Player p = e.getEntity();
        Location l = p.getLocation();
        if (p.getWorld().getName().equals(AlcoasUHC.plugin.config.getString("config.world.settings.arena.name")) ||
                p.getWorld().getName().equals(AlcoasUHC.plugin.config.getString("config.world.settings.arena.name")+"_nether")) {
            // The fence replaces the block at the player's feet and the skull goes one block
            // above, using the whole-block coordinates of the death location.
            l.getBlock().setType(Material.FENCE);
            Location hl = new Location(l.getWorld(), l.getBlockX(), l.getBlockY() + 1, l.getBlockZ());
            Block hb = hl.getBlock();
            hb.setType(Material.SKULL);
            hb.setData((byte) 1);
            BlockState bs = hb.getState();
            // The owner is set only when the placed block's state really is a skull, and update()
            // writes the changed state back to the world.
            if (bs instanceof Skull) {
                Skull skull = (Skull) bs;
                System.out.print("Setting skull stuff...");
                skull.setSkullType(SkullType.PLAYER);
                skull.setOwningPlayer(Bukkit.getOfflinePlayer(p.getUniqueId()));
                skull.update();
            }
            String tn = AlcoasUHC.plugin.scoreboard.getPlayerTeam(p);
            if (!tn.equalsIgnoreCase("")){
                AlcoasUHC.plugin.scoreboard.removePlayer(tn, p);
                // An empty team after removal means the dead player was its last member, so the
                // team-dead text replaces the death message.
                if (AlcoasUHC.plugin.scoreboard.getPlayers(tn).size() <= 0) {
                    e.setDeathMessage(ColorHandler.parseColorCodes(AlcoasUHC.plugin.config.getString("messages.teamDead").replace("%tn", tn)));
                }
            }
            Bukkit.broadcastMessage(ColorHandler.parseColorCodes(AlcoasUHC.plugin.config.getString("messages.death").replace("%pn", p.getDisplayName())));
            p.setGameMode(GameMode.SPECTATOR);
            // The game ends when a single team is left with players: that team won.
            List<String> remainingTeams = new ArrayList<>();
            for (String tnn : AlcoasUHC.plugin.scoreboard.getTeams()){
                if (AlcoasUHC.plugin.scoreboard.getPlayers(tnn).size()>0){
                    remainingTeams.add(tnn);
                }
            }
            // Example: Red has two players and Blue one; Blue's last player dies, Blue empties,
            // Red alone remains and wins. With zero, or two or more, teams left nothing is
            // announced.
            if (remainingTeams.size() == 1) {
                Bukkit.broadcastMessage(ColorHandler.parseColorCodes(AlcoasUHC.plugin.config.getString("messages.teamWon").replace("%tn%", remainingTeams.get(0))));
                AlcoasUHC.plugin.setStatus(false, null);
            }
        }
    }
}
