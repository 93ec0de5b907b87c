/*
 * Carries the enabled-game mask from server to client. STREAM_CODEC writes the mask as one int and
 * reads it back, TYPE keys the receiver, and handle opens the home screen with the mask.
 */
package com.talvario.cobblemonminigames.home

import com.talvario.cobblemonminigames.home.client.HomeClient
import dev.architectury.networking.NetworkManager
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Bit i stands for the i-th registered game, as ArcadeGameRegistry.enabledGameMask builds it, so
 * 0b110 marks the second and third games.
 */
class OpenHomePacket(val enabledGameMask: Int) : class_8710 {
    companion object {
        val TYPE: class_8710.class_9154<OpenHomePacket> =
            class_8710.class_9154(class_2960.method_60655("cobblemonminigames", "open_home"))

        // The reader mirrors the writer: one int.
        val STREAM_CODEC: class_9139<class_9129, OpenHomePacket> = class_9139.method_56437(
            { buf: class_9129, pkt: OpenHomePacket -> buf.writeInt(pkt.enabledGameMask) },
            { buf: class_9129 -> OpenHomePacket(buf.readInt()) },
        )
    }

    override fun method_56479(): class_8710.class_9154<out class_8710> = TYPE

    fun handle(context: NetworkManager.PacketContext) {
        HomeClient.open(enabledGameMask)
    }
}
