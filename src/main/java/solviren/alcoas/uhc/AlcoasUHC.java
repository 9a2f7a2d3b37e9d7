/*
 * Runs a team survival game on a Bukkit server. At enable it registers configuration defaults,
 * applies game rules to a lobby world and an arena world, creating either world (plus the arena's
 * nether) when it is not loaded, registers event listeners, and starts two repeating tasks that
 * refresh the scoreboard and the beacons. Players and admins drive everything through the auhc,
 * fly, lobby and vote commands, all dispatched in onCommand, which reads and writes the shared
 * FileConfiguration and Scoreboard. Starting a game, by command or by enough votes, goes through
 * setStatus. It records game.playing, sends teamed players to four arena corners and makes
 * everyone else a spectator; stopping returns everyone to the lobby.
 */
package solviren.alcoas.uhc;

import solviren.alcoas.uhc.color.AndColor;
import solviren.alcoas.uhc.color.ColorHandler;
import solviren.alcoas.uhc.color.WoolColor;
import solviren.alcoas.uhc.helper.ActionBar;
import solviren.alcoas.uhc.helper.SendMessage;
import solviren.alcoas.uhc.listener.BlockBreakListener;
import solviren.alcoas.uhc.listener.BlockPlaceListener;
import solviren.alcoas.uhc.listener.BlockUseListener;
import solviren.alcoas.uhc.listener.ChatListener;
import solviren.alcoas.uhc.listener.CraftListener;
import solviren.alcoas.uhc.listener.EntityDamageByEntityListener;
import solviren.alcoas.uhc.listener.EntityShootListener;
import solviren.alcoas.uhc.listener.PlayerDeathListener;
import solviren.alcoas.uhc.listener.PlayerJoinListener;
import solviren.alcoas.uhc.listener.PortalEnterListener;
import solviren.alcoas.uhc.listener.ServerListPingListener;
import solviren.alcoas.uhc.listener.SignCreateListener;
import solviren.alcoas.uhc.listener.TakeDamageListener;
import solviren.alcoas.uhc.updates.BeaconUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.Nullable;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The main class for the plugin
 */
public class AlcoasUHC extends JavaPlugin implements Listener {
    /**
     * Team state shared by the repeating scoreboard task, setStatus and the command handlers. It
     * is created in onEnable, so the field is null until enable has run.
     */
    public Scoreboard scoreboard;
    /**
     * Live configuration object. reload reassigns it after reloadConfig so it does not keep
     * pointing at the discarded object. Because loadConfigDefaults registers defaults on it,
     * getters fall back to those defaults whenever the file lacks a key.
     */
    public FileConfiguration config;
    /**
     * Static handle assigned first thing in onEnable. sendAllowFlight and teleportLobby read the
     * configuration through it rather than through this.
     */
    public static AlcoasUHC plugin;

