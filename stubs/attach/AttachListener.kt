// Stand-in for a library listener (named attach.AttachListener) told when it is attached.
package attach

interface AttachListener {
    fun onAttach()
}
