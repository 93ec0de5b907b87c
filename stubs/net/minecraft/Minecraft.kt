// Stand-in for the Minecraft classes the mod calls, by intermediary name.
package net.minecraft

import io.netty.buffer.UnpooledByteBufAllocator
import io.netty.buffer.UnpooledHeapByteBuf
import java.util.UUID

/**
 * Imitates the Minecraft identifiers, codecs, players, player list and client screen that the mod
 * uses.
 */
data class class_2960(val namespace: String, val path: String) {
    companion object {
        fun method_60655(namespace: String, path: String): class_2960 = class_2960(namespace, path)
    }
}

interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(val id: class_2960)
}

class class_9129 : UnpooledHeapByteBuf(UnpooledByteBufAllocator.DEFAULT, 256, Int.MAX_VALUE) {
    fun method_52964(value: Boolean): class_9129 = apply { writeBoolean(value) }
}

class class_9139<B, V>(private val encoder: (B, V) -> Unit, private val decoder: (B) -> V) {
    fun encode(buf: B, value: V) = encoder(buf, value)

    fun decode(buf: B): V = decoder(buf)

    companion object {
        fun <B, V> method_56437(encoder: (B, V) -> Unit, decoder: (B) -> V): class_9139<B, V> = class_9139(encoder, decoder)
    }
}

class class_3222(private val uuid: UUID = UUID.randomUUID()) {
    fun method_5667(): UUID = uuid

    // No container is ever open here.
    fun method_7346() {}
}

class class_3324 {
    private val players = mutableListOf<class_3222>()

    fun method_14571(): MutableList<class_3222> = players
}

object class_310 {
    var field_1755: class_437? = null

    fun method_1551(): class_310 = this

    /**
     * Only stores the screen, whereas the game also removes the old screen and initializes the new
     * one.
     */
    fun method_1507(screen: class_437?) {
        field_1755 = screen
    }
}

open class class_437(protected val field_22785: class_2561)

data class class_2561(val key: String) {
    companion object {
        fun method_43471(key: String): class_2561 = class_2561(key)
    }
}
