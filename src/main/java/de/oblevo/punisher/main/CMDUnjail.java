/*
 * Releases an online player whose statusjail flag is "yes": they are teleported to the configured
 * outspawnpoint, marked "no", and their inventory is rebuilt from the string saved in the player
 * YAML, which is then reset to "none". The sender and the target each receive a language message,
 * and the player file is saved after each of the two updates.
 */
package de.oblevo.punisher.main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMDUnjail implements CommandExecutor {
	
	public static HashMap<Player, ItemStack[]> items = new HashMap<>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if (sender instanceof Player) {
		Player p = (Player) sender;
		if (p.hasPermission("p.unjail") && args.length > 0) {

		if (Bukkit.getPlayer(args[0]) != null) {
		Player target = Bukkit.getPlayer(args[0]);
	    String uuidS = target.getUniqueId().toString();
	   
	    // Any statusjail value other than "yes" counts as not jailed and sends msg4 with the
	    // target's name.
	    if (!ply().getString(uuidS+".statusjail").equals("yes")) {
	    	p.sendMessage(tl(lg().getString("P.CMDUnjail.msg4").replaceAll("%p", target.getDisplayName())));
	    	return false;
	    }
	    Location outjail = Workshop.getLocationPlus(cfg().getString("P.jail.outspawnpoint"));
	       target.teleport(outjail);
	       ply().set(uuidS+".statusjail", "no");
	       saveply();
	       // Clearing first means slots with no saved item end up empty instead of keeping
	       // whatever the player held.
	       target.getInventory().clear();
	       // Restores the 36 main inventory slots; each call passes three times the slot index
	       // along with the index itself, so slot 5 passes 15 and 5, and re-reads the saved
	       // string, which is why it is only replaced with "none" after the loop.
	       for(int i = 0; i < 36; i++) {
	    	   Workshop.InventoryGetter(3*i, i, target, ply().getString(uuidS+".Inventory"));
	       }
	       ply().set(uuidS+".Inventory", "none");
	       saveply();
	       target.sendMessage(tl(lg().getString("P.CMDUnjail.msg1")));
	       p.sendMessage(tl(lg().getString("P.CMDUnjail.msg2").replaceAll("%p", target.getDisplayName())));
		return true;
		} else {
		p.sendMessage(tl(lg().getString("P.CMDUnjail.msg3")));
		return false;
		}
		}
		}
		return false;
	}
	public String tl(String msg) {
      return ChatColor.translateAlternateColorCodes('&', msg);
 }
public YamlConfiguration lg() {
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
public void savecfg() {
 try { cfg().save(CfgF()); } catch (IOException e) { e.printStackTrace(); }
}
public YamlConfiguration ply() {
  return Main.getPlugin().getPlaY();
}
public File PlaF() {
  return Main.getPlugin().getPlaF();
}
public void saveply() {
 try { ply().save(PlaF()); } catch (IOException e) { e.printStackTrace(); }
}
}
