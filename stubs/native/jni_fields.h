/*
 * JNI field readers shared by the native stand-ins in this folder (BestUtils.c, CyvirixUtils.c).
 */
#ifndef JNI_FIELDS_H
#define JNI_FIELDS_H

#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
}

/* A copy (to free) of the String field name of obj, or NULL. */
static char *string_field(JNIEnv *env, jobject obj, const char *name) {
    jstring js = (jstring) (*env)->GetObjectField(env, obj, field(env, obj, name, "Ljava/lang/String;"));
    if (js == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, js, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, js, chars);
    return copy;
}

#endif
