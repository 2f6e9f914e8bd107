/* The game's side of LemonApi's natives: each hands the content on to GameActivity. */
#include <jni.h>

static void deliver(JNIEnv *env, const char *method, jobject content) {
    jclass game = (*env)->FindClass(env, "com/lemon/example/GameActivity");
    jmethodID handler = (*env)->GetStaticMethodID(env, game, method, "(Ljava/lang/Object;)V");
    (*env)->CallStaticVoidMethod(env, game, handler, content);
}

JNIEXPORT void JNICALL Java_com_lemon_api_LemonApi_NativeReward(JNIEnv *env, jclass api, jobject content) {
    deliver(env, "onNativeReward", content);
}

JNIEXPORT void JNICALL Java_com_lemon_api_LemonApi_NativeFailure(JNIEnv *env, jclass api, jobject content) {
    deliver(env, "onNativeFailure", content);
}
