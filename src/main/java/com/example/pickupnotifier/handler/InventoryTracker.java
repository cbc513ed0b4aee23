/*
 * Watches each player's item counts every tick and turns net gains and losses into pickup
 * notifications. onPlayerTick hands each player to handleTracking once per tick, and
 * handleTracking uses scanStack (plus the Curios and Accessories scanners when those mods are
 * loaded) to build per-source counts: "Inventory" for everything carried, and one map per
 * container stack for that container's contents. Each scan is diffed against the previous tick's
 * snapshot, and the changes are collected per source and item in pendingChanges until they settle.
 * processNotification then sends a packet from the server, or shows the notification directly on
 * the client while setServerModFound has not been given true.
 */
package com.example.pickupnotifier.handler;

import com.example.pickupnotifier.PickupNotifier;
import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.gui.NotificationManager;
import com.example.pickupnotifier.network.PacketHandler;
import com.example.pickupnotifier.network.S2CNotificationPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus, so onPlayerTick receives the player tick events of both
 * logical sides.
 */
@Mod.EventBusSubscriber(modid = "pickupnotifier", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InventoryTracker {

    /**
     * Last tick's per-source item counts for each player: the baseline each new scan is diffed
     * against, then replaced by at the end of handleTracking.
     */
    private static final Map<UUID, Map<String, Map<Item, Integer>>> playerSnapshots = new HashMap<>();
    /**
     * Players that already have a baseline; the first scan for a player only records a snapshot
     * and starts the warmup.
     */
    private static final Set<UUID> initializedPlayers = new HashSet<>();
    /**
     * Once true, onPlayerTick skips client-side players and leaves notifications to server
     * packets; reset() sets it back to false.
     */
    private static boolean serverModFound = false;

    /**
     * Ticks left before diffs are reported; while it counts down, each scan just replaces the
     * snapshot, so items the player already had when tracking began are not announced.
     */
    private static final Map<UUID, Integer> warmupTimers = new HashMap<>();

    /**
     * Last contents seen for each container source, with the tick they were seen, so a source
     * briefly missing from a scan can be filled in rather than looking emptied.
     */
    private static final Map<UUID, Map<String, CachedSource>> sourceCache = new HashMap<>();

    // 待处理的变化：source -> Item -> PendingChange，按 source 分开，避免跨 source 覆盖
    private static final Map<UUID, Map<String, Map<Item, PendingChange>>> pendingChanges = new HashMap<>();

    /**
     * One source's item counts, stamped with the tick it was last scanned.
     */
    private static class CachedSource {
        final Map<Item, Integer> items;
        final long lastSeenTick;

        CachedSource(Map<Item, Integer> items, long tick) {
            // Copies the counts so the cache stays independent of the scan map it came from.
            this.items = new HashMap<>(items);
            this.lastSeenTick = tick;
        }
    }

    /**
     * Net change for one item in one source, summed over ticks until it settles; the first and
     * last update ticks drive the debounce in handleTracking, and source and colors come from the
     * first change only.
     */
    private static class PendingChange {
        int totalDelta = 0;
        long firstUpdateTick;
        long lastUpdateTick;
        String source;
        int color;
        int secColor;

        PendingChange(long tick) {
            this.firstUpdateTick = tick;
            this.lastUpdateTick = tick;
        }
    }

    /**
     * Setting true makes onPlayerTick skip client-side players, so notifications then come only
     * from server packets.
     */
    public static void setServerModFound(boolean found) {
        serverModFound = found;
    }

    /** Forgets all players and whether the server has the mod, so the next world starts anew. */
    public static void reset() {
        playerSnapshots.clear();
        initializedPlayers.clear();
        warmupTimers.clear();
        sourceCache.clear();
        pendingChanges.clear();
        serverModFound = false;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player is scanned once per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        boolean isClientSide = player.m_9236_().f_46443_;

        // The server sends notifications when it runs the mod, so client tracking is skipped to
        // avoid a second notification for the same change.
        if (isClientSide && serverModFound) return;

        handleTracking(player, isClientSide);
    }

    /**
     * Runs one tracking step: scan, merge cached sources, set a baseline or count down the warmup,
     * diff against the snapshot into pending changes, flush the settled ones, then store the scan
     * as the new snapshot. The baseline and warmup paths store the snapshot and return without
     * diffing.
     */
    private static void handleTracking(Player player, boolean isClientSide) {
        UUID uuid = player.m_20148_();

        Map<String, Map<Item, Integer>> currentStates = new HashMap<>();
        Map<String, Integer> currentColors = new HashMap<>();
        Map<String, Integer> currentSecondaryColors = new HashMap<>();

        // Plain inventory counts always use white for both colors; container sources take their
        // colors from stack tags in scanStack.
        currentColors.put("Inventory", 0xFFFFFF);
        currentSecondaryColors.put("Inventory", 0xFFFFFF);

        // scanStack adds every scanned stack here, so main slots, the menu stack and any Curios or
        // Accessories items all count under "Inventory", while container contents go to their own
        // sources.
        Map<Item, Integer> mainInv = new HashMap<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            scanStack(player.m_150109_().m_8020_(i), currentStates, mainInv, currentColors, currentSecondaryColors);
        }
        // Also scans the stack taken from the player's menu field when that field is set, adding
        // it to the same counts.
        if (player.f_36096_ != null) {
            scanStack(player.f_36096_.m_142621_(), currentStates, mainInv, currentColors, currentSecondaryColors);
        }
        if (ModList.get().isLoaded("curios")) {
            scanCurios(player, currentStates, mainInv, currentColors, currentSecondaryColors);
        }
        if (ModList.get().isLoaded("accessories")) {
            scanAccessories(player, currentStates, mainInv, currentColors, currentSecondaryColors);
        }
        // Put after all scanners have run, since they fill mainInv in place and add container
        // sources themselves.
        currentStates.put("Inventory", mainInv);

        // Tick used for cache age and for the debounce below.
        long currentTick = player.m_9236_().m_46467_();
        Map<String, CachedSource> playerCache = sourceCache.computeIfAbsent(uuid, k -> new HashMap<>());

        // Every source found in this scan refreshes its cache entry with the current tick.
        for (Map.Entry<String, Map<Item, Integer>> entry : currentStates.entrySet()) {
            playerCache.put(entry.getKey(), new CachedSource(entry.getValue(), currentTick));
        }

        Iterator<Map.Entry<String, CachedSource>> cacheIt = playerCache.entrySet().iterator();
        while (cacheIt.hasNext()) {
            Map.Entry<String, CachedSource> entry = cacheIt.next();
            String sourceName = entry.getKey();
            CachedSource cached = entry.getValue();

            // 缓存宽容度：1秒 (20 ticks)
            if (currentTick - cached.lastSeenTick > 20) {
                cacheIt.remove();
                continue;
            }

            // Sources missing from this scan but still cached take their cached counts, so a
            // container that drops out of the scan for up to 20 ticks does not look emptied and
            // then refilled.
            if (!currentStates.containsKey(sourceName)) {
                currentStates.put(sourceName, new HashMap<>(cached.items));
            }
        }

        // The first scan for a player becomes the baseline with no notifications.
        if (!initializedPlayers.contains(uuid)) {
            playerSnapshots.put(uuid, currentStates);
            initializedPlayers.add(uuid);
            // Warmup is the configured seconds times 20 ticks; for example 3 seconds gives 60.
            warmupTimers.put(uuid, ModConfig.WARMUP_TIME.get() * 20);
            return;
        }

        // Each warmup tick replaces the snapshot and counts down; with 60, the next 60 ticks are
        // absorbed, and the tick that reads 0 removes the timer and diffs normally from then on.
        if (warmupTimers.containsKey(uuid)) {
            int ticks = warmupTimers.get(uuid);
            if (ticks > 0) {
                warmupTimers.put(uuid, ticks - 1);
                playerSnapshots.put(uuid, currentStates);
                return;
            } else {
                warmupTimers.remove(uuid);
            }
        }

        // Sources from both ticks are compared, so a source that disappeared still yields losses
        // for its items.
        Map<String, Map<Item, Integer>> previousStates = playerSnapshots.getOrDefault(uuid, new HashMap<>());
        Set<String> allSources = new HashSet<>();
        allSources.addAll(currentStates.keySet());
        allSources.addAll(previousStates.keySet());

        // 获取当前玩家的待处理变化 Map
        Map<String, Map<Item, PendingChange>> playerPending = pendingChanges.computeIfAbsent(uuid, k -> new HashMap<>());

        for (String sourceId : allSources) {
            boolean isInventory = sourceId.equals("Inventory");
            boolean isNewSource = !previousStates.containsKey(sourceId);

            // 过滤掉突然出现的非 Inventory 来源
            if (isNewSource && !isInventory) {
                continue;
            }

            Map<Item, Integer> curItems = currentStates.getOrDefault(sourceId, new HashMap<>());
            Map<Item, Integer> prevItems = previousStates.getOrDefault(sourceId, new HashMap<>());

            // Example: previous {stone=10} and current {stone=7, dirt=2} give stone -3 and dirt +2
            // here; the second loop covers items that vanished entirely.
            for (Map.Entry<Item, Integer> entry : curItems.entrySet()) {
                Item item = entry.getKey();
                int cur = entry.getValue();
                int prev = prevItems.getOrDefault(item, 0);
                int delta = cur - prev;

                if (delta != 0) {
                    addPendingChange(playerPending, sourceId, item, delta, currentTick, currentColors, currentSecondaryColors);
                }
            }

            // Items present last tick but absent now lose their whole previous count.
            for (Map.Entry<Item, Integer> entry : prevItems.entrySet()) {
                Item item = entry.getKey();
                if (!curItems.containsKey(item)) {
                    int delta = -entry.getValue();
                    addPendingChange(playerPending, sourceId, item, delta, currentTick, currentColors, currentSecondaryColors);
                }
            }
        }

        // === 检查是否有变化过期 (Debounce Check) ===
        // 最后一次变化后 10 ticks，或首次变化后 40 ticks，才发出通知
        // 遍历 source 和 item
        Iterator<Map.Entry<String, Map<Item, PendingChange>>> sourceIt = playerPending.entrySet().iterator();
        while (sourceIt.hasNext()) {
            Map.Entry<String, Map<Item, PendingChange>> sourceEntry = sourceIt.next();
            Map<Item, PendingChange> itemMap = sourceEntry.getValue();

            Iterator<Map.Entry<Item, PendingChange>> itemIt = itemMap.entrySet().iterator();
            while (itemIt.hasNext()) {
                Map.Entry<Item, PendingChange> entry = itemIt.next();
                Item item = entry.getKey();
                PendingChange pending = entry.getValue();

                // Example: +3 at tick 100 and +2 at tick 105 flush together as +5 at tick 115;
                // changes every 5 ticks from tick 100 keep resetting the 10-tick wait but flush at
                // tick 140 on the 40-tick cap.
                long ticksSinceLastUpdate = currentTick - pending.lastUpdateTick;
                long ticksSinceFirstUpdate = currentTick - pending.firstUpdateTick;

                if (ticksSinceLastUpdate >= 10 || ticksSinceFirstUpdate >= 40) {
                    // Changes that cancel out, such as dropping and picking up the same item, sum
                    // to zero and are discarded without a notification.
                    if (pending.totalDelta != 0) {
                        processNotification(
                                player,
                                item,
                                Math.abs(pending.totalDelta),
                                pending.totalDelta > 0 ? NotificationManager.Type.GAIN : NotificationManager.Type.LOSS,
                                // 显示时去掉 UUID 后缀
                                stripUuid(pending.source),
                                pending.color,
                                pending.secColor,
                                isClientSide
                        );
                    }
                    // Flushed entries are removed, so the next change starts a fresh batch with a
                    // new first-update tick.
                    itemIt.remove();
                }
            }
            // 如果该 source 下没有待处理项了，移除它
            if (itemMap.isEmpty()) {
                sourceIt.remove();
            }
        }

        // The stored snapshot includes cache-filled sources, so the next diff compares against
        // exactly what this tick saw.
        playerSnapshots.put(uuid, currentStates);
    }

    /**
     * Adds one tick's delta into the batch for this source and item, creating it stamped with the
     * current tick if absent; each call moves lastUpdateTick forward and so postpones the flush.
     * Source and colors are fixed by the first call, with white used when scanStack found no color
     * tag.
     */
    private static void addPendingChange(Map<String, Map<Item, PendingChange>> playerPending, String sourceId, Item item, int delta, long currentTick, Map<String, Integer> colors, Map<String, Integer> secColors) {
        Map<Item, PendingChange> sourcePending = playerPending.computeIfAbsent(sourceId, k -> new HashMap<>());
        PendingChange pending = sourcePending.computeIfAbsent(item, k -> new PendingChange(currentTick));
        pending.totalDelta += delta;
        pending.lastUpdateTick = currentTick;
        if (pending.source == null) {
            pending.source = sourceId;
            pending.color = colors.getOrDefault(sourceId, 0xFFFFFF);
            pending.secColor = secColors.getOrDefault(sourceId, 0xFFFFFF);
        }
    }

    /**
     * The client shows the notification locally; on the server only a ServerPlayer gets a packet,
     * which names the item by its registry name string, and any other Player produces nothing.
     */
    private static void processNotification(Player player, Item item, int count, NotificationManager.Type type, String source, int color, int secondaryColor, boolean isClientSide) {
        if (isClientSide) {
            NotificationManager.addNotification(item, count, type, source, color, secondaryColor);
        } else if (player instanceof ServerPlayer serverPlayer) {
            String registryName = ForgeRegistries.ITEMS.getKey(item).toString();
            PacketHandler.sendToPlayer(new S2CNotificationPacket(registryName, count, type, source, color, secondaryColor), serverPlayer);
        }
    }

    // 辅助方法：去掉 UUID 后缀用于显示
    private static String stripUuid(String source) {
        // Example: "Backpack::" followed by a UUID becomes "Backpack"; a name without the
        // separator is returned unchanged.
        return source.contains("::") ? source.split("::")[0] : source;
    }

    /**
     * Counts one stack under Inventory and, when it holds items, records those contents under a
     * source id built from its display name. Contents come from the item-handler capability and,
     * for items in the sophisticatedbackpacks namespace, from three NBT lists, all added into the
     * same source map.
     */
    private static void scanStack(ItemStack stack, Map<String, Map<Item, Integer>> currentStates, Map<Item, Integer> mainInv, Map<String, Integer> currentColors, Map<String, Integer> currentSecondaryColors) {
        if (stack.m_41619_()) return;
        Item item = stack.m_41720_();
        mainInv.put(item, mainInv.getOrDefault(item, 0) + stack.m_41613_());
        ResourceLocation name = ForgeRegistries.ITEMS.getKey(item);
        // A stack whose item has no registry key still counts under Inventory but is not checked
        // for contents.
        if (name == null) return;

        // 以显示名称作为来源 ID（也用作颜色缓存的 key）
        String sourceId = stack.m_41786_().getString();

        // 使用 UUID 区分同名物品
        // 检查 NBT 中是否有 contentsUuid
        if (stack.m_41782_()) {
            // Without contentsUuid, stacks sharing a display name add their contents into one
            // source; with it, each stored inventory gets its own id.
            CompoundTag rootTag = stack.m_41783_();
            if (rootTag.m_128403_("contentsUuid")) {
                UUID storageUuid = rootTag.m_128342_("contentsUuid");
                // 组合 Source ID：名称 + UUID
                // 虽然组合后的 ID 很长，但唯一性得到了保证
                sourceId = stack.m_41786_().getString() + "::" + storageUuid;
            }

            // 提取颜色
            if (rootTag.m_128425_("borderColor", 99)) {
                // Colors are kept per source id, so the last stack scanned with a given id sets
                // that id's color.
                currentColors.put(sourceId, rootTag.m_128451_("borderColor"));
            }

            if (rootTag.m_128425_("clothColor", 99)) {
                currentSecondaryColors.put(sourceId, rootTag.m_128451_("clothColor"));
            }
        }

        // Copied to a final local because the lambda below captures it.
        String finalSourceId = sourceId;
        stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent((IItemHandler cap) -> {
            // Only handlers with at least one slot create a source entry, so a handler with no
            // slots adds no source.
            if (cap.getSlots() > 0) {
                Map<Item, Integer> backpackInv = currentStates.computeIfAbsent(finalSourceId, k -> new HashMap<>());
                for (int j = 0; j < cap.getSlots(); j++) {
                    ItemStack bStack = cap.getStackInSlot(j);
                    if (!bStack.m_41619_()) {
                        Item bItem = bStack.m_41720_();
                        backpackInv.put(bItem, backpackInv.getOrDefault(bItem, 0) + bStack.m_41613_());
                    }
                }
            }
        });

        if (name.m_135827_().equals("sophisticatedbackpacks")) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("data")) {
                CompoundTag data = tag.m_128469_("data");
                if (data.m_128441_("contents")) processNbtItems(data.m_128437_("contents", 10), currentStates, finalSourceId);
                if (data.m_128441_("inventory")) {
                    CompoundTag inv = data.m_128469_("inventory");
                    if (inv.m_128441_("Items")) processNbtItems(inv.m_128437_("Items", 10), currentStates, finalSourceId);
                }
                if (data.m_128441_("storage")) {
                    CompoundTag storage = data.m_128469_("storage");
                    if (storage.m_128441_("Items")) processNbtItems(storage.m_128437_("Items", 10), currentStates, finalSourceId);
                }
            }
        }
    }

    /**
     * Parses each compound in the list into a stack and adds the non-empty ones to the source's
     * counts; an entry that throws while parsing is skipped and the rest are still counted. The
     * source entry is created even when no entry yields an item.
     */
    private static void processNbtItems(ListTag items, Map<String, Map<Item, Integer>> currentStates, String source) {
        if (items == null) return;
        Map<Item, Integer> backpackInv = currentStates.computeIfAbsent(source, k -> new HashMap<>());
        for (int i = 0; i < items.size(); i++) {
            try {
                ItemStack bStack = ItemStack.m_41712_(items.m_128728_(i));
                if (!bStack.m_41619_()) {
                    Item bItem = bStack.m_41720_();
                    backpackInv.put(bItem, backpackInv.getOrDefault(bItem, 0) + bStack.m_41613_());
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Walks every Curios slot type and slot through reflection on the API's class and method
     * names, passing each stack to scanStack, so worn items count under Inventory and worn
     * containers become sources. An exception is logged and ends the scan where it happened,
     * keeping the counts already added.
     */
    private static void scanCurios(Player player, Map<String, Map<Item, Integer>> currentStates, Map<Item, Integer> mainInv, Map<String, Integer> currentColors, Map<String, Integer> currentSecondaryColors) {
        try {
            PickupNotifier.LOGGER.info("=== CURIOS SCAN START for {} ===", player.m_7755_().getString());
            
            Class<?> apiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Object helper = apiClass.getMethod("getCuriosHelper").invoke(null);
            // 反射调用 getCuriosHandler
            Object lazyOptional = helper.getClass().getMethod("getCuriosHandler", LivingEntity.class).invoke(helper, player);

            // The handler comes back as a lazy value; resolve turns it into an Optional, and any
            // other result is only logged.
            Object optionalResult = lazyOptional.getClass().getMethod("resolve").invoke(lazyOptional);
            
            PickupNotifier.LOGGER.info("LazyOptional resolved: {}", optionalResult != null);
            
            if (optionalResult instanceof Optional) {
                PickupNotifier.LOGGER.info("Got Optional, checking if present...");
                ((Optional<?>) optionalResult).ifPresent(handler -> {
                    try {
                        Map<?, ?> curioMap = (Map<?, ?>) handler.getClass().getMethod("getCurios").invoke(handler);
                        PickupNotifier.LOGGER.info("Found {} Curio slot types: {}", curioMap.size(), curioMap.keySet());
                        
                        for (Map.Entry<?, ?> entry : curioMap.entrySet()) {
                            String slotId = entry.getKey().toString();
                            PickupNotifier.LOGGER.info("Processing Curio slot: '{}'", slotId);
                            Object slotHandler = entry.getValue();
                            Object stacksHandler = slotHandler.getClass().getMethod("getStacks").invoke(slotHandler);
                            int slots = (int) stacksHandler.getClass().getMethod("getSlots").invoke(stacksHandler);
                            PickupNotifier.LOGGER.info("  Slot '{}' has {} slots", slotId, slots);
                            
                            for (int i = 0; i < slots; i++) {
                                ItemStack stack = (ItemStack) stacksHandler.getClass().getMethod("getStackInSlot", int.class).invoke(stacksHandler, i);
                                if (!stack.m_41619_()) {
                                    PickupNotifier.LOGGER.info("  Found item in slot {}: {}", i, stack.m_41720_());
                                }
                                scanStack(stack, currentStates, mainInv, currentColors, currentSecondaryColors);
                            }
                        }
                        PickupNotifier.LOGGER.info("=== CURIOS SCAN COMPLETE ===");
                    } catch (Exception ex) { 
                        PickupNotifier.LOGGER.error("Error scanning Curio contents", ex);
                    }
                });
            } else {
                PickupNotifier.LOGGER.warn("Optional result was not a java.util.Optional: {}", optionalResult != null ? optionalResult.getClass() : "null");
            }
        } catch (Exception e) {
            PickupNotifier.LOGGER.error("Error accessing Curios API", e);
        }
    }

    /**
     * Handles two shapes of result from the Accessories get call: an Optional, whose capability
     * has every container scanned through getSlots and getStackInSlot, or a direct object, of
     * which only the "back" container is scanned. Either way each stack goes through scanStack,
     * and an exception is logged and stops that scan.
     */
    private static void scanAccessories(Player player, Map<String, Map<Item, Integer>> currentStates, Map<Item, Integer> mainInv, Map<String, Integer> currentColors, Map<String, Integer> currentSecondaryColors) {
        try {
            PickupNotifier.LOGGER.info("=== ACCESSORIES SCAN START for {} ===", player.m_7755_().getString());
            
            Class<?> capabilityClass = Class.forName("io.wispforest.accessories.api.AccessoriesCapability");
            Object capabilityOptional = capabilityClass.getMethod("get", LivingEntity.class).invoke(null, player);
            
            if (capabilityOptional instanceof Optional) {
                PickupNotifier.LOGGER.info("Got Accessories Optional");
                ((Optional<?>) capabilityOptional).ifPresent(capability -> {
                    try {
                        PickupNotifier.LOGGER.info("Accessories capability present");
                        Object containers = capability.getClass().getMethod("getContainers").invoke(capability);
                        
                        if (containers instanceof Map) {
                            Map<?, ?> containersMap = (Map<?, ?>) containers;
                            PickupNotifier.LOGGER.info("Found {} Accessories slot types: {}", containersMap.size(), containersMap.keySet());
                            
                            for (Map.Entry<?, ?> entry : containersMap.entrySet()) {
                                String slotId = entry.getKey().toString();
                                PickupNotifier.LOGGER.info("Processing Accessories slot: '{}'", slotId);
                                Object container = entry.getValue();
                                Object accessories = container.getClass().getMethod("getAccessories").invoke(container);
                                int slots = (int) accessories.getClass().getMethod("getSlots").invoke(accessories);
                                PickupNotifier.LOGGER.info("  Slot '{}' has {} slots", slotId, slots);
                                
                                for (int i = 0; i < slots; i++) {
                                    ItemStack stack = (ItemStack) accessories.getClass().getMethod("getStackInSlot", int.class).invoke(accessories, i);
                                    if (!stack.m_41619_()) {
                                        PickupNotifier.LOGGER.info("  Found item in slot {}: {}", i, stack.m_41720_());
                                    }
                                    scanStack(stack, currentStates, mainInv, currentColors, currentSecondaryColors);
                                }
                            }
                            PickupNotifier.LOGGER.info("=== ACCESSORIES SCAN COMPLETE ===");
                        }
                    } catch (Exception e) { 
                        PickupNotifier.LOGGER.error("Error scanning Accessories contents", e);
                    }
                });
            } else if (capabilityOptional != null) {
                PickupNotifier.LOGGER.info("Got direct Accessories capability: {}", capabilityOptional.getClass());
                try {
                    Object containers = capabilityOptional.getClass().getMethod("getContainers").invoke(capabilityOptional);
                    if (containers instanceof Map) {
                        Map<?, ?> containersMap = (Map<?, ?>) containers;
                        PickupNotifier.LOGGER.info("Found {} Accessories slot types: {}", containersMap.size(), containersMap.keySet());

                        for (Map.Entry<?, ?> entry : containersMap.entrySet()) {
                            String slotId = entry.getKey().toString();
                            // 只处理 "back" 槽位
                            if (!"back".equals(slotId)) {
                                continue;
                            }

                            PickupNotifier.LOGGER.info("Processing Accessories slot: '{}'", slotId);
                            Object container = entry.getValue();
                            Object accessories = container.getClass().getMethod("getAccessories").invoke(container);

                            // The slot count is found by trying method names in order, moving on
                            // only when one is missing; if none exists, the last lookup throws and
                            // the outer catch logs it.
                            int slots = 0;
                            try {
                                slots = (int) accessories.getClass().getMethod("getContainerSize").invoke(accessories);
                            } catch (NoSuchMethodException e) {
                                try {
                                    slots = (int) accessories.getClass().getMethod("m_6643_").invoke(accessories);
                                } catch (NoSuchMethodException e2) {
                                    try {
                                        slots = (int) accessories.getClass().getMethod("size").invoke(accessories);
                                    } catch (NoSuchMethodException e3) {
                                        slots = (int) accessories.getClass().getMethod("getSlots").invoke(accessories);
                                    }
                                }
                            }
                            PickupNotifier.LOGGER.info("  Slot '{}' has {} slots", slotId, slots);

                            for (int i = 0; i < slots; i++) {
                                // Starts as the empty stack; the getter names are then tried in
                                // the same fallback order as the slot count.
                                ItemStack stack = ItemStack.f_41583_;
                                try {
                                    stack = (ItemStack) accessories.getClass().getMethod("getItem", int.class).invoke(accessories, i);
                                } catch (NoSuchMethodException e) {
                                    try {
                                        stack = (ItemStack) accessories.getClass().getMethod("m_8020_", int.class).invoke(accessories, i);
                                    } catch (NoSuchMethodException e2) {
                                        stack = (ItemStack) accessories.getClass().getMethod("getStackInSlot", int.class).invoke(accessories, i);
                                    }
                                }

                                if (!stack.m_41619_()) {
                                    PickupNotifier.LOGGER.info("  Found item in slot {}: {}", i, stack.m_41720_());
                                }
                                scanStack(stack, currentStates, mainInv, currentColors, currentSecondaryColors);
                            }
                        }
                        PickupNotifier.LOGGER.info("=== ACCESSORIES SCAN COMPLETE ===");
                    }
                } catch (Exception e) {
                    PickupNotifier.LOGGER.error("Error processing direct Accessories capability", e);
                }
            } else {
                PickupNotifier.LOGGER.warn("Accessories capability was null");
            }
        } catch (Exception e) {
            PickupNotifier.LOGGER.error("Error accessing Accessories API", e);
        }
    }
}
