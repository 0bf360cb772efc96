/*
 * Renders the app's home-screen widgets from a JSON snapshot kept in shared preferences, and
 * carries widget taps back into the app as deep links. updateAll finds the placed widgets for each
 * ContainerKind and calls updateKind. updateKind reads and parses the snapshot once, then for each
 * widget picks a layout from its reported size, builds a State (an open-app prompt, one card, or
 * the hub's combined cards) with the build*Card functions, and writes it into fresh RemoteViews
 * through bindCard, bindSlot and bindClickIntent. A tap launches MainActivity with a home-widget
 * URI, which extractDeepLink takes off the Intent and storeDeepLink saves to the same preferences
 * file and forwards to deepLinkListener. The destination strings serve both as card ids and as URI
 * path segments, which is how the hub matches cards to its slots.
 */
package app.dashboard

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.ColorInt

import app.copy.PlatformResources
import app.platform.MethodChannelHandle

import com.landevan.pro.MainActivity
import com.landevan.pro.widget.AuthenticatorHomeWidgetProvider
import com.landevan.pro.widget.CloudHomeWidgetProvider
import com.landevan.pro.widget.EsimHomeWidgetProvider
import com.landevan.pro.widget.HubHomeWidgetProvider
import com.landevan.pro.widget.VpnHomeWidgetProvider
import com.landevan.pro.widget.WalletHomeWidgetProvider

import java.text.DateFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

/**
 * Preferences file shared by updateKind, which reads the snapshot from it, and storeDeepLink,
 * which writes the pending tap URL to it.
 */
private const val SHARED_PREFERENCES = "arx_home_widget"

private const val LAUNCH_URL_KEY = "pendingHomeWidgetDeepLinkUrl"

/**
 * This key does not hold the snapshot itself: its value names the other key in the same file whose
 * string is the snapshot JSON, so updateKind makes two lookups.
 */
private const val ACTIVE_SNAPSHOT_KEY = "widget.snapshot.active_key"

/**
 * Method name passed to deepLinkListener.invokeMethod each time storeDeepLink saves a URL.
 */
private const val DEEP_LINK_CALLBACK = "onHomeWidgetDeepLink"

/**
 * These destination strings are used three ways: as CardModel.id, as the last path segment of the
 * tap URI in bindClickIntent, and as the lookup keys the hub uses to put cards into its wallet,
 * eSIM and cloud slots.
 */
private const val OPEN_DESTINATION_ESIM = "esim"

private const val OPEN_DESTINATION_WALLET = "wallet"

private const val OPEN_DESTINATION_CLOUD = "cloud"

private const val VPN_DESTINATION = "vpn"

private const val AUTHENTICATOR_DESTINATION = "authenticator"

/**
 * Turns the raw snapshot JSON into a SnapshotResult, stamping it with updatedAtMs. Any exception
 * thrown while parsing, such as a missing required field, is caught and gives Invalid.
 */
private fun parseSnapshot(
    content: String,
    updatedAtMs: Long,
): SnapshotResult {
    return try {
        val json = JSONObject(content)
        // A boolean true "disabled" wins over everything else, even a missing or wrong version;
        // the return leaves the whole function with Disabled. A string "true" does not match.
        if (json.has("disabled") && !json.isNull("disabled") && json.get("disabled") == true) {
            return Disabled
        }
        // Only version 1 is accepted. A missing, null or different version gives Invalid before
        // any other field is read.
        if (!json.has("version") || json.isNull("version") || json.getInt("version") != 1) return Invalid

        val generatedAtMs = readLongOrNull("generatedAtMs", json)
        val wallet =
            if (json.has("wallet") && !json.isNull("wallet")) {
                parseWallet(json.getJSONObject("wallet"))
            } else {
                null
            }
        val esim =
            if (json.has("esim") && !json.isNull("esim")) {
                parseEsim(json.getJSONObject("esim"))
            } else {
                null
            }
        // "cloud" is required, unlike wallet, esim, vpn and authenticator. If it is absent,
        // getJSONObject throws and the catch below turns the whole snapshot into Invalid. The JSON
        // field "maxBytes" feeds totalBytes.
        val cloudJson = json.getJSONObject("cloud")
        val cloud =
            Cloud(
                usedBytes = cloudJson.getLong("usedBytes"),
                totalBytes = cloudJson.getLong("maxBytes"),
                fileCount = cloudJson.getInt("fileCount"),
                photoCount = cloudJson.getInt("photoCount"),
            )
        val vpn =
            if (json.has("vpn") && !json.isNull("vpn")) {
                val vpnJson = json.getJSONObject("vpn")
                Vpn(
                    state = vpnJson.getString("state"),
                    region = if (vpnJson.has("region") && !vpnJson.isNull("region")) vpnJson.getString("region") else null,
                )
            } else {
                null
            }
        val authenticator =
            if (json.has("authenticator") && !json.isNull("authenticator")) {
                Authenticator(
                    count = json.getJSONObject("authenticator").getInt("count"),
                )
            } else {
                null
            }
        Live(
            WidgetSnapshot(
                generatedAtMs = generatedAtMs,
                wallet = wallet,
                esim = esim,
                cloud = cloud,
                vpn = vpn,
                authenticator = authenticator,
                updatedAtMs = updatedAtMs,
            ),
        )
    } catch (e: Exception) {
        Invalid
    }
}

