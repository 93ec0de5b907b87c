/*
 * Checks SessionManager through the entrypoints and stubs: home and launch rules by what its calls
 * return, ticking by which sessions a game's tick reaches, and the shop packet by the screen it
 * leaves. Each test gets a fresh player, while the registered games are shared.
 */
package com.talvario.cobblemonminigames

import com.talvario.cobblemonminigames.arcade.core.*
import com.talvario.cobblemonminigames.arcade.core.SessionManager as M
import com.talvario.cobblemonminigames.home.client.HomeScreen
import com.talvario.cobblemonminigames.shop.client.ShopScreen
import com.talvario.cobblemonminigames.shop.network.OpenShopPacket
import dev.architectury.event.events.common.TickEvent
import dev.architectury.networking.NetworkManager
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ArcadeTest {
    class Coins : Session

    // Each tick collects its players' sessions.
    class Game(val opens: Boolean = true) : ArcadeGame {
        val reached = mutableListOf<Session>()
        override fun open(player: class_3222) = opens
        override fun tick(server: MinecraftServer) = M.forEachActiveSession(server, this, coins) { _, s -> reached += s }
    }

    companion object {
        val coins = SessionType(::Coins)
        val a = Game()
        val b = Game()
        val failing = Game(false)

        init {
            // Games are registered before the initializers run, which fixes their mask bits as a =
            // 0, b = 1 and failing = 2.
            listOf(a, b, failing).forEach(ArcadeGameRegistry::register)
            CobblemonMinigames().onInitialize()
            CobblemonMinigamesClient().onInitializeClient()
        }
    }

    private val player = class_3222()

    @Test
    fun homeAndLaunchingFromIt() {
        M.openHome(player, setOf(b, failing))
        // b holds bit 1 and failing holds bit 2, so the home offering both carries 0b010 | 0b100 =
        // 0b110.
        assertEquals(0b110, (class_310.field_1755 as HomeScreen).enabledGameMask)
        // a was not offered by this home and failing's open returns false, so both launches are
        // expected to be refused.
        assertFalse(M.openGameFromHome(player, a) || M.openGameFromHome(player, failing))
        assertTrue(M.isHomeActive(player) && !M.isOpenedFromHome(player))
        assertTrue(M.openGameFromHome(player, b) && M.isGameActive(player, b) && M.isOpenedFromHome(player))
        // Opening the game that is already running is expected to be refused.
        assertFalse(M.openGameFromHome(player, b))
    }

    @Test
    fun directLaunchesAndViews() {
        // A game that was never registered is expected to fail, even though its open would return
        // true.
        assertFalse(M.launchGame(player, Game()))
        M.openHome(player, setOf(a))
        M.openGameFromHome(player, a)
        assertTrue(M.launchDirectGame(player, b) { M.isGameActive(player, b) } && !M.isOpenedFromHome(player))
        M.activateCoinCase(player)
        // The coin case is expected to survive a failed launch and b's deactivation, and to be
        // cleared only by closeActiveView.
        assertFalse(M.launchGame(player, failing))
        M.deactivateGame(player, b)
        assertTrue(M.isCoinCaseActive(player))
        M.closeActiveView(player)
        assertFalse(M.isCoinCaseActive(player))
    }

    @Test
    fun sessionsAndTicking() {
        val id = player.method_5667()
        val session = M.getOrCreate(id, coins)
        assertSame(session, M.getOrCreate(id, coins))
        // SessionType is compared by identity, so a new type with the same factory gets a separate
        // session.
        assertNotSame(session, M.getOrCreate(id, SessionType(::Coins)))
        val (idle, home) = List(2) { class_3222() }
        M.getOrCreate(home.method_5667(), coins)
        M.openHome(home)
        M.launchGame(player, a)
        M.launchGame(idle, a)
        val server = MinecraftServer()
        server.method_3760().method_14571() += listOf(player, idle, home)
        TickEvent.SERVER_POST.invoker()(server)
        // Only player is expected here: idle runs a but has no coins session, and home has a
        // session but only the home open.
        assertEquals(listOf<Session>(session), a.reached)
        M.removeAll(id)
        assertTrue(M.get(id, coins) == null && !M.isGameActive(player, a))
    }

    @Test
    fun shop() {
        for (back in listOf(true, false)) {
            // The stub sends the packet through its codec in process, so the screen shows the
            // decoded flag for both values.
            NetworkManager.sendToPlayer(player, OpenShopPacket(back))
            assertEquals(back, (class_310.field_1755 as ShopScreen).showBack)
        }
    }
}
