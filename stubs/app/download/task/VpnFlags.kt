// Stand-in for a background_downloader record (named app.download.task.VpnFlags in the tree) whose details hold a pair of values.
package app.download.task

class VpnFlags(@JvmField val details: Details) {
    class Details(@JvmField val primaryValue: Any?, @JvmField val secondaryValue: Any?)
}
