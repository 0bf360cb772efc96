/*
 * Routes one binary channel message to the audio engine, with the instance's fixed index choosing
 * which operation runs. Each branch unpacks positional arguments from the message list. It then
 * either queues a task on the engine's executor and replies at once, or gives the task a
 * completion callback that replies later with a success list or a wrapped error. The engine is
 * read again from AudioApiImpl on every message, so a detached engine is detected per call.
 * Argument casts run outside the try blocks, so a malformed message throws out of onMessage
 * without any reply.
 */
package app.audio.player

import app.camera.EngineIdTask
import app.camera.FlagTask
import app.camera.TaskRunnable
import app.core2.ResultWrapper
import app.engine.EngineCallbackTask
import app.messaging.BinaryMessageHandler
import app.reply.MessageReply
import app.task.DetachedEngineException

/**
 * index is fixed per instance and selects the branch in onMessage. Values 0 to 10 pick a specific
 * operation, and any other value, negative ones included, falls to the else branch, which reads a
 * Boolean flag.
 */
public class AudioApiMessageHandler(api: AudioApi, @JvmField val index: Int) : BinaryMessageHandler {
  @JvmField val api = api

  override fun onMessage(message: Any?, callback: MessageReply) {
    when (index) {
      0 -> {
        val args = message as List<Any?>
        val trackId = args[0] as String
        val pendingToneDurationUsParameterArg = args[1] as Long
        // Turns the task's outcome into the channel reply: a failure becomes the ResultWrapper
        // error list, and success becomes a one-element list holding null.
        val completion: (Result<Unit>) -> Unit = { result: Result<Unit> ->
          val error = result.exceptionOrNull()
          if (error != null) {
            callback.reply(ResultWrapper.fromThrowable(error))
          } else {
            callback.reply(listOf(null))
          }
        }
        // In the completion branches this cast sits outside any try, so an api that is not an
        // AudioApiImpl throws ClassCastException out of onMessage with no reply.
        val engine = (api as AudioApiImpl).engine
        if (engine == null) {
          // A detached engine is reported through the same completion path, so the caller gets an
          // error reply immediately.
          completion(Result.failure(DetachedEngineException("Audio engine is detached")))
        } else {
          try {
            // toInt keeps only the low 32 bits of the Long, so durations above Int.MAX_VALUE
            // microseconds (about 35.8 minutes) wrap; for example, 2147483648 becomes -2147483648.
            engine.executor.submit(EngineIdIntTask(engine, trackId, pendingToneDurationUsParameterArg.toInt(), completion, 0))
          } catch (exception: Exception) {
            // submit throws when the executor rejects work, for example after branch 5 has shut it
            // down. The exception and the completion are handed to the main handler instead of
            // being called here.
            engine.mainHandler.post(CallbackErrorTask(1, completion, exception))
          }
        }
      }
      1 -> {
        val args = message as List<Any?>
        val trackId = args[0] as String
        val playbackPositionMs = args[1] as Double
        // Success is replied as soon as the task is queued, so errors thrown inside the task never
        // reach the caller, and a detached engine also yields a success reply. Only a failing cast
        // or submit becomes an error reply.
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            engine.executor.submit(EngineIdDoubleTask(engine, trackId, playbackPositionMs, 0))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val trackId = args[0] as String
        val positionMs = args[1] as Double
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            // Uses the same task type as branch 1, with mode 1 instead of 0.
            engine.executor.submit(EngineIdDoubleTask(engine, trackId, positionMs, 1))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      3 -> {
        val args = message as List<Any?>
        val configArg = args[0] as AudioPlayerConfigPigeon
        val completion: (Result<Unit>) -> Unit = { result: Result<Unit> ->
          val error = result.exceptionOrNull()
          if (error != null) {
            callback.reply(ResultWrapper.fromThrowable(error))
          } else {
            callback.reply(listOf(null))
          }
        }
        // Convert the channel config into the engine's own config type
        val config = AudioPlayerConfig(configArg.id, configArg.source, configArg.sampleRate.toInt(), configArg.generation)
        val engine = (api as AudioApiImpl).engine
        if (engine == null) {
          completion(Result.failure(DetachedEngineException("Audio engine is detached")))
        } else {
          try {
            engine.executor.submit(TaskRunnable(engine, config, completion, 10))
          } catch (exception: Exception) {
            engine.mainHandler.post(CallbackErrorTask(1, completion, exception))
          }
        }
      }
      4 -> {
        val args = message as List<Any?>
        val trackId = args[0] as String
        val completion: (Result<Unit>) -> Unit = { result: Result<Unit> ->
          val error = result.exceptionOrNull()
          if (error != null) {
            callback.reply(ResultWrapper.fromThrowable(error))
          } else {
            callback.reply(listOf(null))
          }
        }
        val engine = (api as AudioApiImpl).engine
        if (engine == null) {
          completion(Result.failure(DetachedEngineException("Audio engine is detached")))
        } else {
          try {
            engine.executor.submit(TaskRunnable(engine, trackId, completion, 11))
          } catch (exception: Exception) {
            engine.mainHandler.post(CallbackErrorTask(1, completion, exception))
          }
        }
      }
      5 -> {
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            // shutdownNow tries to stop running secondary tasks and drops the ones not yet
            // started, before the main executor is drained.
            engine.secondaryExecutor.shutdownNow()
            val executor = engine.executor
            // Wait for the cleanup task before shutting the executor down
            executor.submit(EngineTask(4, engine)).get()
            // Reached only when get returns normally. If the task throws, get raises
            // ExecutionException, which becomes an error reply, and this shutdown is skipped.
            // After shutdown, later submits in the other branches throw
            // RejectedExecutionException, which they turn into error replies or posted errors.
            executor.shutdown()
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      6 -> {
        val args = message as List<Any?>
        val trackId = args[0] as String
        // nativeGeneration may be null and is passed on unchanged.
        val nativeGeneration = args[1] as Long?
        val completion: (Result<Any?>) -> Unit = { result: Result<Any?> ->
          val error = result.exceptionOrNull()
          if (error != null) {
            callback.reply(ResultWrapper.fromThrowable(error))
          } else {
            // The task's value, null included, is sent as the single element of the reply list.
            callback.reply(listOf(result.getOrNull()))
          }
        }
        val engine = (api as AudioApiImpl).engine
        if (engine == null) {
          completion(Result.failure(DetachedEngineException("Audio engine is detached")))
        } else {
          try {
            engine.executor.submit(EngineCallbackTask(engine, trackId, nativeGeneration, completion, 5))
          } catch (exception: Exception) {
            // Passes 0 as the first argument, where the Unit-returning branches pass 1.
            engine.mainHandler.post(CallbackErrorTask(0, completion, exception))
          }
        }
      }
      7 -> {
        val args = message as List<Any?>
        val trackId = args[0] as String
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            engine.executor.submit(EngineIdTask(29, engine, trackId))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      8 -> {
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            engine.executor.submit(EngineTask(0, engine))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      9 -> {
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            engine.executor.submit(EngineTask(1, engine))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      10 -> {
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            engine.executor.submit(EngineTask(2, engine))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        // Reached for every index other than 0 through 10. A message whose first element is not a
        // Boolean throws here, before any reply.
        val isEnabledArg = args[0] as Boolean
        val wrapped: List<Any?> = try {
          val engine = (api as AudioApiImpl).engine
          if (engine != null) {
            // Like the other immediate-reply branches, this replies success even when the engine
            // is detached and nothing is queued.
            engine.executor.submit(FlagTask(2, engine, isEnabledArg))
          }
          listOf(null)
        } catch (exception: Throwable) {
          ResultWrapper.fromThrowable(exception)
        }
        callback.reply(wrapped)
      }
    }
  }
}
