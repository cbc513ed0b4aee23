// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: keyed values with Minecraft's type ids.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /** Values are Byte, Integer, String, int[] or a Tag. */
    private final Map<String, Object> tags = new HashMap<>();

    /** Minecraft's tag type ids: 1 byte, 3 int, 8 string, 9 list, 10 compound, 11 int array. */
    static int typeOf(Object value) {
        return value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof String ? 8
                : value instanceof ListTag ? 9 : value instanceof CompoundTag ? 10 : value instanceof int[] ? 11 : 0;
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** Type 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        Object value = tags.get(key);
        return typeOf(value) == type || (type == 99 && value instanceof Number);
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) {
        Object old = tags.put(key, value);
        return old instanceof Tag tag ? tag : null;
    }

    /** A UUID is stored as an int array of 4, most significant first. */
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        tags.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof int[] ints && ints.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] i = (int[]) tags.get(key);
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public byte m_128445_(String key) {
        return tags.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    /** Empty when absent or not a compound. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** Empty when absent, not a list, or a list of another element type. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.size() == 0 || typeOf(list.get(0)) == type)) return list;
        return new ListTag();
    }
}
