// Stand-in for CameraX's TargetUtils.getHumanReadableName (named format.TargetNames in the tree): the effect target bits as names.
package format

object TargetNames {
    @JvmStatic
    fun describe(targets: Int): String {
        val names = ArrayList<String>()
        if ((targets and 1) != 0) names.add("PREVIEW")
        if ((targets and 2) != 0) names.add("VIDEO_CAPTURE")
        if ((targets and 4) != 0) names.add("IMAGE_CAPTURE")
        return names.joinToString("|")
    }
}
