package config

/** The call input builder, as the merged credential function names it. */
typealias ConfigHolder = app.config.ConfigHolder
