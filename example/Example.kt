// The host's part: start the mod, open the home for a player, tick once.
import com.talvario.cobblemonminigames.*
import com.talvario.cobblemonminigames.arcade.core.SessionManager
import com.talvario.cobblemonminigames.home.client.HomeScreen
import dev.architectury.event.events.common.TickEvent
import net.minecraft.*
import net.minecraft.server.MinecraftServer

/**
 * Runs both initializers, so SessionManager's events and the client packet receivers exist. It
 * then lists one player on the server, opens the home for them and fires one post-tick. The final
 * cast throws unless the client's current screen is a HomeScreen.
 */
fun main() {
    CobblemonMinigames().onInitialize()
    CobblemonMinigamesClient().onInitializeClient()
    val server = MinecraftServer()
    val player = class_3222()
    server.method_3760().method_14571() += player
    SessionManager.openHome(player)
    TickEvent.SERVER_POST.invoker()(server)
    val screen = class_310.method_1551().field_1755 as HomeScreen
    println("home active: ${SessionManager.isHomeActive(player)}, client: HomeScreen mask ${screen.enabledGameMask}")
}
