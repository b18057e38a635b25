/*
 * Bukkit plugin entry point: enabling loads the configs, then sets one Commands_SR instance, given
 * this plugin, as the executor of the report command, while disabling calls an empty method.
 */
package de.drasaRex.SR.main;

import de.drasaRex.SR.commands.Commands_SR;
import de.drasaRex.SR.config.Config_SR;

import org.bukkit.plugin.java.JavaPlugin;

public class Main_SR extends JavaPlugin{
	
	@Override
	public void onEnable(){
		init();
	}
	
	@Override
	public void onDisable(){
		unit();
	}
	
	public void init(){
		Config_SR.loadConfigs();
		Commands_SR commands = new Commands_SR(this);
		this.getCommand("report").setExecutor(commands);
	}
	
	public void unit(){
		
	}
}
