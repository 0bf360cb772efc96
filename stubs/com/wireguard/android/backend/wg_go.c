/* Stand-in for libwg-go's JNI entry points: each GoBackend native forwards to GoTunnels, which keeps the tunnels. */
#include <jni.h>

static jclass tunnels(JNIEnv *env, jmethodID *method, const char *name, const char *sig) {
    jclass cls = (*env)->FindClass(env, "com/wireguard/android/backend/GoTunnels");
    *method = cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, name, sig);
    return *method == NULL ? NULL : cls;
}

JNIEXPORT jint JNICALL Java_com_wireguard_android_backend_GoBackend_wgTurnOn(JNIEnv *env, jclass c, jstring ifName, jint tunFd, jstring settings) {
    jmethodID m;
    jclass cls = tunnels(env, &m, "wgTurnOn", "(Ljava/lang/String;ILjava/lang/String;)I");
    return cls == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, ifName, tunFd, settings);
}

JNIEXPORT void JNICALL Java_com_wireguard_android_backend_GoBackend_wgTurnOff(JNIEnv *env, jclass c, jint handle) {
    jmethodID m;
    jclass cls = tunnels(env, &m, "wgTurnOff", "(I)V");
    if (cls != NULL) (*env)->CallStaticVoidMethod(env, cls, m, handle);
}

JNIEXPORT jint JNICALL Java_com_wireguard_android_backend_GoBackend_wgGetSocketV4(JNIEnv *env, jclass c, jint handle) {
    jmethodID m;
    jclass cls = tunnels(env, &m, "wgGetSocketV4", "(I)I");
    return cls == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, handle);
}

JNIEXPORT jint JNICALL Java_com_wireguard_android_backend_GoBackend_wgGetSocketV6(JNIEnv *env, jclass c, jint handle) {
    jmethodID m;
    jclass cls = tunnels(env, &m, "wgGetSocketV6", "(I)I");
    return cls == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, handle);
}

JNIEXPORT jstring JNICALL Java_com_wireguard_android_backend_GoBackend_wgGetConfig(JNIEnv *env, jclass c, jint handle) {
    jmethodID m;
    jclass cls = tunnels(env, &m, "wgGetConfig", "(I)Ljava/lang/String;");
    return cls == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, cls, m, handle);
}

JNIEXPORT jstring JNICALL Java_com_wireguard_android_backend_GoBackend_wgVersion(JNIEnv *env, jclass c) {
    jmethodID m;
    jclass cls = tunnels(env, &m, "wgVersion", "()Ljava/lang/String;");
    return cls == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, cls, m);
}
