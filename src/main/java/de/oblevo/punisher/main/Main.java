/*
 * Plugin entry point. On enable it copies any missing bundled YAML files into the data folder and
 * loads all five. If one of them fails to load it returns before registering commands, listeners
 * or the timer, and onDisable then skips saving. Otherwise it wires up the command executors and
 * listeners and starts a repeating task that lowers each player's strafpoints once a day at the
 * configured time and keeps ten jail ore spots stocked with iron ore. The loaded configurations
 * are kept here and handed out through getters, and other classes reach this instance through the
 * static plugin reference.
 */
package de.oblevo.punisher.main;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	/**
	 * Set at the start of onEnable, so getPlugin returns null before the plugin is enabled.
	 */
	private static Main plugin;
	private File lDe = null;
	private File lEn = null;
	private YamlConfiguration langDe = new YamlConfiguration();
	private YamlConfiguration langEn = new YamlConfiguration();
	private File c = null;
	private YamlConfiguration cfg = new YamlConfiguration();
	private File players = null;
	private YamlConfiguration ply = new YamlConfiguration();
	private Workshop workshop;
	private File bp = null;
	private YamlConfiguration bap = new YamlConfiguration();
	private LocalDate abgelaufen = null; //tag, an dem die punkte zuletzt gesenkt wurden
	private boolean ladefehler = false; //eine datei ließ sich nicht laden: nichts läuft, nichts wird über sie gespeichert
	public void onEnable(){
		plugin = this;
		lDe = new File(plugin.getDataFolder(),"German.yml");
		lEn = new File(plugin.getDataFolder(),"English.yml");
		c = new File(plugin.getDataFolder(),"Config.yml");
		players = new File(plugin.getDataFolder(),"Players.yml");
		bp = new File(plugin.getDataFolder(),"Banned-Players.yml");
		// Must run before loadYamls so that each file exists when it is loaded.
		mkdir();
		loadYamls();
		// On a load failure no command has an executor and no task is scheduled.
		if(ladefehler) {
			return;
		}
		getCommand("punisher").setExecutor(new CMDPunisher());
		getCommand("akte").setExecutor(new CMDAkte());
		getCommand("unban").setExecutor(new CMDUnban());
		getCommand("unjail").setExecutor(new CMDUnjail());
		
		getCommand("punisher").setTabCompleter(new CMDPunisherCompleter());
		
		// This is a second CMDPunisher instance, separate from the executor set above, so the two
		// do not share instance fields.
		getServer().getPluginManager().registerEvents(new CMDPunisher(), this);
		getServer().getPluginManager().registerEvents(new EVENTListener(), this);
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "Punisher" + ChatColor.WHITE + " is " + ChatColor.DARK_GREEN + "running" + ChatColor.WHITE + "!");
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "Punisher" + ChatColor.WHITE + " is " + ChatColor.DARK_GREEN + "development " + ChatColor.WHITE + "by " + ChatColor.GOLD + "Velmoran" + ChatColor.WHITE + "!");
		// Read once here, so changing the value later does not change the period, which is
		// 20*secperjail ticks.
		final int secperjail = cfg.getInt("P.options.secperjail");
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
			public void run() {
				// When P.sicherung is "on" the whole run is skipped, the daily decrease as well as
				// the ore refill.
				if(cfg.getString("P.sicherung").equals("on"))
				{
					return;
				}
				int ho = LocalTime.now().getHour();
				int m = LocalTime.now().getMinute();
				int hh = cfg.getInt("P.options.expirationhour");
				int mm = cfg.getInt("P.options.expirationminutes");
				// A run can fall into the matching minute several times, for example six times
				// with secperjail 10, and the date in abgelaufen limits the decrease to once per
				// day.
				if(ho == hh && m == mm && !LocalDate.now().equals(abgelaufen))
				{
					abgelaufen = LocalDate.now();
					for(String key : ply.getKeys(false))
					{
						int strafpoints = ply.getInt(key + ".strafpoints");
						if(strafpoints > 0)
						{
							int perdays = cfg.getInt("P.options.expirationperdaypoint");
							// Example: 5 points with expirationperdaypoint 2 become 3, while 1
							// point becomes 0, because the result never drops below zero.
							int ergbnis = Math.max(0, strafpoints - perdays);
							ply.set(key + ".strafpoints", ergbnis);
							// The file is written after each player whose points changed, not once
							// after the loop.
							savePlayers();
						}
					}
				}
				Material erz = Material.IRON_ORE;
				int zaehler = 0;
				// Each entry is a "world,x,y,z,yaw,pitch" string as parsed by
				// Workshop.getLocationPlus, and the slot indices 0 to 9 are reused below.
				Location a = Workshop.getLocationPlus(cfg.getString("P.jail.ore.0")); //1
				Location b = Workshop.getLocationPlus(cfg.getString("P.jail.ore.1")); //2
				Location c = Workshop.getLocationPlus(cfg.getString("P.jail.ore.2")); //3
				Location d = Workshop.getLocationPlus(cfg.getString("P.jail.ore.3")); //4
				Location e = Workshop.getLocationPlus(cfg.getString("P.jail.ore.4")); //5
				Location f = Workshop.getLocationPlus(cfg.getString("P.jail.ore.5")); //6
				Location g = Workshop.getLocationPlus(cfg.getString("P.jail.ore.6")); //7
				Location h = Workshop.getLocationPlus(cfg.getString("P.jail.ore.7")); //8
				Location i = Workshop.getLocationPlus(cfg.getString("P.jail.ore.8")); //9
				Location j = Workshop.getLocationPlus(cfg.getString("P.jail.ore.9")); //10
				
				// Collects the indices of spots that already hold ore, in ascending order, which
				// getRandomWithExclusion needs.
				int[] ex = {};
				if(a.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 0);
				}
				if(b.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 1);
				}
				if(c.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 2);
				}
				if(d.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 3);
				}
				if(e.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 4);
				}
				if(f.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 5);
				}
				if(g.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 6);
				}
				if(h.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 7);
				}
				if(i.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 8);
				}
				if(j.getBlock().getType() == erz)
				{
					zaehler++;
					ex = addElement(ex, 9);
				}
				// With 4 ore spots filled, 4 indices are excluded and one of the 6 free spots is
				// filled, so at most one block is placed per run and the count stops rising at 5.
				if(zaehler <= 4) //bei höchstens 4 eisenerzblöcken ein neues erz setzen
				{
					Random rnd = new Random();
					// Returns an index from 0 to 9 that is not in ex, so an already filled spot is
					// never picked.
					int va = getRandomWithExclusion(rnd, 0, 9, ex);
					String val = String.valueOf(va);
					if(val.equals("0"))
					{
		                a.getBlock().setType(erz);
		            }
					else if(val.equals("1"))
					{
						b.getBlock().setType(erz);
		            }
					else if(val.equals("2"))
					{
						c.getBlock().setType(erz);
		            }
					else if(val.equals("3"))
					{
						d.getBlock().setType(erz);
		            }
					else if(val.equals("4"))
					{
						e.getBlock().setType(erz);
		            }
					else if(val.equals("5"))
					{
						f.getBlock().setType(erz);
		            }
					else if(val.equals("6"))
					{
						g.getBlock().setType(erz);
		            }
					else if(val.equals("7"))
					{
						h.getBlock().setType(erz);
		            }
					else if(val.equals("8"))
					{
						i.getBlock().setType(erz);
		            }
					else if(val.equals("9"))
					{
						j.getBlock().setType(erz);
		            }
				}
			}
		}, 0L, 20L*secperjail);
	}
	
	/**
	 * When a load failed, the configurations may be empty, and skipping the saves keeps the files
	 * on disk as they are.
	 */
	public void onDisable(){
		if(ladefehler) {
			return;
		}
		saveLangDe();
		saveLangEn();
		saveCon();
		savePlayers();
		saveBannedPlayers();
	}
	/**
	 * saveResource copies the file of the same name from the plugin jar, and false means an
	 * existing file is not replaced.
	 */
	private void mkdir(){
		if(!lDe.exists()){
			saveResource("German.yml",false);
		}
		if(!lEn.exists()){
			saveResource("English.yml",false);
		}
		if(!c.exists()){
			saveResource("Config.yml",false);
		}
		if(!players.exists()){
			saveResource("Players.yml",false);
		}
		if(!bp.exists()){
			saveResource("Banned-Players.yml",false);
		}
	}
	public void saveLangDe(){
		try {
			langDe.save(lDe);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void saveLangEn(){
		try {
			langEn.save(lEn);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void saveCon(){
		try {
			cfg.save(c);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void savePlayers(){
		try {
			ply.save(players);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void saveBannedPlayers(){
		try {
			bap.save(bp);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each file is loaded in its own try so that every failure is printed, and any single failure
	 * sets ladefehler.
	 */
	public void loadYamls(){
		try {
			cfg.load(c);
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
			ladefehler = true;
		}
		try {
			ply.load(players);
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
			ladefehler = true;
		}
		try {
			langDe.load(lDe);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			ladefehler = true;
		}
		try {
			langEn.load(lEn);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			ladefehler = true;
		}
		try {
			bap.load(bp);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			ladefehler = true;
		}
	}
	public YamlConfiguration getCon() {
		return cfg;
	}
	public YamlConfiguration getPlayers() {
		return ply;
	}
	public YamlConfiguration getBannedPlayers() {
		return bap;
	}
	public File getBpF() {
		return bp;
	}
	public File getPlaF() {
		return players;
	}
	/**
	 * If P.language is neither german nor english, the config itself is returned, so message paths
	 * are then looked up in Config.yml.
	 */
	public YamlConfiguration Language() {
		if(cfg.getString("P.language").equalsIgnoreCase("german"))
			return langDe;
		else if(cfg.getString("P.language").equalsIgnoreCase("english"))
			return langEn;
		return cfg;
	}
	public String LanguageString()
	{
		return cfg.getString("P.language");
	}
	public static Main getPlugin(){
		return plugin;
	}
	/**
	 * Turns '&' color codes in the given text into Minecraft's section-sign codes.
	 */
	public String tl(String path)
	{
		return ChatColor.translateAlternateColorCodes('&', path);
	}
	public Workshop getWorkshop() {
		return workshop;
	}
	public YamlConfiguration getConY()
	{
		return cfg;
	}
	public YamlConfiguration getPlaY()
	{
		return ply;
	}
	public File getConF()
	{
		return c;
	}
	/**
	 * Draws from the number of allowed values and then shifts the result past each excluded value
	 * that is not above it. Example: 0..9 excluding {2,5}: nextInt(8) gives 4, 4 is not below 2 so
	 * it becomes 5, 5 is not below 5 so it becomes 6, and 6 is returned. exclude must be sorted
	 * ascending without duplicates, and if every value is excluded nextInt(0) throws.
	 */
	public int getRandomWithExclusion(Random rnd, int start, int end, int... exclude) {
        int random = start + rnd.nextInt(end - start + 1 - exclude.length);
        for (int ex : exclude) {
            if (random < ex) {
                break;
            }
            random++;
        }
        return random;
    }
	static int[] addElement(int[] a, int e) { //hängt einen wert an eine kopie des arrays an
	    a  = Arrays.copyOf(a, a.length + 1);
	    a[a.length - 1] = e;
	    return a;
	}
}
