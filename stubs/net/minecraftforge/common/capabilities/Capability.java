// Stand-in for Forge 47, not shipped in the mod jar: a capability is known by its identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
