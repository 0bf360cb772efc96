// Stand-in for AndroidX fragment's DefaultSpecialEffectsController.AnimationEffect (obfuscated androidx.fragment.app.f_2): c = its animation info, whose d is the operation.
package androidx.fragment.app

class f_2(@JvmField val c: Info) {
    class Info(@JvmField val d: Any?)
}
