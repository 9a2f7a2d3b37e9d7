// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/** An online player of the in-memory server; it records what it receives. */
public class Player extends Entity implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private String displayName, playerListName;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight, op, online = true;
    private double health = 20;
    private Scoreboard scoreboard;
    private Player killer;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final Spigot spigot = new Spigot();
    public final List<String> messages = new ArrayList<>();
    /** Each title received: {title, subtitle}. */
    public final List<String[]> titles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<String> actionBars = new ArrayList<>();

    public Player(String name, UUID uuid, Location location, Scoreboard scoreboard) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.uuid = uuid;
        this.displayName = name;
        this.playerListName = name;
        this.scoreboard = scoreboard;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            if (position == ChatMessageType.ACTION_BAR) {
                actionBars.add(text);
                Bukkit.getServer().print(name, "action bar: " + text);
            } else {
                Player.this.sendMessage(text);
            }
        }
    }

    /** Takes back what the server kept of this player: game mode, inventory, op and granted permissions. */
    public void load(Player data) {
        gameMode = data.gameMode;
        for (int i = 0; i < inventory.getSize(); i++) inventory.setItem(i, data.inventory.getItem(i));
        op = data.op;
        permissions.addAll(data.permissions);
    }

    public Spigot spigot() {
        return spigot;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(name, message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op has every permission here; in Bukkit a permission that defaults to false, or is
        // set false for the player, is still denied to an op.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // The upper bound is fixed at 20; Bukkit checks against the player's max health, which can
        // be changed.
        if (health < 0 || health > 20) throw new IllegalArgumentException("Health must be between 0 and 20");
        this.health = health;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound is recorded; location, volume and pitch are ignored and nothing is
        // played, where Bukkit plays it to the player.
        sounds.add(sound);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(new String[]{title, subtitle});
        Bukkit.getServer().print(name, "title: " + title + " / " + subtitle);
    }

    public Location getEyeLocation() {
        Location l = getLocation();
        return new Location(l.getWorld(), l.getX(), l.getY() + 1.62, l.getZ(), l.getYaw(), l.getPitch());
    }

    /** Walks from the eye along the yaw and pitch; the first block that is not AIR, else the last reached. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        Block block = eye.getBlock();
        for (double d = 0; d <= maxDistance; d += 0.05) {
            block = new Location(eye.getWorld(), eye.getX() + dx * d, eye.getY() + dy * d, eye.getZ() + dz * d).getBlock();
            // The transparent set is ignored and only AIR is passed through; Bukkit passes through
            // each material in the set, or AIR alone when it is null.
            if (block.getType() != Material.AIR) return block;
        }
        return block;
    }

    @Override
    public String toString() {
        return "Player{" + name + "}";
    }
}
