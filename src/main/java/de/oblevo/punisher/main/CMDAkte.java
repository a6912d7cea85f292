/*
 * Lists numbered record entries stored under a player's UUID in the player YAML, ten per page. A
 * player with p.akte.personal and at most one argument views their own record; otherwise a player
 * with p.akte.global names an online player and a page. Each entry found is formatted by
 * Workshop.getWarnString and sent with '&' colour codes translated, and every message template
 * comes from the language file reached through the plugin accessors at the bottom.
 */
package de.oblevo.punisher.main;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDAkte implements CommandExecutor {

	/**
	 * Console senders get false at once; the branches below also mean a p.akte.personal holder
	 * with zero arguments gets msg3 and never reaches the global branch, while two arguments
	 * always skip the personal branch.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		Player P = (Player) sender;
		if (P.hasPermission("p.akte.personal") && args.length < 2) {

		// isDigits accepts only the characters 0-9, so signs or decimals fall through to msg3.
		if (args.length == 1 && NumberUtils.isDigits(args[0])) {
			int seite = new Integer(args[0]);
			// Page p covers entry keys 10*p through 10*p+9; page 2, for example, reads
			// uuid.akte.20 to uuid.akte.29.
			int multi = 10;

		String uuidS = P.getUniqueId().toString();
		
		
		P.sendMessage(tl(lg().getString("P.CMDAkte.msg5").replaceAll("%p", P.getDisplayName())));
	    // Only the first slot of the page decides whether the empty-page message msg1 is sent;
	    // later slots are checked one by one and missing ones are skipped without a message.
	    if (ply().getString(uuidS+".akte."+(multi*seite+0)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+0),(multi*seite+0))));
			} else if(ply().getString(uuidS+".akte."+(multi*seite+0)) == null) {
			P.sendMessage(tl(lg().getString("P.CMDAkte.msg1")));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+1)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+1),(multi*seite+1))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+2)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+2),(multi*seite+2))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+3)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+3),(multi*seite+3))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+4)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+4),(multi*seite+4))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+5)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+5),(multi*seite+5))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+6)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+6),(multi*seite+6))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+7)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+7),(multi*seite+7))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+8)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+8),(multi*seite+8))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+9)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+9),(multi*seite+9))));
			}

		return true;
		} else {
		// Reached with no argument or a non-numeric page; returning false lets Bukkit also show
		// the command's usage text.
		P.sendMessage(tl(lg().getString("P.CMDAkte.msg3")));
		return false;
		}
		} else {
		if (P.hasPermission("p.akte.global")) {
			// The global form needs exactly a player name and a page number; anything else sends
			// msg4.
			if (args.length != 2) {
			P.sendMessage(tl(lg().getString("P.CMDAkte.msg4")));
			return false;
			}
			// Bukkit.getPlayer only finds connected players, so an offline name or a non-numeric
			// page falls through to the final return false with no message.
			if (Bukkit.getPlayer(args[0]) != null && NumberUtils.isDigits(args[1])) {
			Player target = Bukkit.getPlayer(args[0]);
			int seite = new Integer(args[1]);
			int multi = 10;

		String uuidS = target.getUniqueId().toString();


		P.sendMessage(tl(lg().getString("P.CMDAkte.msg5").replaceAll("%p", target.getDisplayName())));
	    if (ply().getString(uuidS+".akte."+(multi*seite+0)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+0),(multi*seite+0))));
			} else if(ply().getString(uuidS+".akte."+(multi*seite+0)) == null) {
			// Unlike the personal view, an empty first slot here sends msg2.
			P.sendMessage(tl(lg().getString("P.CMDAkte.msg2")));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+1)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+1),(multi*seite+1))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+2)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+2),(multi*seite+2))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+3)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+3),(multi*seite+3))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+4)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+4),(multi*seite+4))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+5)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+5),(multi*seite+5))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+6)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+6),(multi*seite+6))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+7)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+7),(multi*seite+7))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+8)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+8),(multi*seite+8))));
			}
	    if (ply().getString(uuidS+".akte."+(multi*seite+9)) != null) {
			P.sendMessage(tl(Workshop.getWarnString(uuidS+".akte."+(multi*seite+9),(multi*seite+9))));
			}

			return true;
			}
		}
		}
	return false;
	}

	/**
	 * Converts '&'-prefixed colour codes in language strings into Minecraft's section-sign codes.
	 */
	public String tl(String msg) {
	     return ChatColor.translateAlternateColorCodes('&', msg);
	}
	/**
	 * These accessors ask Main.getPlugin() on every call, so this class holds no copy of the
	 * language, player or config data.
	 */
	public YamlConfiguration lg() {
	     return Main.getPlugin().Language();
	}
	public String lgSt() {
	     return Main.getPlugin().LanguageString();
	}
	public YamlConfiguration ply() {
	     return Main.getPlugin().getPlaY();
	}
	public File PlaF() {
	     return Main.getPlugin().getPlaF();
	}
	public YamlConfiguration cfg() {
	     return Main.getPlugin().getConY();
	}
}
