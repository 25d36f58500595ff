// Stand-in for starting a Paper 1.20 server with one plug-in jar: plugins/ in the working folder, the
// plug-in enabled, one tick, then each line of standard input run as a console command followed by a
// tick; at the end of input the plug-in is disabled.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar server.jar <plugin.jar>");
            System.exit(2);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(new File("."));
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        server.enablePlugin(plugin);
        server.tick();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                server.dispatchCommand(server.getConsoleSender(), line.trim());
                server.tick();
            }
        }
        server.disablePlugin(plugin);
        // bStats keeps a thread of its own; the server's end stops it.
        System.exit(0);
    }
}
