/*
 * Handles the worldmanager command for player senders. With no arguments it opens the main menu.
 * With "reload" it rereads and saves the config and then reloads worlds. Each path checks its own
 * permission and returns true even when that permission is missing.
 */
package me.Nick.WM.commands;

import me.Nick.WM.main.main;
import me.Nick.WM.menus.WorldManagerMenus;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldManagerCommand implements CommandExecutor{

	static main plugin;
	
	public WorldManagerCommand(main plugin) {
		WorldManagerCommand.plugin = main.instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("worldmanager")){
			if(sender instanceof Player){
				Player player = (Player) sender;
				// Any other first argument, and any sender that is not a player, falls through to
				// return false, which makes Bukkit show the command's usage text.
				if(args.length == 0 ) {
					if(player.hasPermission("worldmanager.use")){
						WorldManagerMenus.openMainMenu(player);
					}else {
						player.sendMessage("§cNo Permission!");
					}
					return true;
				}else if(args[0].equalsIgnoreCase("reload")){
					if(player.hasPermission("worldmanager.reload")){
						// Reloading before saving means the save writes back what was just read
						// from disk, so edits made to the file are kept.
						plugin.reloadConfig();
						plugin.saveConfig();
						main.reloadWorlds();
						player.sendMessage("§aPlugin successfully reloaded!");
					}else{
						player.sendMessage("§cNo Permission!");
					}
					return true;
				}
			}
		}
		return false;
	}

}
