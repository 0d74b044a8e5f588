/*
 * Keeps the mod's tool settings in mutable static fields and mirrors them to a properties file in
 * the Fabric config directory. load() reads the file into the shared Properties object and copies
 * each key into its field, then calls save(). save() writes every field back into that same object
 * and stores it to disk. Because the object is shared, keys found in the file but not set here are
 * written back unchanged. The fields hold the defaults below until load() runs.
 */
package com.example.precioustools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Properties properties = new Properties();
    /**
     * Resolves to precioustools.properties inside the loader's config directory and is fixed once,
     * when the class initializes.
     */
    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve(PreciousToolsMod.MOD_ID + ".properties");

    /**
     * Properties.store writes this text as comment lines, so the key names listed here end up in
     * the file as comments, not as entries.
     */
    private static final String HEADER_COMMENT = "Precious Tools Configuration\n\n" +
            "All changes require a game or server restart to take effect.\n\n" +
            "--- DURABILITY SETTINGS ---\n" +
            "Set the maximum durability for tools of each material.\n" +
            "Vanilla values for reference: Wood=59, Stone=131, Iron=250, Gold=32, Diamond=1561, Netherite=2031.\n\n" +
            "--- EFFICIENCY SETTINGS ---\n" +
            "Configure the thresholds at which tools become slower due to wear and tear.\n\n" +
            "# First threshold (gentle penalty)\n" +
            "# Durability percentage threshold for the first penalty to apply (e.g., 0.25 = 25%).\n" +
            "efficiency_threshold_1\n" +
            "# Speed multiplier when the tool is below threshold 1 (e.g., 0.6 = 60% of normal speed).\n" +
            "efficiency_multiplier_1\n\n" +
            "# Second threshold (heavy penalty)\n" +
            "# A lower durability percentage for a stronger penalty (e.g., 0.10 = 10%).\n" +
            "efficiency_threshold_2\n" +
            "# A lower speed multiplier for when the tool is below threshold 2 (e.g., 0.3 = 30% of normal speed).\n" +
            "efficiency_multiplier_2\n";

    // Durability settings
    public static int WOOD_DURABILITY = 15;
    public static int STONE_DURABILITY = 30;
    public static int IRON_DURABILITY = 100;
    public static int GOLD_DURABILITY = 20;
    public static int DIAMOND_DURABILITY = 500;
    public static int NETHERITE_DURABILITY = 800;

    // Efficiency settings
    public static float EFFICIENCY_THRESHOLD_1 = 0.25f;
    public static float EFFICIENCY_MULTIPLIER_1 = 0.6f;
    /**
     * The second threshold sits below the first (0.10 against 0.25) and pairs with the smaller
     * multiplier; load() checks neither this ordering nor any range.
     */
    public static float EFFICIENCY_THRESHOLD_2 = 0.10f;
    public static float EFFICIENCY_MULTIPLIER_2 = 0.3f;

    /**
     * A missing or unreadable file sends control to the catch, which writes the defaults to disk,
     * so every lookup below falls back to its field. A value that is not a valid number makes
     * parseInt or parseFloat throw NumberFormatException out of this method. Fields parsed before
     * it keep their new values, and later ones keep their defaults.
     */
    public static void load() {
        try (FileInputStream fis = new FileInputStream(configPath.toFile())) {
            properties.load(fis);
        } catch (IOException e) {
            // If the file doesn't exist, it will be created with default values
            // The save() method will create it on the first run.
            save();
        }

        // Load durability from properties
        // Each key falls back to the field's current value, so an absent key keeps its default.
        WOOD_DURABILITY = Integer.parseInt(properties.getProperty("wood_durability", String.valueOf(WOOD_DURABILITY)));
        STONE_DURABILITY = Integer.parseInt(properties.getProperty("stone_durability", String.valueOf(STONE_DURABILITY)));
        IRON_DURABILITY = Integer.parseInt(properties.getProperty("iron_durability", String.valueOf(IRON_DURABILITY)));
        GOLD_DURABILITY = Integer.parseInt(properties.getProperty("gold_durability", String.valueOf(GOLD_DURABILITY)));
        DIAMOND_DURABILITY = Integer.parseInt(properties.getProperty("diamond_durability", String.valueOf(DIAMOND_DURABILITY)));
        NETHERITE_DURABILITY = Integer.parseInt(properties.getProperty("netherite_durability", String.valueOf(NETHERITE_DURABILITY)));

        // Load efficiency from properties
        EFFICIENCY_THRESHOLD_1 = Float.parseFloat(properties.getProperty("efficiency_threshold_1", String.valueOf(EFFICIENCY_THRESHOLD_1)));
        EFFICIENCY_MULTIPLIER_1 = Float.parseFloat(properties.getProperty("efficiency_multiplier_1", String.valueOf(EFFICIENCY_MULTIPLIER_1)));
        EFFICIENCY_THRESHOLD_2 = Float.parseFloat(properties.getProperty("efficiency_threshold_2", String.valueOf(EFFICIENCY_THRESHOLD_2)));
        EFFICIENCY_MULTIPLIER_2 = Float.parseFloat(properties.getProperty("efficiency_multiplier_2", String.valueOf(EFFICIENCY_MULTIPLIER_2)));

        // Save the config to ensure new options are added
        save();
    }

    /**
     * Overwrites the ten known keys in the shared object and leaves other loaded keys in place. It
     * then rewrites the whole file, so comments a user added are lost, because store writes only
     * the header, a timestamp line and the entries.
     */
    public static void save() {
        // Add durability to properties
        properties.setProperty("wood_durability", String.valueOf(WOOD_DURABILITY));
        properties.setProperty("stone_durability", String.valueOf(STONE_DURABILITY));
        properties.setProperty("iron_durability", String.valueOf(IRON_DURABILITY));
        properties.setProperty("gold_durability", String.valueOf(GOLD_DURABILITY));
        properties.setProperty("diamond_durability", String.valueOf(DIAMOND_DURABILITY));
        properties.setProperty("netherite_durability", String.valueOf(NETHERITE_DURABILITY));

        // Add efficiency to properties
        properties.setProperty("efficiency_threshold_1", String.valueOf(EFFICIENCY_THRESHOLD_1));
        properties.setProperty("efficiency_multiplier_1", String.valueOf(EFFICIENCY_MULTIPLIER_1));
        properties.setProperty("efficiency_threshold_2", String.valueOf(EFFICIENCY_THRESHOLD_2));
        properties.setProperty("efficiency_multiplier_2", String.valueOf(EFFICIENCY_MULTIPLIER_2));

        // Opening the stream truncates the old file, and a write failure is only printed, so the
        // game keeps running on the in-memory values.
        try (FileOutputStream fos = new FileOutputStream(configPath.toFile())) {
            properties.store(fos, HEADER_COMMENT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
