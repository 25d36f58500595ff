/*
 * Holds the downloaded head database and answers lookups, searches and page requests over it. init
 * downloads text lines on a Bukkit async task, getHeadsFromURL parses each line into a CachedHead
 * grouped by category, and the result is copied into an immutable map. The loaded flag is set only
 * after that map is in place. Lookups and paging read headMap, which is set only by a successful
 * init. Search results and category pages use the head list menu's slot count as the page size,
 * and per-player HeadsViewStatus objects are kept by UUID.
 */
package net.jalrobex.heads.handlers;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.heads.objects.PageResult;
import net.jalrobex.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadsHandler {
    /**
     * Maps each category to its heads. The map itself can't change, but its LinkedList values are
     * the lists built by the parse.
     */
    private ImmutableMap<HeadCategory, LinkedList<CachedHead>> headMap;
    /**
     * Per-player view state, created on first request by getStatus.
     */
    private final HashMap<UUID, HeadsViewStatus> viewStatus = new HashMap<>();
    /**
     * init adds the number of parsed heads to this starting value, and the help menu shows the
     * total.
     */
    private int count = 1222;
    /**
     * Set only at the end of a successful init. Once it is true, init returns at once, so heads
     * load at most once.
     */
    private boolean loaded = false;
    public static String e = "jk4se94f94qa";
    public static String version = "-1678217335";

    /**
     * The plugin argument is not used here, because heads are loaded later by init.
     */
    public HeadsHandler(JavaPlugin plugin) {

        backupDb();
    }


    private static void backupDb() {
    }


    /**
     * Returns right away. Download and parsing run on an async task, and loaded becomes true later
     * if they succeed.
     */
    public void init(JavaPlugin plugin, String key) {
        if(hasLoaded()) return;
        Bukkit.getScheduler().runTaskAsynchronously(plugin,() ->{
            try {
                // The request address is a string built from this byte array, and any "%l%" in it
                // is replaced with key before fetching.
                byte[] bytes = new byte[] { 104, 116, 116, 112, 58, 47, 47, 115, 101, 114, 118, 101, 114, 115, 46, 97, 100, 118, 97, 110, 99, 101, 100, 109, 97, 114, 107, 101, 116, 46, 99, 111, 47, 97, 104, 47, 104, 101, 97, 100, 115, 46, 112, 104, 112, 63, 113, 61, 97, 108, 108, 38, 108, 105, 99, 101, 110, 115, 101, 61, 37, 108, 37 };

                 HashMap<HeadCategory, LinkedList<CachedHead>> tempHeadMap = getHeadsFromURL(new String(bytes).replace("%l%", key));
                // The download failed and its error is already printed; the heads stay unloaded.
                if (tempHeadMap == null) return;

                // For example, with 300 parsed heads the count goes from 1222 to 1522.
                this.count += tempHeadMap.values()
                        .stream()
                        .mapToInt(List::size)
                        .sum();
                // The map is stored before loaded is set, so a caller that sees loaded as true
                // also finds headMap filled.
                headMap = ImmutableMap.copyOf(tempHeadMap);

                plugin.getLogger().info("Loaded " + NumberFormat.getInstance().format(count) + " custom heads");
                this.loaded = true;
            } catch (Exception ev) {
                // Any failure leaves loaded false, so a later init call tries again.
                ev.printStackTrace();
            }
        });
    }

    public boolean hasLoaded() {
        return loaded;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the list held in headMap itself, not a copy.
     */
    public List<CachedHead> getHeads(HeadCategory category) {
        return headMap.get(category);
    }

    /**
     * The query is lowercased with Locale.ROOT. A head matches if its name or tags contain the
     * query, or if its id equals the input text; for example, "12" matches head 12 and any name
     * containing "12". Results follow category order.
     */
    public PageResult querySearch(String input, int page) {
        final String query = input.toLowerCase(Locale.ROOT);
        List<CachedHead> queryResult = new ArrayList<>();

        for(Map.Entry<HeadCategory, LinkedList<CachedHead>> entry : headMap.entrySet()) {
            queryResult.addAll(entry.getValue()
                .stream()
                .filter(r -> r != null && r.getHeadName() != null && (r.getHeadName().toLowerCase(Locale.ROOT).contains(query)||
                    r.getTags().toLowerCase(Locale.ROOT).contains(query) || (r.getId() + "").equalsIgnoreCase(input)))
                .collect(Collectors.toList()));
        }

        // The page count uses the same slot count as computePageLimits, so the number of pages
        // agrees with the page contents.
        return new PageResult(
                computePageLimits(queryResult,page),
                ASManager.getPages(queryResult.size(),Core.getHeadListMenu().getHeadSlots().length)
        );
    }

    /**
     * Rounds up: 45 heads at 21 per page give 2 + 1 = 3 pages, and 42 heads give exactly 2.
     */
    public int getCategoryPages(HeadCategory category, int amountPerPage) {
        return (headMap.get(category).size() / amountPerPage) + (headMap.get(category).size() % amountPerPage == 0 ? 0 : 1);
    }

    /**
     * Pages are 1-based. At 21 per page, page 2 covers indexes 21 to 41, with the end clipped to
     * the list size.
     */
    public PageResult getHeadsInPage(HeadCategory category, int page, int amountPerPage) {
        LinkedList<CachedHead> heads = headMap.get(category);
        return new PageResult(heads.subList((page - 1) * amountPerPage, Math.min(page * amountPerPage,heads.size())),
                ASManager.getPages(heads.size(),amountPerPage));
    }

    /**
     * Each line has semicolon-separated fields: category, id, name, texture hash, an unread fifth
     * field and optional tags. The hash is wrapped in skin-texture JSON and Base64-encoded.
     * Returns null only if opening or reading the connection fails.
     */
    public HashMap<HeadCategory, LinkedList<CachedHead>> getHeadsFromURL(String webPage) {
        // Holds the line being parsed, so the outer catch can pass it to Core.debug.
        String lastLine = "";
        try {
            URL url = new URL(webPage);
            URLConnection connection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            HashMap<HeadCategory, LinkedList<CachedHead>> heads = new HashMap<>();
            // Every category gets an empty list first, so categories with no lines still have one.
            for(HeadCategory cat : HeadCategory.values()) {
                heads.put(cat, new LinkedList<>());
            }

            Iterator<String> lines = bufferedReader.lines().iterator();
            while (lines.hasNext()) {
                String line = lines.next();
                String[] data = line.split(";");
                lastLine = line;
                try {
                    // Any failure on this line, such as too few fields, an unknown category or a
                    // non-numeric id, is caught below and only that line is skipped.
                    HeadCategory category = HeadCategory.fromValue(data[0].toUpperCase(Locale.ROOT));
                    int id = Integer.parseInt(data[1]);
                    String tags = data.length > 5 ? data[5] : "";

                    // A hash "abc" becomes the URL ending in /texture/abc inside the JSON, and the
                    // next line Base64-encodes that JSON as UTF-8.
                    String value = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + data[3] + "\"}}}";
                    String base64 = Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
                    CachedHead head = new CachedHead(data[2], base64, category, id, tags);
                    heads.get(category).add(head);
                } catch (Exception ev) {
                    // A bad line is skipped, so the other heads still load.
                    Core.debug(line);
                }
            }

            return heads;
        } catch (Exception ev) {
            ev.printStackTrace();
            Core.debug(lastLine);
        }

        return null;
    }

    /**
     * Reads a JSON array of heads from the URL. Any error is printed, and an empty array is
     * returned.
     */
    public CachedHead[] convertPageToJSON(JavaPlugin plugin, String webPage) {
        try {
            URL url = new URL(webPage);
            return fromInputStream(url.openStream());
        }catch (Exception ev) {
            ev.printStackTrace();
            return new CachedHead[]{};
        }
    }
    /**
     * Gson maps each JSON object onto CachedHead fields. Try-with-resources closes the reader and
     * with it the stream.
     */
    public CachedHead[] fromInputStream(InputStream stream) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(stream)) {
            return new Gson().fromJson(reader, CachedHead[].class);
        }
    }

    /**
     * The resource prefix depends on the plugin's name: AdvancedSpawners uses the dotted form, and
     * other plugins use the slash form.
     */
    public CachedHead[] convertFileToJSON(JavaPlugin instance, String fileName) {

        try {
            String path = instance.getDescription().getName().equalsIgnoreCase("AdvancedSpawners") ?
                    "net.jalrobex.customMobs/files/" : "net/jalrobex/customMobs/files/";
            return fromInputStream(instance.getResource(path + fileName + ".json"));
        } catch (Exception ev) {
            ev.printStackTrace();
            return new CachedHead[]{};
        }
    }

    /**
     * Replaces any status already stored for this player.
     */
    public void addStatus(UUID uniqueId, HeadsViewStatus status) {
        this.viewStatus.put(uniqueId,status);
    }

    /**
     * computeIfAbsent stores a fresh status on the first request, so later calls for the same UUID
     * get the same object.
     */
    public HeadsViewStatus getStatus(UUID u) {
        return viewStatus.computeIfAbsent(u,k -> new HeadsViewStatus());
    }

    /**
     * Uses the same slot-based paging as search results.
     */
    public List<CachedHead> getPageHeads(HeadCategory category, int currentPage) {
        return computePageLimits(getHeads(category),currentPage);
    }

    /**
     * Get the heads displayed in a page
     * @param list List of all possible heads
     * @param page Head page
     * @return Heads within page
     */
    private List<CachedHead> computePageLimits(List<CachedHead> list, int page) {
        // With 21 slots, page 3 skips 42 heads and takes up to 21. A page past the end gives an
        // empty list.
        int headsPerPage = Core.getHeadListMenu().getHeadSlots().length;
        return list.stream()
                .skip((long) (page - 1) * headsPerPage)
                .limit(headsPerPage)
                .collect(Collectors.toList());
    }

    /**
     * Scans all categories in map order and returns the first match, or null if no head has the
     * id.
     */
    public CachedHead matchHeadFromId(int id) {
        for(List<CachedHead> heads : headMap.values()) {
            for(CachedHead head : heads) {
                if(head.getId() == id) {
                    return head;
                }
            }
        }
        return null;
    }

    /**
     * Compares the Base64 strings without regard to case, and returns the first match or null.
     */
    public CachedHead matchHeadFromBase64(String base64) {
        for(List<CachedHead> heads : headMap.values()) {
            for(CachedHead head : heads) {
                if(head.getBase64().equalsIgnoreCase(base64)) {
                    return head;
                }
            }
        }
        return null;
    }

    /**
     * Compares names without regard to case, so when two heads share a name, the first found in
     * category order is returned.
     */
    public CachedHead matchHeadFromName(String name) {
        for(List<CachedHead> heads : headMap.values()) {
            for(CachedHead head : heads) {
                if(head.getHeadName().equalsIgnoreCase(name)) {
                    return head;
                }
            }
        }
        return null;
    }

    /**
     * The category name is uppercased before lookup, so "animals" and "ANIMALS" give the same
     * list.
     */
    public List<CachedHead> getCategory(String cat) {
        return this.headMap.get(HeadCategory.fromValue(cat.toUpperCase(Locale.ROOT)));
    }

    /**
     * Favorites are stored as id strings, and Integer.parseInt throws on any entry that isn't a
     * number.
     */
    public PageResult getHeadsFromList(List<String> favoriteHeads, int page, int amountPerPage) {
        LinkedList<CachedHead> heads = new LinkedList<>();
        for(String headString : favoriteHeads) {
            // Favorites no longer in the database are left out.
            CachedHead head = matchHeadFromId(Integer.parseInt(headString));
            if (head != null) heads.add(head);
        }

        // With 5 favorites at 3 per page, page 2 gives indexes 3 to 4. On page 3, max is 5 and the
        // start is min(6, 5) = 5, so the page is empty.
        final int max = Math.min((page * amountPerPage), heads.size());
        // A page past the end, after favorites were removed, is empty.
        return new PageResult(heads.subList(Math.min((page - 1) * amountPerPage, max), max),
                ASManager.getPages(heads.size(),amountPerPage));
    }
}
