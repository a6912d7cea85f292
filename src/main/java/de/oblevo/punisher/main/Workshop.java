/*
 * Static helpers that reach the plugin's shared YAML data through Main.getPlugin(), so they only
 * work after Main.onEnable has run. Records are kept as comma-joined strings: six-field punishment
 * entries in the players file, four-field ban entries, six-field locations, and inventory triples,
 * and the helpers both build and split them. It also checks whether a location lies inside the
 * configured jail box and whether two timestamps lie within the forget window.
 */
package de.oblevo.punisher.main;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Workshop {
	public static YamlConfiguration cfg()
	{
		return Main.getPlugin().getConY();
	}
	public static YamlConfiguration ply()
	{
		return Main.getPlugin().getPlaY();
	}
	/**
	 * Field order is massnahme,reason,playername,date,date2,jailpoints. getAkteData and
	 * getWarnString split on every comma, so no field may contain one.
	 */
	public static String setAkteData(String massnahme,String reason,String playername,String date,String date2, String jailpoints)
	{
		return massnahme+","+reason+","+playername+","+date+","+date2+","+jailpoints;
	}
	public static YamlConfiguration bap()
	{
		return Main.getPlugin().getBannedPlayers();
	}
	public static File BapF()
	{
		return Main.getPlugin().getBpF();
	}
	public static void savebap()
	{
		try {
			bap().save(BapF());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The stored order puts the reason first: reason,pname,date1,date2. The file is saved right
	 * away.
	 */
	public static void setbanPlayer(String uuidS, String date1, String date2, String reason, String pname)
	{
		bap().set(uuidS, reason+","+pname+","+date1+","+date2);
		savebap();
	}
	public static String[] getbanPlayer(String uuidS)
	{
		String[] data = new String[4];
		// The regex splits only at the last three commas, so the reason may contain commas.
		// Example: "spam, ads,Bob,d1,d2" gives "spam, ads", "Bob", "d1", "d2".
		String[] ban = bap().getString(uuidS).split(",(?=[^,]*(,[^,]*){0,2}$)");
		data[0] = ban[0];
		data[1] = ban[1];
		data[2] = ban[2];
		data[3] = ban[3];
		return data;
	}
	public static void setunbanPlayer(String uuidS)
	{
		// Setting a key to null removes it from the ban file, which is then saved.
		bap().set(uuidS, null);
		savebap();
	}
	/**
	 * The record's kind selects a language template, and the record's fields plus nummer fill its
	 * placeholders. An unknown kind yields an empty string.
	 */
	public static String getWarnString(String path,int nummer)
	{
		String[] akte = ply().getString(path).split(",");
		
		String massnahme = akte[0];
		String reason = akte[1];
		String playername = akte[2];
		String date = akte[3];
		String date2 = akte[4];
		String jailpoints = akte[5];
		if(massnahme.equals("warn"))
		{
			return lg().getString("P.Workshop.warn").
					replace("%number",String.valueOf(nummer)).
					replace("%date", date).
					replace("%reason", reason).
					replace("%p", playername);
		}
		else if(massnahme.equals("jail"))
		{
			return lg().getString("P.Workshop.jail").
					replace("%number",String.valueOf(nummer)).
					replace("%date", date).
					replace("%reason", reason).
					replace("%jailpoints",jailpoints).
					replace("%p", playername);
		}
		else if(massnahme.equals("tempban"))
		{
			return lg().getString("P.Workshop.tempban").
					replace("%number",String.valueOf(nummer)).
					replace("%date", date).
					replace("%reason", reason).
					replace("%datum",date2).
					replace("%p", playername);
		}
		else if(massnahme.equals("ban"))
		{
			return lg().getString("P.Workshop.ban").
					replace("%number",String.valueOf(nummer)).
					replace("%date", date).
					replace("%reason", reason).
					replace("%p", playername);
		}
		return "";
	}
	/**
	 * Needs at least six fields, and any fields beyond the sixth are ignored.
	 */
	public static String[] getAkteData(String path)
	{
		String[] data = new String[6];
		String[] akte = ply().getString(path).split(",");
		data[0] = akte[0];
		data[1] = akte[1];
		data[2] = akte[2];
		data[3] = akte[3];
		data[4] = akte[4];
		data[5] = akte[5];
		return data;
	}
	/**
	 * Reads from the config, not the players file, and returns the first two comma-separated
	 * fields.
	 */
	public static String[] getMassnahme(String path)
	{
		String[] data = new String[2];
		String[] akte = cfg().getString(path).split(",");
		data[0] = akte[0];
		data[1] = akte[1];
		return data;
	}
	public static YamlConfiguration lg()
	{
		return Main.getPlugin().Language();
	}
	public String lgSt()
	{
		return Main.getPlugin().LanguageString();
	}
	/**
	 * Expects the format written by setStringLocationPlus. Bukkit.getWorld returns null for a
	 * world that is not loaded.
	 */
	public static Location getLocationPlus(String data)
	{
		String[] dataArray = data.split(",");
		String worldName = dataArray[0];
        double x = Double.parseDouble(dataArray[1]);
        double y = Double.parseDouble(dataArray[2]);
        double z = Double.parseDouble(dataArray[3]);
        float yaw = Float.parseFloat(dataArray[4]);
        float pitch = Float.parseFloat(dataArray[5]);
		return new Location(Bukkit.getWorld(worldName),x,y,z,yaw,pitch);
	}
	public static String setStringLocationPlus(Location loc)
	{
		String worldname = loc.getWorld().getName();
		double X = loc.getX();
		double Y = loc.getY();
		double Z = loc.getZ();
		float Yaw = loc.getYaw();
		float Pitch = loc.getPitch();
		return worldname+","+X+","+Y+","+Z+","+Yaw+","+Pitch;
	}
	/**
	 * Returns true when date2 is at most daystoforget whole days after date. toDays truncates, so
	 * with a limit of 3, a gap of 3 days 20 hours counts as 3 and gives true. If date2 is earlier,
	 * the gap is negative and the result is also true.
	 */
	public static boolean getWochenher(String date, String date2)
	{
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date startTime = null;
		try {
			startTime = format.parse(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}	
		Date now2 = null;
		try {
			now2 = format.parse(date2);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		long duration = now2.getTime() - startTime.getTime();
		long days = TimeUnit.MILLISECONDS.toDays(duration);
		int d = cfg().getInt("P.options.daystoforget");
		if(days <= d)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * The answer is the single string "true" or "false" in a one-element array. If either corner
	 * is not configured, the answer is "false".
	 */
	public static String[] inPrison(Location loc)
	{
		String[] result = new String[1];
		boolean inprison = false;
		String data1 = cfg().getString("P.jail.prison.location.1");
		String data2 = cfg().getString("P.jail.prison.location.2");
		if(data1 == null)
		{
			result[0] = String.valueOf(inprison);
			return result;
		}
		if(data2 == null)
		{
			result[0] = String.valueOf(inprison);
			return result;
		}
		else		
		{
			Location loc1 = getLocationPlus(data1);
			Location loc2 = getLocationPlus(data2);
			
	        String world1 = loc1.getWorld().getName();
	        String world = loc.getWorld().getName();
			double minX1 = Math.min(loc1.getX(), loc2.getX());
			double minY1 = Math.min(loc1.getY(), loc2.getY());
			double minZ1 = Math.min(loc1.getZ(), loc2.getZ());
			double maxX1 = Math.max(loc1.getX(), loc2.getX());
			double maxY1 = Math.max(loc1.getY(), loc2.getY());
			double maxZ1 = Math.max(loc1.getZ(), loc2.getZ());
			// The player's block coordinates are compared with the raw corner values, and the box
			// is inclusive. Example: with corners at x 10.5 and 20.3, block x 10 is outside.
			double locX = loc.getBlockX();
			double locY = loc.getBlockY();
			double locZ = loc.getBlockZ();
			if (world.equals(world1) && locX >= minX1 && locX <= maxX1 && locY >= minY1 && locY <= maxY1 && locZ >= minZ1 && locZ <= maxZ1) {
				inprison = true;
				result[0] = String.valueOf(inprison);
				return result;
			}
			inprison = false;
			result[0] = String.valueOf(inprison);
		}
		return result;
	}
	/**
	 * Writes three entries per slot, type,durability,amount, with "null,0,0" for an empty slot,
	 * and then drops the trailing comma.
	 */
	public static String InventorySave(ItemStack[] stack)
	{
		String inventory = "";
		for(ItemStack s : stack)
		{	    		    
		    if(s == null)
		    {
		    		inventory = inventory + "null,0,0,";
		    }
		    else
		    {
		    		inventory = inventory + s.getType() + ",";
		    		inventory = inventory + s.getDurability() + ",";
		    		inventory = inventory + s.getAmount() + ",";
		    }
		}
		return (inventory.substring(0, inventory.length()-1));
	}
	/**
	 * Slot i uses indices 3i-3 for type, 3i-2 for durability and 3i-1 for amount, so i=2 reads 3,
	 * 4 and 5. Only the first 36 slots are read, and empty slots are skipped, so list positions do
	 * not match slot numbers.
	 */
	public static List<ItemStack> InventoryGetter2(String path)
	{
		List<ItemStack> items = new ArrayList<ItemStack>();
		int i = 1;
		String strlist = ply().getString(path);
		while(i <= 36)
		{
			int e = 3 * i - 3;
			int f = 3 * i - 2;
			int g = 3 * i - 1;
			String[] split = strlist.split(",");
			if(!split[e].equals("null") && !split[e].equals("0"))
			{
				Material material = Material.valueOf(split[e]);
			
				int amount = new Integer(split[g]);
				short durability = new Short(split[f]);
				ItemStack stack = new ItemStack(material,amount,durability);
				items.add(stack);
			}
			i++;
		}
		return items;
	}
	/**
	 * i is the index of a slot's type field, three times the slot number in the saved string, and
	 * place is the target slot. A "null" type leaves that slot unchanged.
	 */
	public static void InventoryGetter(int i,int place,Player p,String yamlstring)
	{
		String[] split = yamlstring.split(",");
		int e = i;
		int f = i + 1;
		int g = i + 2;
		if(!split[e].equals("null"))
		{
			Material material = Material.valueOf(split[e]);
			int amount = new Integer(split[g]);
			short durability = new Short(split[f]);
			ItemStack stack = new ItemStack(material,amount,durability);
			p.getPlayer().getInventory().setItem(place, stack);
		}
	}
}
