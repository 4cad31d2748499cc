// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { BEDROCK, END_PORTAL_FRAME, DIRT, LEGACY_STONE }
