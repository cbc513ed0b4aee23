// Stand-in for Forge 47, not shipped in the mod jar: delivers each message over a loopback
// connection, encoded to bytes, decoded from a copy of them and handed to its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, Codec<?>> codecs = new HashMap<>();
    private final Map<Class<?>, Integer> ids = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        codecs.put(index, new Codec<>(encoder, decoder, messageConsumer));
        ids.put(messageType, index);
    }

    /** The message's id as a VarInt, then its own bytes. */
    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        Integer id = ids.get(message.getClass());
        if (id == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        ByteBuf wire = Unpooled.buffer();
        FriendlyByteBuf out = new FriendlyByteBuf(wire);
        out.m_130130_(id);
        ((Codec<M>) codecs.get(id)).encoder().accept(message, out);
        // The connection and direction are ignored: the handler runs at once on the caller's
        // thread, before sendTo returns, where Forge sends the bytes over the connection and
        // handles them later on the other side.
        receive(new FriendlyByteBuf(Unpooled.copiedBuffer(wire)));
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf in) {
        Codec<M> codec = (Codec<M>) codecs.get(in.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.handler().accept(codec.decoder().apply(in), () -> context);
    }
}
