// Stand-in for a Paper 1.20 server: hosts plug-ins loaded through their plugin.yml, with a world,
// players, commands, events, a scheduler run by tick(), services and item metas.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager, ItemFactory {
    private final Logger logger = Logger.getLogger("Server");
    private final File pluginsFolder;
    private final StandInWorld world = new StandInWorld("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> services = new HashMap<>();
    private final CommandMap commandMap = new Commands();
    private final ConsoleCommandSender console = new Console();
    private long currentTick;
    private int taskIds;

    /**
     * A server whose plug-ins keep their data under root/plugins; it offers the in-memory economy as
     * Vault's Economy service, as Vault with an economy plug-in does.
     */
    public StandInServer(File root) {
        this.pluginsFolder = new File(root, "plugins");
        Bukkit.setServer(this);
        register(net.milkbowl.vault.economy.Economy.class, new MemoryEconomy(), null, ServicePriority.Normal);
    }

    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        return JavaPluginLoader.loadPlugin(this, loader, pluginsFolder);
    }

    /**
     * Loads a plug-in jar (or folder); its resources are looked up in it alone, its classes in it and
     * then in the server.
     */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        return loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            public URL getResource(String name) {
                return findResource(name);
            }
        });
    }

    public StandInPlayer addPlayer(String name) {
        StandInPlayer player = new StandInPlayer(this, name, world);
        players.put(name, player);
        return player;
    }

    public void quit(Player player) {
        callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        players.remove(player.getName());
    }

    /**
     * Runs the tasks that are due, synchronous and asynchronous alike, on the calling thread.
     */
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextRun > currentTick || task.cancelled) {
                continue;
            }
            // A period of 0 makes a one-shot task here; Bukkit treats a timer period of 0 as 1 and
            // runs the task every tick.
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                logger.log(Level.WARNING, "Task " + task.id + " of " + task.owner.getName() + " generated an exception", ex);
            }
        }
    }

    public StandInWorld getWorld() {
        return world;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    // Server

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.20.1)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.20.1-R0.1-SNAPSHOT";
    }

    @Override
    public boolean getOnlineMode() {
        return true;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, in any case, is matched; Bukkit's getPlayer(String) also falls back
        // to a name prefix.
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public ItemFactory getItemFactory() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Sizes are not checked here; Bukkit refuses a chest size that is not a multiple of 9 from
        // 9 to 54.
        return new StandInInventory(size, title);
    }

    @Override
    public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        if (uniqueId == null && (name == null || name.isBlank())) {
            throw new IllegalArgumentException("Either the unique id or the name must be given");
        }
        return new StandInProfile(uniqueId, name);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    // ItemFactory

    @Override
    public ItemMeta getItemMeta(Material material) {
        // Only PLAYER_HEAD gets a SkullMeta here; Paper also gives one to the other head and skull
        // items.
        return material == Material.AIR ? null : material == Material.PLAYER_HEAD ? new StandInMeta.Skull() : new StandInMeta();
    }

    // PluginManager

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and a disabled plug-in is accepted; Bukkit also
        // registers the class's own non-public handlers and refuses listeners from a plug-in that
        // is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, annotation.ignoreCancelled()));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, whatever their priority; Bukkit calls them by
        // priority, lowest first.
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)
                    || handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(),
                        ex instanceof InvocationTargetException ? ex.getCause() : ex);
            }
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        logger.info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            JavaPluginLoader.setEnabled((JavaPlugin) plugin, true);
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
        }
    }

    /**
     * Calls onDisable, then drops the plug-in's listeners and tasks.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        logger.info("Disabling " + plugin.getName());
        // Exceptions from onDisable escape here and leave the plug-in's tasks and listeners in
        // place. Bukkit logs them and carries on, and it also drops the plug-in's services, which
        // stay registered here.
        JavaPluginLoader.setEnabled((JavaPlugin) plugin, false);
        cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    // BukkitScheduler

    private BukkitTask schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        // Bukkit throws IllegalPluginAccessException instead, so a catch for that type misses this
        // exception.
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        Task task = new Task(++taskIds, plugin, runnable, sync, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, period);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    @Override
    public List<BukkitTask> getPendingTasks() {
        return new ArrayList<>(tasks);
    }

    // ServicesManager

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        List<RegisteredServiceProvider<?>> providers = services.computeIfAbsent(service, key -> new ArrayList<>());
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        providers.sort(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<?>> providers = services.get(service);
        return providers == null || providers.isEmpty() ? null : (RegisteredServiceProvider<T>) providers.get(0);
    }

    private record Handler(Plugin plugin, Listener listener, Method method, boolean ignoreCancelled) {
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, boolean sync, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public boolean isSync() {
            return sync;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }
    }

    /**
     * Commands by lower-case label: name, aliases, and each of them behind "prefix:".
     */
    private static final class Commands implements CommandMap {
        private final Map<String, Command> known = new HashMap<>();

        @Override
        public boolean register(String fallbackPrefix, Command command) {
            List<String> labels = new ArrayList<>(command.getAliases());
            labels.add(0, command.getName());
            for (String label : labels) {
                // Later registrations overwrite earlier ones, and true is always returned; Bukkit
                // keeps an existing label and returns false when the name has to fall back to its
                // prefix.
                known.put(label.toLowerCase(Locale.ROOT), command);
                known.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + label.toLowerCase(Locale.ROOT), command);
            }
            return true;
        }

        @Override
        public boolean dispatch(CommandSender sender, String commandLine) {
            String[] parts = commandLine.trim().split(" +");
            Command command = getCommand(parts[0]);
            if (command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
                return false;
            }
            String[] args = new String[parts.length - 1];
            System.arraycopy(parts, 1, args, 0, args.length);
            // An exception from the command escapes as it is; Bukkit wraps it in a
            // CommandException.
            command.execute(sender, parts[0], args);
            return true;
        }

        @Override
        public Command getCommand(String name) {
            return known.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * The console: prints what it is sent, colours stripped; it holds every permission.
     */
    private static final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void sendMessage(BaseComponent component) {
                    System.out.println(ChatColor.stripColor(component.toLegacyText()));
                }
            };
        }
    }
}
