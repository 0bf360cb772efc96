package deeplink

/** com.landevan.pro/deferred_link is served by PlatformMethodHandler kind 0 (signingBlockClickId, playReferrer). */
typealias DeferredLinkHandler = app.platform.PlatformMethodHandler
