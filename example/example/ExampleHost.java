/*
 * Runs the mod in a scripted game and prints what its HUD draws. It registers the items,
 * constructs the mod as Forge would and sets warmup to zero. It then builds a client player,
 * Steve, who carries a backpack, and a server player, Alex. It plays three scenes. In each scene
 * an inventory changes, then showHud ticks past the tracker's quiet window, renders the HUD,
 * prints every drawn entry and ticks until the HUD is empty again. The single tick before the
 * first scene lets the tracker see the starting inventories, so each scene is measured against
 * them.
 */
package example;

import com.example.pickupnotifier.PickupNotifier;
import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.gui.NotificationManager;
import com.example.pickupnotifier.handler.InventoryTracker;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the game's part for the mod: loads it, moves items, posts each tick's events and prints
 * what the HUD drew. Not shipped in the mod jar.
 */
public class ExampleHost {
    public static void main(String[] args) throws ReflectiveOperationException {
        Item cobblestone = register("minecraft:cobblestone");
        Item oakLog = register("minecraft:oak_log");
        Item apple = register("minecraft:apple");
        Item diamond = register("minecraft:diamond");
        Item backpackItem = register("sophisticatedbackpacks:backpack");

        ModList.get().construct(PickupNotifier.class);
        // HudTest shows that a warmup of 1 absorbs changes for 20 ticks, so zero lets the first
        // scene show at once.
        ModConfig.WARMUP_TIME.set(0);

        Player steve = new Player(new Level(true), UUID.randomUUID(), "Steve");
        ItemStack backpack = new ItemStack(backpackItem);
        // BackpackTest expects a backpack's borderColor to colour its name under the default
        // PRIMARY colour mode.
        backpack.m_41784_().m_128405_("borderColor", 0xC0392B);
        // The backpack's contents: a data.contents list of item stack tags.
        ListTag contents = new ListTag();
        CompoundTag data = new CompoundTag();
        // The list is kept in contents so the second scene can add to it in place, and the
        // backpack's data tag holds this same list.
        data.m_128365_("contents", contents);
        backpack.m_41784_().m_128365_("data", data);
        steve.m_150109_().m_6836_(0, new ItemStack(oakLog, 10));
        steve.m_150109_().m_6836_(8, backpack);
        // Alex changes only in the last scene. NetworkTest checks that once a server packet has
        // arrived, the client's own changes go unreported until logout.
        ServerPlayer alex = new ServerPlayer(new Level(false), UUID.randomUUID(), "Alex");
        tick(steve, alex);

        System.out.println("Steve picks up 32 Cobblestone, holds 3 Apple on the cursor and drops 4 of his 10 Oak Log:");
        steve.m_150109_().m_6836_(1, new ItemStack(cobblestone, 32));
        // The carried stack counts as well: HudTest sums 5 in a slot and 2 on the cursor into +7.
        steve.f_36096_.m_142503_(new ItemStack(apple, 3));
        // Lowering the count from 10 to 6 reads as a loss of 4 Oak Log.
        steve.m_150109_().m_8020_(0).m_41764_(6);
        showHud(steve, alex);

        System.out.println("Steve moves 8 Cobblestone into his Backpack:");
        // The slot drops from 32 to 24 while the backpack's list gains an 8-stack, giving one loss
        // in the inventory and one gain inside the backpack.
        steve.m_150109_().m_8020_(1).m_41764_(24);
        // The stack is saved into a tag, the form that data.contents holds.
        contents.add(new ItemStack(cobblestone, 8).m_41739_(new CompoundTag()));
        showHud(steve, alex);

        System.out.println("On the server, Alex picks up 3 Diamond; the server sends it to the client:");
        alex.m_150109_().m_6836_(0, new ItemStack(diamond, 3));
        showHud(steve, alex);
    }

    /**
     * The registry key is what addNotification looks up for the black- and whitelist, so every
     * item must be registered before a notification for it is added.
     */
    private static Item register(String id) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    /** One game tick: each level's time, each player's tick, then the client tick. */
    private static void tick(Player... players) {
        for (Player player : players) {
            player.m_9236_().tickTime();
            InventoryTracker.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        // The client tick runs once per game tick, however many players tick, so notifications
        // count down at the same rate.
        NotificationManager.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Runs past the tracker's 10-tick quiet window, prints the HUD, then lets it clear. */
    private static void showHud(Player... players) {
        // 11 ticks is one past the 10-tick window, so the scene's merged changes have been
        // reported.
        for (int i = 0; i < 11; i++) {
            tick(players);
        }
        // A new GuiGraphics per render means drawn() holds only this frame's entries.
        GuiGraphics graphics = new GuiGraphics(480, 270);
        NotificationManager.onRenderGui(new RenderGuiEvent.Post(graphics));
        graphics.drawn().forEach(d -> System.out.println("  " + d));
        // A notification starts with 100 ticksLeft and is decremented before the test, so it
        // reaches 0 and is removed on the 100th tick, leaving the next scene an empty HUD.
        for (int i = 0; i < NotificationManager.DISPLAY_TICKS; i++) {
            tick(players);
        }
    }
}
