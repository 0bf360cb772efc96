// Stand-in for AndroidX savedstate's SavedStateRegistryOwner (obfuscated R4.g_2): an owner a view tree is tagged with.
package R4

interface g_2 : androidx.lifecycle.LifecycleOwner
