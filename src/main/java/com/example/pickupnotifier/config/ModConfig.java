/*
 * Declares the client-side Forge configuration for item pickup notifications and exposes each
 * setting as a static handle that other code reads. A static initializer defines every entry
 * inside one "client" section and then builds the spec. Each handle is assigned before CLIENT_SPEC
 * is built, so all of them belong to that single spec.
 */
package com.example.pickupnotifier.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    /**
     * Built last in the static block, after every entry has been defined and the section popped.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.DoubleValue FONT_SIZE;
    public static final ForgeConfigSpec.EnumValue<ScreenPosition> INVENTORY_POSITION;
    public static final ForgeConfigSpec.EnumValue<ScreenPosition> BACKPACK_POSITION;
    public static final ForgeConfigSpec.BooleanValue SHOW_ICON;
    public static final ForgeConfigSpec.IntValue ICON_SIZE;
    public static final ForgeConfigSpec.IntValue ICON_PADDING;
    public static final ForgeConfigSpec.IntValue WARMUP_TIME;
    public static final ForgeConfigSpec.BooleanValue SHOW_BACKPACK_NAME;
    public static final ForgeConfigSpec.EnumValue<BackpackColorMode> BACKPACK_COLOR_MODE;
    public static final ForgeConfigSpec.ConfigValue<java.util.List<? extends String>> BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<java.util.List<? extends String>> WHITELIST;

    /**
     * Corner choices shared by the inventory and backpack position settings; the config file
     * stores them by constant name, so renaming a constant changes the accepted value.
     */
    public enum ScreenPosition {
        BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT
    }

    public enum BackpackColorMode {
        WHITE, PRIMARY, SECONDARY
    }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every key defined until the matching pop is nested under the "client" section.
        builder.comment("Item Pickup Notifier Client Settings").push("client");

        // Accepts values from 0.5 to 3.0, with 1.0 as the default.
        FONT_SIZE = builder
                .comment("Size of the notification text and icons (default: 1.0)")
                .defineInRange("fontSize", 1.0, 0.5, 3.0);

        INVENTORY_POSITION = builder
                .comment("Screen corner to display regular inventory notifications")
                .defineEnum("inventoryPosition", ScreenPosition.BOTTOM_LEFT);

        BACKPACK_POSITION = builder
                .comment("Screen corner to display backpack notifications")
                .defineEnum("backpackPosition", ScreenPosition.BOTTOM_RIGHT);

        SHOW_ICON = builder
                .comment("Whether to show the item icon next to the text")
                .define("showIcon", true);

        // Integer range 8 to 32 with default 16; ICON_PADDING below uses 0 to 20.
        ICON_SIZE = builder
                .comment("Size of the item icon (Default: 16)")
                .defineInRange("iconSize", 16, 8, 32);

        ICON_PADDING = builder
                .comment("Space between icon and text (Default: 4)")
                .defineInRange("iconPadding", 4, 0, 20);

        SHOW_BACKPACK_NAME = builder
                .comment("Whether to show the name of the backpack in the notification")
                .define("showBackpackName", true);

        WARMUP_TIME = builder
                .comment("Time in seconds to wait on login before showing notifications (Default: 10)")
                .defineInRange("warmupTime", 10, 0, 60);

        BACKPACK_COLOR_MODE = builder
                .comment("Color mode for backpack names (WHITE, PRIMARY, SECONDARY)")
                .defineEnum("backpackColorMode", BackpackColorMode.PRIMARY);

        // Defaults to an empty list, and the validator accepts only String elements.
        BLACKLIST = builder
                .comment("Item IDs to ignore (e.g. [\"minecraft:cobblestone\"])")
                .defineList("blacklist", java.util.Collections.emptyList(), obj -> obj instanceof String);

        WHITELIST = builder
                .comment("If not empty, only these item IDs will be shown")
                .defineList("whitelist", java.util.Collections.emptyList(), obj -> obj instanceof String);

        // Must balance the earlier push before build is called.
        builder.pop();
        CLIENT_SPEC = builder.build();
    }
}
