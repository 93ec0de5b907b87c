// Stand-in for Architectury's tick event: the host ticks by calling invoker() with its server.
package dev.architectury.event.events.common

import net.minecraft.server.MinecraftServer

object TickEvent {
    val SERVER_POST: Event = Event()

    class Event {
        private val listeners = mutableListOf<(MinecraftServer) -> Unit>()

        fun register(listener: (MinecraftServer) -> Unit) {
            listeners += listener
        }

        fun invoker(): (MinecraftServer) -> Unit = { server -> listeners.forEach { it(server) } }
    }
}
