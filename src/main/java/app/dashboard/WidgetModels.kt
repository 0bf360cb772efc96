package app.dashboard

/** The widget kinds, one per home-screen widget provider. */
typealias ContainerKind = SectionKind

/** Card arrangement picked from the widget's size. */
typealias ContainerLayout = SectionLayout

/** VPN states as the snapshot names them. */
typealias VpnConnectionState = ConnectionState

/** The icon a card shows. */
typealias CardIcon = SectionType

/** What the stored snapshot gave: nothing yet, switched off, unreadable, or live data. */
sealed class SnapshotResult

data object DefaultState : SnapshotResult()

data object Disabled : SnapshotResult()

data object Invalid : SnapshotResult()

data class Live(val snapshot: WidgetSnapshot) : SnapshotResult()

/** The snapshot the app writes for the widgets (version 1). */
data class WidgetSnapshot(
    val generatedAtMs: Long?,
    val wallet: Wallet?,
    val esim: Esim?,
    val cloud: Cloud,
    val vpn: Vpn?,
    val authenticator: Authenticator?,
    val updatedAtMs: Long,
)

data class Wallet(
    val redacted: Boolean,
    val currencyCode: String,
    val name: String,
    val chain: String,
    val totalFiat: Double?,
    val nativeBalance: NativeBalance?,
    val stable: StableBalance?,
)

data class NativeBalance(val symbol: String, val amount: Double, val fiat: Double)

data class StableBalance(val fiat: Double)

data class Esim(
    val planName: String,
    val isUnlimited: Boolean,
    val usedBytes: Long?,
    val totalBytes: Long?,
    val remainingBytes: Long?,
    val expiresAtMs: Long?,
    val needsActivation: Boolean,
)

data class Cloud(val usedBytes: Long, val totalBytes: Long, val fileCount: Int, val photoCount: Int)

data class Vpn(val state: String, val region: String?)

data class Authenticator(val count: Int)

/** What one widget shows. */
sealed class State

/** A prompt to open the app; a tap opens [destination] when there is one. */
data class OpenApp(val text: String, val destination: String?) : State()

data class CardState(val card: CardModel, val asOfLabel: String?) : State()

/** The hub: several cards under a title. */
data class CombinedState(val title: String, val expanded: Boolean, val cards: List<CardModel>, val asOfLabel: String?) : State()

data class CardModel(
    val id: String,
    val badgeText: String?,
    val icon: CardIcon?,
    val title: String,
    val label: String?,
    val value: String?,
    val hint: String?,
    val progress: Float?,
    val lines: List<String>,
    val alertType: AlertType,
    val isCompact: Boolean,
    val wrapLines: Boolean,
)
