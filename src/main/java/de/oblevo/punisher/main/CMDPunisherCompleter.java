/*
 * Supplies tab completion for a command: the first argument offers reasons from a comma-separated
 * language entry, the second offers online players' display names.
 */
package de.oblevo.punisher.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDPunisherCompleter implements TabCompleter {
	
	public YamlConfiguration cfg() {
		return Main.getPlugin().getCon();
	}
	
	public YamlConfiguration lg() {
		return Main.getPlugin().Language();
	}

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
    	List<String> player = new ArrayList<>();
    	List<String> reasons = new ArrayList<>();
        switch (args.length) {
        case 1:
        	// Splitting on bare commas keeps surrounding spaces, so "a, b" yields "a" and " b".
        	String[] reason = lg().getString("P.reasontabcompleter").split(",");
        	for(String re : reason) {
        		reasons.add(re);
        	}
            return reasons;
        case 2:
        	for (Player all : Bukkit.getOnlinePlayers()) {
    	    	player.add(all.getDisplayName());
    	    }
    	    return player;
        default:
            // Returning null instead of an empty list lets Bukkit apply its default completion.
            return null;
        }
    }
}
