/*
 * Checks backpacks worn in the Curios and Accessories back slots. It puts a capability backpack in
 * each, with its own custom name, and changes their contents. It asserts that nothing is reported
 * while neither mod is loaded, and that once both are loaded each bag's gain shows under its own
 * name.
 */
package com.example.pickupnotifier;

import static com.example.pickupnotifier.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import io.wispforest.accessories.api.AccessoriesCapability;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class WornSlotsTest {
    @Test
    void wornBackpacksAreReadOnlyWhileTheirModIsLoaded() {
        Item cobblestone = item("minecraft:cobblestone");
        Item satchel = capabilityBackpack("somemod:satchel");
        Player player = clientPlayer();
        ItemStack curioBag = new ItemStack(satchel).m_41714_(Component.m_237113_("Curio Bag"));
        ItemStack backBag = new ItemStack(satchel).m_41714_(Component.m_237113_("Back Bag"));
        // Curios back slot 0 holds one bag and the Accessories back slot holds the other.
        CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve().orElseThrow().setEquippedCurio("back", 0, curioBag);
        AccessoriesCapability.get(player).getContainers().get("back").getAccessories().setItem(0, backBag);
        tick(2, player);

        contents(curioBag).setStackInSlot(0, new ItemStack(cobblestone, 2));
        contents(backBag).setStackInSlot(0, new ItemStack(cobblestone, 3));
        settle(player);
        assertEquals(List.of(), hudTexts(), "neither mod loaded: worn items are not read");

        ModList.get().load("curios");
        ModList.get().load("accessories");
        // After the mods load, settling lets the tracker read the worn bags' current 2 and 3 as
        // its baseline, and clearHud empties the screen before the real change.
        settle(player);
        clearHud();
        contents(curioBag).setStackInSlot(0, new ItemStack(cobblestone, 5));
        // 2 to 5 and 3 to 7 give +3 under Curio Bag and +4 under Back Bag.
        contents(backBag).setStackInSlot(0, new ItemStack(cobblestone, 7));
        settle(player);
        assertTrue(hudTexts().containsAll(List.of("+3 Cobblestone", "Curio Bag", "+4 Cobblestone", "Back Bag")), hudTexts().toString());
    }
}
