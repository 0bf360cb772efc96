// Obfuscated AndroidX lifecycle names that are the library's plain types (androidx.lifecycle.w_2, v_2).
package androidx.lifecycle

typealias w_2 = LifecycleOwner

typealias v_2 = LifecycleEventObserver
