/*
 * Stand-in for the app's native library libnative_lib_utils.so (MiscUtils.fetchString): the client token
 * sent with napi/getSecureToken, computed from its two inputs (device id and timestamp) as the FNV-1a
 * 64-bit hash of "deviceId|timestamp" in hex. The stand-in server checks it the same way.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static uint64_t fnv1a(uint64_t hash, const char *text) {
    for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
        hash ^= *p;
        hash *= 1099511628211ULL;
    }
    return hash;
}

JNIEXPORT jstring JNICALL
Java_in_itas_haazriuser_utils_MiscUtils_fetchString(JNIEnv *env, jobject self, jstring first, jstring second) {
    if (first == NULL || second == NULL) return NULL;
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = (*env)->GetStringUTFChars(env, second, NULL);
    uint64_t hash = fnv1a(fnv1a(fnv1a(14695981039346656037ULL, a), "|"), b);
    (*env)->ReleaseStringUTFChars(env, first, a);
    (*env)->ReleaseStringUTFChars(env, second, b);
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, out);
}
