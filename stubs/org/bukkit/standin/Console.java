// Stand-in for a Minecraft server (no registry reachable here serves Bukkit or a server): a
// console that does the server's part and no more. It loads the plug-in from plugin.yml,
// enables it, and takes one line at a time (see README.md): players join and quit, they and the
// console run commands, players click and break blocks; tick runs the repeating tasks; stop
// disables the plug-in.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays the server for one plug-in: start reads plugin.yml from the class path, builds the main
 * class and enables it, and line then takes one console line at a time, turning it into joins,
 * quits, commands, clicks, breaks or ticks. The same object is the server, plugin manager,
 * scheduler and console sender, so handlers, tasks, commands and players all live in its own
 * collections, with names keyed in lower case.
 */
public class Console implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private final File pluginsFolder;
	private final PrintStream out;
	private final World world = new StandinWorld("world");
	private final Map<String, StandinPlayer> known = new HashMap<>();
	private final Map<String, StandinPlayer> online = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private JavaPlugin plugin;

	public Console(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("plugins"), System.out);
		console.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!console.line(line)) {
				return;
			}
		}
		console.line("stop");
	}

	/** Reads plugin.yml from the class path, creates the main class and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
			commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getValue() == null ? null : (String) c.getValue().get("usage")));
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		if (permissions != null) {
			permissions.forEach((name, p) -> {
				if (Boolean.TRUE.equals(p.get("default"))) {
					defaultPermissions.add(name);
				}
			});
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
	}

	/** Runs one line of input; false after stop. */
	public boolean line(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "":
				return true;
			case "join":
				join(w[1], w.length > 2 && w[2].equals("op"));
				return true;
			case "quit":
				// Unlike Bukkit, which fires a PlayerQuitEvent when a player leaves, quitting here
				// calls no handler.
				if (online.remove(w[1].toLowerCase()) != null) {
					print(w[1] + " left the game");
				}
				return true;
			case "block":
				block(w, 1).setType(Material.valueOf(w[4].toUpperCase()));
				return true;
			case "console":
				command(this, w);
				return true;
			case "tick":
				for (Runnable task : new ArrayList<>(tasks)) {
					task.run();
				}
				return true;
			case "stop":
				plugin.onDisable();
				print("Server stopped");
				return false;
			default:
				player(w);
			}
		} catch (RuntimeException e) {
			print("Error on '" + line.trim() + "': " + e);
			e.printStackTrace();
		}
		return true;
	}

	private void player(String[] w) {
		StandinPlayer p = online.get(w[0].toLowerCase());
		if (p == null || w.length < 2) {
			print(w[0] + " is not online");
			return;
		}
		if (w[1].startsWith("/")) {
			command(p, w);
			return;
		}
		switch (w[1]) {
		case "tab":
			// completes the word after the given ones, as a client does after a space
			String[] args = Arrays.copyOfRange(w, 3, w.length + 1);
			args[args.length - 1] = "";
			print(w[0] + " completions: " + commands.get(w[2].substring(1).toLowerCase()).tabComplete(p, w[2].substring(1), args));
			break;
		case "give":
			p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "inv":
			StringBuilder s = new StringBuilder(w[0] + " inventory:");
			ItemStack[] contents = p.getInventory().getContents();
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] != null) {
					s.append(" ").append(i).append(":").append(contents[i].getType()).append("x").append(contents[i].getAmount());
				}
			}
			print(s.toString());
			break;
		case "tp":
			p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
			break;
		case "left":
		case "right":
			callEvent(new PlayerInteractEvent(p, w[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(w, 2)));
			break;
		case "break":
			Block block = block(w, 2);
			BlockBreakEvent event = new BlockBreakEvent(block, p);
			callEvent(event);
			if (!event.isCancelled()) {
				block.setType(Material.AIR);
			}
			break;
		default:
			print("Unknown input: " + String.join(" ", w));
		}
	}

	/** Runs w[1], a /command, with the words after it as its arguments. */
	private void command(CommandSender sender, String[] w) {
		String label = w[1].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(w, 2, w.length));
		}
	}

	private Block block(String[] w, int from) {
		return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private void join(String name, boolean op) {
		if (online.containsKey(name.toLowerCase())) {
			print(name + " is already online");
			return;
		}
		StandinPlayer p = known.computeIfAbsent(name.toLowerCase(), k -> new StandinPlayer(this, name, new Location(world, 0, 64, 0, 0, 0)));
		p.op = op;
		PlayerLoginEvent login = new PlayerLoginEvent(p);
		callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(name + " could not log in: " + login.getKickMessage());
			return;
		}
		online.put(name.toLowerCase(), p);
		print(name + " joined the game");
		callEvent(new PlayerJoinEvent(p));
	}

	void kick(StandinPlayer p, String message) {
		// Unlike Bukkit, a kick here fires no PlayerKickEvent or PlayerQuitEvent; the player is
		// only dropped from the online map.
		online.remove(p.getName().toLowerCase());
		print(p.getName() + " was kicked: " + message);
	}

	void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	boolean isDefaultPermission(String permission) {
		return defaultPermissions.contains(permission);
	}

	/** Calls each handler that takes the event; an exception is printed and the server goes on. */
	private void callEvent(Object event) {
		// Handlers run in the order they were registered; Bukkit orders them by EventPriority and
		// honours ignoreCancelled, and this loop reads neither.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Throwable cause = e.getCause() == null ? e : e.getCause();
					print("Could not pass " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + cause);
					cause.printStackTrace();
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		tasks.add(task);
		return tasks.size();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		StandinPlayer p = known.get(name.toLowerCase());
		return p != null ? p : new StandinPlayer(this, name, null);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public String getName() {
		return "console";
	}

	@Override
	public void sendMessage(String message) {
		print("[console] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
