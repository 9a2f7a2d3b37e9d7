/*
 * Cancels player-versus-player hits between members of the same team when that team's friendly
 * fire setting is off; every other hit is left as it is.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityListener implements Listener {
    /**
     * Highest priority lets this decision come after lower-priority listeners; it only ever
     * cancels and never clears an earlier cancel.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamageEvent(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            // Only a player as the direct damager counts, so damage dealt through a projectile
            // entity is not checked here.
            if (e.getDamager() instanceof Player) {
                Player attacker = (Player) e.getDamager();
                String playerTeamName = AlcoasUHC.plugin.scoreboard.getPlayerTeam(p);
                String attackerTeamName = AlcoasUHC.plugin.scoreboard.getPlayerTeam(attacker);
                // Both players must share a non-empty team. The hit is cancelled while that team's
                // "friendlyfire" config value is false.
                if (
                        !playerTeamName.equalsIgnoreCase("") &&
                                !attackerTeamName.equalsIgnoreCase("") &&
                                playerTeamName.equalsIgnoreCase(attackerTeamName) &&
                                !AlcoasUHC.plugin.config.getBoolean("teams." + playerTeamName + ".friendlyfire")) {
                    e.setCancelled(true);
                }
            }
        }
    }
}
