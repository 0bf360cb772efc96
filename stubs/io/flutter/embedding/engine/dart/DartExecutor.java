// Stand-in for Flutter's DartExecutor (Wd.c_2.b; .e = its messenger): the engine's messenger and Dart launch state.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.List;

public class DartExecutor implements BinaryMessenger {
    /** Stand-in for Flutter's DartEntrypoint (obfuscated Xd.a_2): the bundle path and the Dart function to run. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return pathToBundle + ":" + dartEntrypointFunctionName;
        }
    }

    public final DartMessenger e = new DartMessenger();
    private DartEntrypoint entrypoint;
    private List<String> entrypointArgs;

    public BinaryMessenger getBinaryMessenger() {
        return e;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** Starts Dart once; later calls are ignored, as the engine runs one isolate. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint, List<String> dartEntrypointArgs) {
        if (isExecutingDart()) {
            return;
        }
        entrypoint = dartEntrypoint;
        entrypointArgs = dartEntrypointArgs;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public List<String> getEntrypointArgs() {
        return entrypointArgs;
    }

    @Override
    public TaskQueue makeBackgroundTaskQueue() {
        return e.makeBackgroundTaskQueue();
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        e.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        e.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        e.setMessageHandler(channel, handler);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        e.setMessageHandler(channel, handler, taskQueue);
    }
}
