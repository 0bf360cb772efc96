package app.engine

/** The audio host API's name for the merged task whose kind 5 plays a player with audio focus. */
typealias EngineCallbackTask = task.dispatch.TaskRunnable
