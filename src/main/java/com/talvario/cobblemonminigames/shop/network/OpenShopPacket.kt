/*
 * Carries one flag that asks the client to open the shop; the codec moves that flag through the
 * buffer and handle passes it to ShopClient.open.
 */
package com.talvario.cobblemonminigames.shop.network

import com.talvario.cobblemonminigames.shop.client.ShopClient
import dev.architectury.networking.NetworkManager
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

class OpenShopPacket(val showBack: Boolean) : class_8710 {
    companion object {
        val TYPE: class_8710.class_9154<OpenShopPacket> =
            class_8710.class_9154(class_2960.method_60655("cobblemonminigames", "open_shop"))

        /**
         * The encoder writes only the flag and the decoder reads only a boolean, so any new field
         * must be added to both lambdas in the same order.
         */
        val STREAM_CODEC: class_9139<class_9129, OpenShopPacket> = class_9139.method_56437(
            { buf: class_9129, pkt: OpenShopPacket -> buf.method_52964(pkt.showBack) },
            { buf: class_9129 -> OpenShopPacket(buf.readBoolean()) }
        )
    }

    override fun method_56479(): class_8710.class_9154<out class_8710> = TYPE

    /**
     * The context goes unused; only the decoded flag shapes the call.
     */
    fun handle(context: NetworkManager.PacketContext) {
        ShopClient.open(showBack)
    }
}