/**
 * Refreshes every placed widget of every kind. Kinds that have no widgets on the home screen are
 * skipped, so updateKind always gets a non-empty id array.
 */
fun updateAll(context: Context) {
    val manager = AppWidgetManager.getInstance(context)
    for (kind in ContainerKind.entries) {
        val providerClass =
            when (kind) {
                ContainerKind.HUB -> HubHomeWidgetProvider::class.java
                ContainerKind.WALLET -> WalletHomeWidgetProvider::class.java
                ContainerKind.ESIM -> EsimHomeWidgetProvider::class.java
                ContainerKind.CLOUD -> CloudHomeWidgetProvider::class.java
                ContainerKind.VPN -> VpnHomeWidgetProvider::class.java
                ContainerKind.AUTHENTICATOR -> AuthenticatorHomeWidgetProvider::class.java
            }
        val ids =
            manager
                .getAppWidgetIds(
                    ComponentName(context, providerClass),
                )
        if (ids.isEmpty()) continue
        updateKind(context, manager, ids, kind)
    }
}

/**
 * Redraws the given widget ids of one kind. The snapshot is read and parsed once, before the loop,
 * and the same result and clock reading serve every widget in ids.
 */
fun updateKind(
    context: Context,
    manager: AppWidgetManager,
    ids: IntArray,
    kind: ContainerKind,
) {
    val sharedPreferences = context.applicationContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
    val activeSnapshotKey = sharedPreferences.getString(ACTIVE_SNAPSHOT_KEY, null)
    // No active key, a missing value under it, or a blank string all end up as DefaultState below.
    // Only a non-blank string reaches parseSnapshot.
    val content =
        activeSnapshotKey?.let { key ->
            sharedPreferences.getString(key, null)
        }
    // now is used twice: as the snapshot's updatedAtMs and as the reference time for the 48-hour
    // staleness check further down.
    val now = System.currentTimeMillis()
    val result: SnapshotResult =
        if (content.isNullOrBlank()) {
            DefaultState
        } else {
            parseSnapshot(content, now)
        }
    val resources = PlatformResources(context, 8)
    // The first locale of the current configuration drives the number, currency and date
    // formatting on every card.
    val locale = context.resources.configuration.locales[0]
    val zone = TimeZone.getDefault()

    val packageName = context.packageName
    // Hub layout vs. single-card layout
    val layoutId = if (kind == ContainerKind.HUB) 2131558513 else 2131558511
    for (appWidgetId in ids) {
        val options = manager.getAppWidgetOptions(appWidgetId)
        // When the launcher reports no positive minimum size, the fallbacks are used: 250 wide for
        // the hub, 110 wide for the others, and 110 high for all kinds. Only hubs use the height
        // and only the other kinds use the width.
        val minWidth =
            options
                .getInt(
                    AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
                    0,
                ).takeIf { it > 0 } ?: if (kind == ContainerKind.HUB) 250 else 110
        val minHeight =
            options
                .getInt(
                    AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
                    0,
                ).takeIf { it > 0 } ?: 110
        // For example, a hub reported as 250×110 gets ROW and one 250×200 gets STACKED. A single
        // card 200 wide gets DETAILED and one 110 wide gets STACKED. Hubs never get DETAILED.
        val layout =
            if (kind == ContainerKind.HUB) {
                if (minHeight >= 180) ContainerLayout.STACKED else ContainerLayout.ROW
            } else if (minWidth >= 180) {
                ContainerLayout.DETAILED
            } else {
                ContainerLayout.STACKED
            }
        // The hub has no destination of its own. Each hub card instead gets its own click target
        // in bindSlot.
        val destination =
            when (kind) {
                ContainerKind.WALLET -> OPEN_DESTINATION_WALLET
                ContainerKind.ESIM -> OPEN_DESTINATION_ESIM
                ContainerKind.CLOUD -> OPEN_DESTINATION_CLOUD
                ContainerKind.VPN -> VPN_DESTINATION
                ContainerKind.AUTHENTICATOR -> AUTHENTICATOR_DESTINATION
                ContainerKind.HUB -> null
            }
        val state: State =
            when (result) {
                // No snapshot and a disabled snapshot look the same to the user: an open-app
                // prompt. A snapshot that could not be parsed shows an update-app prompt instead.
                DefaultState, Disabled -> {
                    OpenApp(resources["widget_open_app"], destination)
                }
                Invalid -> {
                    OpenApp(resources["widget_update_app"], destination)
                }
                is Live -> {
                    val snapshot = result.snapshot
                    val generatedAtMs = snapshot.generatedAtMs
                    // The label appears only when the snapshot is older than 48 hours (172,800,000
                    // ms). If generatedAtMs is missing, the snapshot never counts as stale.
                    val asOfLabel =
                        if (generatedAtMs != null && now - generatedAtMs > 48 * 60 * 60 * 1000L) {
                            val template = resources["widget_as_of"]
                            val index = template.indexOf("{time}")
                            val prefix: String
                            val suffix: String
                            // The date replaces the first "{time}", whose 6 characters are skipped
                            // by index + 6. For example, "As of {time}." becomes "As of " plus the
                            // date plus ".". If the template has no placeholder, the date is
                            // appended after the whole template.
                            if (index < 0) {
                                prefix = template
                                suffix = ""
                            } else {
                                prefix = template.substring(0, index)
                                suffix = template.substring(index + 6)
                            }
                            prefix + formatDate(generatedAtMs, locale, zone) + suffix
                        } else {
                            null
                        }
                    when (kind) {
                        ContainerKind.WALLET -> {
                            val wallet = snapshot.wallet
                            // A wallet widget with no wallet data falls back to the open-app
                            // prompt. An eSIM widget with no eSIM data shows the buy prompt
                            // instead.
                            if (wallet == null) {
                                OpenApp(resources["widget_open_app"], destination)
                            } else {
                                CardState(card = buildWalletCard(wallet, layout, resources, locale), asOfLabel = asOfLabel)
                            }
                        }
                        ContainerKind.ESIM -> {
                            val esim = snapshot.esim
                            if (esim == null) {
                                OpenApp(resources["widget_esim_buy"], destination)
                            } else {
                                CardState(card = buildEsimCard(esim, layout, resources, locale, zone), asOfLabel = asOfLabel)
                            }
                        }
                        // Cloud data is always present in a Live snapshot because parseSnapshot
                        // requires it, so this branch never falls back to a prompt.
                        ContainerKind.CLOUD ->
                            CardState(card = buildCloudCard(snapshot.cloud, layout, resources, locale), asOfLabel = asOfLabel)
                        ContainerKind.VPN -> {
                            val vpn = snapshot.vpn
                            if (vpn == null) {
                                OpenApp(resources["widget_open_app"], destination)
                            } else {
                                // Any state string not in this list, including a different case
                                // such as "Connected", becomes UNKNOWN.
                                val connectionState =
                                    when (vpn.state) {
                                        "moving" -> VpnConnectionState.MOVING
                                        "connecting" -> VpnConnectionState.CONNECTING
                                        "connected" -> VpnConnectionState.CONNECTED
                                        "blocked" -> VpnConnectionState.BLOCKED
                                        "off" -> VpnConnectionState.OFF
                                        "recovering" -> VpnConnectionState.RECOVERING
                                        else -> VpnConnectionState.UNKNOWN
                                    }
                                // UNKNOWN has no status text. The null value then hides the value
                                // view in bindCard.
                                val statusKey =
                                    when (connectionState) {
                                        VpnConnectionState.OFF -> "widget_vpn_status_off"
                                        VpnConnectionState.CONNECTING -> "widget_vpn_status_connecting"
                                        VpnConnectionState.CONNECTED -> "widget_vpn_status_connected"
                                        VpnConnectionState.MOVING -> "widget_vpn_status_moving"
                                        VpnConnectionState.RECOVERING -> "widget_vpn_status_recovering"
                                        VpnConnectionState.BLOCKED -> "widget_vpn_status_blocked"
                                        VpnConnectionState.UNKNOWN -> null
                                    }
                                // The region is only shown while connected; unknown slugs are shown as they are.
                                val region =
                                    vpn.region
                                        ?.takeIf { connectionState == VpnConnectionState.CONNECTED }
                                        ?.let { region ->
                                            when (region) {
                                                "us-east" -> "widget_vpn_region_us_east"
                                                "eu-central" -> "widget_vpn_region_eu_central"
                                                "ap-southeast" -> "widget_vpn_region_ap_southeast"
                                                else -> null
                                            }?.let { key -> resources[key] } ?: region
                                        }
                                CardState(
                                    card =
                                        CardModel(
                                            id = VPN_DESTINATION,
                                            badgeText = null,
                                            icon = CardIcon.VPN,
                                            title = resources["widget_vpn_title"],
                                            label = null,
                                            value = statusKey?.let { key -> resources[key] },
                                            hint = null,
                                            progress = null,
                                            lines = region?.let(::listOf) ?: emptyList(),
                                            alertType =
                                                when (connectionState) {
                                                    VpnConnectionState.OFF -> AlertType.NEUTRAL
                                                    VpnConnectionState.CONNECTING -> AlertType.ALERT
                                                    VpnConnectionState.CONNECTED -> AlertType.CONNECTED
                                                    VpnConnectionState.MOVING -> AlertType.ALERT
                                                    VpnConnectionState.RECOVERING -> AlertType.ALERT
                                                    VpnConnectionState.BLOCKED -> AlertType.BLOCKED
                                                    VpnConnectionState.UNKNOWN -> AlertType.NEUTRAL
                                                },
                                            isCompact = false,
                                            wrapLines = false,
                                        ),
                                    asOfLabel = asOfLabel,
                                )
                            }
                        }
                        ContainerKind.AUTHENTICATOR -> {
                            val authenticator = snapshot.authenticator
                            if (authenticator == null) {
                                OpenApp(resources["widget_open_app"], destination)
                            } else {
                                val count = authenticator.count
                                val template = resources["widget_authenticator_count"]
                                // A count of zero or less gives no count text, so the single line
                                // falls back to the empty message. The card also never shows a
                                // staleness label.
                                val countLabel =
                                    if (count > 0) {
                                        template.replace("{count}", count.toString())
                                    } else {
                                        null
                                    }
                                CardState(
                                    card =
                                        CardModel(
                                            id = AUTHENTICATOR_DESTINATION,
                                            badgeText = null,
                                            icon = CardIcon.KEY,
                                            title = resources["widget_authenticator_title"],
                                            label = null,
                                            value = null,
                                            hint = null,
                                            progress = null,
                                            lines = listOf(countLabel ?: resources["widget_authenticator_empty"]),
                                            alertType = AlertType.DEFAULT,
                                            isCompact = false,
                                            wrapLines = true,
                                        ),
                                    asOfLabel = null,
                                )
                            }
                        }
                        ContainerKind.HUB -> {
                            val title = resources["widget_hub_title"]
                            // ROW hubs hide the title and bind their cards as ROW, which is
                            // compact. Every other hub layout shows the title and binds its cards
                            // as STACKED, so hub cards never get DETAILED-only content such as
                            // wallet balance lines or the eSIM expiry date.
                            val showExpanded = layout != ContainerLayout.ROW
                            val childLayout = if (layout == ContainerLayout.ROW) ContainerLayout.ROW else ContainerLayout.STACKED
                            CombinedState(
                                title = title,
                                expanded = showExpanded,
                                cards =
                                    buildList {
                                        // Wallet and eSIM cards are added only when their data
                                        // exists. The cloud card is always added.
                                        snapshot.wallet?.let { wallet -> add(buildWalletCard(wallet, childLayout, resources, locale)) }
                                        snapshot.esim?.let { esim -> add(buildEsimCard(esim, childLayout, resources, locale, zone)) }
                                        add(buildCloudCard(snapshot.cloud, childLayout, resources, locale))
                                    },
                                asOfLabel = asOfLabel,
                            )
                        }
                    }
                }
            }

        // A new RemoteViews is built for every widget, and updateAppWidget replaces the whole
        // widget with it, so views not touched here keep their layout defaults.
        val views = RemoteViews(packageName, layoutId)
        when (kind) {
            ContainerKind.HUB ->
                when (state) {
                    is OpenApp -> {
                        // The prompt view and the content view are swapped by visibility. Exactly
                        // one of the two is visible after either branch.
                        views.setViewVisibility(2131362228, View.VISIBLE)
                        views.setViewVisibility(2131362226, View.GONE)
                        views.setTextViewText(2131362137, state.text)
                    }
                    is CombinedState -> {
                        views.setViewVisibility(2131362228, View.GONE)
                        views.setViewVisibility(2131362226, View.VISIBLE)
                        views.setViewVisibility(2131362034, if (state.expanded) View.VISIBLE else View.GONE)
                        views.setTextViewText(2131362034, state.title)
                        // Cards are matched to slots by id. A slot whose card is absent gets null
                        // and bindSlot hides it.
                        val cardsById = state.cards.associateBy(CardModel::id)
                        bindSlot(context, views, appWidgetId, WALLET_IDS, cardsById[OPEN_DESTINATION_WALLET])
                        bindSlot(context, views, appWidgetId, ESIM_IDS, cardsById[OPEN_DESTINATION_ESIM])
                        bindSlot(context, views, appWidgetId, CLOUD_IDS, cardsById[OPEN_DESTINATION_CLOUD])
                        views.setTextOrHide(2131361869, state.asOfLabel)
                    }
                    is CardState -> Unit
                }
            else ->
                when (state) {
                    is OpenApp -> {
                        views.setViewVisibility(2131362228, View.VISIBLE)
                        views.setViewVisibility(2131362226, View.GONE)
                        views.setTextViewText(2131362137, state.text)
                        // The prompt tap target uses the kind's destination, so tapping an eSIM
                        // buy prompt opens the eSIM destination.
                        bindClickIntent(context, views, 2131362227, appWidgetId, state.destination)
                    }
                    is CardState -> {
                        views.setViewVisibility(2131362228, View.GONE)
                        views.setViewVisibility(2131362226, View.VISIBLE)
                        bindCard(context, views, SINGLE_IDS, state.card)
                        views.setTextOrHide(2131361869, state.asOfLabel)
                        bindClickIntent(context, views, 2131362227, appWidgetId, state.card.id)
                    }
                    is CombinedState -> Unit
                }
        }
        manager.updateAppWidget(appWidgetId, views)
    }
}

