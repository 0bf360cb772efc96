// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult (named selection.SelectionResult): the versions seen and the choice.
package selection

class SelectionResult {
    @JvmField var localVersion: Int = 0
    @JvmField var remoteVersion: Int = 0
    @JvmField var selection: Int = 0
}
