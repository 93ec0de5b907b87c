// Stand-in for Architectury's networking: client and server share one process, so a payload sent
// to a player goes through its type's codec to its receiver.
package dev.architectury.networking

import net.minecraft.class_3222
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

object NetworkManager {
    enum class Side { S2C }

    interface PacketContext

    fun interface NetworkReceiver<T> {
        fun receive(value: T, context: PacketContext)
    }

    private val receivers = HashMap<class_8710.class_9154<*>, (class_8710) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <T : class_8710> registerReceiver(
        side: Side,
        type: class_8710.class_9154<T>,
        codec: class_9139<class_9129, T>,
        receiver: NetworkReceiver<T>,
    ) {
        receivers[type] = { payload ->
            val buf = class_9129()
            codec.encode(buf, payload as T)
            receiver.receive(codec.decode(buf), object : PacketContext {})
        }
    }

    fun sendToPlayer(player: class_3222, payload: class_8710) {
        receivers.getValue(payload.method_56479())(payload)
    }
}
