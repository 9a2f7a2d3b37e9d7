package solviren.alcoas.uhc;

import solviren.alcoas.uhc.color.ColorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Keeps one shared Bukkit scoreboard for the health indicators, while team membership, colour,
 * prefix and suffix live in the plugin config under "teams.<name>". The teams list is an in-memory
 * copy of those keys, filled by updateTeams.
 */
public class Scoreboard {
    protected org.bukkit.scoreboard.Scoreboard board;
    private ScoreboardManager manager;
    private AlcoasUHC plugin;
    private List<String> teams;
    public long dateMillis;

    Scoreboard(AlcoasUHC plugin){
        this.manager = Bukkit.getScoreboardManager();
        this.board = this.manager.getNewScoreboard();
        this.plugin = plugin;
        this.teams = new ArrayList<>();
    }

    /**
     * Genera un indicador de vida bajo el nombre del jugador.
     */
    public void createHealthBar(){
        // Registered once on the shared board; the sidebar boards get their own in updateScoreboardValues.
        if(board.getObjective("showhealth") == null) createHealthBar(board);
        plugin.config.set("config.players.showhealthbar", true);
        plugin.saveConfig();
    }

    private void createHealthBar(org.bukkit.scoreboard.Scoreboard board){
        Objective o = board.registerNewObjective("showhealth", "health");
        o.setDisplaySlot(DisplaySlot.BELOW_NAME);
        o.setDisplayName(ChatColor.RED + "\u2665");
    }

    /**
     * Elimina el indicador de vida bajo el nombre del jugador.
     */
    public void removeHealthBar(){
        if(board.getObjective("showhealth") != null) board.getObjective("showhealth").unregister();
        plugin.config.set("config.players.showhealthbar", false);
        plugin.saveConfig();
    }

    /**
     * Muestra un indicador de vida bajo el nombre del jugador.
     * @param player Jugador que verá el indicador.
     */
    public void showHealthBar(Player player){
        createHealthBar();
        player.setScoreboard(board);
        // Setting health to its own value changes nothing in game, but it forces the health
        // criterion to refresh so the indicator shows a value straight away.
        player.setHealth(player.getHealth());
    }

    /**
     * Genera un indicador de vida en el tab.
     */
    public void createTabHealthBar(){
        // Same single registration as createHealthBar.
        if(board.getObjective("tabshowhealth") == null) createTabHealthBar(board);
        plugin.config.set("config.players.tabhealthbar", true);
        plugin.saveConfig();
    }

    private void createTabHealthBar(org.bukkit.scoreboard.Scoreboard board){
        final Objective o = board.registerNewObjective("tabshowhealth", "health");
        o.setDisplaySlot(DisplaySlot.PLAYER_LIST);
    }

    /**
     * Elimina el indicador de vida del tab.
     */
    public void removeTabHealthBar(){
        if(board.getObjective("tabshowhealth") != null) board.getObjective("tabshowhealth").unregister();
        plugin.config.set("config.players.tabhealthbar", false);
        plugin.saveConfig();
    }

    /**
     * Muestra un indicador de vidad en el tab del jugador.
     * @param player Jugador que verá el indicador.
     */
    public void showTabHealthBar(Player player){
        createTabHealthBar();
        player.setScoreboard(board);
        player.setHealth(player.getHealth());
    }

    /**
     * Actualiza el listado de todos los equipos registrados.
     */
    public void updateTeams(){
        // Rebuilt from the keys of the "teams" section, which a first start doesn't have yet.
        teams.clear();
        if(this.plugin.config.getConfigurationSection("teams") == null) return;
        for(String string : this.plugin.config.getConfigurationSection("teams").getKeys(false)){
            plugin.getLogger().info("Loading " + string + "...");
            teams.add(string);
            if(board.getTeam(string) == null) board.registerNewTeam(string);
            plugin.getLogger().info("Loaded team " + string + "!");
        }
    }

    /**
     * Obtiene el equipo de un jugador seleccionado
     * @param player Jugador que se vá a obtener el equipo
     * @return String con el equipo o vacio si no tiene
     */
    public String getPlayerTeam(OfflinePlayer player){
        // No player (a death with no killer) has no team.
        if(player != null) for(String team : teams){
            // Membership is stored as UUID strings. The first matching team wins if a player is
            // listed in more than one.
            if(plugin.config.getStringList("teams."+team+".players").contains(player.getUniqueId().toString())){
                return team;
            }
        }
        // An empty string means no team. Callers test for it instead of null.
        return "";
    }

