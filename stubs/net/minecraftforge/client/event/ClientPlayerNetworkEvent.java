// Stand-in for Forge 47, not shipped in the mod jar.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    /** Fired when the client leaves a world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
