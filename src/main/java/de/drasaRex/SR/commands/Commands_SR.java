/*
 * Handles the /report command for players. With no arguments or more than two it shows help chosen
 * by permission, with one it lists reasons, and with two it adds or removes a reason or files a
 * report against an online player. It reads and writes the static options and reports
 * configurations inherited from Config_SR, and calls loadConfigs after each change so the
 * in-memory data is written back to disk. Console senders only get a message printed to standard
 * output.
 */
package de.drasaRex.SR.commands;

import de.drasaRex.SR.config.Config_SR;
import de.drasaRex.SR.main.Main_SR;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands_SR extends Config_SR implements CommandExecutor{
	
	private Main_SR plugin;
	
	public Commands_SR(Main_SR instance) {
	    super(instance); 
		this.plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			// Runs before anything is read, so defaults for any missing message or reason keys
			// exist in optionConf and both files are saved; it does not reread the files from
			// disk.
			loadConfigs();
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("report")) {
				
				/*
				 * Help
				 */
				if(args.length == 0) {
					// Players holding only shortreport.player see the one-line syntax hint and
					// admins see the full list, while senders with neither permission get no
					// reply.
					if(p.hasPermission("shortreport.player") && !(p.hasPermission("shortreport.admin"))) {
						helpPlayer(p);
					}else if(p.hasPermission("shortreport.admin")) {
						helpAdmin(p);
					}
				
				/*
				 * Help
				 */	
				}else if(args.length == 1) {
					
					// With one argument, add and remove lack the reason, so admins get the help
					// text instead of an error.
					if(args[0].equalsIgnoreCase("add")) {
						if(p.hasPermission("shortreport.admin")) {
							helpAdmin(p);
						}else {
							p.sendMessage(optionConf.getString("messages.player.noPermission"));
						}
						
					}else if(args[0].equalsIgnoreCase("remove")) {
						if(p.hasPermission("shortreport.admin")) {
							helpAdmin(p);
						}else {
							p.sendMessage(optionConf.getString("messages.player.noPermission"));
						}
	
					//List of available reasons
					}else if(args[0].equalsIgnoreCase("reasons")) {
						// The reason list can be read by any player; no permission is checked in
						// this branch.
						if(optionConf.getStringList("reasons") == null || optionConf.getStringList("reasons").isEmpty()) {
							p.sendMessage(optionConf.getString("messages.player.noReasonsAvaible"));
						}else if(optionConf.getStringList("reasons") != null && !optionConf.getStringList("reasons").isEmpty()) {
							List<String> currentReasonsList = optionConf.getStringList("reasons");
							currentReasons(p, currentReasonsList);
						}
					}else {
						if(p.hasPermission("shortreport.player") && !(p.hasPermission("shortreport.admin"))) {
							helpPlayer(p);
						}else if(p.hasPermission("shortreport.admin")) {
							helpAdmin(p);
						}
					}
											
				}else if(args.length == 2) {
					
					/*
					 * add Reason
					 */
					if(args[0].equalsIgnoreCase("add")) {
						if(p.hasPermission("shortreport.admin")) {
							
							List<String> currentReasonsList = optionConf.getStringList("reasons");
							
							// This check is case-sensitive, so "Spam" is accepted when "spam"
							// exists, while reports later match the first entry ignoring case.
							if(currentReasonsList.contains(args[1])) {
								p.sendMessage(((optionConf.getString("messages.admin.reasonAlreadyExists")).replace("%reason%", args[1])));
							}else if(!currentReasonsList.contains(args[1])) {
								currentReasonsList.add(args[1]);
								// Setting the list back and then calling loadConfigs is what
								// writes the new reason to options.yml.
								optionConf.set("reasons", currentReasonsList);
								p.sendMessage(((optionConf.getString("messages.admin.reasonAdded")).replace("%reason%", args[1])));
								loadConfigs();
							}
							
						}else {
							p.sendMessage(optionConf.getString("messages.player.noPermission"));
						}
					/*
					 * remove Reason
					 */
					}else if(args[0].equalsIgnoreCase("remove")) {
						if(p.hasPermission("shortreport.admin")) {
							
							List<String> currentReasonsList = optionConf.getStringList("reasons");
							if(currentReasonsList.contains(args[1])) {
								
								// List.remove(Object) drops only the first equal entry.
								currentReasonsList.remove(args[1]);
								p.sendMessage(((optionConf.getString("messages.admin.reasonRemoved")).replace("%reason%", args[1])));
								optionConf.set("reasons", currentReasonsList);
								loadConfigs();
							}else if(!currentReasonsList.contains(args[1])) {
								p.sendMessage(((optionConf.getString("messages.admin.reasonNotExisting")).replace("%reason%", args[1])));
							}
						}else {
							p.sendMessage(optionConf.getString("messages.player.noPermission"));
						}
					/*
					 * Report a player for a reason
					 */
					}else {
						// Any first argument other than add or remove is taken as a player name.
						Player target = Bukkit.getPlayer(args[0]);
						
	                	// Without either permission the command ends silently.
	                	if((p.hasPermission("shortreport.player")) || (p.hasPermission("shortreport.admin"))) {
							if(target != null && target.isOnline()) {
						
								List<String> currentReasonsList = optionConf.getStringList("reasons");
								
								// The reason is matched ignoring case, and the count below is
								// stored under the reason as listed, so "SPAM" and "spam" share one counter.
								String listedReason = currentReasonsList.stream().filter(reason -> reason.equalsIgnoreCase(args[1])).findFirst().orElse(null);
								if(listedReason != null) {
									
									// These are the names this sender has already reported. It
									// allows one report per target for any reason, and the names
									// are stored as the server spells them.
									List<String> reportsDone = reportConf.getStringList("reporters." + p.getName());
									
									// Self-reports are caught by comparing the typed name with the
									// sender's name, ignoring case, before the duplicate check
									// runs.
									if(args[0].equalsIgnoreCase(p.getName())) {
										p.sendMessage(optionConf.getString("messages.player.reportYourself"));
										
									}else if(reportsDone.contains(target.getName())) {
										p.sendMessage(((optionConf.getString("messages.player.playerAlreadyReported")).replace("%player%", args[0])));
										
									}else if(!reportsDone.contains(target.getName())) {
										
										// The confirmation echoes the arguments as typed, not the
										// server's spelling of the name or the reason as listed.
										p.sendMessage((optionConf.getString("messages.player.reportComplete")).replace("%player%", args[0]).replace("%reason%", args[1]));
										
										// getInt gives 0 for a missing path, so the first report
										// of a target T for spam stores reports.T.spam = 1, and a
										// second reporter raises it to 2.
										int reportsFor = reportConf.getInt("reports." + target.getName() + "." + listedReason);
										reportsFor++;
										
										reportsDone.add(target.getName());
										reportConf.set("reports." + target.getName() + "." + listedReason, reportsFor);
										// Both the count and the reporter's list are set before
										// loadConfigs saves reports.yml, so each stored report is
										// saved together with its duplicate guard.
										reportConf.set("reporters." + p.getName(), reportsDone);										

										loadConfigs();
									}
								}else {
									p.sendMessage(optionConf.getString("messages.admin.reasonNotExisting").replace("%reason%", args[1]));
								}
							}else {
								p.sendMessage(optionConf.getString("messages.player.playerNotOnline").replace("%player%", args[0]));
							}
	                	}
					}
						
				}else if(args.length >= 3) {
					// More than two arguments fall back to the same permission-based help.
					if(p.hasPermission("shortreport.player") && !(p.hasPermission("shortreport.admin"))) {
						helpPlayer(p);
					}else if(p.hasPermission("shortreport.admin")) {
						helpAdmin(p);
					}
				}
			}
		}else {
			// The console gets only this line, and no configuration is touched.
			System.out.println(optionConf.getString("messages.console.sender"));
		}
		// Returning true in every case means Bukkit never shows the command's usage text.
		return true;
	}
	

}
