// Stand-in for the Paper 1.20 API (org.bukkit.event.HandlerList): each event type holds one; the
// stand-in server keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
