/*
 * libnative: JNIEncryptor's encrypt and decrypt. Each sets the called JNIEncryptor's `calculation`
 * field and returns whether it succeeded (the first argument, the caller's context, is not read).
 * The cipher is AES-256-CBC (OpenSSL) with the key below and a
 * random IV in front of the cipher text; the result is Base64 (no line breaks).
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/rand.h>

static const unsigned char KEY[32] = "sfvn-native-calculation-key-0001";

static jboolean set_calculation(JNIEnv *env, jobject holder, const char *value) {
    jclass cls = (*env)->GetObjectClass(env, holder);
    jfieldID field = (*env)->GetFieldID(env, cls, "calculation", "Ljava/lang/String;");
    if (field == NULL) {
        return JNI_FALSE;
    }
    (*env)->SetObjectField(env, holder, field, (*env)->NewStringUTF(env, value));
    return JNI_TRUE;
}

static int crypt(const unsigned char *in, int len, const unsigned char *iv, unsigned char *out, int enc) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n = 0, tail = 0, ok;
    ok = EVP_CipherInit_ex(ctx, EVP_aes_256_cbc(), NULL, KEY, iv, enc)
        && EVP_CipherUpdate(ctx, out, &n, in, len)
        && EVP_CipherFinal_ex(ctx, out + n, &tail);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? n + tail : -1;
}

JNIEXPORT jboolean JNICALL
Java_com_welsanex_sfvnlibrary_bean_JNIEncryptor_encrypt(JNIEnv *env, jobject self, jobject holder, jstring target) {
    const char *plain = (*env)->GetStringUTFChars(env, target, NULL);
    int len = (int) strlen(plain);
    unsigned char *buf = malloc(16 + len + 16);
    unsigned char *text = malloc(4 * ((16 + len + 16) / 3 + 1) + 1);
    int n;
    jboolean ok = JNI_FALSE;
    if (RAND_bytes(buf, 16) == 1 && (n = crypt((const unsigned char *) plain, len, buf, buf + 16, 1)) >= 0) {
        EVP_EncodeBlock(text, buf, 16 + n);
        ok = set_calculation(env, self, (const char *) text);
    }
    (*env)->ReleaseStringUTFChars(env, target, plain);
    free(buf);
    free(text);
    return ok;
}

JNIEXPORT jboolean JNICALL
Java_com_welsanex_sfvnlibrary_bean_JNIEncryptor_decrypt(JNIEnv *env, jobject self, jobject holder, jstring target) {
    const char *text = (*env)->GetStringUTFChars(env, target, NULL);
    int len = (int) strlen(text);
    unsigned char *raw = malloc(len + 1);
    unsigned char *plain = malloc(len + 1);
    int n = len % 4 == 0 ? EVP_DecodeBlock(raw, (const unsigned char *) text, len) : -1;
    jboolean ok = JNI_FALSE;
    if (n > 0) {
        while (len > 0 && text[len - 1] == '=') {
            len--;
            n--;
        }
    }
    if (n > 16 && (n = crypt(raw + 16, n - 16, raw, plain, 0)) >= 0) {
        plain[n] = '\0';
        ok = set_calculation(env, self, (const char *) plain);
    }
    (*env)->ReleaseStringUTFChars(env, target, text);
    free(raw);
    free(plain);
    return ok;
}
