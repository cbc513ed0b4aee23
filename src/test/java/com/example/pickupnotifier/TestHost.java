/*
 * Plays the game's part for the tests. On first use it constructs the mod as Forge does and sets
 * warmup to zero. It registers items, builds capability and NBT backpacks and ticks players in the
 * same order as a game tick. It renders the HUD into a fresh 480x270 GuiGraphics, and lets
 * notifications expire. The config, the notification list and the tracker are static, so state
 * carries from one test to the next unless a test clears the HUD or restores the config.
 */
package com.example.pickupnotifier;

import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.gui.NotificationManager;
import com.example.pickupnotifier.handler.InventoryTracker;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's part in the tests; first use loads the mod as Forge does, with no warmup. */
final class TestHost {
    static final int GUI_WIDTH = 480;
    static final int GUI_HEIGHT = 270;

    static {
        try {
            // Constructing the mod registers the client config and the packet channel. A failure
            // here makes TestHost itself fail to load.
            ModList.get().construct(PickupNotifier.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
        // HudTest sets warmup to 1 itself when it tests warmup.
        ModConfig.WARMUP_TIME.set(0);
    }

    static Item item(String id) {
        return register(id, new Item(new Item.Properties()));
    }

    /** An item whose stacks each hold 9 slots through the ITEM_HANDLER capability. */
    static Item capabilityBackpack(String id) {
        return register(id, new Item(new Item.Properties()) {
            @Override
            public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
                // Each call builds its own 9-slot handler, and only ITEM_HANDLER gets it; any
                // other capability gives an empty LazyOptional.
                ItemStackHandler handler = new ItemStackHandler(9);
                return new ICapabilityProvider() {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
                        return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> handler).cast() : LazyOptional.empty();
                    }
                };
            }
        });
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    static ItemStackHandler contents(ItemStack backpack) {
        // This throws if the stack has no item handler, as with items from item().
        return (ItemStackHandler) backpack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
    }

    /** Writes a sophisticatedbackpacks-style data.contents list. */
    static void nbtContents(ItemStack backpack, ItemStack... stacks) {
        // The data tag is replaced on every call, so calling with no stacks empties the backpack.
        ListTag list = new ListTag();
        for (ItemStack stack : stacks) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        CompoundTag data = new CompoundTag();
        data.m_128365_("contents", list);
        backpack.m_41784_().m_128365_("data", data);
    }

    static Player clientPlayer() {
        // A level built with true is a client level; NetworkTest builds its server player in a
        // level built with false.
        return new Player(new Level(true), UUID.randomUUID(), "Steve");
    }

    /** Each tick: every player's level time and END tick, then the client's END tick. */
    static void tick(int ticks, Player... players) {
        for (int i = 0; i < ticks; i++) {
            for (Player player : players) {
                player.m_9236_().tickTime();
                InventoryTracker.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            NotificationManager.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Ticks past the tracker's 10-tick quiet window. */
    static void settle(Player... players) {
        // 11 ticks is one past the 10-tick window.
        tick(11, players);
    }

    static List<GuiGraphics.Drawn> hud() {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        // Every call renders the current notifications again, so hud(), hudTexts() and drawn()
        // each draw a new frame.
        NotificationManager.onRenderGui(new RenderGuiEvent.Post(graphics));
        return graphics.drawn();
    }

    static List<String> hudTexts() {
        // Icon entries have no text, so only text rows remain.
        return hud().stream().filter(d -> d.text() != null).map(GuiGraphics.Drawn::text).toList();
    }

    static GuiGraphics.Drawn drawn(String text) {
        // When the text is missing, the AssertionError lists what was on screen.
        return hud().stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow(() -> new AssertionError(hudTexts()));
    }

    /** Lets every notification on screen expire. */
    static void clearHud() {
        // No players are passed, so only client ticks run: trackers are not ticked, and every
        // notification counts down from at most 100 to zero.
        tick(NotificationManager.DISPLAY_TICKS);
    }
}
