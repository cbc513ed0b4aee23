package com.example.pickupnotifier;

import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.network.PacketHandler;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start, constructed by Forge: registers the client config and the network channel's
 * messages. The event subscribers register themselves through their annotations.
 */
@Mod("pickupnotifier")
public class PickupNotifier {
    public static final Logger LOGGER = LoggerFactory.getLogger("pickupnotifier");

    public PickupNotifier() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.CLIENT, ModConfig.CLIENT_SPEC);
        PacketHandler.init();
    }
}
