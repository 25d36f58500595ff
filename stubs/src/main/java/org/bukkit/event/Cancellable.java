// Stand-in for the Paper 1.20 API (org.bukkit.event.Cancellable).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