    /**
     * Registra un color de texto en configuración para utilizarlo a futuro en un equipo.
     * @param color Color
     */
    public void setColor(String team, String color){
        this.plugin.config.set("teams." + team + ".color", color);
        plugin.saveConfig();
        updateColor(team);
    }

    public ChatColor getColor(String team){
        // Throws IllegalArgumentException if the stored name is not a ChatColor constant, and
        // fails on null if the key is missing.
        return ChatColor.valueOf(plugin.config.getString("teams." + team + ".color"));
    }

    /**
     * Registra un equipo en el tablón, también se añaden todas las configuraciones necesarias.
     * @param name Nombre del equipo
     */
    public void registerTeam(String name){
        List<String> players = new ArrayList<>();
        if(!teams.contains(name)){
            teams.add(name);
            plugin.config.set("teams."+name+".players", players);
            plugin.config.set("teams."+name+".prefix", "");
            plugin.config.set("teams."+name+".suffix", "");
            plugin.config.set("teams."+name+".dispname", name);
            plugin.config.set("teams."+name+".seeinvbuddies", false);
            plugin.config.set("teams."+name+".friendlyfire", false);
            // The default colour must be a ChatColor name, because getColor resolves it with
            // valueOf.
            plugin.config.set("teams."+name+".color", "WHITE");
            plugin.saveConfig();
            // Reloads the list from config, which also picks up any teams added to the config by
            // hand.
            updateTeams();
        }
    }

    /**
     * Obtiene todos los jugadores de un equipo seleccionado
     * @param teamName Equipo, el cual, se quieren obtener el resto de miembros
     * @return List<OfflinePlayer> Listado de jugadores, en caso de no existir el equipo está vacío
     */
    public List<OfflinePlayer> getPlayers(String teamName){
        List<OfflinePlayer> players = new ArrayList<>();
        // The team lookup ignores case, but the config path uses teamName exactly as given. Every
        // stored entry must be a valid UUID, or fromString throws.
        if(teamExists(teamName)) for(String player : plugin.config.getStringList("teams."+teamName+".players"))
            players.add(Bukkit.getOfflinePlayer(UUID.fromString(player)));
        return players;
    }

    /**
     * Obtiene todos los equipos existentes
     * @return List<String> Listado de equipos
     */
    public List<String> getTeams(){
        return this.teams;
    }

    /**
     * Añade un jugador a un equipo
     * @param teamName Equipo en el cual quedará añadido
     * @param player Jugador a añadir
     */
    @SuppressWarnings("unchecked")
    public void addPlayer(String teamName, Player player){
        List<OfflinePlayer> teamPlayers = getPlayers(teamName);
        // Compares the online Player against OfflinePlayer entries, so adding someone who is
        // already a member must not create a duplicate entry in config.
        if(!teamPlayers.contains(player)){
            List<String> players = plugin.config.getStringList("teams."+teamName+".players");
            players.add(player.getUniqueId().toString());
            plugin.config.set("teams." + teamName + ".players", players);
            plugin.saveConfig();
        }
        board.getTeam(teamName).addPlayer(player);
        // Runs even when the player was already a member, so their colour is always reapplied.
        updateColor(player);
    }

    /**
     * Actualiza el color para un jugador
     * @param player Jugador al cual se vá a actualizar
     */
    public void updateColor(Player player){
        String team = getPlayerTeam(player);
        // A team colour is applied only when the player has a team.
        if(!team.equalsIgnoreCase(""))
            setPlayerColor(player, getColor(team));
    }

    @SuppressWarnings("deprecation")
    private void setPlayerColor(Player player, ChatColor color){
        player.setDisplayName(color + player.getName());
        player.setPlayerListName(color + player.getName());
    }
    @SuppressWarnings("deprecation")
    public void removeColor(Player player){
        player.setDisplayName(player.getName());
        player.setPlayerListName(player.getName());
    }

    /**
     * Actualiza el color de todos los jugadores de un equipo
     * @param team Equipo al cual se vá a hacer la actualización
     */
    public void updateColor(String team){
        // Offline members are skipped. Their colour is set when updateColor(Player) is next called
        // for them.
        for(OfflinePlayer player : getPlayers(team)){
            if(player.isOnline()){
                updateColor(player.getPlayer());
            }
        }
    }

