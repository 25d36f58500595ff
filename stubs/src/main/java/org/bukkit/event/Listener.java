// Stand-in for the Paper 1.20 API (org.bukkit.event.Listener).
package org.bukkit.event;

public interface Listener {
}
