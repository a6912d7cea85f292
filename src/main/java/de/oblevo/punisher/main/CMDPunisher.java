/*
 * Implements a punishment command and a bone-click listener for a Bukkit server. The first command
 * argument selects the action: "warp" stores the jail entry and exit positions, "ore" stores a
 * clicked corner under a numbered slot, "prison" stores both clicked corners, and "add" registers
 * a new reason. Any other word is treated as a reason for punishing an online player. Punishing
 * adds points to the target's total in the player file and appends a record. The new total is
 * compared with four configured thresholds to choose warn, jail, tempban or ban, and a helper
 * sends the messages. The corners come from onInteract through the static maps, so a player must
 * click with a bone before "ore" or "prison" can succeed.
 */
package de.oblevo.punisher.main;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Serves both as the command executor and as the event listener, so it has to be registered for
 * both. Registering it twice creates two instances, which would share the corner maps but not the
 * cooldown maps.
 */
public class CMDPunisher implements CommandExecutor, Listener
{
  /**
   * Holds the last left-clicked block location for each player who holds the "p.set" permission.
   * The map is static, so every instance of this class sees the same corners.
   */
  private static HashMap<Player, Location> point1=new HashMap<Player, Location>(); 
  /**
   * Holds the last right-clicked block location for each player. It is static and shared like
   * point1, and is needed only by the "prison" subcommand.
   */
  private static HashMap<Player, Location> point2=new HashMap<Player, Location>(); 
  /**
   * Stores, per player name, the millisecond time of the last accepted right-click corner.
   * onInteract uses it to ignore right-clicks that come within one second.
   */
  private HashMap<String ,Long> cooldown = new HashMap<String ,Long>();
  /**
   * Stores, per punisher name, the millisecond time of the last punishment that was applied. It is
   * written only when a warn, jail, tempban or ban actually happens, so rejected or
   * below-threshold attempts do not start the cooldown.
   */
  private HashMap<String ,Long> cooldownstrafe = new HashMap<String ,Long>();

  
  /**
   * Returning false makes Bukkit print the command's usage text. Every rejected path returns
   * false, and every path that changes state returns true.
   */
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) 
  {
  if(!(sender instanceof Player) || args.length == 0)
  {
  return false;
  }
    
    Player p = (Player) sender;
    Location locp = p.getLocation();
    String pname = p.getDisplayName();
    // The four thresholds are read from the live config object on each call. They are compared as
    // ascending boundaries: warn ≤ total < jail, jail ≤ total < tempban, and so on.
    int warnboarder = this.cfg().getInt("P.warnborder");
    int jailboarder = this.cfg().getInt("P.jailborder");
    int tempbanboarder = this.cfg().getInt("P.tempbanborder");
    int banboarder = this.cfg().getInt("P.banborder");
    
    // "warp" and "ore" are matched case-sensitively here, while "prison" and "add" use
    // equalsIgnoreCase further down.
    if(args[0].equals("warp"))
    {
      if(!p.hasPermission("p.warp"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warp.msg5")));
        return false;
      }

      if(args.length != 2)
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warp.msg1")));
        return false;
      }
      
      // Any second argument other than "in" or "out" skips both branches and reaches the final
      // return false without sending a message.
      if(args[1].equals("in"))
      {
        // The position is stored as a string made by Workshop.setStringLocationPlus. The jail
        // branch turns the "in" point back into a Location with Workshop.getLocationPlus.
        this.cfg().set("P.jail.inspawnpoint", Workshop.setStringLocationPlus(locp));
        this.savecfg();
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warp.msg3")));
        return true;
      }
      else if(args[1].equals("out"))
      {
        this.cfg().set("P.jail.outspawnpoint", Workshop.setStringLocationPlus(locp));
        this.savecfg();
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warp.msg4")));
        return true;
      }
    }
    
    else if(args[0].equals("ore"))
    {
      if(!p.hasPermission("p.ore"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg23")));
        return false;
      }
      
      // Only the left-click corner (point1) is used by this subcommand, so it must exist, while
      // point2 is not needed.
      if(!point1.containsKey(p))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg1")));
        return false;
      }
      
      if(args.length != 2)
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg2")));
        return false;
      }
      
      String nummer = args[1];
      
      // Each of the ten digits "0" to "9" stores point1 under P.jail.ore.<digit>, and each digit
      // has its own pair of message keys. The check after saving sends one extra message when the
      // stored string reads back empty, and the confirmation is sent either way.
      if(nummer.equals("0"))
      {
        this.cfg().set("P.jail.ore.0", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.0").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg3")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg4")));
        return true;
      }
      
      else if(nummer.equals("1"))
      {
        this.cfg().set("P.jail.ore.1", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.1").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg5")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg6")));
        return true;
      }
      
      else if(nummer.equals("2"))
      {
        this.cfg().set("P.jail.ore.2", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.2").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg7")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg8")));
        return true;
      }
      
      else if(nummer.equals("3"))
      {
        this.cfg().set("P.jail.ore.3", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.3").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg9")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg10")));
        return true;
      }
      
      else if(nummer.equals("4"))
      {
        this.cfg().set("P.jail.ore.4", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.4").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg11")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg12")));
        return true;
      }
      
      else if(nummer.equals("5"))
      {
        this.cfg().set("P.jail.ore.5", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.5").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg13")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg14")));
        return true;
      }
      
      else if(nummer.equals("6"))
      {
        this.cfg().set("P.jail.ore.6", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.6").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg15")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg16")));
        return true;
      }
      
      else if(nummer.equals("7"))
      {
        this.cfg().set("P.jail.ore.7", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.7").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg17")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg18")));
        return true;
      }
      
      else if(nummer.equals("8"))
      {
        this.cfg().set("P.jail.ore.8", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.8").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg19")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg20")));
        return true;
      }
      
      else if(nummer.equals("9"))
      {
        this.cfg().set("P.jail.ore.9", Workshop.setStringLocationPlus(point1.get(p)));
        this.savecfg();
        if(this.cfg().getString("P.jail.ore.9").equals(""))
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg21")));
        }
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg22")));
        return true;
      }
      else
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ore.msg2")));
        return false;
      }
    }
    
    else if(args[0].equalsIgnoreCase("prison"))
    {
      if(!p.hasPermission("p.prision"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warp.msg5")));
        return false;
      }
      
      // Both corners are required. They are stored exactly as clicked and are not sorted into
      // minimum and maximum.
      if((!point1.containsKey(p))||(!point2.containsKey(p)))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg11")));
        return false;
      }
      
      this.cfg().set("P.jail.prison.location.1", Workshop.setStringLocationPlus(point1.get(p)));
      this.cfg().set("P.jail.prison.location.2", Workshop.setStringLocationPlus(point2.get(p)));
      this.savecfg();
      
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg12")));
      return true;
    }
    
    else if(!args[0].equals("prison")&&!args[0].equals("ore")&&!args[0].equals("warp")&&!args[0].equals("add"))
    {
      if(!p.hasPermission("p.punish"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg6")));
        return false;
      }
      
        //0 grund, 1 spieler
        
        if(args.length != 2)
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg1")));
          return false;
        }

        // Bukkit.getPlayer only finds online players, so offline targets are refused here and
        // cannot be punished through this command.
        if(Bukkit.getPlayer(args[1]) == null)
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg2")));
          return false;
        }
        
        String language = this.cfg().getString("P.language");
        
        String reason = args[0];
        // The reason must have display text under P.reason.<reason> in the active language file.
        // That text (Areason) is what the messages show, while the raw key is what the records and
        // point lookups use.
        if(this.lg().getString("P.reason."+reason) == null)
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg13")));
          return false;
        }
        
        String Areason = this.lg().getString("P.reason."+reason);
        
        Player target = Bukkit.getPlayer(args[1]);
        String tname = target.getDisplayName();
        
        // Example of the cooldown: with cooldowninsec 30 and a last punishment at 1,000,000 ms,
        // every attempt before 1,030,000 ms is refused. The comparison uses the punisher's name
        // and not the target's.
        Long timecool = System.currentTimeMillis();
        if(cooldownstrafe.containsKey(p.getName()))
        {
          Long lastUsage = cooldownstrafe.get(p.getName());
          
          int sec = this.cfg().getInt("P.options.cooldowninsec");
          if (lastUsage + sec*1000 > timecool) 
          {
            p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg9")
                .replaceAll("%player", tname)));
            return false;
          }
        }
        
        // All per-player data in the player file is keyed by the target's UUID string, so it stays
        // with the player after a name change.
        String uuidS = target.getUniqueId().toString();
        String isjailed = this.ply().getString(uuidS+".statusjail");

        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String date = format.format(now);
        
        // Finds the first empty record slot from 0 to 100 and uses it as the index for the new
        // record (j). For example, if records 0 to 4 exist, then j is 5. When all 101 slots are
        // filled, the punisher is told and nothing is changed.
        int i = 0;
        int j = 0;
        for(i=0 ; i <= 100 ; i++)
        {
          if(this.ply().getString(uuidS+".akte."+i) == null)
          {
            j=i;
            break;
          }
          if((i == 100)&&(this.ply().getString(uuidS+".akte."+i) != null))
          {
            p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg3")));
            return false;
          }
        }

        
        // The points for a reason come from the section named by P.language. A missing key gives
        // YamlConfiguration's default of 0, so the total then stays the same.
        int strafe = this.cfg().getInt("P."+language+".punishpoints."+reason);
        int ppoints = this.ply().getInt(uuidS+".strafpoints");
        int ergpp = ppoints + strafe;
                
        // Scans every slot from 100 down to 0 for a record with the same reason whose stored date
        // satisfies Workshop.getWochenher against now. If one is found, a warning is raised to a
        // jail further down.
        boolean nichtwochenher = false;
        // multi starts at 1 and goes up by one for each earlier jail record with this reason. With
        // two such records it becomes 3, which triples the jail points.
        int multi = 1;
        for(int o = 100; o >= 0; o--)
        {
          if(this.ply().getString(uuidS+".akte."+o) != null)
          {
            // Index 0 of the record is compared with a measure name, index 1 with the reason key,
            // and index 3 is passed on as the record's date string.
            String[] akte = Workshop.getAkteData(uuidS+".akte."+o);
            String grund = akte[1];
            String lasttime = akte[3];
            if(Workshop.getWochenher(lasttime, date)&&grund.equals(reason))
            {
              nichtwochenher = true; 
              break;
            }
          }
        }
        
        // count earlier jail records for the same reason
        for(i=0 ; i <= 100 ; i++)
        {
          if(this.ply().getString(uuidS+".akte."+i) != null)
          {
            String[] akte = Workshop.getAkteData(uuidS+".akte."+i);
            String jail = akte[0];
            String grund = akte[1];
            if(jail.equals("jail")&&grund.equals(reason))
            {
              multi ++;
            }
          }
          // This count stops at the first empty slot, unlike the backward scan above, which looks
          // at all 101 slots.
          if(this.ply().getString(uuidS+".akte."+i) == null)
          {
            break;
          }
        }
        
        String massnahme = "";
        String date2 = "";
        Date datum = null;
        String timeart= "";
        int jailp = 0;
        int value = 0;
                
        // Example with thresholds 10/20/30/40: a total of 8 returns here, 15 is a warn, 25 a jail,
        // 35 a tempban and 45 a ban. This early return comes before the points are written, so a
        // total below the warn threshold is not saved and no record is added.
        if(ergpp < warnboarder)
        {
          p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg4")));
          return true;
        }
        
        else if((ergpp >= warnboarder)&&(ergpp < jailboarder))
        {
          massnahme = "warn";
          date2 = date;
          // A recent earlier offence with the same reason turns this warn into a jail, using the
          // multiplied jail points.
          if(nichtwochenher)
          {
            jailp = this.cfg().getInt("P."+language+".jailpoints."+reason)*multi;
            massnahme = "jail";
          }
        }

        // These are separate ifs rather than else-ifs, and each one overwrites massnahme. With
        // ascending thresholds only one of them matches, but if the thresholds are not ascending,
        // the last matching block decides.
        if((ergpp >= jailboarder)&&(ergpp < tempbanboarder))
        {
          massnahme = "jail";
          jailp = this.cfg().getInt("P."+language+".jailpoints."+reason)*multi;
          date2 = date;
        }
        
        if((ergpp >=tempbanboarder) && (ergpp < banboarder))
        {
          massnahme = "tempban";
          // The tempban setting is read as a value and a unit, and "add" writes it as "<days>,d".
          // Only the unit "d" gives an end date. For example, 3 days gives now + 3 × 86,400,000
          // ms, and the 24L keeps the product in long arithmetic.
          String[] strafart = Workshop.getMassnahme("P."+language+".tempban."+reason);
          value = new Integer(strafart[0]);
          timeart = strafart[1];
          
          if(timeart.equals("d"))
          {
          datum = new Date (System.currentTimeMillis()+value*24L*60*60*1000);
          date2 = format.format(datum);
          }
        }
        
        if(ergpp >= banboarder)
        {
          massnahme = "ban";
          // Bans use the literal "permanent" as the end value in the record and the ban entry.
          date2 = "permanent";
        }
        
        String jailpoints = String.valueOf(jailp);
        
        // The new total and the record are set in memory before the measure runs. Each branch
        // below calls saveply to write them to disk.
        this.ply().set(uuidS+".strafpoints", ergpp);
        // The record holds the measure, reason key, punisher name, date, end date or date string,
        // and the jail points as text.
        this.ply().set(uuidS+".akte."+j, Workshop.setAkteData(massnahme, reason, pname, date, date2, jailpoints));
        
        if(massnahme.equals("warn"))
        {
          cooldownstrafe.put(p.getName(), timecool);
          
          MassnahmeWarn(p, target, pname, tname, Areason);
          this.saveply();
          return true;
        }
        else if(massnahme.equals("jail"))
        {
          cooldownstrafe.put(p.getName(), timecool);
          
          // The jail destination is the "in" point stored by "/… warp in". It is read back here on
          // each jail.
          Location jailpoint = Workshop.getLocationPlus(this.cfg().getString("P.jail.inspawnpoint"));
          
          // A player who is already jailed keeps their inventory, and only the new jail points are
          // added. For example, 15 remaining points plus 10 gives 25.
          if(isjailed.equals("yes"))
          {
            int ap = this.ply().getInt(uuidS+".jailpunkte");
            int gesamt = ap + jailp;
            this.ply().set(uuidS+".jailpunkte", gesamt);
            this.saveply();
            
            MassnahmeisJail(p, target, pname, tname, jailpoint, Areason, jailpoints);
            return true;
          }
          else
          {          
            // For a first jailing, the inventory is serialized into the player file before it is
            // cleared, and the player is then given one wooden pickaxe. The status is set to "yes"
            // so that the next jail takes the branch above.
            ItemStack[] content = target.getInventory().getContents();
            this.ply().set(uuidS+".Inventory", Workshop.InventorySave(content));
            target.getInventory().clear();
            target.getInventory().addItem(new ItemStack(Material.WOOD_PICKAXE,1));
            this.ply().set(uuidS+".jailpunkte", jailp);
            this.ply().set(uuidS+".statusjail", "yes");
            this.saveply();

            MassnahmeJail(p, target, jailpoint, Areason, pname, tname, jailpoints);
            return true;
          }
        }
        else if(massnahme.equals("tempban"))
        {
          cooldownstrafe.put(p.getName(), timecool);

          // The ban entry is written through Workshop.setbanPlayer before the kick. The kick
          // message is filled with the raw reason key and the two dates.
          Workshop.setbanPlayer(uuidS, date, date2, Areason, pname);
          target.kickPlayer(tl(this.lg().getString("P.EVENTListener.msg6")
              .replaceAll("%reason", reason)
              .replaceAll("%date1", date)
              .replaceAll("%date2", date2)));
          
          MassnahmeTempban(p, target, Areason, value, pname, tname, timeart);
          this.saveply();
          return true;
        }
        else if(massnahme.equals("ban"))
        {
          // A permanent ban follows the same order as a tempban: cooldown, ban entry, kick,
          // messages and then saving the player file.
          cooldownstrafe.put(p.getName(), timecool);

          Workshop.setbanPlayer(uuidS, date, date2, Areason, pname);
          target.kickPlayer(tl(this.lg().getString("P.EVENTListener.msg7")
              .replaceAll("%reason", reason)
              .replaceAll("%date1", date)
              .replaceAll("%date2", "immer")));
          
          MassnahmeBan(p, target, Areason, date2, pname, tname);
          this.saveply();
          return true;
        }
        return false;
    }
    
    else if(args[0].equalsIgnoreCase("add"))
    {
      if(!p.hasPermission("p.add"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg6")));
        return false;
      }
      
      // "add" needs six arguments: reason key, display text, punish points, tempban days and jail
      // points. The last three must be numeric. Because arguments are split on spaces, the display
      // text can only be one word.
      if((args.length < 6) || (args[1] == null) || (args[2] == null) || (!NumberUtils.isNumber(args[3])) || (args[3] == null) || (!NumberUtils.isNumber(args[4])) || (args[4] == null) || (!NumberUtils.isNumber(args[5])) || (args[5] == null))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg14")));
        return false;
      }
      
      String reason = args[1];
      String Areason = args[2];
      // new Integer fails with NumberFormatException when the number has a decimal part.
      // NumberUtils.isNumber above accepts decimals like "2.5".
      int punishpoints = new Integer(args[3]);
      int temban = new Integer(args[4]);
      int jailpoints = new Integer(args[5]);
      
      // The tab-completion list is one comma-separated string. The new key is always appended, so
      // adding a key twice lists it twice, and the second call overwrites the earlier values.
      String reasonlist = this.lg().getString("P.reasontabcompleter");
      String tabcompleter = reasonlist+","+reason;

      // The same values are written to both the german and english sections, so the lookup through
      // P.language finds the reason whichever of those two languages is set. The tempban unit is
      // always days.
      this.cfg().set("P.german.punishpoints."+reason, punishpoints);
      this.cfg().set("P.german.tempban."+reason, temban+","+"d");
      this.cfg().set("P.german.jailpoints."+reason, jailpoints);
      
      this.cfg().set("P.english.punishpoints."+reason, punishpoints);
      this.cfg().set("P.english.tempban."+reason, temban+","+"d");
      this.cfg().set("P.english.jailpoints."+reason, jailpoints);
      
      this.savecfg();
      
      // The reason text is written only to the currently loaded language object, and then both
      // language files are saved by the plugin.
      this.lg().set("P.reason."+reason, Areason);
      this.lg().set("P.reasontabcompleter", tabcompleter);
            
      Main.getPlugin().saveLangDe();
      Main.getPlugin().saveLangEn();

      return true;
    }
        return false;
  }
  
  
    /**
     * Converts '&' colour codes into Minecraft's section-sign codes. A null message (a missing
     * language key) is passed straight to ChatColor.
     */
    public String tl(String msg)
    {
    return ChatColor.translateAlternateColorCodes('&', msg);
    }
    public YamlConfiguration lg()
    {
    return Main.getPlugin().Language();
    }
    public String lgSt()
    {
    return Main.getPlugin().LanguageString();
    }
    public YamlConfiguration cfg()
    {
    return Main.getPlugin().getCon();
    }
    public File CfgF()
    {
    return Main.getPlugin().getConF();
    }
    /**
     * Writes the whole in-memory config to its file. An IOException is only printed, so the change
     * stays in memory but is not on disk.
     */
    public void savecfg()
    {
    try
    {
    this.cfg().save(this.CfgF());
    } catch (IOException e)
    {
    e.printStackTrace();
    }
    }
    public YamlConfiguration ply()
    {
    return Main.getPlugin().getPlaY();
    }
    public File PlaF()
    {
    return Main.getPlugin().getPlaF();
    }
    /**
     * Writes the in-memory player data to its file, handling IOException the same way as savecfg.
     */
    public void saveply()
    {
    try
    {
    this.ply().save(this.PlaF());
    } catch (IOException e)
    {
    e.printStackTrace();
    }
    }
      
  /**
   * A block click with a bone in the main hand by a player holding "p.set" sets a corner. The
   * event is cancelled, so the click does not also act on the block. Air clicks and all other
   * items are ignored.
   */
  @EventHandler
  public void onInteract(PlayerInteractEvent e)
  {
    if(!e.getPlayer().hasPermission("p.set"))
    {
      return;
    }
    if(e.getPlayer().getInventory().getItemInMainHand().getType() != Material.BONE)
    {
      return;
    }
    
    Action action = e.getAction();
    
    if((action != Action.RIGHT_CLICK_BLOCK)&&(action != Action.LEFT_CLICK_BLOCK))
    {
      return;
    }
    
    e.setCancelled(true);  
    
    if(action==Action.LEFT_CLICK_BLOCK)
    {
      // Left-clicks are not rate-limited, and each one replaces the player's earlier point1.
      point1.put(e.getPlayer(), e.getClickedBlock().getLocation());
      e.getPlayer().sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg7")));
    }
    else if(action==Action.RIGHT_CLICK_BLOCK)
    {
      Player p = e.getPlayer();
      Long time = System.currentTimeMillis();
      if(cooldown.containsKey(p.getName()))
      {
        Long lastUsage = cooldown.get(p.getName());
        // A right-click within 1000 ms of the last accepted one is dropped silently. The timestamp
        // is not refreshed, so the window is counted from the last accepted click.
        if (lastUsage + 1000 > time) 
        {
          return;
        }
      }
      point2.put(e.getPlayer(), e.getClickedBlock().getLocation());
      e.getPlayer().sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg8")));
      cooldown.put(p.getName(), time);
    }
  }

  /**
   * The option P.options.messages.ban chooses who is told. With "global", every online player
   * except the target (matched by display name) gets the broadcast. With "personal", only the
   * punisher does. Any other value behaves like "personal" and adds the msg5 line.
   */
  private void MassnahmeBan(Player p, Player target, String Areason, String date2, String pname, String tname)
  {
    if(this.cfg().getString("P.options.messages.ban").equals("global"))
    {
      // This is called after kickPlayer, so the target gets a message only if isOnline still
      // reports true at this point.
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg1")
          .replaceAll("%value", date2)
          .replaceAll("%reason", Areason)
          .replaceAll("%player", tname)));
      }
          
      for(Player all : Bukkit.getOnlinePlayers())
      {
        if(!all.getDisplayName().equals(target.getDisplayName()))
        {
          all.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg2")
                .replaceAll("%value", date2)
                .replaceAll("%p", pname)
                .replaceAll("%reason", Areason)
                .replaceAll("%t", tname)));
        }
      }
          
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
        
    else if(this.cfg().getString("P.options.messages.ban").equals("personal"))
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%p", tname)));
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg2")
            .replaceAll("%value", date2)
            .replaceAll("%p", pname)
            .replaceAll("%reason", Areason)
            .replaceAll("%tp", tname)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
        
    else
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg1")
          .replaceAll("%value", date2)
           .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg2")
            .replaceAll("%value", date2)
            .replaceAll("%p", pname)
            .replaceAll("%reason", Areason)
            .replaceAll("%tp", tname)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg5")));
      return;
    }
  }

  /**
   * Tempban messages are built only for the day unit "d", and the value is shown with the suffix "
   * Tage". For other units, only the closing lines to the punisher are sent.
   */
  private void MassnahmeTempban(Player p, Player target, String Areason, int value, String pname, String tname, String timeart)
  {
    if(this.cfg().getString("P.options.messages.tempban").equals("global"))
    {
      if(target.isOnline())
      {
      if(timeart.equals("d"))
      {
        target.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg1")
            .replaceAll("%value", String.valueOf(value)+" Tage")
            .replaceAll("%reason", Areason)
            .replaceAll("%tp", tname)));
      }
      }
            
      if(timeart.equals("d"))
      {
        // The global broadcast loop does not skip the target, unlike the one in MassnahmeBan.
        for(Player all : Bukkit.getOnlinePlayers())
        {
          all.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg2")
            .replaceAll("%value", String.valueOf(value)+" Tage")
            .replaceAll("%p", pname)
            .replaceAll("%reason", Areason)
            .replaceAll("%tp", tname)));
        }
      }
          
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
            
    else if(this.cfg().getString("P.options.messages.tempban").equals("personal"))
    {
      if(target.isOnline())
      {
      if(timeart.equals("d"))
      {
        target.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg1")
            .replaceAll("%value", String.valueOf(value)+" Tage")
            .replaceAll("%reason", Areason)
            .replaceAll("%tp", tname)));
      }
      }
          
      if(timeart.equals("d"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg2")
          .replaceAll("%value", String.valueOf(value)+" Tage")
          .replaceAll("%p", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
      }
          
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
    else
    {
      if(target.isOnline())
      {
      if(timeart.equals("d"))
      {
        target.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg1")
          .replaceAll("%value", String.valueOf(value)+" Tage")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
      }
      }
      if(timeart.equals("d"))
      {
        p.sendMessage(tl(this.lg().getString("P.CMDPunisher.ban.msg2")
          .replaceAll("%value", String.valueOf(value)+" Tage")
          .replaceAll("%p", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
      }
          
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg5")));
      return;
    }
  }
      
  /**
   * The target is messaged and teleported to the jail point only while online. The audience rules
   * are the same as for bans: global broadcast, punisher only, or punisher only plus msg5.
   */
  private void MassnahmeJail(Player p, Player target, Location jailpoint, String Areason, String pname, String tname, String jailpoints)
  {
    if(this.cfg().getString("P.options.messages.jail").equals("global"))
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      target.teleport(jailpoint);
      }
            
      for(Player all : Bukkit.getOnlinePlayers())
      {
        all.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg2")
          .replaceAll("%cp", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      }    
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
            
    else if(this.cfg().getString("P.options.messages.jail").equals("personal"))
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      target.teleport(jailpoint);
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg2")
          .replaceAll("%cp", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
    else
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      target.teleport(jailpoint);
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg2")
          .replaceAll("%cp", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg5")));
      return;
    }
  }

  /**
   * Sends the messages for a player who is already jailed. In the global mode, the target is also
   * switched to survival before being teleported back to the jail point.
   */
  private void MassnahmeisJail(Player p, Player target, String pname, String tname, Location jailpoint, String Areason, String jailpoints)
  {
    if(this.cfg().getString("P.options.messages.jail").equals("global"))
    {
      // The game mode change is made only in the "global" branch, and it comes before the online
      // check.
      target.setGameMode(GameMode.SURVIVAL);
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      target.teleport(jailpoint);
      }
            
      for(Player all : Bukkit.getOnlinePlayers())
      {
          all.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg2")
          .replaceAll("%cp", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      }    
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
            
    else if(this.cfg().getString("P.options.messages.jail").equals("personal"))
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      target.teleport(jailpoint);
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg2")
          .replaceAll("%cp", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
    else
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
      target.teleport(jailpoint);
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.jail.msg2")
          .replaceAll("%cp", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)
          .replaceAll("%points", jailpoints)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg5")));
      return;
    }
  }
      
  /**
   * Sends the warn messages using the same three audience modes as the other measure helpers. A
   * warn changes nothing except the points and the record already set by onCommand.
   */
  private void MassnahmeWarn(Player p, Player target, String pname, String tname, String Areason)
  {
    if(this.cfg().getString("P.options.messages.warn").equals("global"))
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.warn.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%player", tname)));
      }
            
      for(Player all : Bukkit.getOnlinePlayers())
      {
        all.sendMessage(tl(this.lg().getString("P.CMDPunisher.warn.msg2")
          .replaceAll("%p", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      return;
    }
            
    else if(this.cfg().getString("P.options.messages.warn").equals("personal"))
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.warn.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warn.msg2")
          .replaceAll("%p", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
     return;
    }
    else
    {
      if(target.isOnline())
      {
      target.sendMessage(tl(this.lg().getString("P.CMDPunisher.warn.msg1")
          .replaceAll("%reason", Areason)
          .replaceAll("%player", tname)));
      }
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.warn.msg2")
          .replaceAll("%p", pname)
          .replaceAll("%reason", Areason)
          .replaceAll("%tp", tname)));
            
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg10")));
      p.sendMessage(tl(this.lg().getString("P.CMDPunisher.else.msg5")));
     return;
    }
  }
}
