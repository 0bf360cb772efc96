// Stand-in for ML Kit's shared logger loader (named app.core2.ModuleLoader): the type of ModelEventLogger's shared slot.
package app.core2;

public final class ModuleLoader {
}
