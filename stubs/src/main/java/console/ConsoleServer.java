// Stand-in for the Minecraft server, which is not rebuilt here: a console server that hosts WorldManager.
// It makes the world container and its default world, loads the plugin from plugin.yml as a server does,
// has one player, Player1, and reads line commands (see README.md). Multiverse-Core is not here.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

	public final File folder;
	public final PrintStream out;
	public final List<World> worlds = new ArrayList<World>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = new CommandSender("CONSOLE");
	public final Player player;
	private final List<Thread> tasks = new ArrayList<Thread>();

	@SuppressWarnings("unchecked")
	public ConsoleServer(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		console.op = true;
		player = new Player("Player1", createWorld(new WorldCreator("world")).getSpawnLocation());
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), String.valueOf(command.getValue().get("usage"))));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins" + File.separator + description.get("name"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File(args.length > 0 ? args[0] : "server"), new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.handle(line);
		}
		server.stop();
	}

	public synchronized void handle(String line) {
		if (line.startsWith("/")) {
			dispatch(player, line.substring(1));
		} else if (line.startsWith("console ")) {
			dispatch(console, line.substring(8));
		} else if (line.startsWith("click ")) {
			int slot = Integer.parseInt(line.substring(6).trim());
			Inventory top = player.getOpenInventory().getTopInventory();
			InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot, slot >= 0 && slot < top.getSize() ? top.getItem(slot) : null);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				out.println("(click cancelled)");
			}
		} else if (line.equals("close")) {
			player.closeInventory();
		} else if (line.equals("op") || line.equals("deop")) {
			player.op = line.equals("op");
		} else {
			PlayerChatEvent event = new PlayerChatEvent(player, line);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				out.println("<" + player.getName() + "> " + line);
			}
		}
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		// Unlike Bukkit's PluginCommand, no permission named in plugin.yml is checked before the
		// executor runs.
		if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
		return true;
	}

	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name);
		if (world == null) {
			new File(folder, creator.name).mkdirs();
			world = new World(creator.name, creator.environment);
			worlds.add(world);
			// Unlike Bukkit, which generates terrain, the world type is only printed here.
			out.println("World created: " + creator.name + " (" + creator.environment + ", " + creator.type + ")");
		}
		return world;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equalsIgnoreCase(name)) {
				return world;
			}
		}
		return null;
	}

	public boolean unloadWorld(String name) {
		World world = getWorld(name);
		if (world == null || world == worlds.get(0) || !world.getPlayers().isEmpty()) {
			return false;
		}
		// The event's cancelled flag is ignored here; in Bukkit a cancelled WorldUnloadEvent keeps
		// the world loaded and the call returns false.
		pluginManager.callEvent(new WorldUnloadEvent(world));
		worlds.remove(world);
		out.println("World unloaded: " + world.getName());
		return true;
	}

	/**
	 * Bukkit runs delayed tasks on its main thread; here each gets its own thread, sleeping 50 ms
	 * per tick, and the lock on this server keeps it apart from handle.
	 */
	public void runLater(final Runnable task, final long ticks) {
		Thread thread = new Thread() {
			public void run() {
				try {
					Thread.sleep(ticks * 50);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (ConsoleServer.this) {
					task.run();
				}
			}
		};
		tasks.add(thread);
		thread.start();
	}

	public void stop() throws InterruptedException {
		for (Thread task : tasks) {
			task.join();
		}
	}
}
