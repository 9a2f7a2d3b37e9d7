package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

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
            // A fence with the dead player's head on top marks the death spot; data value 1 makes
            // the skull stand upright.
            l.getBlock().setType(Material.FENCE);
            Location hl = new Location(l.getWorld(), l.getBlockX(), l.getBlockY() + 1, l.getBlockZ());
            Block hb = hl.getBlock();
            hb.setType(Material.SKULL);
            hb.setData((byte) 1);
            BlockState bs = hb.getState();
            if (bs instanceof Skull) {
                Skull skull = (Skull) bs;
                System.out.print("Setting skull stuff...");
                skull.setSkullType(SkullType.PLAYER);
                skull.setOwningPlayer(Bukkit.getOfflinePlayer(p.getUniqueId()));
                skull.update();
            }
            String tn = AlcoasUHC.plugin.scoreboard.getPlayerTeam(p);
            // The killer is null when the death has no player killer, so this lookup must accept
            // null.
            String ktn = AlcoasUHC.plugin.scoreboard.getPlayerTeam(e.getEntity().getKiller());
            if (!tn.equalsIgnoreCase("")){
                AlcoasUHC.plugin.scoreboard.removePlayer(tn, p);
                if (AlcoasUHC.plugin.scoreboard.getPlayers(tn).size() <= 0) {
                    // The team death message replaces the default one only when removing this
                    // player leaves the team empty.
                    e.setDeathMessage(AlcoasUHC.plugin.config.getString("messages.teamDead").replace("%tn", tn));
                }
            }
            Bukkit.broadcastMessage(AlcoasUHC.plugin.config.getString("messages.death").replace("%pn", p.getDisplayName()));
            boolean hasRemainingTeams = false;
            // The flag is set only when the killer's team still has players, so a kill with no
            // killer team always ends the game.
            for (String tnn : AlcoasUHC.plugin.scoreboard.getTeams()){
                if (AlcoasUHC.plugin.scoreboard.getPlayers(tnn).size()>0){
                    if (tnn.equalsIgnoreCase(ktn))
                        hasRemainingTeams = true;
                }
            }
            if (!hasRemainingTeams) {
                // This message uses the "%tn%" token, while the team death message replaces only
                // "%tn".
                Bukkit.broadcastMessage(AlcoasUHC.plugin.config.getString("messages.teamWon").replaceAll("%tn%", ktn));
                AlcoasUHC.plugin.setStatus(false, null);
            }
            p.setGameMode(GameMode.SPECTATOR);
        }
    }
}
