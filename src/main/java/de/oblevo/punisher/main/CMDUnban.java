/*
 * Handles an unban command: a player holding p.unban names a player, and if Workshop.bap() holds
 * an entry under that player's UUID, Workshop.setunbanPlayer is called and the sender is told;
 * otherwise msg1 is sent.
 */
package de.oblevo.punisher.main;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDUnban implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if (sender instanceof Player) {
		Player p = (Player) sender;
		if (p.hasPermission("p.unban") && args.length > 0) {

		// getOfflinePlayer returns a player object even for names that never joined, so an unknown
		// name just finds no entry and gets msg1.
		if (Workshop.bap().getString(Bukkit.getOfflinePlayer(args[0]).getUniqueId().toString()) != null) {
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		Workshop.setunbanPlayer(target.getUniqueId().toString());
	    p.sendMessage(tl(lg().getString("P.CMDUnban.msg2").replaceAll("%p", target.getName())));
		return true;
		} else {
		p.sendMessage(tl(lg().getString("P.CMDUnban.msg1")));
		return false;
		}	
		}
		}
		// Console senders and players lacking p.unban or an argument get false without a message.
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
  // An IOException is printed and not rethrown, so the caller carries on as if the save worked.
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
