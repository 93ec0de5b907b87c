/*
 * Registers client receivers for the home and shop packets; each receiver gets its payload decoded
 * by the codec and calls that packet's handle.
 */
package com.talvario.cobblemonminigames

import com.talvario.cobblemonminigames.home.OpenHomePacket
import com.talvario.cobblemonminigames.shop.network.OpenShopPacket
import dev.architectury.networking.NetworkManager
import dev.architectury.networking.NetworkManager.Side
import net.fabricmc.api.ClientModInitializer

class CobblemonMinigamesClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Must run before a packet of this type is sent; otherwise the stub networking finds no
        // receiver and throws.
        NetworkManager.registerReceiver(Side.S2C, OpenHomePacket.TYPE, OpenHomePacket.STREAM_CODEC) { packet, context ->
            packet.handle(context)
        }
        NetworkManager.registerReceiver(Side.S2C, OpenShopPacket.TYPE, OpenShopPacket.STREAM_CODEC) { packet, context ->
            packet.handle(context)
        }
    }
}
