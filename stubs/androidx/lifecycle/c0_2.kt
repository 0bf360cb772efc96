// Stand-in for AndroidX lifecycle-viewmodel's ViewModelStoreOwner (obfuscated androidx.lifecycle.c0_2).
package androidx.lifecycle

interface c0_2 {
    val viewModelStore: ViewModelStore
}
