// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.event;

/** Base of the events; every event of the stand-in can be cancelled, and the server skips applying it then. */
public abstract class Event {
    private boolean cancelled;

    /**
     * Bukkit lets only Cancellable events be cancelled.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
