// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: a loopback connection to the
// player's client in this process; SimpleChannel.sendTo delivers through it.
package net.minecraft.network;

public class Connection {
}
