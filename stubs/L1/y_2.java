// Stand-in for the engine state the Java EngineBridge reports (obfuscated L1.y_2); app.engine.EngineState is one.
package L1;

public interface y_2 {
}
