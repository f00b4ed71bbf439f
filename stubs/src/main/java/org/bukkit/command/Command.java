// Stand-in for Bukkit, not the real API: a command, handed to its executor.
package org.bukkit.command;

public class Command {
}
