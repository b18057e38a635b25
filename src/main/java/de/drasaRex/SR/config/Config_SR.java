/*
 * Holds the plugin's two YAML configurations as static fields shared by every instance and
 * subclass, and sends the help and reason-list messages to players. options.yml carries message
 * texts and the list of reasons, and reports.yml carries report counts per target and reason plus,
 * per reporter, the names they have reported. Both are loaded once when the class is initialised.
 * loadConfigs then fills in missing option defaults and saves both files, so callers run it after
 * changing either configuration to persist the change.
 */
package de.drasaRex.SR.config;

import de.drasaRex.SR.main.Main_SR;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Config_SR {
	
	/**
	 * The path is relative, so it resolves against the server process's working directory.
	 */
	public static File reportFile = new File("ShortReport/reports.yml");
	/**
	 * Loaded at class initialisation, and a missing file yields an empty configuration.
	 */
	public static YamlConfiguration reportConf = YamlConfiguration.loadConfiguration(reportFile);
	
	public static File optionFile = new File("ShortReport/options.yml");
	public static YamlConfiguration optionConf = YamlConfiguration.loadConfiguration(optionFile);

	private static Main_SR plugin;

	public Config_SR(Main_SR instance) {
		 // Assigns the static field, so each construction replaces the instance shared by all.
		 this.plugin = instance; 
	}
	

	
	/**
	 * Options are handled first, so the console failure message exists when saving reports fails.
	 */
	public static void loadConfigs() {
		loadOptionConf();
		loadReportConf();
	}
	
	public static void loadOptionConf() {
		// Defaults only stand in for keys absent from the file, and values already saved are kept.
		optionConf.addDefault("messages.prefix.console", "[ShortReport] ");
		optionConf.addDefault("messages.prefix.ingame", "§8[§cShortReport§8] §7");
		
		// The prefixes are added first because optionConf.get resolves them, from the file or the
		// default, while each message is built; if they were missing, the text would start with
		// "null".
		optionConf.addDefault("messages.console.loadingConfig", optionConf.get("messages.prefix.console") + "Error while loading config.");
		optionConf.addDefault("messages.console.sender", optionConf.get("messages.prefix.console") + "You must be a player to execute this command.");
		
		optionConf.addDefault("messages.player.cmdNotComplete", optionConf.get("messages.prefix.ingame") + "Command incorrect. Syntax§8: §c/Report §8[§cPlayer§8] §cReason");
		
		optionConf.addDefault("messages.admin.help.reportPlayer", optionConf.get("messages.prefix.ingame") + "§8/§creport §8[§cname§8]§c reason §8- §7Report a player for a predefined reason§8!");
		optionConf.addDefault("messages.admin.help.addReason", optionConf.get("messages.prefix.ingame") + "§8/§creport add §8[§creason§8] §8- §7Adds a new reason§8!");
		optionConf.addDefault("messages.admin.help.reasonlist", optionConf.get("messages.prefix.ingame") + "§8/§creport reasons §8- §7Shows currently existing reasons§8!");
		optionConf.addDefault("messages.admin.help.removeReason", optionConf.get("messages.prefix.ingame") + "§8/§creport remove §8[§creason§8] §8- §7Removes an existing reason§8!");
		
		optionConf.addDefault("messages.player.noPermission", optionConf.get("messages.prefix.ingame") + "§7You dont have permission to execute this command§8!");
		optionConf.addDefault("messages.player.noReasonsAvaible", optionConf.get("messages.prefix.ingame") + "No reasons currently avaible§8!");
		optionConf.addDefault("messages.player.currentReasons", optionConf.get("messages.prefix.ingame") + "These are the currently avaible reasons§8!");
		
		optionConf.addDefault("messages.admin.reasonAlreadyExists", optionConf.get("messages.prefix.ingame") + "The reason §8'§c%reason%§8' §7does already exist§8!");
		optionConf.addDefault("messages.admin.reasonAdded", optionConf.get("messages.prefix.ingame") + "The reason §8'§a%reason%§8' §7has been added§8!");
		optionConf.addDefault("messages.admin.reasonRemoved", optionConf.get("messages.prefix.ingame") + "The reason §8'§a%reason%§8' §7has been removed§8!");
		optionConf.addDefault("messages.admin.reasonNotExisting", optionConf.get("messages.prefix.ingame") + "The reason §8'§c%reason%§8' §7does not exist§8!");
		
		optionConf.addDefault("messages.player.playerNotOnline", optionConf.get("messages.prefix.ingame") + "The player §8'§c%player%§8' §7is not online or does not exist§8!");
		optionConf.addDefault("messages.player.reportComplete", optionConf.get("messages.prefix.ingame") + "The player §8'§a%player%§8' §7has been reported for §8'§a%reason%§8'§8!");
		optionConf.addDefault("messages.player.playerAlreadyReported", optionConf.get("messages.prefix.ingame") + "The player §8'§a%player%§8' §7has already been reported by you§8!");
		optionConf.addDefault("messages.player.reportYourself", optionConf.get("messages.prefix.ingame") + "You cannot report yourself§8!");
		
		// Used only when options.yml has no reasons key, so an existing list, even an empty one,
		// is kept.
		List<String> defaultReasons = new ArrayList<>();
			defaultReasons.add("reason1");
			defaultReasons.add("reason2");
			
		optionConf.addDefault("reasons", defaultReasons);
		
		// Makes save write every default into the file, so the first run produces a complete
		// options.yml that admins can edit.
		optionConf.options().copyDefaults(true);
		 
		try {
			optionConf.save(optionFile);
		} catch (IOException e) {
			// A failed save is reported on the console, and the in-memory values stay in use.
			e.printStackTrace(); System.out.println(optionConf.getString("messages.console.loadingConfig"));
		}
	}
	
	public static void loadReportConf() {
		// No defaults are registered for reports, so this save writes only the counts and reporter
		// lists set by commands.
		reportConf.options().copyDefaults(true);
		try {
			reportConf.save(reportFile);
		} catch (IOException e) {
			e.printStackTrace(); System.out.println(optionConf.getString("messages.console.loadingConfig"));
		}
	}
	

	/*
	 * Command Help
	 */	

	public static void helpAdmin(Player p) {
		// Admin help lists all four subcommands, one message each.
		p.sendMessage(optionConf.getString("messages.admin.help.reportPlayer"));
		p.sendMessage(optionConf.getString("messages.admin.help.reasonlist"));
		p.sendMessage(optionConf.getString("messages.admin.help.addReason"));
		p.sendMessage(optionConf.getString("messages.admin.help.removeReason"));
	}
	

	public static void helpPlayer(Player p) {
		// Players get only the syntax line.
		p.sendMessage(optionConf.getString("messages.player.cmdNotComplete"));
	}
	
	public static void currentReasons(Player p, List<String> reasonList) {
		p.sendMessage(optionConf.getString("messages.player.currentReasons"));
		// List.toString gives the bracketed form, for example [reason1, reason2], shown after the
		// ingame prefix.
		p.sendMessage(optionConf.getString("messages.prefix.ingame") + reasonList.toString());
	}
}
