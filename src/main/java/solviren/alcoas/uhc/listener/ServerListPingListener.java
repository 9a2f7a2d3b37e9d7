/*
 * Each time a client pings, builds the server-list description from two configured lines joined by
 * a newline, so a config change shows on the next ping.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;
import solviren.alcoas.uhc.color.ColorHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListPingListener implements Listener {
    @EventHandler
    public void onServerListPing(ServerListPingEvent e) {
        // The two configured lines, with their '&' colour codes, make the MOTD.
        String line1 = AlcoasUHC.plugin.config.getString("config.server.motd.line1");
        String line2 = AlcoasUHC.plugin.config.getString("config.server.motd.line2");
        e.setMotd(ColorHandler.parseColorCodes(line1 + "\n" + line2));
    }
}