    /**
     * Quita a un jugador de un equipo existente
     * @param teamName Nombre del equipo al cual se quiere quitar el jugador
     * @param player Jugador a eliminar
     */
    public void removePlayer(String teamName, Player player){
        // Uses the Bukkit team on this board, registered by updateTeams.
        Team team = board.getTeam(teamName);
        team.removePlayer(player);

        List<String> players = plugin.config.getStringList("teams." + teamName + ".players");
        players.remove(player.getUniqueId().toString());
        plugin.config.set("teams."+teamName+".players", players);
        plugin.saveConfig();
        removeColor(player);
    }

    /**
     * Establecer el prefijo de un equipo
     * @param teamName Equipo al cual se quiere añadir el prefijo
     * @param prefix Prefijo que se va a añadir
     */
    public void setPrefix(String teamName, String prefix){
        Team team = board.getTeam(teamName);
        // The config keeps the '&' form, and only the live team gets '§' codes. For example,
        // "&c[R]" becomes "§c[R]".
        team.setPrefix(prefix.replace("&", "§"));

        plugin.config.set("teams."+teamName+".prefix", prefix);
        plugin.saveConfig();
    }

    /**
     * Establecer el sufijo de un equipo
     * @param teamName Equipo al cual se quiere añadir el sufijo
     * @param suffix Sufijo que se va a añadir
     */
    public void setSuffix(String teamName, String suffix){
        Team team = board.getTeam(teamName);
        team.setSuffix(suffix.replace("&", "§"));

        plugin.config.set("teams."+teamName+".suffix", suffix);
        plugin.saveConfig();
    }

    /**
     * Establce el nombre del equipo en el registro.
     * @param teamName Equipo a renombrar
     * @param displayName Nuevo nombre del equipo
     */
    public void setDisplayName(String teamName, String displayName){
        Team team = board.getTeam(teamName);
        team.setDisplayName(displayName);

        plugin.config.set("teams."+teamName+".dispname", displayName);
        plugin.saveConfig();
    }

    /**
     * Comprueba si un equipo existe
     * @param teamName Nombre del equipo a comprobar
     * @return boolean estado
     */
    public boolean teamExists(String teamName){
        boolean teamExists = false;

        // The comparison ignores case, so "Red" and "red" count as the same team.
        for(String team : getTeams()){
            if(team.equalsIgnoreCase(teamName)){
                teamExists = true;
                break;
            }
        }

        return teamExists;
    }

    /**
     * Obtiene el nombre registrado de un equipo, sin distinguir mayúsculas, como teamExists
     * @param teamName Nombre del equipo tal como se escribió
     * @return String nombre registrado, o el mismo nombre si el equipo no existe
     */
    public String getTeamName(String teamName){
        for(String team : getTeams()){
            if(team.equalsIgnoreCase(teamName)) return team;
        }
        return teamName;
    }

    /**
     * Obtiene el total de jugadores repartidos en los equipos existentes.
     * @return int Suma de todos los jugadores de todos los equipos
     */
    public int totalPlayersInTeams(){
        int count = 0;

        for(String team : getTeams()){
            count += getPlayers(team).size();
        }

        return count;
    }

    /**
     * Makes sure sudden death starts only once a game.
     */
    boolean suddenDeathShown = false;
    /**
     * Envía un mensaje a los participantes de un equipo.
     * @param team Equipo al cual se quiere enviar el mensaje.
     * @param message Mensaje que se quiere enviar.
     */
    public void sendMessageToTeamMembers(String team, String message){
        for(OfflinePlayer player : getPlayers(team)){
            if(player.isOnline()){
                player.getPlayer().sendMessage(message);
            }
        }
    }

