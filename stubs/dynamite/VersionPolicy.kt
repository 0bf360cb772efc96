// Stand-in for Play services' DynamiteModule.VersionPolicy and its version source (named dynamite.VersionPolicy, dynamite.ModuleVersions).
package dynamite

import android.content.Context
import selection.SelectionResult

interface VersionPolicy {
    fun computeStatus(context: Context, moduleId: String, versions: ModuleVersions): SelectionResult
}

interface ModuleVersions {
    fun getLocalVersion(context: Context, moduleId: String): Int

    fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int
}
