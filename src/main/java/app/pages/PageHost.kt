package app.pages

/** The mini-app plugin as the owner of the open pages. */
typealias PageHost = app.miniapp.MiniAppPlugin