    /**
     * Actualiza los datos del tablón.
     */
    public void updateScoreboardValues(){
        for(Player player : Bukkit.getOnlinePlayers()){
            String team = getPlayerTeam(player);

            // Players with no team look at the shared board, with its health bars.
            if(team.equalsIgnoreCase("")) {
                player.setScoreboard(this.board);
                continue;
            }

            // Each player gets a fresh sidebar board on every update, with the health bars that are on.
            org.bukkit.scoreboard.Scoreboard board = manager.getNewScoreboard();
            if(plugin.config.getBoolean("config.players.showhealthbar")) createHealthBar(board);
            if(plugin.config.getBoolean("config.players.tabhealthbar")) createTabHealthBar(board);

            // Takes the first 10 UUID characters, giving a name of 15 characters in total, which
            // keeps it within the old 16-character objective-name limit.
            String objectiveName = "auhc_"+player.getUniqueId().toString().substring(0, 10);

            Objective objective = board.registerNewObjective(objectiveName, "dummy");
            objective.setDisplayName(ColorHandler.parseColorCodes(plugin.config.getString("config.scoreboard.title")));
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);

            int counter = 0;

            List<String> lines = plugin.config.getStringList("config.scoreboard.lines");

            for(String line : lines){
                List<OfflinePlayer> offlinePlayers = getPlayers(team);

                // Elapsed time since dateMillis. For example, 3,725,000 ms gives hours 1, minutes
                // 2, seconds 5, shown as "01:02:05".
                long millis = System.currentTimeMillis() - dateMillis;

                // toIntExact throws once the elapsed time exceeds Integer.MAX_VALUE ms, which is
                // about 24.8 days.
                String hours = fixDateFormat(String.valueOf(Math.toIntExact(millis) / 1000 / 3600));
                String minutes = fixDateFormat(String.valueOf(Math.toIntExact(millis) / 1000 / 60 % 60));
                String seconds = fixDateFormat(String.valueOf(Math.toIntExact(millis) / 1000 % 60));

                String time;
                if(plugin.config.getBoolean("game.playing", false)) time = hours + ":" + minutes + ":" + seconds;
                else time = plugin.config.getString("messages.gameNotStarted");

                /*
                 * Automatic SuddenDeath system
                 */
                if(plugin.config.getBoolean("game.playing", false)
                        && millis / 1000 >= plugin.config.getInt("config.world.suddenDeath.time.hours") * 3600
                        + plugin.config.getInt("config.world.suddenDeath.time.minutes") * 60
                        + plugin.config.getInt("config.world.suddenDeath.time.seconds")) {
                    // The sudden-death check runs on every line for every player, but this flag
                    // limits its effect to the first match.
                    if(!suddenDeathShown){
                        for(Player pl2 : Bukkit.getOnlinePlayers()) pl2.sendTitle(
                                ChatColor.RED + "Sudden Death!",
                                ChatColor.DARK_RED + "Go to 0, 0 now!",
                                3, 10, 3);
                        Bukkit.broadcastMessage("" +
                                ChatColor.GOLD + ChatColor.BOLD + "World size is decreasing! You have " +
                                plugin.config.getInt("config.world.suddenDeath.reduceTime") +
                                "seconds to reach 0, 0.");
                        // Shrinks the border to the configured size over reduceTime seconds.
                        plugin.getArenaWorldOrCreate().getWorldBorder()
                                .setSize(plugin.config.getInt("config.world.suddenDeath.size"),
                                        plugin.config.getInt("config.world.suddenDeath.reduceTime"));
                        suddenDeathShown = true;
                    }
                }

                // replaceAll treats its replacement as a pattern, so the team name, which may hold a
                // '$' or '\', is put in with replace.
                String playerToAdd = ColorHandler.parseColorCodes(
                        line.replaceAll("%playerteam%", player.getName())
                                .replace("%teamname%", team)
                                .replaceAll("%plpteam%", String.valueOf(offlinePlayers.size()))
                                .replaceAll("%alvteams%", String.valueOf(getAliveTeams().length))
                                .replaceAll("%alvplyrs%", String.valueOf(getAlivePlayers().length))
                                .replaceAll("%dt%", time)
                );

                // Lines that render to identical text share one score, so only the last of them
                // survives.
                Score score = objective.getScore(playerToAdd);
                // The first configured line gets the highest score, so the sidebar shows the lines
                // in config order.
                score.setScore(lines.size() - 1 - counter);

                counter++;
            }
            player.setScoreboard(board);
        }
    }

    public String[] getAliveTeams(){
        List<String> aliveTeams = new ArrayList<>();

        for(String team : teams){
            // Here "alive" means the team has at least one member listed in config. Deaths are not
            // considered.
            if(getPlayers(team).size() > 0) aliveTeams.add(team);
        }

        return aliveTeams.toArray(new String[0]);
    }

    public OfflinePlayer[] getAlivePlayers(){
        List<OfflinePlayer> alivePlayers = new ArrayList<>();

        for(String team : teams){
            alivePlayers.addAll(getPlayers(team));
        }

        return alivePlayers.toArray(new OfflinePlayer[0]);
    }

    private String fixDateFormat(String time){
        // Pads single-digit values to two characters, for example "7" becomes "07".
        if(time.length() < 2) return "0" + time;
        else return time;
    }
}
