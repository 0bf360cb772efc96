// Stand-in for background_downloader's parallel download pieces (in app.download.task): task ids, chunk tasks, states, exceptions, the parent task handle, the runner and its messages to Dart.
package app.download.task

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** A task's id; encoded as the plain string. */
class TaskId(@JvmField val id: String) {
    override fun equals(other: Any?) = other is TaskId && other.id == id
    override fun hashCode() = id.hashCode()

    companion object {
        fun serializer(): KSerializer<TaskId> = object : KSerializer<TaskId> {
            override val descriptor = PrimitiveSerialDescriptor("app.download.task.TaskId", PrimitiveKind.STRING)
            override fun serialize(encoder: Encoder, value: TaskId) = encoder.encodeString(value.id)
            override fun deserialize(decoder: Decoder) = TaskId(decoder.decodeString())
        }
    }
}

/** One chunk of a parallel download: its own task id and the byte range it fetches. */
class ChunkTask(@JvmField val taskId: TaskId, @JvmField val fromByte: Long, @JvmField val toByte: Long) {
    companion object {
        fun serializer(): KSerializer<ChunkTask> = object : KSerializer<ChunkTask> {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.download.task.ChunkTask") {
                element<String>("taskId")
                element<Long>("fromByte")
                element<Long>("toByte")
            }

            override fun serialize(encoder: Encoder, value: ChunkTask) = encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.taskId.id)
                encodeLongElement(descriptor, 1, value.fromByte)
                encodeLongElement(descriptor, 2, value.toByte)
            }

            override fun deserialize(decoder: Decoder): ChunkTask = decoder.decodeStructure(descriptor) {
                var id = ""
                var from = 0L
                var to = 0L
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> id = decodeStringElement(descriptor, 0)
                        1 -> from = decodeLongElement(descriptor, 1)
                        2 -> to = decodeLongElement(descriptor, 2)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> error("Unexpected index $index")
                    }
                }
                ChunkTask(TaskId(id), from, to)
            }
        }
    }
}

enum class TaskState { enqueued, running, complete, notFound, failed, canceled, waitingToRetry, paused }

enum class ExceptionType { general, fileSystem, url, connection, resume, httpResponse }

class TaskException(@JvmField val type: ExceptionType, message: String, @JvmField val code: Int) : Exception(message)

/** The runner's current state. */
class RunnerStatus {
    @Volatile @JvmField var state: TaskState = TaskState.enqueued

    fun setState(newState: TaskState): Unit {
        state = newState
    }
}

/** The parent task of the chunks: its id and whether it failed. */
class ParentHandle(private val id: TaskId) {
    @Volatile @JvmField var failed = false

    fun taskId(): TaskId = id

    fun hasFailed(): Boolean = failed
}

/** Runs a parallel download: its parent, chunks, status and the chunk work it waits for. */
class TaskRunner(@JvmField val parentHandle: ParentHandle, @JvmField val chunks: List<ChunkTask>) {
    @JvmField val status = RunnerStatus()
    @JvmField var taskException: TaskException? = null
    @JvmField val chunkWork = CompletableDeferred<Unit>()

    /** Suspends until the chunk work is done. */
    suspend fun awaitChunk() {
        chunkWork.await()
    }
}

/** A message for Dart about a task: its id, the message name, a JSON payload and an extra value. */
class TaskMessage(@JvmField val taskId: TaskId, @JvmField val name: String, @JvmField val json: String, @JvmField val extra: Any?)

/** The queue of messages waiting to be sent to Dart. */
object TaskMessenger {
    @JvmField val queue = MessageQueue()

    class MessageQueue {
        @JvmField val pending = ConcurrentLinkedQueue<TaskMessage>()

        fun post(message: TaskMessage) {
            pending.add(message)
        }
    }
}