/**
 * Writes one CardModel into the view ids of one section. Every optional part is either shown with
 * content or set to GONE, so nothing depends on what the layout showed before.
 */
fun bindCard(
    context: Context,
    views: RemoteViews,
    ids: SectionIds,
    card: CardModel,
) {
    val line1Id = ids.line1
    val iconId = ids.badgeIcon
    val badgeTextId = ids.badgeText
    val badgeText = card.badgeText
    val lines = card.lines
    val alertType = card.alertType
    // A null or empty badge hides the badge text view.
    if (!badgeText.isNullOrEmpty()) {
        views.setViewVisibility(badgeTextId, View.VISIBLE)
        views.setTextViewText(badgeTextId, badgeText)
    } else {
        views.setViewVisibility(badgeTextId, View.GONE)
    }
    val icon = card.icon
    if (icon == null) {
        views.setViewVisibility(iconId, View.GONE)
    } else {
        views.setViewVisibility(iconId, View.VISIBLE)
        val iconResource =
            when (icon) {
                CardIcon.SIM -> 2131230967
                CardIcon.CLOUD -> 2131230965
                CardIcon.VPN -> 2131230968
                CardIcon.KEY -> 2131230966
            }
        views.setImageViewResource(iconId, iconResource)
        // Only the VPN icon follows the card's status color.
        val tintRes =
            if (icon == CardIcon.VPN) {
                alertType.colorRes()
            } else {
                2131099795
            }
        views.setInt(iconId, "setColorFilter", context.getColor(tintRes))
    }
    val compactValueId = ids.rowValue
    val valueId = ids.value
    val progressId = ids.progress
    views.setTextViewText(ids.title, card.title)
    views.setTextOrHide(ids.caption, card.label)
    // The value text is colored by alertType, for example NEUTRAL for an eSIM with unknown
    // remaining data.
    val resolvedColor = context.getColor(alertType.colorRes())
    // Compact cards show the value in the row value view and hide the large value view; other
    // cards do the reverse. Only one of the two can be visible.
    if (card.isCompact) {
        views.setTextOrHide(compactValueId, card.value, resolvedColor)
        views.setViewVisibility(valueId, View.GONE)
    } else {
        views.setViewVisibility(compactValueId, View.GONE)
        views.setTextOrHide(valueId, card.value, resolvedColor)
    }
    views.setTextOrHide(ids.hint, card.hint)
    val indicator = card.progress
    if (indicator == null) {
        views.setViewVisibility(progressId, View.GONE)
    } else {
        views.setViewVisibility(progressId, View.VISIBLE)
        // The fraction is clamped to 0..1 and scaled to a maximum of 1000. For example, 0.4567
        // becomes 456, and 1.3 becomes 1000.
        views.setProgressBar(
            progressId,
            1000,
            (indicator.coerceIn(0f, 1f) * 1000).toInt(),
            false,
        )
    }
    views.setTextOrHide(line1Id, lines.getOrNull(0))
    if (card.wrapLines) views.setInt(line1Id, "setMaxLines", 2)
    views.setTextOrHide(ids.line2, lines.getOrNull(1))
}

