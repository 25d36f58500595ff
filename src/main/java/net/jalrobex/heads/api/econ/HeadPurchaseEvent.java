package net.jalrobex.heads.api.econ;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class HeadPurchaseEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final String head;
    private final long price;
    private boolean cancelled = false;

    /**
     * This event is created when a player buys a head.
     * @param player Player buying the head
     * @param head Name of the head
     * @param price Price of the head
     */
    public HeadPurchaseEvent(Player player, String head, long price) {
        this.player = player;
        this.head = head;
        this.price = price;
    }

    /**
     * Price of the head.
     * @return price of the head
     */
    public long getPrice() {
        return this.price;
    }

    /**
     * Player buying the head.
     * @return Player buying the head.
     */
    public Player getBuyer() {
        return this.player;
    }

    /**
     * Name of the head.
     * @return Name of the head.
     */
    public String getHead() {
        return this.head;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
