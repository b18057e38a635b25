/*
 * Tests the report command end to end against the stub server. Each test points Config_SR's static
 * option and report files into a fresh temporary folder, enables a new Main_SR, and drives the
 * command through report(), which returns the last message the player got. Expected texts are
 * mostly built by message() from the loaded options rather than written out. Players go online
 * through Bukkit.join, whose map is static and so keeps players such as Guest and Steve across
 * tests.
 */
package de.drasaRex.SR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.drasaRex.SR.config.Config_SR;
import de.drasaRex.SR.main.Main_SR;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.PlainPlayer;

// Each job runs as a server runs it: Main_SR enabled, then "report" from getCommand.
public class ReportTest {
	
	/**
	 * JUnit makes a new instance and a new folder for each test, so saved YAML from one test is
	 * not seen by the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private Main_SR plugin;
	private PlainPlayer admin = join("Admin", "shortreport.admin");
	private PlainPlayer alex = join("Alex", "shortreport.player");
	
	@Before
	public void enable() {
		// The static file fields must be set before onEnable so the plugin reads and writes the
		// temporary files; loading a file that does not exist yet gives an empty configuration.
		Config_SR.optionFile = new File(folder.getRoot(), "ShortReport/options.yml");
		Config_SR.optionConf = YamlConfiguration.loadConfiguration(Config_SR.optionFile);
		Config_SR.reportFile = new File(folder.getRoot(), "ShortReport/reports.yml");
		Config_SR.reportConf = YamlConfiguration.loadConfiguration(Config_SR.reportFile);
		plugin = new Main_SR();
		plugin.onEnable();
	}
	
	private static PlainPlayer join(String name, String... permissions) {
		PlainPlayer player = new PlainPlayer(name, Arrays.asList(permissions));
		Bukkit.join(player);
		return player;
	}
	
	// Runs /report and returns the last message the player got.
	private String report(PlainPlayer player, String... args) {
		plugin.getCommand("report").execute(player, "report", args);
		// Gives null when the player got no message, which reportPlayer uses to check that a
		// player without permission gets no reply.
		return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1);
	}
	
	private static String message(String key, String value) {
		// Replaces every %word% placeholder with the same value, so a text "%reason% was added"
		// with "spam" gives "spam was added", and "" strips the placeholders; a missing key throws
		// NullPointerException, since getString gives null.
		return Config_SR.optionConf.getString("messages." + key).replaceAll("%[a-z]+%", value);
	}
	
	/**
	 * Reads the file again from disk, so the assertions see what was saved, not the in-memory
	 * state of Config_SR.
	 */
	private static YamlConfiguration saved(File file) {
		return YamlConfiguration.loadConfiguration(file);
	}
	
	@Test
	public void enableWritesBothFiles() {
		YamlConfiguration options = saved(Config_SR.optionFile);
		assertEquals(Arrays.asList("reason1", "reason2"), options.getStringList("reasons"));
		assertEquals("§8[§cShortReport§8] §7You cannot report yourself§8!", options.getString("messages.player.reportYourself"));
		assertTrue(Config_SR.reportFile.isFile());
	}
	
	@Test
	public void helpByPermission() {
		report(alex);
		// Alex, with only the player permission, gets a single incomplete-command message; the
		// admin gets four help lines; a player with neither permission gets nothing.
		assertEquals(Arrays.asList(message("player.cmdNotComplete", "")), alex.messages);
		report(admin);
		assertEquals(4, admin.messages.size());
		assertEquals(message("admin.help.reportPlayer", ""), admin.messages.get(0));
		PlainPlayer guest = join("Guest");
		report(guest);
		assertTrue(guest.messages.isEmpty());
	}
	
	@Test
	public void reasonsListedOrNone() {
		assertEquals(message("prefix.ingame", "") + "[reason1, reason2]", report(alex, "reasons"));
		// An empty list stays empty rather than falling back to the sample reasons.
		Config_SR.optionConf.set("reasons", new ArrayList<String>());
		assertEquals(message("player.noReasonsAvaible", ""), report(alex, "reasons"));
	}
	
	@Test
	public void addReason() {
		assertEquals(message("admin.reasonAdded", "spam"), report(admin, "add", "spam"));
		assertEquals(message("admin.reasonAlreadyExists", "spam"), report(admin, "add", "spam"));
		assertEquals(message("player.noPermission", ""), report(alex, "add", "hack"));
		// A restart keeps the saved list instead of the sample reasons.
		Config_SR.optionConf = saved(Config_SR.optionFile);
		new Main_SR().onEnable();
		// Reading the file checks what the second enable saved, not only what it holds in memory.
		assertEquals(Arrays.asList("reason1", "reason2", "spam"), saved(Config_SR.optionFile).getStringList("reasons"));
	}
	
	@Test
	public void removeReason() {
		assertEquals(message("admin.reasonRemoved", "reason1"), report(admin, "remove", "reason1"));
		// The removal must already be on disk, because the file is read back without any restart.
		assertEquals(Arrays.asList("reason2"), saved(Config_SR.optionFile).getStringList("reasons"));
		assertEquals(message("admin.reasonNotExisting", "reason1"), report(admin, "remove", "reason1"));
		assertEquals(message("player.noPermission", ""), report(alex, "remove", "reason2"));
	}
	
	@Test
	public void reportPlayer() {
		// Steve must be online, since an unknown name is answered with playerNotOnline.
		join("Steve", "shortreport.player");
		String complete = Config_SR.optionConf.getString("messages.player.reportComplete");
		// reportComplete has two different placeholders, which message() would fill with one
		// value, so each is replaced by hand.
		assertEquals(complete.replace("%player%", "Steve").replace("%reason%", "reason1"), report(alex, "Steve", "reason1"));
		assertEquals(message("player.playerAlreadyReported", "Steve"), report(alex, "Steve", "reason2"));
		// After Alex's report and the admin's, the count for reason1 is 2, while Alex's rejected
		// second report leaves his reporter list holding Steve once.
		report(admin, "Steve", "reason1");
		YamlConfiguration reports = saved(Config_SR.reportFile);
		assertEquals(2, reports.getInt("reports.Steve.reason1"));
		assertEquals(Arrays.asList("Steve"), reports.getStringList("reporters.Alex"));
		assertEquals(message("player.reportYourself", ""), report(alex, "Alex", "reason1"));
		assertEquals(message("admin.reasonNotExisting", "cheat"), report(alex, "Steve", "cheat"));
		assertEquals(message("player.playerNotOnline", "Nobody"), report(alex, "Nobody", "reason1"));
		assertEquals(null, report(join("Guest"), "Steve", "reason1"));
	}
	
	@Test
	public void consoleGetsLine() {
		// System.out is swapped to capture the console reply and restored in finally, so a failing
		// call cannot leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			plugin.getCommand("report").execute(new CommandSender() {}, "report", new String[0]);
		}finally {
			System.setOut(out);
		}
		// Expects exactly the console message followed by one line separator, with nothing else
		// printed.
		assertEquals(message("console.sender", "") + System.lineSeparator(), printed.toString());
	}
}