/**
 * Binds one hub slot. A null card hides the slot's root view. Otherwise the card is drawn and the
 * whole slot root becomes its tap target.
 */
fun bindSlot(
    context: Context,
    views: RemoteViews,
    appWidgetId: Int,
    ids: SectionIds,
    card: CardModel?,
) {
    val rootId = ids.root
    if (card == null) {
        views.setViewVisibility(rootId, View.GONE)
        return
    }
    views.setViewVisibility(rootId, View.VISIBLE)
    bindCard(context, views, ids, card)
    bindClickIntent(context, views, rootId, appWidgetId, card.id)
}

/**
 * Binds [destination] as a launch deep link on the view [viewId]. A null destination does nothing.
 */
fun bindClickIntent(
    context: Context,
    views: RemoteViews,
    viewId: Int,
    requestCode: Int,
    destination: String?,
) {
    destination ?: return
    val intent =
        Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("arx.prod://home-widget/$destination")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    // The request code combines the widget id and the destination, for example widget 7 gives 217
    // plus the destination's hash. Different widgets and slots therefore keep separate
    // PendingIntents, and FLAG_UPDATE_CURRENT refreshes only the matching one.
    val pendingIntent =
        PendingIntent.getActivity(
            context,
            requestCode * 31 + destination.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    views.setOnClickPendingIntent(viewId, pendingIntent)
}

/** Sets [text] on [viewId], or hides the view when [text] is null or empty. A view id of 0 is skipped. */
fun RemoteViews.setTextOrHide(
    viewId: Int,
    text: String?,
    @ColorInt color: Int? = null,
) {
    if (viewId == 0) return
    if (text.isNullOrEmpty()) {
        setViewVisibility(viewId, View.GONE)
        return
    }
    setViewVisibility(viewId, View.VISIBLE)
    setTextViewText(viewId, text)
    // Color is applied only when it is given. Otherwise the text keeps the layout's color.
    color?.let { setTextColor(viewId, it) }
}

/**
 * Maps each alert type to the color resource used for value text and for the VPN icon tint.
 */
fun AlertType.colorRes(): Int =
    when (this) {
        AlertType.DEFAULT -> 2131099802
        AlertType.ALERT -> 2131099796
        AlertType.CONNECTED -> 2131099799
        AlertType.BLOCKED -> 2131099798
        AlertType.NEUTRAL -> 2131099803
    }

// View ids of a card: root, badge, icon, title, label, compact value, value, hint, progress, line 1, line 2.
val SINGLE_IDS = SectionIds(2131362226, 2131361876, 2131361875, 2131362132, 2131362127, 2131362108, 2131362133, 2131362128, 2131362131, 2131362129, 2131362130)

/**
 * Same field order as SINGLE_IDS, for the hub's wallet slot. ESIM_IDS and CLOUD_IDS below are the
 * hub's other two slots.
 */
val WALLET_IDS = SectionIds(2131362219, 2131362212, 2131362211, 2131362220, 2131362213, 2131362218, 2131362221, 2131362214, 2131362217, 2131362215, 2131362216)

val ESIM_IDS = SectionIds(2131361955, 2131361948, 2131361947, 2131361956, 2131361949, 2131361954, 2131361957, 2131361950, 2131361953, 2131361951, 2131361952)

val CLOUD_IDS = SectionIds(2131361907, 2131361900, 2131361899, 2131361908, 2131361901, 2131361906, 2131361909, 2131361902, 2131361905, 2131361903, 2131361904)

/**
 * When set, storeDeepLink also pushes each new URL through this handle. While it is null, URLs are
 * only saved to preferences.
 */
var deepLinkListener: MethodChannelHandle? = null

/**
 * Returns the full URI string only for home-widget links. As a side effect it clears the Intent's
 * data and turns ACTION_VIEW into ACTION_MAIN, so a second call with the same Intent returns null.
 * Intents with any other host are left unchanged.
 */
fun extractDeepLink(intent: Intent?): String? {
    if (intent == null) return null
    val data = intent.data ?: return null
    if (data.host != "home-widget") return null
    val url = data.toString()
    intent.data = null
    if (intent.action == Intent.ACTION_VIEW) {
        intent.action = Intent.ACTION_MAIN
    }
    return url
}

fun storeDeepLink(
    activity: MainActivity,
    url: String,
) {
    // commit() writes synchronously, so the URL is stored before the listener is called.
    activity.applicationContext
        .getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        .edit()
        .putString(LAUNCH_URL_KEY, url)
        .commit()
    deepLinkListener?.invokeMethod(DEEP_LINK_CALLBACK, url, null)
}

/**
 * Returns null for a missing key or a JSON null. Any other value goes through getLong, which
 * throws if the value cannot be read as a number.
 */
fun readLongOrNull(
    key: String,
    json: JSONObject,
): Long? {
    if (json.has(key) && !json.isNull(key)) {
        return json.getLong(key)
    }
    return null
}

/**
 * planName, isUnlimited and needsActivation are required and throw if missing. That exception
 * reaches parseSnapshot's catch and makes the whole snapshot Invalid. The byte counts and expiry
 * are optional.
 */
fun parseEsim(json: JSONObject): Esim =
    Esim(
        planName = json.getString("planName"),
        isUnlimited = json.getBoolean("isUnlimited"),
        usedBytes = readLongOrNull("usedBytes", json),
        totalBytes = readLongOrNull("totalBytes", json),
        remainingBytes = readLongOrNull("remainingBytes", json),
        expiresAtMs = readLongOrNull("expiresAtMs", json),
        needsActivation = json.getBoolean("needsActivation"),
    )

/**
 * redacted, currencyCode and "current" with its name and chain are required. totalFiat, native and
 * stable are optional, but a native object present without symbol, amount or fiat throws.
 */
fun parseWallet(json: JSONObject): Wallet {
    val current = json.getJSONObject("current")
    val redacted = json.getBoolean("redacted")
    val currencyCode = json.getString("currencyCode")
    val name = current.getString("name")
    val chain = current.getString("chain")
    val totalFiat =
        if (current.has("totalFiat") && !current.isNull("totalFiat")) current.getDouble("totalFiat") else null
    val nativeBalance =
        if (current.has("native") && !current.isNull("native")) {
            val native = current.getJSONObject("native")
            NativeBalance(
                symbol = native.getString("symbol"),
                amount = native.getDouble("amount"),
                fiat = native.getDouble("fiat"),
            )
        } else {
            null
        }
    val stable =
        if (current.has("stable") && !current.isNull("stable")) {
            StableBalance(fiat = current.getJSONObject("stable").getDouble("fiat"))
        } else {
            null
        }
    return Wallet(
        redacted = redacted,
        currencyCode = currencyCode,
        name = name,
        chain = chain,
        totalFiat = totalFiat,
        nativeBalance = nativeBalance,
        stable = stable,
    )
}

/**
 * Builds the wallet card. Balance lines appear only on an unredacted DETAILED layout, and a
 * redacted wallet shows a masked value with no amounts at all.
 */
fun buildWalletCard(
    wallet: Wallet,
    layout: ContainerLayout,
    resources: PlatformResources,
    locale: Locale,
): CardModel {
    val compact = layout == ContainerLayout.ROW
    // The badge shows the first 4 characters of the upper-cased chain, for example "ethereum"
    // gives "ETHE". A blank wallet name falls back to the full upper-cased chain.
    val chainName = wallet.chain.uppercase(Locale.ROOT)
    val currencyCode = wallet.currencyCode
    val walletName = wallet.name.ifBlank { chainName }
    val sections =
        if (!wallet.redacted && layout == ContainerLayout.DETAILED) {
            buildList {
                wallet.nativeBalance?.let { native ->
                    val number =
                        NumberFormat.getNumberInstance(locale).apply {
                            minimumFractionDigits = 0
                            maximumFractionDigits = 6
                        }
                    val localAmount = "${number.format(native.amount)} ${native.symbol}"
                    add("${localAmount}   ${formatCurrency(native.fiat, currencyCode, locale)}")
                }
                wallet.stable?.let { stable ->
                    add(formatCurrency(stable.fiat, currencyCode, locale))
                }
            }
        } else {
            emptyList()
        }
    return CardModel(
        id = OPEN_DESTINATION_WALLET,
        badgeText = chainName.take(4),
        icon = null,
        title = walletName,
        label = null,
        value = if (wallet.redacted) "••••" else wallet.totalFiat?.let { formatCurrency(it, currencyCode, locale) },
        hint = if (wallet.redacted && !compact) resources["widget_tap_to_unlock"] else null,
        progress = null,
        lines = sections,
        alertType = AlertType.DEFAULT,
        isCompact = compact,
        wrapLines = false,
    )
}

/**
 * Builds the eSIM card. needsActivation is checked before isUnlimited, so an unlimited plan that
 * still needs activation shows the activation message. A progress bar appears only for a limited,
 * activated plan with both byte counts present.
 */
fun buildEsimCard(
    esim: Esim,
    layout: ContainerLayout,
    resources: PlatformResources,
    locale: Locale,
    zone: TimeZone,
): CardModel {
    val compact = layout == ContainerLayout.ROW
    val name =
        esim.planName.ifBlank {
            resources["widget_esim_title"]
        }
    val hasDataLimit = !esim.isUnlimited && !esim.needsActivation
    val valueRes: String
    val alertType: AlertType
    when {
        esim.needsActivation -> {
            valueRes = resources["widget_needs_activation"]
            alertType = AlertType.ALERT
        }
        esim.isUnlimited -> {
            valueRes = resources["widget_unlimited"]
            alertType = AlertType.DEFAULT
        }
        else -> {
            // Remaining bytes are scaled by 1000 per step up to TB. For example, 1,234,567,890
            // bytes becomes 1.2 GB with one decimal, 150,000,000 becomes 150 MB because values of
            // 100 and above get no decimals, 999 stays 999 B, and negatives show as 0 B. Values
            // past 1000 TB stay in TB.
            val formatted =
                esim.remainingBytes?.let { bytes ->
                    val units = arrayOf("B", "KB", "MB", "GB", "TB")
                    var next = if (bytes < 0) 0.0 else bytes.toDouble()
                    var unitIndex = 0
                    while (next >= 1000 && unitIndex < units.lastIndex) {
                        next /= 1000
                        unitIndex++
                    }
                    val number =
                        NumberFormat.getNumberInstance(locale).apply {
                            isGroupingUsed = false
                            minimumFractionDigits = 0
                            maximumFractionDigits = if (unitIndex == 0 || next >= 100.0) 0 else 1
                        }
                    "${number.format(next)} ${units[unitIndex]}"
                }
            // Without remaining bytes the value is a dash, colored NEUTRAL.
            valueRes = formatted ?: "—"
            alertType = formatted?.let { AlertType.DEFAULT } ?: AlertType.NEUTRAL
        }
    }
    val usedBytes = esim.usedBytes
    val totalBytes = esim.totalBytes
    val indicator =
        if (hasDataLimit && usedBytes != null && totalBytes != null) {
            (
                if (totalBytes <= 0L) {
                    0.0
                } else {
                    (usedBytes.toDouble() / totalBytes).coerceIn(0.0, 1.0)
                }
            ).toFloat()
        } else {
            null
        }
    return CardModel(
        id = OPEN_DESTINATION_ESIM,
        badgeText = null,
        icon = CardIcon.SIM,
        title = name,
        label = if (hasDataLimit && !compact) resources["widget_remaining_data"] else null,
        value = valueRes,
        hint = null,
        progress = indicator,
        lines = esim.expiresAtMs?.takeIf { layout == ContainerLayout.DETAILED }?.let { expiresAtMs -> listOf(formatDate(expiresAtMs, locale, zone)) }.orEmpty(),
        alertType = alertType,
        isCompact = compact,
        wrapLines = false,
    )
}

/**
 * Builds the cloud card. The value is used and total storage in units of 1024³ bytes, the bar is
 * the used fraction, and the file and photo counts line is dropped on compact rows.
 */
fun buildCloudCard(
    cloud: Cloud,
    layout: ContainerLayout,
    resources: PlatformResources,
    locale: Locale,
): CardModel {
    val compact = layout == ContainerLayout.ROW
    val counts =
        if (!compact) {
            "${cloud.fileCount} ${resources["widget_files"]}   ${cloud.photoCount} ${resources["widget_photos"]}"
        } else {
            null
        }
    // A zero or negative total shows an empty bar. Usage above the total is clamped to a full bar.
    val indicator =
        if (cloud.totalBytes <= 0) {
            0.0
        } else {
            (cloud.usedBytes.toDouble() / cloud.totalBytes.toDouble()).coerceIn(0.0, 1.0)
        }
    return CardModel(
        id = OPEN_DESTINATION_CLOUD,
        badgeText = null,
        icon = CardIcon.CLOUD,
        title = resources["widget_cloud_title"],
        label = null,
        value =
            "${formatGigabytes(cloud.usedBytes, 2, locale)} GB / " +
                "${formatGigabytes(
                    cloud.totalBytes,
                    if (cloud.totalBytes % (1024 * 1024 * 1024) == 0L) 0 else 2,
                    locale,
                )} GB",
        hint = null,
        progress = indicator.toFloat(),
        lines = counts?.let(::listOf) ?: emptyList(),
        alertType = AlertType.DEFAULT,
        isCompact = compact,
        wrapLines = false,
    )
}

