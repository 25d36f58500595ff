package net.jalrobex.heads.utils;

import com.google.gson.JsonParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Player heads wearing a texture given as Base64, the value of Minecraft's textures property.
 */
public class SkullCreator {

    public static ItemStack itemFromBase64(String base64) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwnerProfile(profileFromBase64(base64));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Makes the block a player head, unless it is one already, and gives it the texture.
     */
    public static void blockWithBase64(Block block, String base64) {
        if (block.getType() != Material.PLAYER_HEAD && block.getType() != Material.PLAYER_WALL_HEAD) {
            block.setType(Material.PLAYER_HEAD);
        }
        Skull skull = (Skull) block.getState();
        skull.setOwnerProfile(profileFromBase64(base64));
        skull.update();
    }

    /**
     * The same texture always gives the same profile id, so heads of one texture stack.
     */
    private static PlayerProfile profileFromBase64(String base64) {
        String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        String url = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures")
                .getAsJsonObject("SKIN").get("url").getAsString();

        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
        PlayerTextures textures = profile.getTextures();
        try {
            textures.setSkin(new URL(url));
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException("Invalid skin URL in texture: " + url, ex);
        }
        profile.setTextures(textures);
        return profile;
    }
}
