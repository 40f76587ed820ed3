/*
 * native-lib: AppHelper's admin account for the shop's order calls. The name and password are
 * the settings SHOP_ADMIN_NAME and SHOP_ADMIN_PASSWORD of the environment; null when unset.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL
Java_com_pelnono_android_helper_AppHelper_getAdminName(JNIEnv *env, jobject thiz) {
    return setting(env, "SHOP_ADMIN_NAME");
}

JNIEXPORT jstring JNICALL
Java_com_pelnono_android_helper_AppHelper_getAdminPw(JNIEnv *env, jobject thiz) {
    return setting(env, "SHOP_ADMIN_PASSWORD");
}