    //region Inherited functions
    @Override
    public void onEnable() {
        // Copy class instance
        plugin = this;

        // Get the configuration file
        config = getConfig();

        // Defaults must be registered before anything below reads the configuration. loadGameRules
        // and getArenaWorldOrCreate look up world names, generator settings and game rule flags
        // that may be missing from the file on a first run.
        loadConfigDefaults();

        // Start a new Scoreboard instance
        scoreboard = new Scoreboard(this);
        // The scoreboard's dateMillis is stamped with the current time at enable, and setStatus
        // stamps it again when a game starts.
        scoreboard.dateMillis = System.currentTimeMillis();

        // As a side effect this loads or creates the arena, arena nether and lobby worlds, so the
        // arena lookup on the next statement finds the arena already loaded.
        loadGameRules();

        // Load the arena world
        getArenaWorldOrCreate();

        // Register all the listeners
        getServer().getPluginManager().registerEvents(new ServerListPingListener(), this);
        // Every listener is registered against this plugin, which ties its handlers to the
        // plugin's lifetime. Only CraftListener is handed the plugin instance through its
        // constructor.
        getServer().getPluginManager().registerEvents(new TakeDamageListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
        getServer().getPluginManager().registerEvents(new EntityShootListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerDeathListener(), this);
        getServer().getPluginManager().registerEvents(new ChatListener(), this);
        getServer().getPluginManager().registerEvents(new BlockBreakListener(), this);
        getServer().getPluginManager().registerEvents(new BlockPlaceListener(), this);
        getServer().getPluginManager().registerEvents(new BlockUseListener(), this);
        getServer().getPluginManager().registerEvents(new EntityDamageByEntityListener(), this);
        getServer().getPluginManager().registerEvents(new PortalEnterListener(), this);
        getServer().getPluginManager().registerEvents(new SignCreateListener(), this);
        getServer().getPluginManager().registerEvents(new CraftListener(this), this);

        // Teams are refreshed after the listeners are registered and before the repeating tasks
        // are scheduled below, so the first scoreboard refresh runs with the teams already loaded.
        scoreboard.updateTeams();

        // Display some debugging info
        this.getLogger().info("Main server world is " + Bukkit.getWorlds().get(0).getName());
        // Index 0 is the server's main world. Reading index 1 assumes at least two worlds are
        // loaded at this point; with only one, get(1) throws IndexOutOfBoundsException out of
        // onEnable.
        this.getLogger().info("Main nether world is " + Bukkit.getWorlds().get(1).getName());
        // Periods are counted in server ticks. At the usual 20 ticks per second, a period of 2
        // refreshes the scoreboard ten times a second.
        long scoreboardUpdateTime = 2;
        getLogger().info("Scoreboard will update every " + scoreboardUpdateTime + " ticks");
        // A period of 1 runs the beacon update on every server tick, about 20 times a second.
        long beaconUpdateTime = 1;
        getLogger().info("Beacons will update every " + beaconUpdateTime + " ticks");

        // Initializations
        BukkitScheduler scheduler = getServer().getScheduler();
        // Both tasks run synchronously on the main server thread with no initial delay, so they
        // may touch worlds and players directly. Their task ids are not kept, so the tasks end
        // only when Bukkit cancels them as the plugin is disabled.
        scheduler.scheduleSyncRepeatingTask(this, () -> {
            scoreboard.updateScoreboardValues();
        }, 0, scoreboardUpdateTime);
        scheduler.scheduleSyncRepeatingTask(this, () -> {
            BeaconUpdater.tick(this);
        }, 0, beaconUpdateTime);

        // Log the info
        this.getLogger().info("Alcoas UHC -> Enabled! There are " + scoreboard.getTeams().size() + " teams registered.");
    }

    @Override
    public void onDisable() {
        // Only logs. No task, world or configuration state is saved here, so values changed in
        // memory since the last saveConfig are not written during shutdown.
        this.getLogger().info("Alcoas UHC -> Disabled!");
    }

    /**
     * Run the plugin commands
     *
     * @param sender The sender of the command
     * @param cmd    The command
     *
     * @return If the command is found or not
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Dispatch happens first by command name and then by args[0]. The branches check the
        // argument count before indexing deeper into args, so a missing argument produces a prompt
        // instead of an ArrayIndexOutOfBoundsException. Every auhc invocation returns true, so
        // Bukkit never shows the registered usage text for it; only an unrecognised command name
        // returns false.
        if (cmd.getName().equalsIgnoreCase("auhc")) { // The main command
            if (args.length > 0) {
                // Any first argument other than help enters this chain. A word that matches none
                // of the branches sends nothing, yet the shared return true below still reports
                // the command as handled.
                if (!args[0].equalsIgnoreCase("help")) { // The rest of the commands. Check the "help" calls
                    if (args[0].equalsIgnoreCase("reload")) { // Reloads the plugin, <auhc reload>
                        // reload has to run before the confirmation, because the confirmation text
                        // is read from the freshly loaded configuration.
                        reload();
                        SendMessage.sendMessage(sender, config.getString("messages.reloadOK"));
                    } else if (args[0].equalsIgnoreCase("start")) { // Starts the game, <auhc start>
                        // A sender without the permission is ignored silently, with no message
                        // explaining why. The same holds for stop below.
                        if (sender.hasPermission("alcoas.uhc.start")) {
                            setStatus(true, sender);
                        }
                    } else if (args[0].equalsIgnoreCase("stop")) { // Stops the game, <auhc stop>
                        if (sender.hasPermission("alcoas.uhc.stop")) {
                            setStatus(false, sender);
                        }
                    } else if (args[0].equalsIgnoreCase("teams")) { // Shows the teams created, <auhc teams>
                        List<String> teams = scoreboard.getTeams();
                        // An empty team list gets its own message, so the availableTeams template
                        // is never sent with an empty %at%.
                        if (teams.size() <= 0) { // No team created yet
                            SendMessage.sendMessage(sender, config.getString("messages.anyTeamCreated"));
                        } else { // Show the created teams
                            StringBuilder printingTeams = new StringBuilder();
                            for (String team : scoreboard.getTeams()) {
                                // The builder stays empty until the first team is appended, so
                                // only the first name goes in without the green comma separator.
                                // For teams A and B the result is gold A, then green comma, then
                                // gold B.
                                if (printingTeams.toString().equals("")) // It's the first, don't add the separator
                                    printingTeams.append(AndColor.GOLD).append(team);
                                else // Not the first, add the separator
                                    printingTeams.append(AndColor.GREEN).append(", ").append(AndColor.GOLD).append(team);
                            }
                            // %at% is replaced with the builder's text. String.replace accepts the
                            // StringBuilder because it is a CharSequence.
                            SendMessage.sendMessage(sender, config.getString("messages.availableTeams").replace("%at%", printingTeams));
                        }
                    } else if (args[0].equalsIgnoreCase("join")) { // Adds the player to a team, <auhc join>
                        if (sender instanceof Player) {
                            if (args.length < 2) { // The sender didn't specify a team
                                SendMessage.sendMessage(sender, config.getString("messages.specifyTeamName"));
                            } else {
                                // The typed name is passed through scoreboard.getTeamName first.
                                // That returned name is what gets checked, joined and echoed back
                                // to the player.
                                String teamName = scoreboard.getTeamName(args[1]);
                                if (scoreboard.teamExists(teamName)) { // The team name is valid
                                    Player player = (Player) sender;

                                    // Get if the player is in any team and remove it if it's
                                    String playerTeam = scoreboard.getPlayerTeam(player);
                                    // An empty team name from getPlayerTeam is treated as not
                                    // being in a team. Removing the player from the old team first
                                    // means this path never leaves them in two teams. Joining the
                                    // team they are already in removes them and then adds them
                                    // again.
                                    if (!playerTeam.equalsIgnoreCase("")) {
                                        scoreboard.removePlayer(playerTeam, player);
                                        SendMessage.sendMessage(sender, config.getString("messages.removedFromTeam").replace("%pt%", playerTeam));
                                    }

                                    // Notify the team members and add the player to the team
                                    scoreboard.sendMessageToTeamMembers(teamName, ColorHandler.parseColorCodes(config.getString("messages.playerJoined").replaceAll("%pn%", player.getName())));
                                    scoreboard.addPlayer(teamName, player);
                                    SendMessage.sendMessage(sender, config.getString("messages.addedCorrectlyTeam").replace("%tn%", teamName));
                                } else { // The team doesn't exists
                                    SendMessage.sendMessage(sender, config.getString("messages.teamNotExists").replace("%tn%", teamName));
                                }
                            }
                        } else { // The sender isn't a player
                            SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
                        }
                    } else if (args[0].equalsIgnoreCase("leave")) { // Removes the player from any team, <auhc leave>
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            String playerTeam = scoreboard.getPlayerTeam(player);
                            // The same empty-name convention as join marks a player without a
                            // team. Leaving sends the removedFromTeam message with %pt% filled
                            // from the old team's name.
                            if (playerTeam.equalsIgnoreCase("")) { // The player is not in a team
                                SendMessage.sendMessage(sender, config.getString("messages.notTeamed"));
                            } else { // The player is in any team
                                scoreboard.removePlayer(playerTeam, player);
                                SendMessage.sendMessage(sender, config.getString("messages.removedFromTeam").replace("%pt%", playerTeam));
                            }
                        } else { // The sender is not a player
                            SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
                        }
                    } else if (args[0].equalsIgnoreCase("getWorld")) { // Sends the sender world name to him, <auhc getWorld>
                        if (sender instanceof Player) { // The sender is a player
                            Player player = (Player) sender;
                            // The permission node comes from the configuration, defaulting to
                            // alcoas.uhc.command.getWorld. A player who lacks it gets no reply at
                            // all.
                            if (player.hasPermission(config.getString("config.commands.permission.getWorld"))) { // The player has permission to perform that
                                SendMessage.sendMessage(player, config.getString("messages.youAreInWorld").replaceAll("%wn%", player.getWorld().getName()));
                            }
                        } else { // The sender isn't a player
                            SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
                        }
                    } else if (args[0].equalsIgnoreCase("config") && sender.hasPermission("alcoas.uhc.admin")) { // config help, <auhc config>, for admins
                        // auhc config with no option prints the option list from showConfigHelp.
                        if (args.length < 2) {
                            showConfigHelp(sender);
                        } else {
                            if (args[1].equalsIgnoreCase("worldsize")) { // Sets the world border size, <auhc config worldsize>
                                if (args.length < 3) {
                                    SendMessage.sendMessage(sender, config.getString("messages.specifyWorldSize"));
                                    SendMessage.sendMessage(sender, config.getString("messages.usage").replace("%usg%", "auhc config worldsize <size>"));
                                } else {
                                    // Border changes always target the arena world, loading or
                                    // creating it first if needed.
                                    World world = getArenaWorldOrCreate();
                                    WorldBorder border = world.getWorldBorder();
                                    // Double.parseDouble throws NumberFormatException for a
                                    // non-numeric size, and the exception escapes onCommand. In
                                    // that case nothing is stored or saved.
                                    border.setSize(Double.parseDouble(args[2]));
                                    // The stored and reported size are read back from the border
                                    // rather than copied from the argument. setStatus reapplies
                                    // this key to the border whenever a game starts.
                                    config.set("config.world.settings.arena.size", border.getSize());
                                    saveConfig();
                                    SendMessage.sendMessage(sender, AndColor.GREEN + "The world border is now " + AndColor.GOLD + border.getSize());
                                }
                            } else if (args[1].equalsIgnoreCase("worldcenter")) { // Sets the world center, <auhc config worldcenter>
                                if (args.length < 3) {
                                    SendMessage.sendMessage(sender, config.getString("messages.specifyWorldCenterX"));
                                    SendMessage.sendMessage(sender, config.getString("messages.usage").replace("%usg%", "auhc config worldcenter <x> <z> [world name]"));
                                } else if (args.length < 4) {
                                    SendMessage.sendMessage(sender, config.getString("messages.specifyWorldCenterZ"));
                                    SendMessage.sendMessage(sender, config.getString("messages.usage").replace("%usg%", "auhc config worldcenter <x> <z> [world name]"));
                                } else {
                                    World world = getArenaWorldOrCreate();
                                    WorldBorder border = world.getWorldBorder();
                                    // A world border's centre uses only x and z, so the y of 0 has
                                    // no effect.
                                    border.setCenter(new Location(world, Double.parseDouble(args[2]), 0, Double.parseDouble(args[3])));
                                    // Both centre coordinates are written and saved together.
                                    // setStatus reads these two keys back and reapplies them when
                                    // a game starts.
                                    config.set("config.world.settings.arena.border.center.x", border.getCenter().getX());
                                    config.set("config.world.settings.arena.border.center.z", border.getCenter().getZ());
                                    saveConfig();
                                    SendMessage.sendMessage(sender, config.getString("messages.worldCenterChanged").replace("%x%", String.valueOf(border.getCenter().getX())).replace("%z%", String.valueOf(border.getCenter().getZ())));
                                }
                            } else if (args[1].equalsIgnoreCase("wbwarningdist")) { // Sets the world border warning distance, <auhc config wbwarningdist>
                                if (args.length < 3) {
                                    SendMessage.sendMessage(sender, config.getString("messages.specifyWorldBorderWarningDist"));
                                    SendMessage.sendMessage(sender, config.getString("messages.usage").replace("%usg%", "auhc config warningdist <distance> [world name]"));
                                } else {
                                    World world = getArenaWorldOrCreate();
                                    WorldBorder border = world.getWorldBorder();
                                    // Integer.parseInt rejects decimals such as 2.5 with
                                    // NumberFormatException. The stored and reported distance are
                                    // read back from the border.
                                    border.setWarningDistance(Integer.parseInt(args[2]));
                                    config.set("config.world.settings.arena.border.warningdist", border.getWarningDistance());
                                    saveConfig();
                                    SendMessage.sendMessage(sender, config.getString("messages.worldBorderWarningDistChanged").replace("%wd%", String.valueOf(border.getWarningDistance())));
                                }
                            } else if (args[1].equalsIgnoreCase("showlifebar")) { // Enables the health bar, <auhc config showlifebar>
                                // Only the words true or false, in any letter case, are accepted.
                                // Any other value gets the unknown-value message and the health
                                // bar is left as it was.
                                if (args.length < 3) {
                                    SendMessage.sendMessage(sender, config.getString("messages.specifyValue"));
                                    SendMessage.sendMessage(sender, AndColor.RED + "Use " + AndColor.GOLD + "true" + AndColor.RED + " or " + AndColor.GOLD + "false");
                                } else if (args[2].equalsIgnoreCase("true")) { // Enable health bar
                                    scoreboard.createHealthBar();
                                    SendMessage.sendMessage(sender, AndColor.GREEN + "Created health bar correctly");
                                } else if (args[2].equalsIgnoreCase("false")) { // Disable health bar
                                    scoreboard.removeHealthBar();
                                    SendMessage.sendMessage(sender, AndColor.GREEN + "Removed health bar correctly");
                                } else { // The <true/false> parameters isn't valid
                                    SendMessage.sendMessage(sender, AndColor.RED + "Unknown value, please, type " + AndColor.GOLD + "true" + AndColor.RED + " or " + AndColor.GOLD + "false");
                                }
                            } else if (args[1].equalsIgnoreCase("tabhealthbar")) { // Enables the player health bar in the tab list, <auhc config tabhealthbar>
                                // Same true/false parsing as showlifebar, but the prompts here are
                                // fixed English text rather than configurable messages.
                                if (args.length < 3) { // Ask for value
                                    SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a value.");
                                    SendMessage.sendMessage(sender, AndColor.RED + "Use " + AndColor.GOLD + "true" + AndColor.RED + " or " + AndColor.GOLD + "false");
                                } else if (args[2].equalsIgnoreCase("true")) { // Enables it
                                    scoreboard.createTabHealthBar();
                                    SendMessage.sendMessage(sender, AndColor.GREEN + "Created health bar in players list correctly");
                                } else if (args[2].equalsIgnoreCase("false")) { // Disables it
                                    scoreboard.removeTabHealthBar();
                                    SendMessage.sendMessage(sender, AndColor.GREEN + "Removed health bar from players list correctly");
                                } else { // The 3rd parameter is not valid
                                    SendMessage.sendMessage(sender, AndColor.RED + "Unknown value, please, type " + AndColor.GOLD + "true" + AndColor.RED + " or " + AndColor.GOLD + "false");
                                }
                            } else if (args[1].equalsIgnoreCase("teams")) {
                                // With no page number and no action, page 0 of the teams help is
                                // shown.
                                if (args.length < 3) { // Show methods info
                                    showTeamsHelp(sender, 0);
                                } else {
                                    // A numeric third argument selects a help page; a word is
                                    // taken as a team action such as create or add.
                                    if (NumberUtils.isNumber(args[2])) {
                                        showTeamsHelp(sender, Integer.valueOf(args[2]));
                                    } else {
                                        if (args[2].equalsIgnoreCase("create")) {
                                            if (args.length > 3) {
                                                // The cap of four teams matches the four corner
                                                // spawn points that setStatus assigns by team index.
                                                if (scoreboard.getTeams().size() >= 4)
                                                    SendMessage.sendMessage(sender, AndColor.RED + "You have reached the max of 4 teams.");
                                                else if (!scoreboard.teamExists(args[3])) {
                                                    scoreboard.registerTeam(args[3]);
                                                    SendMessage.sendMessage(sender, AndColor.GREEN + "Team created correctly");
                                                } else
                                                    SendMessage.sendMessage(sender, config.getString("messages.teamAlreadyExists"));
                                            } else
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                        } else if (args[2].equalsIgnoreCase("getplayers")) {
                                            if (args.length > 3) {
                                                String playerList = "";
                                                // Builds a comma-separated name list the same way as
                                                // the teams listing. When getPlayers yields no
                                                // players the list stays empty, and only the heading
                                                // is sent.
                                                for (OfflinePlayer player : scoreboard.getPlayers(args[3])) {
                                                    if (playerList.equals("")) // No players yet
                                                        playerList = AndColor.GOLD + player.getName();
                                                    else // More than 1 player
                                                        playerList += AndColor.GREEN + ", " + AndColor.GOLD + player.getName();
                                                }
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Players in " + AndColor.GOLD + args[3] + AndColor.GREEN + ": " + playerList);
                                            } else
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                        } else if (args[2].equalsIgnoreCase("get")) {
                                            // Repeats the top-level teams listing, but uses fixed
                                            // English text rather than the configurable messages.
                                            if (scoreboard.getTeams().size() <= 0) // No any team created
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "You haven't created any team yet");
                                            else {
                                                String teams = "";
                                                for (String team : scoreboard.getTeams()) { // Some teams created. Send to the sender
                                                    if (teams.equals("")) // Add the 1st team
                                                        teams = AndColor.GOLD + team;
                                                    else // Add the rest of teams
                                                        teams += AndColor.GREEN + ", " + AndColor.GOLD + team;
                                                }
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Available teams: " + teams);
                                            }
                                        } else if (args[2].equalsIgnoreCase("team")) { // Gets a player's team
                                            if (args.length > 3) {
                                                String playerName = args[3];
                                                // The player is looked up by name as an
                                                // OfflinePlayer, so the query does not require that
                                                // player to be online.
                                                String team = scoreboard.getPlayerTeam(Bukkit.getOfflinePlayer(playerName));
                                                if (!team.equalsIgnoreCase("")) { // The player is in a team
                                                    SendMessage.sendMessage(sender, AndColor.GOLD + playerName + AndColor.GREEN + " is in team " + AndColor.GOLD + team);
                                                } else {
                                                    SendMessage.sendMessage(sender, AndColor.GOLD + playerName + AndColor.GREEN + " is not in any team");
                                                }
                                            } else
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a player name");
                                        } else if (args[2].equalsIgnoreCase("add")) { // Adds a player to a team
                                            // The team name is checked before the player name, so
                                            // a single missing argument is reported one at a time
                                            // in that order.
                                            if (args.length < 4)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                            else if (args.length < 5)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a player name");
                                            else {
                                                // getPlayer() on the OfflinePlayer gives the online
                                                // Player object for that name. The confirmation is
                                                // built from the raw arguments.
                                                scoreboard.addPlayer(args[3], Bukkit.getOfflinePlayer(args[4]).getPlayer());
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Player " + AndColor.GOLD + args[4] + AndColor.GREEN + " added correctly to " + AndColor.GOLD + args[3]);
                                            }
                                        } else if (args[2].equalsIgnoreCase("remove")) { // Removes a player from a team
                                            if (args.length < 4)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                            else if (args.length < 5) // Ask for the player
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a player name");
                                            else {
                                                // Bukkit.getPlayer looks up an online player by
                                                // name. The team name is passed exactly as typed.
                                                scoreboard.removePlayer(args[3], Bukkit.getPlayer(args[4]));
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Player " + AndColor.GOLD + args[4] + AndColor.GREEN + " removed correctly to " + AndColor.GOLD + args[3]);
                                            }
                                        } else if (args[2].equalsIgnoreCase("prefix")) { // Sets the prefix
                                            if (args.length < 4)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                            else if (args.length < 5) // Ask for the prefix
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a prefix");
                                            else {
                                                // Prefix, suffix and display name are each passed to
                                                // the scoreboard exactly as typed, as a single word,
                                                // because only args[4] is used.
                                                scoreboard.setPrefix(args[3], args[4]);
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Prefix " + AndColor.GOLD + args[4] + AndColor.GREEN + " set correctly in team " + AndColor.GOLD + args[3]);
                                            }
                                        } else if (args[2].equalsIgnoreCase("suffix")) { // Sets the sufix
                                            if (args.length < 4)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                            else if (args.length < 5) // Ask for the suffix
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a suffix");
                                            else {
                                                scoreboard.setSuffix(args[3], args[4]);
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Suffix " + AndColor.GOLD + args[4] + AndColor.GREEN + " set correctly in team " + AndColor.GOLD + args[3]);
                                            }
                                        } else if (args[2].equalsIgnoreCase("dispname")) { // Sets the display name
                                            if (args.length < 4)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                            else if (args.length < 5) // Ask for the display name
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a display name");
                                            else {
                                                scoreboard.setDisplayName(args[3], args[4]);
                                                SendMessage.sendMessage(sender, AndColor.GREEN + "Display name " + AndColor.GOLD + args[4] + AndColor.GREEN + " set correctly in team " + AndColor.GOLD + args[3]);
                                            }
                                        } else if (args[2].equalsIgnoreCase("color")) { // Sets the color
                                            if (args.length < 4)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a team name");
                                            else if (args.length < 5)
                                                SendMessage.sendMessage(sender, AndColor.RED + "Please, specify a color");
                                            else {
                                                String color = args[4];
                                                // Sixteen chat colour names are accepted, compared
                                                // without regard to case. Any other value is ignored
                                                // and no message is sent.
                                                if (color.equalsIgnoreCase("AQUA")
                                                        || color.equalsIgnoreCase("BLACK")
                                                        || color.equalsIgnoreCase("BLUE")
                                                        || color.equalsIgnoreCase("DARK_AQUA")
                                                        || color.equalsIgnoreCase("DARK_BLUE")
                                                        || color.equalsIgnoreCase("DARK_GRAY")
                                                        || color.equalsIgnoreCase("DARK_GREEN")
                                                        || color.equalsIgnoreCase("DARK_PURPLE")
                                                        || color.equalsIgnoreCase("DARK_RED")
                                                        || color.equalsIgnoreCase("GOLD")
                                                        || color.equalsIgnoreCase("GRAY")
                                                        || color.equalsIgnoreCase("GREEN")
                                                        || color.equalsIgnoreCase("LIGHT_PURPLE")
                                                        || color.equalsIgnoreCase("RED")
                                                        || color.equalsIgnoreCase("WHITE")
                                                        || color.equalsIgnoreCase("YELLOW")
                                                ) {
                                                    // The colour is stored in upper case, so dark_red
                                                    // becomes DARK_RED, and updateColor then applies it
                                                    // to the team. setBeacon later reads the team colour
                                                    // back through scoreboard.getColor to pick the glass
                                                    // data.
                                                    scoreboard.setColor(args[3], color.toUpperCase());
                                                    scoreboard.updateColor(args[3]);
                                                    SendMessage.sendMessage(sender, AndColor.GREEN + "Color of team " + AndColor.GOLD + args[3] + AndColor.GREEN + " has been set to " + AndColor.GOLD + args[4].toUpperCase());
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (args[1].equalsIgnoreCase("spawnpoint")) {
                                if (sender instanceof Player) {
                                    Player player = (Player) sender;
                                    // Block coordinates are used, so the spawn snaps to whole
                                    // blocks: getBlockX floors, turning x 10.8 into 10 and x -0.3
                                    // into -1.
                                    int x = player.getLocation().getBlockX();
                                    int y = player.getLocation().getBlockY();
                                    int z = player.getLocation().getBlockZ();

                                    String playerWorldName = player.getWorld().getName();
                                    String lobbyWorldName = getConfig().getString("config.world.settings.lobby.name");
                                    String gameWorldName = getConfig().getString("config.world.settings.arena.name");
                                    // World names are compared without regard to case. The lobby
                                    // is checked first, so if both configured names are equal,
                                    // only the lobby spawn is updated.
                                    if (playerWorldName.equalsIgnoreCase(lobbyWorldName)) {
                                        getConfig().set("config.world.settings.lobby.spawnpoint.x", x);
                                        getConfig().set("config.world.settings.lobby.spawnpoint.y", y);
                                        getConfig().set("config.world.settings.lobby.spawnpoint.z", z);
                                        // Besides storing the point in the configuration, this
                                        // moves the world's own spawn location to it.
                                        player.getWorld().setSpawnLocation(new Location(player.getWorld(), x, y, z));

                                        SendMessage.sendMessage(sender, AndColor.GREEN + "The spawn location for " + AndColor.GOLD + "lobby" + AndColor.GREEN + " is now " + AndColor.GOLD + String.valueOf(x) + AndColor.GREEN + ", " + AndColor.GOLD + String.valueOf(y) + AndColor.GREEN + ", " + AndColor.GOLD + String.valueOf(z) + AndColor.GREEN + ".");
                                    } else if (playerWorldName.equalsIgnoreCase(gameWorldName)) {
                                        getConfig().set("config.world.settings.arena.spawnpoint.x", x);
                                        getConfig().set("config.world.settings.arena.spawnpoint.y", y);
                                        getConfig().set("config.world.settings.arena.spawnpoint.z", z);
                                        player.getWorld().setSpawnLocation(new Location(player.getWorld(), x, y, z));

                                        SendMessage.sendMessage(sender, AndColor.GREEN + "The spawn location for " + AndColor.GOLD + "arena" + AndColor.GREEN + " is now " + AndColor.GOLD + String.valueOf(x) + AndColor.GREEN + ", " + AndColor.GOLD + String.valueOf(y) + AndColor.GREEN + ", " + AndColor.GOLD + String.valueOf(z) + AndColor.GREEN + ".");
                                    } else {
                                        SendMessage.sendMessage(sender, AndColor.RED + "You must be on a valid UHC world.");
                                        SendMessage.sendMessage(sender, AndColor.BLUE + "You are now on " + AndColor.GOLD + playerWorldName + AndColor.GREEN + ", and the valid worlds are " + AndColor.GOLD + lobbyWorldName + AndColor.GREEN + " and " + AndColor.GOLD + gameWorldName + AndColor.GREEN + ".");
                                    }
                                    // Saving runs in every branch, including the invalid-world one
                                    // where nothing was changed.
                                    saveConfig();
                                } else
                                    SendMessage.sendMessage(sender, AndColor.RED + "You must be a player to run this command");
                            } else
                                SendMessage.sendMessage(sender, AndColor.RED + "The option specified is not valid");
                        }
                    } else if (args[0].equalsIgnoreCase("game")) { // Go to the game
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            SendMessage.sendMessage(sender, AndColor.GREEN + "Travelling to the game world...");

                            // Unlike the top-level lobby command, this path has no game.playing
                            // check, so it works during a running game.
                            teleportGame(player);
                        } else
                            SendMessage.sendMessage(sender, AndColor.RED + "You must be a player to run this command");
                    } else if (args[0].equalsIgnoreCase("lobby")) { // Go to the lobby
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            SendMessage.sendMessage(sender, AndColor.GREEN + "Travelling to the lobby world...");

                            // Unlike /lobby, auhc lobby does not check game.playing and does not
                            // restore the player's saved flight setting.
                            World world = Bukkit.getWorld(getConfig().getString("config.world.settings.lobby.name"));
                            int x = getConfig().getInt("config.world.settings.lobby.spawnpoint.x");
                            int y = getConfig().getInt("config.world.settings.lobby.spawnpoint.y");
                            int z = getConfig().getInt("config.world.settings.lobby.spawnpoint.z");
                            Location spawnpoint = new Location(world, x, y, z);
                            player.teleport(spawnpoint);

                            // If the block two below the stored spawn is air, for example y 68 for
                            // a spawn at y 70, it becomes stone. Any other block is left as it is.
                            Block bottomBlock = new Location(world, x, y - 2, z).getBlock();
                            if (bottomBlock.getType().equals(Material.AIR))
                                bottomBlock.setType(Material.STONE);
                        } else
                            SendMessage.sendMessage(sender, AndColor.RED + "You must be a player to run this command");
                    } else if (args[0].equalsIgnoreCase("block")) {
                        // Beacon registration takes either four arguments (height and team,
                        // applied to the looked-at block) or seven (explicit x, y, z, height and
                        // team). Five or six arguments print the usage, and more than seven do
                        // nothing.
                        if (args.length > 1 && args[1].equalsIgnoreCase("beacon")) { // Sets the beacon
                            if (args.length < 4) {
                                SendMessage.sendMessage(sender, config.getString("messages.insufficientArguments"));
                                SendMessage.sendMessage(sender, config.getString("messages.usage").replaceAll("%usg%", "auhc block beacon <height> <team name>"));
                                SendMessage.sendMessage(sender, config.getString("messages.usage").replaceAll("%usg%", "auhc block beacon <x> <y> <z> <height> <team name>"));
                            } else if (args.length == 4) {
                                if (sender instanceof Player) {
                                    // Integer.parseInt runs before the team check, so a
                                    // non-numeric height throws even when the team name is valid.
                                    int height = Integer.parseInt(args[2]);
                                    String teamName = args[3];
                                    Player player = (Player) sender;
                                    // Passing a null material set makes only air transparent, so
                                    // the sight line stops at the first non-air block within 100
                                    // blocks.
                                    Block block = player.getTargetBlock((Set<Material>) null, 100);
                                    if (!scoreboard.teamExists(teamName)) {
                                        SendMessage.sendMessage(player, config.getString("messages.teamNotExists").replace("%tn%", teamName));
                                    } else {
                                        // Aiming mode only works while the player stands in the
                                        // lobby world, whose name is matched without regard to
                                        // case.
                                        if (player.getWorld().getName().equalsIgnoreCase(config.getString("config.world.settings.lobby.name"))) {
                                            if (block == null) {
                                                SendMessage.sendMessage(player, config.getString("messages.mustBeLookingAtBlock"));
                                            } else {
                                                setBeacon(player, block, height, teamName);
                                            }
                                        } else {
                                            SendMessage.sendMessage(player, config.getString("messages.onlyUsedInWorld").replaceAll("%wn%", config.getString("config.world.settings.lobby.name")));
                                        }
                                    }
                                } else {
                                    SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
                                }
                            } else if (args.length < 7) {
                                SendMessage.sendMessage(sender, config.getString("messages.insufficientArguments"));
                                SendMessage.sendMessage(sender, config.getString("messages.usage").replaceAll("%usg%", "auhc block beacon <height> <team name>"));
                                SendMessage.sendMessage(sender, config.getString("messages.usage").replaceAll("%usg%", "auhc block beacon <x> <y> <z> <height> <team name>"));
                            } else if (args.length == 7) { // <auhc block beacon <x> <y> <z> <height> <team name>>, in the lobby world
                                // Coordinates are always taken in the lobby world, so this form
                                // does not depend on a player sender and also works from the
                                // console.
                                Block block = getLobbyWorldOrCreate().getBlockAt(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
                                if (!scoreboard.teamExists(args[6])) {
                                    SendMessage.sendMessage(sender, config.getString("messages.teamNotExists").replace("%tn%", args[6]));
                                } else {
                                    setBeacon(sender, block, Integer.parseInt(args[5]), args[6]);
                                }
                            }
                        }
                    }
                } else if (args.length == 2) {
                    // This is auhc help with exactly one topic. Only config has a detailed page;
                    // any other topic gets cannotShowCommandInfo.
                    if (args[1].equalsIgnoreCase("config"))
                        showConfigHelp(sender);
                    else
                        SendMessage.sendMessage(sender, config.getString("messages.cannotShowCommandInfo"));
                } else { // Help method, <auhc help | auhc>
                    // auhc help with no topic, or with more than one word after it, prints the
                    // same lines as a bare auhc.
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln1"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln2"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln3"));
                    // The join and leave lines are shown only to players, because those branches
                    // require a Player sender.
                    if (sender instanceof Player) { // The sender is a player
                        SendMessage.sendMessage(sender, config.getString("messages.help.ln4"));
                        SendMessage.sendMessage(sender, config.getString("messages.help.ln5"));
                    }
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln6"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.lobby"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.voteStart"));
                    // The fly line uses the same configurable permission node that the fly command
                    // checks.
                    if (sender.hasPermission(config.getString("config.world.settings.lobby.fly.permission")))
                        SendMessage.sendMessage(sender, config.getString("messages.help.fly"));
                    // Admin lines require alcoas.uhc.admin, the same node the config branch
                    // demands. The start and stop commands themselves check their own separate
                    // nodes.
                    if (sender.hasPermission("alcoas.uhc.admin")) { // The sender is an admin
                        SendMessage.sendMessage(sender, config.getString("messages.help.ln7"));
                        SendMessage.sendMessage(sender, config.getString("messages.help.stop"));
                        SendMessage.sendMessage(sender, config.getString("messages.help.ln8"));
                        SendMessage.sendMessage(sender, config.getString("messages.help.ln9"));
                        if (sender instanceof Player) { // The sender is a player
                            SendMessage.sendMessage(sender, config.getString("messages.help.ln10"));
                            SendMessage.sendMessage(sender, config.getString("messages.help.getWorld"));
                        }
                    }
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln11"));
                }
                // Every auhc call with at least one argument ends here and is reported as handled.
                return true;
            } else { // No arguments. Help method
                // Same help lines, in the same order and with the same permission gates, as the
                // help branch above.
                SendMessage.sendMessage(sender, config.getString("messages.help.ln1"));
                SendMessage.sendMessage(sender, config.getString("messages.help.ln2"));
                SendMessage.sendMessage(sender, config.getString("messages.help.ln3"));
                if (sender instanceof Player) { // The sender is a player
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln4"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln5"));
                }
                SendMessage.sendMessage(sender, config.getString("messages.help.ln6"));
                SendMessage.sendMessage(sender, config.getString("messages.help.lobby"));
                SendMessage.sendMessage(sender, config.getString("messages.help.voteStart"));
                if (sender.hasPermission(config.getString("config.world.settings.lobby.fly.permission")))
                    SendMessage.sendMessage(sender, config.getString("messages.help.fly"));
                if (sender.hasPermission("alcoas.uhc.admin")) { // The sender is an admin
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln7"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.stop"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln8"));
                    SendMessage.sendMessage(sender, config.getString("messages.help.ln9"));
                    if (sender instanceof Player) { // The sender is a player
                        SendMessage.sendMessage(sender, config.getString("messages.help.ln10"));
                        SendMessage.sendMessage(sender, config.getString("messages.help.getWorld"));
                    }
                }
                SendMessage.sendMessage(sender, config.getString("messages.help.ln11"));
                return true;
            }
        } else if (cmd.getName().equalsIgnoreCase("fly")) {
            if (sender instanceof Player) { // The sender is a player
                // The fly permission node is read from the configuration; a player without it gets
                // no reply and their flight is unchanged.
                if (sender.hasPermission(config.getString("config.world.settings.lobby.fly.permission"))) {
                    Player player = (Player) sender;
                    // Flips the current flag, so a player who could fly loses it and one who could
                    // not gains it. Passing true for showIfDisabled makes the action bar report
                    // both outcomes.
                    player.setAllowFlight(!player.getAllowFlight());
                    sendAllowFlight(player, true);
                    // The flag is stored per player UUID under players.<uuid>.flight, and
                    // teleportLobby reads it back. This changes only the in-memory configuration,
                    // which reaches disk at the next saveConfig call.
                    config.set("players." + player.getUniqueId().toString() + ".flight", player.getAllowFlight());
                }
            } else { // If the sender isn't a player
                SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("lobby")) {
            if (sender instanceof Player) { // The sender is a player
                // game.playing defaults to false, so a configuration without that key behaves as
                // if no game is running.
                if (!config.getBoolean("game.playing", false)) { // The game hasn't started
                    Player player = (Player) sender;
                    teleportLobby(player);
                } else { // The game has already started
                    SendMessage.sendMessage(sender, config.getString("messages.gameStartedNoLobby"));
                }
            } else { // If the sender isn't a player
                SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("vote")) {
            if (sender instanceof Player) { // The sender is a player
                if (!config.getBoolean("game.playing", false)) { // The game hasn't started
                    Player player = (Player) sender;
                    // The required vote count is the number of players in teams. It is read afresh
                    // on every vote, so it follows joins and leaves.
                    int mustHave = scoreboard.totalPlayersInTeams();

                    // Votes are kept in memory by player name, so a repeated vote is refused.
                    // Players outside any team can vote too, and their votes count toward the
                    // total.
                    if (gameStartVotes.contains(player.getName()))
                        SendMessage.sendMessage(sender, config.getString("messages.alreadyVotedGameStart"));
                    else {
                        gameStartVotes.add(player.getName());
                        // The placeholders become the voter's display name, the current vote count
                        // and the required count. The second vote out of three required shows 2/3.
                        Bukkit.broadcastMessage(ColorHandler.parseColorCodes(config.getString("messages.wantsToStart")
                                .replaceAll("%pn%", player.getDisplayName())
                                .replaceAll("%cv%", String.valueOf(gameStartVotes.size()))
                                .replaceAll("%tr%", String.valueOf(mustHave))));
                    }

                    // This check also runs after a refused repeat vote. With three teamed players,
                    // the third distinct vote gives 3 >= 3 and starts the game. With nobody in a
                    // team, mustHave is 0 and voting never starts it. This is the only place the
                    // vote list is cleared.
                    if (mustHave > 0 && gameStartVotes.size() >= mustHave) {
                        setStatus(true, sender);
                        gameStartVotes.clear();
                    }
                } else { // The game has already started
                    SendMessage.sendMessage(sender, config.getString("messages.gameAlreadyStarted"));
                }
            } else { // If the sender isn't a player
                SendMessage.sendMessage(sender, config.getString("messages.mustBePlayer"));
            }
            return true;
        } else {
            // Reached only for command names that are not handled above; Bukkit then shows the
            // command's registered usage.
            return false; // Unknown command
        }
    }
    //endregion
    //region Private variables
    /**
     * A variable to store who wants to start the game.
     */
    private List<String> gameStartVotes = new ArrayList<>();
    //endregion

    /**
     * Saves a team beacon under "blocks.beacons" and stains the blocks above it in the team's colour.
     *
     * @param sender   The sender of the command
     * @param block    The block that must be a beacon
     * @param height   How many blocks above the beacon are stained
     * @param teamName The beacon's team
     */
    private void setBeacon(CommandSender sender, Block block, int height, String teamName) {
        // The team name is passed through scoreboard.getTeamName before it is stored, so the saved
        // entry and the colour lookup both use that returned form.
        teamName = scoreboard.getTeamName(teamName);
        // Only a block that is already a beacon is registered. Any other block gets the
        // looking-at-beacon message, and nothing is saved or stained.
        if (block.getType() == Material.BEACON) {
            // Beacons are stored as numbered entries plus a running count. The new entry's index
            // is the count before incrementing: with two saved beacons, 0 and 1, the count becomes
            // 3 and the new entry goes under blocks.beacons.2.
            int beaconsCounter = config.getInt("blocks.beacons.count", 0);
            beaconsCounter++;

            config.set("blocks.beacons.count", beaconsCounter);
            // The world is recorded by its UID rather than by its name.
            config.set("blocks.beacons." + (beaconsCounter - 1) + ".location.world", block.getLocation().getWorld().getUID().toString());
            config.set("blocks.beacons." + (beaconsCounter - 1) + ".location.x", block.getLocation().getBlockX());
            config.set("blocks.beacons." + (beaconsCounter - 1) + ".location.y", block.getLocation().getBlockY());
            config.set("blocks.beacons." + (beaconsCounter - 1) + ".location.z", block.getLocation().getBlockZ());
            // The height is stored as a string, while the location coordinates are stored as
            // integers.
            config.set("blocks.beacons." + (beaconsCounter - 1) + ".height", String.valueOf(height));
            config.set("blocks.beacons." + (beaconsCounter - 1) + ".team", teamName);
            // The configuration is saved before any glass is placed, so the entry is on disk even
            // if staining stops partway.
            saveConfig();

            // The team's stored colour is turned into a glass data byte through WoolColor, and
            // that byte is then applied to every stained block.
            byte data = WoolColor.fromColor(scoreboard.getColor(teamName)).getWoolData();
            // Stains the height blocks directly above the beacon, replacing whatever was there. A
            // beacon at y 64 with height 3 gets glass at y 65, 66 and 67. A height of 0 or less
            // places nothing, but the entry is still saved.
            for (int c = 0; c < height; c++) {
                Block toStain = new Location(block.getWorld(), block.getLocation().getBlockX(), block.getLocation().getBlockY() + (c + 1), block.getLocation().getBlockZ()).getBlock();
                toStain.setType(Material.STAINED_GLASS);
                toStain.setData(data);
            }
        } else {
            SendMessage.sendMessage(sender, config.getString("messages.mustBeLookingAtBeacon"));
        }
    }

    /**
     * Teleports the player to the hub world.
     *
     * @param player The player to teleport
     */
    public void teleportLobby(Player player) {
        // Bukkit.getWorld returns null when the configured lobby world is not loaded. The spawn
        // point is read as whole-block integers.
        player.teleport(new Location(Bukkit.getWorld(config.getString("config.world.settings.lobby.name")),
                config.getInt("config.world.settings.lobby.spawnpoint.x"),
                config.getInt("config.world.settings.lobby.spawnpoint.y"),
                config.getInt("config.world.settings.lobby.spawnpoint.z")));

        // Restores the flag saved by the fly command, defaulting to false for a player who never
        // toggled it. No action bar is shown here.
        player.setAllowFlight(plugin.config.getBoolean("players." + player.getUniqueId().toString() + ".flight", false));
    }

    /**
     * Teleports the player to the arena world.
     *
     * @param player The player to teleport
     */
    private void teleportGame(Player player) {
        // Loads or creates the arena world, and its nether, before the spawn point is read.
        World world = getArenaWorldOrCreate();
        if (world == null) {
            SendMessage.sendMessage(player, AndColor.RED + "An error occurred while getting the arena world.");
        } else {
            int x = getConfig().getInt("config.world.settings.arena.spawnpoint.x");
            int y = getConfig().getInt("config.world.settings.arena.spawnpoint.y");
            int z = getConfig().getInt("config.world.settings.arena.spawnpoint.z");
            Location spawnpoint = new Location(world, x, y, z);
            player.teleport(spawnpoint);

            // Same support block as auhc lobby: if the block two below the arena spawn is air, it
            // becomes stone.
            Block bottomBlock = new Location(world, x, y - 2, z).getBlock();
            if (bottomBlock.getType().equals(Material.AIR))
                bottomBlock.setType(Material.STONE);
        }
    }

    /**
     * Quickly sets the status of the game
     *
     * @param start  If it's started
     * @param sender The command sender
     */
    public void setStatus(boolean start, @Nullable CommandSender sender) {
        // Remember the previous status to detect an already started game
        boolean wasPlaying = config.getBoolean("game.playing", false);
        // game.playing is written and saved before any of the checks below. It is therefore true
        // after a start request even if a world lookup later fails, and wasPlaying, read first, is
        // what tells a fresh start from a repeated one.
        getLogger().info("Settings game.playing to " + start);
        config.set("game.playing", start);
        saveConfig();
        getLogger().info("Game status set to " + start);
        if (start) { // Start game.
            if (!wasPlaying) {
                getLogger().info("Starting the game...");
                // All online players are handled in one pass. Flight is switched off, and the
                // sendAllowFlight call that follows shows nothing because the flag is now false.
                // Teamed players go to their corner; the rest become spectators in the arena.
                for (Player p : Bukkit.getOnlinePlayers()) { // Iterate through all players
                    getLogger().info("Setting up " + p.getName() + "(" + p.getUniqueId().toString() + ")");
                    getLogger().info("Disabling flight");
                    p.setAllowFlight(false);
                    sendAllowFlight(p);
                    String team = scoreboard.getPlayerTeam(p);
                    if (!team.equalsIgnoreCase("")) { // It's in a team
                        // A null arena world or border ends the whole method at once, so players
                        // later in the iteration are not set up.
                        World world = getArenaWorldOrCreate();
                        if (world == null) {
                            SendMessage.sendMessage(sender, config.getString("messages.arenaWorldGetError"));
                            getLogger().info("Cannot get arena world");
                            return;
                        }

                        WorldBorder border = world.getWorldBorder();
                        if (border == null) {
                            SendMessage.sendMessage(sender, config.getString("messages.mustSetWorldBorderFirst"));
                            getLogger().info("Any world border set");
                            return;
                        }

                        // Resets the scoreboard's start time and its suddenDeathShown flag for the
                        // new game.
                        scoreboard.dateMillis = System.currentTimeMillis();
                        scoreboard.suddenDeathShown = false;
                        config.set("game.playing", true);

                        // The border settings are reapplied from the configuration for each teamed
                        // player. The values are the same every time, so the result equals
                        // applying them once.
                        border.setSize(config.getInt("config.world.settings.arena.size"));

                        border.setWarningDistance(config.getInt("config.world.settings.arena.border.warningdist"));
                        // The stored centre is read back with getInt and passed to setCenter as
                        // two coordinates, x then z.
                        border.setCenter(config.getInt("config.world.settings.arena.border.center.x"), config.getInt("config.world.settings.arena.border.center.z"));

                        // The sound and title go only to teamed players. The title timings 50, 40
                        // and 40 are the fade-in, stay and fade-out in ticks.
                        p.playSound(p.getLocation(), Sound.AMBIENT_CAVE, 1, 1);
                        p.sendTitle(ColorHandler.parseColorCodes(AndColor.GOLD + "The game begins!"), ColorHandler.parseColorCodes(AndColor.BLUE + "Good Luck"), 50, 40, 40);

                        // Corners sit four blocks inside the border on each axis. With the default
                        // size 5000 centred on 0, 0, additive is 5000 / 2 - 4 = 2496, so spawns
                        // are at (±2496, 70, ±2496).
                        double additive = world.getWorldBorder().getSize() / 2 - 4;
                        Location center = world.getWorldBorder().getCenter();
                        Location location1 = new Location(world, center.getBlockX() + additive, 70, center.getBlockZ() + additive);
                        Location location2 = new Location(world, center.getBlockX() - additive, 70, center.getBlockZ() + additive);
                        Location location3 = new Location(world, center.getBlockX() + additive, 70, center.getBlockZ() - additive);
                        Location location4 = new Location(world, center.getBlockX() - additive, 70, center.getBlockZ() - additive);

                        double team1Location = Math.random() * 4D + 1D; // Team 1,
                        double team2Location = team1Location;
                        while (team1Location == team2Location) {
                            team2Location = Math.random() * 4D + 1D; // Team 2
                        }
                        double team3Location = team2Location;
                        while (team2Location == team3Location)
                            team3Location = Math.random() * 4D + 1D; // Team 3
                        double team4Location = team3Location;
                        while (team4Location == team3Location)
                            team4Location = Math.random() * 4D + 1D; // Team 4

                        // The team's position in getTeams() picks the corner: 0 is +x +z, 1 is -x
                        // +z, 2 is +x -z and 3 is -x -z. An index outside 0 to 3 matches no case,
                        // and that player is not teleported.
                        switch (scoreboard.getTeams().indexOf(scoreboard.getPlayerTeam(p))) {
                            case 0: // Team 1
                                p.teleport(location1);
                                break;
                            case 1: // Team 2
                                p.teleport(location2);
                                break;
                            case 2: // Team 3
                                p.teleport(location3);
                                break;
                            case 3: // Team 4
                                p.teleport(location4);
                                break;
                        }

                        SendMessage.sendMessage(p, "" + AndColor.GOLD + AndColor.BOLD + "The game has just started!");
                    } else { // It's not in any team
                        // A player without a team is switched to spectator mode and moved to the
                        // arena spawn through teleportGame.
                        SendMessage.sendMessage(p, config.getString("messages.notInAnyTeamSpectator"));
                        p.setGameMode(GameMode.SPECTATOR);
                        teleportGame(p);
                        getLogger().info("Not in a team.");
                    }
                }
            } else { // Error, game already started
                getLogger().info("Already started!");
                SendMessage.sendMessage(sender, config.getString("messages.gameAlreadyStarted"));
            }
        } else { // Stop game
            // Stopping does not check wasPlaying, so a stop request always sends every online
            // player to the lobby.
            getLogger().info("Stopping game...");
            config.set("game.playing", false);
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Each player reaches the lobby spawn with their saved flight flag. Any mode other
                // than creative becomes survival, which also ends spectator mode for players who
                // had no team.
                teleportLobby(player);
                if (player.getGameMode() != GameMode.CREATIVE)
                    player.setGameMode(GameMode.SURVIVAL);
            }
        }
    }

