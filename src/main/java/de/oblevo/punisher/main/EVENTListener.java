/*
 * Runs a prison mini-game and enforces bans through Bukkit events. A block break inside the
 * configured prison cuboid is always cancelled. For a player whose statusjail is "yes", breaking
 * stone adds a jail point and breaking one of ten configured ore blocks removes one. Reaching zero
 * teleports the player out and restores the saved inventory. On join, a jailed player found
 * outside the prison is sent back in, and an unknown player gets default entries. On login,
 * unexpired or permanent entries in the banned-players YAML are refused.
 */
package de.oblevo.punisher.main;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;

public class EVENTListener implements Listener {

	/**
	 * Keyed by Player and filled in onJoin with the inventory contents just before they are
	 * cleared; this class only writes to it.
	 */
	public static HashMap<Player, ItemStack[]> items = new HashMap<Player, ItemStack[]>();
	
	
	

/*
 * Allgemeines
 */
	public String tl(String msg){
		// Turns '&'-prefixed codes into Minecraft colour codes, so "&cHi" becomes a red "Hi".
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	public YamlConfiguration lg(){
		return Main.getPlugin().Language();
	}
	public String lgSt() {
		return Main.getPlugin().LanguageString();
	}
	public YamlConfiguration cfg() {
		return Main.getPlugin().getCon();
	}
	public File CfgF() {
		return Main.getPlugin().getConF();
	}
	/**
	 * Writes the in-memory config back to its file; an IOException is only printed, so callers go
	 * on as if the save succeeded.
	 */
	public void savecfg() {
		try {
			cfg().save(CfgF());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
/*
 * banned Player.yml
 */
	public YamlConfiguration bap() {
		return Main.getPlugin().getBannedPlayers();
	}
	public File BapF() {
		return Main.getPlugin().getBpF();
	}
	/**
	 * Same save pattern for the banned-players YAML; failures are printed and swallowed.
	 */
	public void savebap() {
		try {
			bap().save(BapF());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
/*
 * Player.yml
 */
	public YamlConfiguration ply() {
		return Main.getPlugin().getPlaY();
	}
	public File PlaF() {
		return Main.getPlugin().getPlaF();
	}
	/**
	 * Called after every change to a player's jail points or status, so the file is kept in step
	 * with each break.
	 */
	public void saveply() {
		try {
			ply().save(PlaF());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decides whether the breaking player stands inside the prison, then applies the jail point
	 * rules to that break.
	 */
	@EventHandler
	public void inJail(BlockBreakEvent ev){
		Location hloc = ev.getPlayer().getLocation();
		
		boolean inprison = false;
		
	  String data1 = cfg().getString("P.jail.prison.location.1");
	  String data2 = cfg().getString("P.jail.prison.location.2");
      // Without both prison corners configured, no prison exists and every break proceeds
      // normally.
      if(data1 == null||data2 == null){
    	  return;
      } 
	   
		  Location loc1 = Workshop.getLocationPlus(data1);
		  Location loc2 = Workshop.getLocationPlus(data2);
		  
		  String world1 = loc1.getWorld().getName();
		  String world = hloc.getWorld().getName();
		  // The corners may be stored in any order, so bounds are normalised: corner x values 10
		  // and 2 give min 2 and max 10, and a player at block x 5 is inside.
		  double minX1 = Math.min(loc1.getX(), loc2.getX());
		  double minY1 = Math.min(loc1.getY(), loc2.getY());
		  double minZ1 = Math.min(loc1.getZ(), loc2.getZ());
		  double maxX1 = Math.max(loc1.getX(), loc2.getX());
		  double maxY1 = Math.max(loc1.getY(), loc2.getY());
		  double maxZ1 = Math.max(loc1.getZ(), loc2.getZ());
		  // The player's own block position is tested, not the broken block's; a player at x 10.7
		  // counts as x 10.
		  double locX = hloc.getBlockX();
		  double locY = hloc.getBlockY();
		  double locZ = hloc.getBlockZ();
		  if (world.equals(world1) && locX >= minX1 && locX <= maxX1 && locY >= minY1 && locY <= maxY1 && locZ >= minZ1 && locZ <= maxZ1) {
			    inprison = true;
		  }
	  
	 if(!inprison){
		 return;
	 } else {
		 
	    Player P = ev.getPlayer();
	    Block b = ev.getBlock();
		Material block = ev.getBlock().getType();
		Material erz = Material.IRON_ORE;
		Material stone = Material.STONE;
		String uuidS = P.getUniqueId().toString();
		String status = ply().getString(uuidS+".statusjail");
		Location blockLoc = ev.getBlock().getLocation();
		Location offJail = Workshop.getLocationPlus(cfg().getString("P.jail.outspawnpoint"));
		// Cancelled for every break inside the prison, so blocks there never drop or vanish by the
		// event itself; each effect below is applied by hand.
		ev.setCancelled(true);
		// Only players marked "yes" earn or lose points; anyone else inside the prison simply has
		// the break cancelled.
		if(status.equals("yes")){
		  int actualpoints = ply().getInt(uuidS+".jailpunkte");
		  // Each stone break adds one point and saves at once, e.g. 4 becomes 5.
		  if(block == stone){
			  int gesamt = actualpoints+1;   
			  ply().set(uuidS+".jailpunkte", gesamt);
			  saveply();
			  P.sendMessage(tl(lg().getString("P.EVENTListener.msg1").replaceAll("%points", String.valueOf(gesamt))));
				  return;
		  } else if(block == erz){
			  int gesamt = actualpoints-1;
				// Iron ore counts only at the exact positions stored as ore.0 to ore.9;
				// Location.equals compares world and exact coordinates, so stored values must
				// match whole block coordinates. Ore elsewhere falls to the else branch.
				if(blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.0")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.1")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.2")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.3")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.4")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.5")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.6")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.7")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.8")))
						|| blockLoc.equals(Workshop.getLocationPlus(cfg().getString("P.jail.ore.9")))){
	        	P.sendMessage(tl(lg().getString("P.EVENTListener.msg2")
	        			.replaceAll("%points", String.valueOf(gesamt))
	        			.replaceAll("%actualpoints", String.valueOf(actualpoints))));
			    ply().set(uuidS+".jailpunkte", gesamt);
			    saveply();
	        	ev.setCancelled(true);
	        	// The mined ore spot becomes stone, so the next break there goes through the stone
	        	// branch and adds a point.
	        	b.setType(stone);
	        	// Resets wear on the held tool so it never breaks while the player is jailed.
	        	ev.getPlayer().getInventory().getItemInMainHand().setDurability((short) 0);
	        	// Release happens only when the count lands exactly on zero, e.g. 1 goes to 0. A
	        	// count already at zero or below goes negative and no release happens.
	        	if(gesamt == 0){
				     P.teleport(offJail);
				     P.sendMessage(tl(lg().getString("P.EVENTListener.msg3")));
				     // Cleared first so jail items do not mix with the restored ones; the 36 calls
				     // pass pairs where the first argument is three times the second, which runs 0
				     // to 35, all reading the same stored Inventory string.
				     ev.getPlayer().getInventory().clear();
				     Workshop.InventoryGetter(0, 0, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
				     Workshop.InventoryGetter(3, 1, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(6, 2, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(9, 3, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(12, 4, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(15, 5, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(18, 6, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(21, 7, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(24, 8, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(27, 9, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(30, 10, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(33, 11, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(36, 12, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(39, 13, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(42, 14, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(45, 15, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(48, 16, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(51, 17, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(54, 18, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(57, 19, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(60, 20, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(63, 21, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(66, 22, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(69, 23, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(72, 24, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(75, 25, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(78, 26, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(81, 27, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(84, 28, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(87, 29, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(90, 30, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(93, 31, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(96, 32, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(99, 33, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(102, 34, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 Workshop.InventoryGetter(105, 35, ev.getPlayer(), ply().getString(uuidS+".Inventory"));
					 // After release, status "no" means later breaks inside the prison are only
					 // cancelled.
					 ply().set(uuidS+".Inventory", "none");
					 ply().set(uuidS+".statusjail", "no");
					 saveply();
					 
					
				}

	        }
	        else {
	        	ev.setCancelled(true);
	        }
		  }
		}
	 }
	}
/*
 * Teleport and Inventar
 */
	@EventHandler
	public void onJoin(PlayerJoinEvent ev){
		Player P = ev.getPlayer();
		String uuidS = P.getUniqueId().toString();
		   
		// A non-null value marks a player already in the player file; otherwise the else branch
		// writes defaults.
		if(ply().getString(uuidS) != null){
			String istWert = ply().getString(uuidS+".statusjail");
			String j = "";
			// Scans record indexes from 100 down to 0 and stops at the first "jail" entry, so the
			// highest-numbered one wins: with jail records at 1 and 3, j becomes "3".
			for (int i = 100 ;i >= 0 ;i--){
				if(ply().getString(uuidS+".akte."+i) != null){
					String[] jaildata = Workshop.getAkteData(uuidS+".akte."+i);
					String massnahme = jaildata[0];
					if(massnahme.equals("jail")){
						j = String.valueOf(i);
						break;
					}
				}
			}
			// A player with no jail record is left alone.
			if(j.equals("")){
				return;
			} else {
				// Fields 1, 2, 3 and 5 of that record fill the message placeholders.
				String[] jaildata = Workshop.getAkteData(uuidS+".akte."+j);
				String grund = jaildata[1];
				String spieler = jaildata[2];
				String datum = jaildata[3];
				String points = jaildata[5];
				//Prüfung InPrison
				Location hloc = P.getLocation();
				String inPrison = Workshop.inPrison(hloc)[0];
				// Sends the player back only if they are outside the prison and still marked
				// "yes"; a jailed player who logs in already inside keeps their inventory as it
				// is.
				if(inPrison.equals("false") && istWert.equals("yes")){
				 Location jail = Workshop.getLocationPlus(cfg().getString("P.jail.inspawnpoint"));
				 P.teleport(jail);
				 // The inventory is stored in the map before clearing, then replaced by a single
				 // wooden pickaxe for mining.
				 ItemStack[] content = ev.getPlayer().getInventory().getContents();
				 items.put(ev.getPlayer(), content);
				 ev.getPlayer().getInventory().clear();
				 P.getInventory().addItem(new ItemStack(Material.WOOD_PICKAXE, 1));
				 P.sendMessage(tl(lg().getString("P.EVENTListener.msg4")
						 .replaceAll("%reason", grund)
						 .replaceAll("%cp", spieler)
						 .replaceAll("%date", datum)
						 .replaceAll("%points", points)));
				 P.sendMessage(tl(lg().getString("P.EVENTListener.msg5")));
				}
			}
		} else if(ply().getString(uuidS) == null){
			// First join: zero strafpoints, not jailed, zero jail points and an empty record.
			ply().set(uuidS+".strafpoints", 0);
			ply().set(uuidS+".statusjail", "no");
			ply().set(uuidS+".jailpunkte", 0);
			ply().set(uuidS+".akte", "");
			saveply();
			return;
		}
	}
	/**
	 * Refuses logins for players listed in the banned-players file while their ban lasts; everyone
	 * else is allowed.
	 */
	@EventHandler
	public void onLogin(PlayerLoginEvent ev) {
		Player p = ev.getPlayer();
		String uuidS = p.getUniqueId().toString();
		
		if(bap().getString(uuidS) != null) {
			
			String[] ban = Workshop.getbanPlayer(uuidS);
			String reason = ban[0];
			String date1 = ban[2];
			String date2 = ban[3];
			// An end field of "permanent" always refuses the login, with "immer" shown as the end
			// date.
			if(date2.equals("permanent")) {
				ev.disallow(PlayerLoginEvent.Result.KICK_BANNED, tl(lg().getString("P.EVENTListener.msg7")
						.replaceAll("%reason", reason)
	        			.replaceAll("%date1", date1)
	        			.replaceAll("%date2", "immer")));
				return;
			}
			
			// The end field must follow the pattern day-month-year hours:minutes:seconds, parsed
			// in the server's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			 
            Date endTime = null;
			try {
				endTime = format.parse(date2);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
            // Milliseconds left until the ban ends: a positive value refuses the login, while zero
            // or less lets the player in.
            long duration = endTime.getTime() - System.currentTimeMillis();
            if(duration <= 0) {
    			ev.allow();
            } else if(duration > 0) {
            	ev.disallow(PlayerLoginEvent.Result.KICK_BANNED, tl(lg().getString("P.EVENTListener.msg6")
            			.replaceAll("%reason", reason)
            			.replaceAll("%date1", date1)
            			.replaceAll("%date2", date2)));
            	return;
            }
		}
		// Players with no entry in the banned-players file are allowed.
		ev.allow();
	}

	/**
	 * Picks uniformly from start to end inclusive while skipping the excluded values, which must
	 * be ascending, distinct and in range. With start 1, end 5 and exclude {2,4}, draws 0..2 give
	 * 1, 2 and 3. The loop shifts them to 1, 3 and 5.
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
	  
	  /**
	   * Returns a copy one element longer with e appended, e.g. {1,2} plus 3 gives {1,2,3}; the
	   * array passed in keeps its length, so callers must use the return value.
	   */
	  static int[] addElement(int[] a, int e) {
		    a = Arrays.copyOf(a, a.length + 1);
		    a[a.length - 1] = e;
		    return a;
		}
	
}
