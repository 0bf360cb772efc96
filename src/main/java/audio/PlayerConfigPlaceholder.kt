package audio

/** The engine's player config under the name the engine's create-player task reads it by. */
typealias PlayerConfigPlaceholder = app.audio.player.AudioPlayerConfig
