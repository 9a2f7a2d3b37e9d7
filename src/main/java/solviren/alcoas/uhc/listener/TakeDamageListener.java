/*
 * Cancels damage to players standing in the lobby world named in the config, unless the config
 * enables lobby damage; other worlds and non-player entities are left alone.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class TakeDamageListener implements Listener {
    @EventHandler
    public void onTakeDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            // The world name is matched ignoring case, so "World" in the config still matches a
            // world named "world".
            String wlob = AlcoasUHC.plugin.config.getString("config.world.settings.lobby.name");
            boolean de = AlcoasUHC.plugin.config.getBoolean("config.world.settings.lobby.damageEnabled");
            // Players in the lobby world take no damage unless lobby damage is enabled.
            if (p.getWorld().getName().equalsIgnoreCase(wlob) && !de) {
                e.setCancelled(true);
            }
        }
    }
}