    /**
     * Shows a config help on the command. (<auhc config>)
     *
     * @param sender The sender of the command
     */
    private void showConfigHelp(CommandSender sender) {
        // Fixed English lines rather than configurable messages. They cover the config options
        // except teams, which has its own paged help.
        SendMessage.sendMessage(sender, AndColor.DARK_GREEN + "-==== " + AndColor.RED + "Alcoas " + AndColor.GOLD + "UHC " + AndColor.GREEN + "config" + AndColor.DARK_GREEN + " ====-");
        SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config worldsize <size>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the world size");
        SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config worldcenter <x> <z>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the world center");
        SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config wbwarningdist <distance>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the world border warning distance");
        SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config showlifebar <true/false>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets if the player's health bar is visible");
        SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config tabhealthbar <true/false>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets if the player's health bar is visible in the \"tab\"");
        SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config spawnpoint" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the world's spawnpoint");
        SendMessage.sendMessage(sender, AndColor.DARK_GREEN + "-====- -====- -====- -====-");
    }

    /**
     * Load the "non-set values" of the configuration file
     */
    private void loadConfigDefaults() {
        //region All the config
        config.addDefault("config", true);

        // Players options
        config.addDefault("config.players.showhealthbar", false); // Show or hide the player's health bar
        config.addDefault("config.players.tabhealthbar", false); // Show or hide the player's health bar in a playerlist
        config.addDefault("config.players.minheightdamage", 4);
        config.addDefault("config.players.loginMessage.private.message", AndColor.RED + "Hello, %pn%, welcome to the server.");
        config.addDefault("config.players.loginMessage.private.enabled", true);
        config.addDefault("config.players.loginMessage.public.message", AndColor.BLUE + "%pn% joined the server.");
        config.addDefault("config.players.loginMessage.public.enabled", true);

        // Server options
        config.addDefault("config.server.motd.line1", "&4&lAlcoas &6&lUHC");
        config.addDefault("config.server.motd.line2", "");

        // Commands options
        config.addDefault("config.commands.permission.getWorld", "alcoas.uhc.command.getWorld"); // The permission to execute the "auhc getWorld" command

        // Death options
        config.addDefault("messages.death", AndColor.DARK_RED + "%pn" + AndColor.BLUE + " died."); // When a player dies. %pn -> player
        config.addDefault("messages.teamDead", AndColor.BLUE + "All the members of team " + AndColor.DARK_RED + "%tn" + AndColor.BLUE + " were killed."); // When all a team dies. %tn -> team

        // Game started
        config.addDefault("messages.gameNotStarted", AndColor.RED + "Game stopped");
        config.addDefault("messages.teamWon", AndColor.GOLD + "All the teams are destroyed. %tn% won the game!"); // When all a teams are killed, except one

        //region World options
        // "Sudden death" game options
        config.addDefault("config.world.suddenDeath.size", 60); // The size of the map when the "sudden death" starts
        config.addDefault("config.world.suddenDeath.reduceTime", 60); // The time that takes to reduce the map fro the current size to the "sudden death" size

        // Times
        config.addDefault("config.world.suddenDeath.time.hours", 4);    // The hours until the "sudden death" is deployed
        config.addDefault("config.world.suddenDeath.time.minutes", 0);  // The minutes until the "sudden death" is deployed
        config.addDefault("config.world.suddenDeath.time.seconds", 0);  // The seconds until the "sudden death" is deployed
        //endregion

        //region Scoreboards
        config.addDefault("config.scoreboard.updatetime", 2L);
        config.addDefault("config.scoreboard.title", "" + AndColor.RED + AndColor.BOLD + "Alcoas" + AndColor.GOLD + AndColor.BOLD + "UHC");
        // Wrapping the list in a new ArrayList gives a resizable list, since Arrays.asList alone
        // is fixed-size.
        config.addDefault("config.scoreboard.lines", new ArrayList<>(Arrays.asList(
                AndColor.RED + "%playerteam%",
                AndColor.AQUA + "==================",
                AndColor.BLUE + "Team: " + AndColor.AQUA + "%teamname%",
                AndColor.BLUE + "Players: " + AndColor.AQUA + "%plpteam%",
                AndColor.AQUA + "==================§r",
                AndColor.BLUE + "%dt%"
        )));
        //endregion
        //endregion

        //region All messages
        config.addDefault("messages.cannotShowCommandInfo", AndColor.RED + "I can't show any info about this command");

        config.addDefault("messages.help.ln1", AndColor.DARK_GREEN + "-=== " + AndColor.RED + "Alcoas " + AndColor.GOLD + "UHC " + AndColor.GREEN + "Help" + AndColor.DARK_GREEN + " ===-");
        config.addDefault("messages.help.ln2", AndColor.GREEN + "auhc <option>" + AndColor.GRAY + " -> " + AndColor.PINK + "Basic plugin command");
        config.addDefault("messages.help.ln3", AndColor.GREEN + "auhc help [command]" + AndColor.GRAY + " -> " + AndColor.PINK + "Show this message");
        config.addDefault("messages.help.ln4", AndColor.GREEN + "auhc join <team name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Join a team");
        config.addDefault("messages.help.ln5", AndColor.GREEN + "auhc leave" + AndColor.GRAY + " -> " + AndColor.PINK + "Leave your team");
        config.addDefault("messages.help.ln6", AndColor.GREEN + "auhc teams" + AndColor.GRAY + " -> " + AndColor.PINK + "Get the available teams");
        config.addDefault("messages.help.fly", AndColor.GREEN + "fly" + AndColor.GRAY + " -> " + AndColor.PINK + "Enable/Disable fly mode");
        config.addDefault("messages.help.lobby", AndColor.GREEN + "lobby" + AndColor.GRAY + " -> " + AndColor.PINK + "Teleport to the lobby");
        config.addDefault("messages.help.voteStart", AndColor.GREEN + "vote" + AndColor.GRAY + " -> " + AndColor.PINK + "Vote for starting the game");
        config.addDefault("messages.help.ln7", AndColor.DARK_GREEN + "auhc start" + AndColor.BLACK + " -> " + AndColor.DARK_PURPLE + "Start the game");
        config.addDefault("messages.help.stop", AndColor.DARK_GREEN + "auhc stop" + AndColor.BLACK + " -> " + AndColor.DARK_PURPLE + "Stop the game");
        config.addDefault("messages.help.ln8", AndColor.DARK_GREEN + "auhc reload" + AndColor.BLACK + " -> " + AndColor.DARK_PURPLE + "Reload the plugin");
        config.addDefault("messages.help.ln9", AndColor.DARK_GREEN + "auhc config <option> <value>" + AndColor.BLACK + " -> " + AndColor.DARK_PURPLE + "Configure the plugin");
        config.addDefault("messages.help.ln10", AndColor.DARK_GREEN + "auhc lobby/game" + AndColor.BLACK + " -> " + AndColor.DARK_PURPLE + "Go to a world");
        config.addDefault("messages.help.getWorld", AndColor.DARK_GREEN + "auhc getWorld" + AndColor.BLACK + " -> " + AndColor.DARK_PURPLE + "Get in which world are you actually");
        config.addDefault("messages.help.ln11", AndColor.DARK_GREEN + "-===- -====- -====- -===-");

        // Other commands messages
        config.addDefault("messages.reloadOK", AndColor.GREEN + "Plugin reloaded correctly!");
        config.addDefault("messages.arenaWorldGetError", AndColor.RED + "An error occurred while getting the arena world.");
        config.addDefault("messages.mustSetWorldBorderFirst", AndColor.RED + "You must set a world border first.");

        // Start command
        config.addDefault("messages.gameAlreadyStarted", "" + AndColor.RED + AndColor.BOLD + "The game has already been started!");

        // Teams command
        config.addDefault("messages.anyTeamCreated", AndColor.GREEN + "You haven't created any team yet");
        config.addDefault("messages.availableTeams", AndColor.GREEN + "Available teams: %at%");

        // Join and leave teams command
        config.addDefault("messages.specifyTeamName", AndColor.RED + "Please, specify a team name");
        config.addDefault("messages.removedFromTeam", AndColor.GREEN + "You have been removed correctly from " + AndColor.GOLD + "%pt%");
        config.addDefault("messages.addedCorrectlyTeam", AndColor.GREEN + "You have been added correctly to " + AndColor.GOLD + "%tn%");

        // Sender types
        config.addDefault("messages.mustBePlayer", AndColor.RED + "You must be a player to run this command.");

        // Teams
        config.addDefault("messages.notTeamed", AndColor.RED + "You are not in any team.");
        config.addDefault("messages.specifyWorldSize", AndColor.RED + "Please, specify a world size.");
        config.addDefault("messages.usage", AndColor.BLUE + "Usage: /%usg%");
        config.addDefault("messages.specifyWorldCenterX", AndColor.RED + "Please, specify world center x.");
        config.addDefault("messages.specifyWorldCenterZ", AndColor.RED + "Please, specify world center z.");
        config.addDefault("messages.specifyWorldBorderWarningDist", AndColor.RED + "Please, specify a border warning distance.");
        config.addDefault("messages.worldCenterChanged", AndColor.GREEN + "The world center is now " + AndColor.GOLD + "%x%" + AndColor.GREEN + ", " + AndColor.GOLD + "%z%");
        config.addDefault("messages.worldBorderWarningDistChanged", AndColor.GREEN + "The world border warning distance is now " + AndColor.GOLD + "%wd%");
        config.addDefault("messages.specifyValue", AndColor.RED + "Please, specify a value.");
        config.addDefault("messages.allowedFlight", AndColor.GREEN + "Flight enabled!");
        config.addDefault("messages.cancelFlight", AndColor.RED + "Flight disabled!");

        // Game start
        config.addDefault("messages.gameStartedNoLobby", AndColor.RED + "You can't go to the lobby when the game has started.");
        config.addDefault("messages.alreadyVotedGameStart", AndColor.RED + "You have already voted for the game to start");
        config.addDefault("messages.wantsToStart", AndColor.BLUE + "%pn% wants to start the game. %cv%/%tr%"); // %pn -> Player Name. %cv -> current votes. %tr -> Total required

        // World command
        config.addDefault("messages.youAreInWorld", AndColor.BLUE + "You are in world " + AndColor.AQUA + "%wn%");
        config.addDefault("messages.teamNotExists", AndColor.RED + "The team " + AndColor.GOLD + "%tn%" + AndColor.RED + " doesn't exist.");
        config.addDefault("messages.playerJoined", AndColor.GOLD + "%pn%" + AndColor.GREEN + " joined your team");
        config.addDefault("messages.notInAnyTeamSpectator", AndColor.BLUE + "You are not in any team. You are now a " + AndColor.GOLD + "SPECTATOR");

        // Teams
        config.addDefault("messages.teamAlreadyExists", AndColor.RED + "That team already exists.");

        // Block Command
        config.addDefault("messages.insufficientArguments", ChatColor.RED + "Insufficient Arguments.");
        config.addDefault("messages.mustBeLookingAtBlock", ChatColor.RED + "You must be looking at a block.");
        config.addDefault("messages.mustBeLookingAtBeacon", ChatColor.RED + "You must be looking at a beacon.");
        config.addDefault("messages.onlyUsedInWorld", ChatColor.RED + "This command can only be used in the %wn% world.");
        //endregion

        //region Lobby
        // World Settings
        config.addDefault("config.world.settings.arena.name", "arena");
        config.addDefault("config.world.settings.arena.size", 5000);
        config.addDefault("config.world.settings.arena.border.center.x", 0);
        config.addDefault("config.world.settings.arena.border.center.z", 0);
        config.addDefault("config.world.settings.arena.border.warningdist", 1);
        config.addDefault("config.world.settings.arena.dayNightCycle", true);
        config.addDefault("config.world.settings.arena.entityDrops", true);
        config.addDefault("config.world.settings.arena.fire", true);
        config.addDefault("config.world.settings.arena.weather", true);
        config.addDefault("config.world.settings.arena.keepInventory", false);
        config.addDefault("config.world.settings.arena.mobGriefing", true);
        config.addDefault("config.world.settings.arena.naturalRegeneration", false);
        config.addDefault("config.world.settings.arena.showDeathMessages", true);
        config.addDefault("config.world.settings.arena.mobSpawning", true);
        config.addDefault("config.world.settings.arena.generator.overworld.environment", "normal");
        config.addDefault("config.world.settings.arena.generator.overworld.generate-structures", true);
        // An empty seed means no fixed seed. getArenaWorldOrCreate then lets world creation choose
        // one and writes the chosen seed back under this key.
        config.addDefault("config.world.settings.arena.generator.overworld.seed", "");
        config.addDefault("config.world.settings.arena.generator.nether.environment", "nether");
        config.addDefault("config.world.settings.arena.generator.nether.generate-structures", true);
        config.addDefault("config.world.settings.arena.generator.nether.seed", "");
        config.addDefault("config.world.settings.arena.spawnpoint.x", 0);
        config.addDefault("config.world.settings.arena.spawnpoint.y", 70);
        config.addDefault("config.world.settings.arena.spawnpoint.z", 0);
        // The lobby world name defaults to world. Its spawn defaults to the spawn of the first
        // loaded world, so this method needs at least one world loaded when it runs.
        config.addDefault("config.world.settings.lobby.name", "world");
        config.addDefault("config.world.settings.lobby.spawnpoint.x", Bukkit.getWorlds().get(0).getSpawnLocation().getBlockX());
        config.addDefault("config.world.settings.lobby.spawnpoint.y", Bukkit.getWorlds().get(0).getSpawnLocation().getBlockY());
        config.addDefault("config.world.settings.lobby.spawnpoint.z", Bukkit.getWorlds().get(0).getSpawnLocation().getBlockZ());
        config.addDefault("config.world.settings.lobby.dayNightCycle", false);
        config.addDefault("config.world.settings.lobby.entityDrops", true);
        config.addDefault("config.world.settings.lobby.fire", true);
        config.addDefault("config.world.settings.lobby.weather", false);
        config.addDefault("config.world.settings.lobby.keepInventory", true);
        config.addDefault("config.world.settings.lobby.mobGriefing", false);
        config.addDefault("config.world.settings.lobby.naturalRegeneration", false);
        config.addDefault("config.world.settings.lobby.showDeathMessages", false);
        config.addDefault("config.world.settings.lobby.mobSpawning", false);
        config.addDefault("config.world.settings.lobby.damageEnabled", false);
        config.addDefault("config.world.settings.lobby.security.blockBreaking.enabled", true);
        config.addDefault("config.world.settings.lobby.security.blockBreaking.permission", "alcoas.uhc.lobby.blockBreaking");
        config.addDefault("config.world.settings.lobby.security.blockUse.enabled", true);
        config.addDefault("config.world.settings.lobby.security.blockUse.permission", "alcoas.uhc.lobby.blockUsing");
        config.addDefault("config.world.settings.lobby.security.blockPlacing.enabled", true);
        config.addDefault("config.world.settings.lobby.security.blockPlacing.permission", "alcoas.uhc.lobby.blockPlacing");
        config.addDefault("config.world.settings.lobby.fly.enabled", true);
        // A single permission node shared by the fly command and by the fly line in the help
        // output.
        config.addDefault("config.world.settings.lobby.fly.permission", "alcoas.uhc.lobby.fly");
        //endregion

        //region Chat options
        config.addDefault("config.chat.announceAdvancements", false);
        //endregion

        config.options().copyDefaults(false);
        // With copyDefaults(false), this save writes only values set explicitly, such as spawn
        // points, beacons or generated seeds, and not the defaults registered above.
        saveConfig();
    }

    /**
     * Send or not sets the flight status to a player.
     * If allowed flight, it will show an ActionBar message to the user letting it know.
     * If disabled and showIfDisabled is true, it will display the "cancelFlight" message.
     *
     * @param player         The player to show the flight status
     * @param showIfDisabled If the message should be shown when flight is disabled
     */
    public void sendAllowFlight(Player player, boolean showIfDisabled) {
        // The fly command passes true here, so switching flight off is reported as well as
        // switching it on.
        if (player.getAllowFlight())
            new ActionBar(ColorHandler.parseColorCodes(plugin.config.getString("messages.allowedFlight"))).sendToPlayer(player);
        else if (showIfDisabled)
            new ActionBar(ColorHandler.parseColorCodes(plugin.config.getString("messages.cancelFlight"))).sendToPlayer(player);
    }

    /**
     * Send or not sets the flight status to a player.
     * If allowed flight, it will show an ActionBar message to the user letting it know.
     * This function will only show the allowFlight, it will ignore if it's disabled.
     * If you want to show when the flight is not allowed see sendAllowFlight(Player, boolean).
     *
     * @param player The player to show the flight status
     */
    public void sendAllowFlight(Player player) {
        // setStatus calls this right after turning flight off, so in that call it shows nothing.
        if (player.getAllowFlight())
            new ActionBar(ColorHandler.parseColorCodes(plugin.config.getString("messages.allowedFlight"))).sendToPlayer(player);
    }

    /**
     * Copies configuration booleans into both worlds' game rules as the strings true or false.
     * announceAdvancements comes from a single chat key shared by both worlds. Only onEnable calls
     * this, so values changed through reload take effect on game rules at the next enable.
     */
    private void loadGameRules() {
        // Both lookups create a missing world before its rules are set, and the lobby call also
        // ensures the arena nether.
        World arenaWorld = getArenaWorldOrCreate();
        World lobbyWorld = getLobbyWorldOrCreate();

        // Game Rules
        arenaWorld.setGameRuleValue("announceAdvancements", String.valueOf(config.getBoolean("config.chat.announceAdvancements")));
        arenaWorld.setGameRuleValue("doEntityDrops", String.valueOf(config.getBoolean("config.world.settings.arena.entityDrops")));
        arenaWorld.setGameRuleValue("doFireTick", String.valueOf(config.getBoolean("config.world.settings.arena.fire")));
        arenaWorld.setGameRuleValue("doWeatherCycle", String.valueOf(config.getBoolean("config.world.settings.arena.weather")));
        arenaWorld.setGameRuleValue("keepInventory", String.valueOf(config.getBoolean("config.world.settings.arena.keepInventory")));
        arenaWorld.setGameRuleValue("mobGriefing", String.valueOf(config.getBoolean("config.world.settings.arena.mobGriefing")));
        arenaWorld.setGameRuleValue("naturalRegeneration", String.valueOf(config.getBoolean("config.world.settings.arena.naturalRegeneration")));
        arenaWorld.setGameRuleValue("showDeathMessages", String.valueOf(config.getBoolean("config.world.settings.arena.showDeathMessages")));
        arenaWorld.setGameRuleValue("doMobSpawning", String.valueOf(config.getBoolean("config.world.settings.arena.mobSpawning")));

        lobbyWorld.setGameRuleValue("announceAdvancements", String.valueOf(config.getBoolean("config.chat.announceAdvancements")));
        lobbyWorld.setGameRuleValue("doEntityDrops", String.valueOf(config.getBoolean("config.world.settings.lobby.entityDrops")));
        lobbyWorld.setGameRuleValue("doFireTick", String.valueOf(config.getBoolean("config.world.settings.lobby.fire")));
        lobbyWorld.setGameRuleValue("doWeatherCycle", String.valueOf(config.getBoolean("config.world.settings.lobby.weather")));
        lobbyWorld.setGameRuleValue("keepInventory", String.valueOf(config.getBoolean("config.world.settings.lobby.keepInventory")));
        lobbyWorld.setGameRuleValue("mobGriefing", String.valueOf(config.getBoolean("config.world.settings.lobby.mobGriefing")));
        lobbyWorld.setGameRuleValue("naturalRegeneration", String.valueOf(config.getBoolean("config.world.settings.lobby.naturalRegeneration")));
        lobbyWorld.setGameRuleValue("showDeathMessages", String.valueOf(config.getBoolean("config.world.settings.lobby.showDeathMessages")));
        lobbyWorld.setGameRuleValue("doMobSpawning", String.valueOf(config.getBoolean("config.world.settings.lobby.mobSpawning")));
    }


    /**
     * Shows an help about how to configure the teams.
     * Also shows the pages of the help.
     *
     * @param sender The sender of the command.
     * @param index  The page number.
     */
    private void showTeamsHelp(CommandSender sender, int index) {
        // The pages are numbered 0 and 1, while the header prints index over totalPages, so the
        // first page reads 0/2. Any other index shows only the header and footer.
        int totalPages = 2;

        SendMessage.sendMessage(sender, AndColor.DARK_GREEN + "-==== " + AndColor.RED + "Alcoas " + AndColor.GOLD + "UHC " + AndColor.GREEN + "teams " + AndColor.AQUA + index + AndColor.GREEN + "/" + AndColor.AQUA + totalPages + AndColor.DARK_GREEN + " =====-");
        switch (index) {
            case 0:
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams create <team name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Creates a team");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams add <team name> <player name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Adds a player to a team");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams remove <team name> <player name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Removes a player from a team");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams get" + AndColor.GRAY + " -> " + AndColor.PINK + "Gets all the teams");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams getplayers <team name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Gets the players in that team");
                break;
            case 1:
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams team <player name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Gets a player's team");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams prefix <team name> <prefix>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the team's prefix. (Supports colors with &)");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams suffix <team name> <sufix>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the team's sufix. (Supports colors with &)");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams dispname <team name> <display name>" + AndColor.GRAY + " -> " + AndColor.PINK + "Sets the team's display name");
                SendMessage.sendMessage(sender, AndColor.GREEN + "auhc config teams color <team name> <color>" + AndColor.GRAY + " -> " + AndColor.PINK + "Set a team's color");
                break;
        }
        SendMessage.sendMessage(sender, AndColor.DARK_GREEN + "-====- -====- <=>  -====- -====-");
    }


    //region Other functions
    /**
     * Reloads the plugin
     */
    private void reload() {
        reloadConfig();
        // The fresh configuration object takes the place of the old one, with the defaults and its teams again.
        config = getConfig();
        // The new configuration object has no defaults, so they are registered again; this also
        // saves the file. Worlds and game rules are not reapplied here.
        loadConfigDefaults();
        // Teams are reloaded last, after the defaults exist, in the same order onEnable uses.
        scoreboard.updateTeams();
    }

    /**
     * Tries to load the game world. If it isn't already loaded.
     *
     * @return If the world was loaded, returns the game world.
     * Null if there was any error loading the world.
     */
    public World getArenaWorldOrCreate() {
        // The world name is read from the config field and the generator options through
        // getConfig(). Both refer to the same object, because enable and reload assign config from
        // getConfig().
        String gameWorldName = config.getString("config.world.settings.arena.name");
        World world = Bukkit.getWorld(gameWorldName);
        // Bukkit.getWorld returns null when no loaded world has this name, and that is what
        // triggers creation. An already loaded world is returned as it is, ignoring the generator
        // keys.
        if (world == null) {
            getLogger().info("Creating Arena World...");

            WorldCreator creator = new WorldCreator(gameWorldName);
            // The environment string is matched without regard to case against normal, nether and
            // the_end. Any other value leaves WorldCreator's default environment.
            if (getConfig().getString("config.world.settings.arena.generator.overworld.environment").equalsIgnoreCase("normal"))
                creator.environment(World.Environment.NORMAL);
            else if (getConfig().getString("config.world.settings.arena.generator.overworld.environment").equalsIgnoreCase("nether"))
                creator.environment(World.Environment.NETHER);
            else if (getConfig().getString("config.world.settings.arena.generator.overworld.environment").equalsIgnoreCase("the_end"))
                creator.environment(World.Environment.THE_END);
            creator.generateStructures(getConfig().getBoolean("config.world.settings.arena.generator.overworld.generate-structures"));
            // A non-empty seed must parse as a long; otherwise Long.parseLong throws before the
            // world is created.
            if (!getConfig().getString("config.world.settings.arena.generator.overworld.seed").equals(""))
                creator.seed(Long.parseLong(getConfig().getString("config.world.settings.arena.generator.overworld.seed")));
            world = creator.createWorld();
            Bukkit.getServer().getWorlds().add(world);

            // After a world is created without a fixed seed, its generated seed is written back so
            // a later re-creation uses the same one. It reaches disk only at the next saveConfig.
            if (getConfig().getString("config.world.settings.arena.generator.overworld.seed").equals(""))
                getConfig().set("config.world.settings.arena.generator.overworld.seed", String.valueOf(world.getSeed()));
        }

        // Loading the arena always loads or creates its nether too, named by appending _nether, so
        // arena gives arena_nether.
        getArenaNetherWorldOrCreate();

        return world;
    }

    /**
     * Tries to load the game nether world. If it isn't already loaded.
     *
     * @return If the world was loaded, returns the game nether world.
     * Null if there was any error loading the world.
     */
    public World getArenaNetherWorldOrCreate() {
        // Mirrors getArenaWorldOrCreate, but reads the nether generator keys and names the world
        // after the arena with _nether appended.
        String gameWorldName = config.getString("config.world.settings.arena.name");
        String netherWorldName = gameWorldName + "_nether";
        World nether = Bukkit.getWorld(gameWorldName + "_nether");
        if (nether == null) {
            getLogger().info("Creating Arena Nether World...");
            WorldCreator netherCreator = new WorldCreator(netherWorldName);
            if (getConfig().getString("config.world.settings.arena.generator.nether.environment").equalsIgnoreCase("normal"))
                netherCreator.environment(World.Environment.NORMAL);
            else if (getConfig().getString("config.world.settings.arena.generator.nether.environment").equalsIgnoreCase("nether"))
                netherCreator.environment(World.Environment.NETHER);
            else if (getConfig().getString("config.world.settings.arena.generator.nether.environment").equalsIgnoreCase("the_end"))
                netherCreator.environment(World.Environment.THE_END);
            netherCreator.generateStructures(getConfig().getBoolean("config.world.settings.arena.generator.nether.generate-structures"));
            if (!getConfig().getString("config.world.settings.arena.generator.nether.seed").equals(""))
                netherCreator.seed(Long.parseLong(getConfig().getString("config.world.settings.arena.generator.nether.seed")));
            nether = netherCreator.createWorld();
            Bukkit.getServer().getWorlds().add(nether);

            if (getConfig().getString("config.world.settings.arena.generator.nether.seed").equals(""))
                getConfig().set("config.world.settings.arena.generator.nether.seed", String.valueOf(nether.getSeed()));
        }
        return nether;
    }

    /**
     * Tries to load the lobby world. If it isn't already loaded.
     *
     * @return If the world was loaded, returns the lobby world.
     * Null if there was any error loading the world.
     */
    public World getLobbyWorldOrCreate() {
        // When missing, the lobby is created as a normal world without structures, using no
        // configurable seed.
        String lobbyWorldName = config.getString("config.world.settings.lobby.name");
        World world = Bukkit.getWorld(lobbyWorldName);
        if (world == null) {
            getLogger().info("Creating Lobby World...");

            WorldCreator creator = new WorldCreator(lobbyWorldName);
            creator.environment(World.Environment.NORMAL);
            creator.generateStructures(false);
            world = creator.createWorld();
            Bukkit.getServer().getWorlds().add(world);
        }

        // Like getArenaWorldOrCreate, this also ensures the arena nether world is loaded or
        // created before returning.
        getArenaNetherWorldOrCreate();
        return world;
    }
    //endregion
}
