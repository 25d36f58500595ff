// Stand-in for a Paper 1.20 server's online player: permissions, messages received, inventory, open
// menu, level and experience, and a location whose facing gives the block looked at. chat, click and
// performCommand act for the player.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    private final StandInInventory.PlayerItems inventory = new StandInInventory.PlayerItems();
    private final InventoryView ownView = new View(new StandInInventory(5, "Crafting"));
    private InventoryView openView;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final List<BaseComponent> components = new ArrayList<>();
    public boolean op;
    public ItemStack cursor;
    private int level;
    private float exp;

    StandInPlayer(StandInServer server, String name, StandInWorld world) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), new Location(world, 0.5, 64, 0.5));
        this.server = server;
        this.name = name;
    }

    /**
     * Moves the player, facing by yaw and pitch in degrees (yaw 0 looks south, pitch 90 down).
     */
    public void teleport(Location location) {
        // No PlayerTeleportEvent is fired and nothing can cancel the move, unlike Bukkit's
        // teleport.
        this.location = location;
    }

    /**
     * Clicks a raw slot of the open view; unless a listener cancels it, the item goes to the cursor.
     */
    public InventoryClickEvent click(int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(getOpenInventory(), InventoryType.SlotType.CONTAINER, rawSlot,
                ClickType.LEFT, InventoryAction.PICKUP_ALL);
        server.callEvent(event);
        if (!event.isCancelled() && event.getCurrentItem() != null) {
            cursor = event.getCurrentItem();
            event.getClickedInventory().setItem(event.getSlot(), null);
        }
        return event;
    }

    @Override
    public void chat(String msg) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, this, msg, new HashSet<>(Bukkit.getOnlinePlayers()));
        server.callEvent(event);
        if (!event.isCancelled()) {
            // Unlike Bukkit, the event's format and the display name are ignored, and a message
            // starting with / is sent as chat rather than run as a command.
            event.getRecipients().forEach(p -> p.sendMessage("<" + name + "> " + event.getMessage()));
        }
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit instead goes by each permission's default, so ops lack default-false permissions
        // and other players hold default-true ones.
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                components.add(component);
                messages.add(component.toLegacyText());
            }
        };
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // Unlike Bukkit, no InventoryOpenEvent is fired, and the previous view is replaced without
        // an InventoryCloseEvent.
        openView = new View(inventory);
        return openView;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView == null ? ownView : openView;
    }

    @Override
    public void closeInventory() {
        openView = null;
    }

    private class View extends InventoryView {
        private final Inventory top;

        View(Inventory top) {
            this.top = top;
        }

        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public Inventory getBottomInventory() {
            return inventory;
        }

        @Override
        public HumanEntity getPlayer() {
            return StandInPlayer.this;
        }

        @Override
        public String getTitle() {
            return ((StandInInventory) top).title;
        }
    }
}