/**
 * Divides by 1024³ with exactly fractionDigits decimals and no grouping, so 2048 × 1024³ bytes
 * prints as 2048. Negative byte counts print as zero.
 */
fun formatGigabytes(
    bytes: Long,
    fractionDigits: Int,
    locale: Locale,
): String =
    NumberFormat
        .getNumberInstance(locale)
        .apply {
            isGroupingUsed = false
            minimumFractionDigits = fractionDigits
            maximumFractionDigits = fractionDigits
        }.format((if (bytes < 0) 0L else bytes) / (1024.0 * 1024.0 * 1024.0))

/**
 * Uses the locale's currency format with the snapshot's currency.
 */
fun formatCurrency(
    amount: Double,
    currencyCode: String,
    locale: Locale,
): String =
    NumberFormat
        .getCurrencyInstance(locale)
        .apply {
            try {
                currency = Currency.getInstance(currencyCode)
            } catch (e: IllegalArgumentException) {
                // An unknown currency code makes Currency.getInstance throw. This return then
                // leaves formatCurrency itself with the code followed by the plain Double text,
                // for example "XYZ 12.5".
                return "$currencyCode $amount"
            }
        }.format(amount)

/**
 * Formats a date only, with no time, in the locale's MEDIUM style. The time zone picks the
 * calendar day, so the same instant can show different dates in different zones.
 */
fun formatDate(
    millis: Long,
    locale: Locale,
    zone: TimeZone,
): String =
    DateFormat
        .getDateInstance(DateFormat.MEDIUM, locale)
        .apply {
            timeZone = zone
        }.format(Date(millis))
