/*
 * Stand-in for the maker's native library libBestMediaUtils.so (not available), built with gcc
 * for the host so that the save jobs run on a desktop JVM:
 *  - org.ixvoro.slideshow.save.SaveVideo: initVideoConfig(Context), dealVideo(VideoConvertParam),
 *    stopRun(int). dealVideo checks a job before ConvertService runs it: the config must have been
 *    set up, the output folder must exist or be made, and an audio job's input must be readable
 *    (-2 for a video-to-audio input, -4 for an audio input, as SaveVideo maps them); it returns
 *    at once, so stopRun has nothing to stop.
 *  - org.ixvoro.mediautils.audio.AudioNativeUtils: initConfig(Context), stopSave(int),
 *    saveAudio(wavPath, mp3Path, sampleRate, channels). saveAudio encodes the 16-bit PCM of a
 *    WAV file to MP3 with LAME and reports the kilobytes read through setConvertProgress(int).
 *    stopSave(0) stops a running saveAudio; any other value clears the stop request.
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        stubs/native/BestMediaUtils.c -lmp3lame -o target/native/libBestMediaUtils.so
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <lame/lame.h>

enum { FRAMES = 4096, MP3_BUF = FRAMES * 5 / 4 + 7200 };

static volatile int config_ready = 0;
static volatile int audio_stop = 0;

/* Copies a Java string field into a new C string (NULL when the field is null). */
static char *string_field(JNIEnv *env, jobject obj, jclass cls, const char *name) {
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jstring js = (jstring) (*env)->GetObjectField(env, obj, fid);
    if (js == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, js, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, js, chars);
    (*env)->DeleteLocalRef(env, js);
    return copy;
}

/* Makes the folder part of path (and its parents); returns 0 when it exists afterwards. */
static int make_parent_dir(const char *path) {
    char *dir = strdup(path);
    char *slash = strrchr(dir, '/');
    if (slash == NULL || slash == dir) {
        free(dir);
        return 0;
    }
    *slash = '\0';
    for (char *p = dir + 1; *p; p++) {
        if (*p == '/') {
            *p = '\0';
            mkdir(dir, 0777);
            *p = '/';
        }
    }
    mkdir(dir, 0777);
    struct stat st;
    int ok = stat(dir, &st) == 0 && S_ISDIR(st.st_mode);
    free(dir);
    return ok ? 0 : -1;
}

JNIEXPORT jboolean JNICALL
Java_org_ixvoro_slideshow_save_SaveVideo_initVideoConfig(JNIEnv *env, jclass cls, jobject ctx) {
    config_ready = ctx != NULL;
    return config_ready ? JNI_TRUE : JNI_FALSE;
}

/* dealVideo only checks a job and returns at once, so no conversion is ever left to stop. */
JNIEXPORT void JNICALL
Java_org_ixvoro_slideshow_save_SaveVideo_stopRun(JNIEnv *env, jobject thiz, jint type) {
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_slideshow_save_SaveVideo_dealVideo(JNIEnv *env, jobject thiz, jobject param) {
    if (!config_ready || param == NULL) {
        return -1;
    }
    jclass cls = (*env)->GetObjectClass(env, param);
    jfieldID modeId = (*env)->GetFieldID(env, cls, "procMode", "I");
    if (modeId == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    int mode = (*env)->GetIntField(env, param, modeId);
    char *output = string_field(env, param, cls, "outputFileName");
    char *input = string_field(env, param, cls, "inputFileName");
    int ret = 0;
    if (output == NULL || output[0] == '\0' || make_parent_dir(output) != 0) {
        ret = -1;
    } else if (mode == 1 || mode == 2) {
        FILE *in = input != NULL ? fopen(input, "rb") : NULL;
        if (in == NULL) {
            ret = mode == 1 ? -2 : -4;
        } else {
            fclose(in);
        }
    }
    free(output);
    free(input);
    return ret;
}

JNIEXPORT jboolean JNICALL
Java_org_ixvoro_mediautils_audio_AudioNativeUtils_initConfig(JNIEnv *env, jobject thiz, jobject ctx) {
    return ctx != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_org_ixvoro_mediautils_audio_AudioNativeUtils_stopSave(JNIEnv *env, jobject thiz, jint what) {
    audio_stop = what == 0;
}

/* Positions in at the first byte of the WAV "data" chunk; returns its size, or -1. */
static long seek_wav_data(FILE *in) {
    unsigned char hdr[12];
    if (fread(hdr, 1, 12, in) != 12 || memcmp(hdr, "RIFF", 4) != 0 || memcmp(hdr + 8, "WAVE", 4) != 0) {
        return -1;
    }
    unsigned char chunk[8];
    while (fread(chunk, 1, 8, in) == 8) {
        long size = chunk[4] | (chunk[5] << 8) | (chunk[6] << 16) | ((long) chunk[7] << 24);
        if (memcmp(chunk, "data", 4) == 0) {
            return size;
        }
        if (fseek(in, size + (size & 1), SEEK_CUR) != 0) {
            return -1;
        }
    }
    return -1;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_mediautils_audio_AudioNativeUtils_saveAudio(JNIEnv *env, jobject thiz, jstring jin,
                                                           jstring jout, jint sampleRate, jint channels) {
    if (jin == NULL || jout == NULL || sampleRate <= 0 || channels < 1 || channels > 2) {
        return -1;
    }
    const char *inPath = (*env)->GetStringUTFChars(env, jin, NULL);
    const char *outPath = (*env)->GetStringUTFChars(env, jout, NULL);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID progress = (*env)->GetMethodID(env, cls, "setConvertProgress", "(I)V");
    if (progress == NULL) {
        (*env)->ExceptionClear(env);
    }
    static unsigned char raw[FRAMES * 4];
    static short left[FRAMES], right[FRAMES];
    static unsigned char mp3[MP3_BUF];
    FILE *in = fopen(inPath, "rb");
    FILE *out = NULL;
    lame_global_flags *gf = NULL;
    int ret = -1;
    long dataSize = in != NULL ? seek_wav_data(in) : -1;
    if (dataSize < 0) {
        goto done;
    }
    out = fopen(outPath, "wb+");
    gf = lame_init();
    if (out == NULL || gf == NULL) {
        goto done;
    }
    lame_set_in_samplerate(gf, sampleRate);
    lame_set_num_channels(gf, channels);
    lame_set_mode(gf, channels == 1 ? MONO : JOINT_STEREO);
    lame_set_quality(gf, 5);
    lame_set_VBR(gf, vbr_default);
    if (lame_init_params(gf) < 0) {
        goto done;
    }

    long readTotal = 0;
    size_t frameBytes = (size_t) channels * 2;
    ret = 0;
    while (readTotal < dataSize) {
        if (audio_stop) {
            ret = -2;
            break;
        }
        size_t want = sizeof(raw) / frameBytes * frameBytes;
        if ((long) want > dataSize - readTotal) {
            want = (size_t) (dataSize - readTotal) / frameBytes * frameBytes;
        }
        if (want == 0) {
            break;
        }
        size_t got = fread(raw, 1, want, in);
        int frames = (int) (got / frameBytes);
        if (frames <= 0) {
            break;
        }
        for (int i = 0; i < frames; i++) {
            const unsigned char *f = raw + i * frameBytes;
            left[i] = (short) (f[0] | (f[1] << 8));
            right[i] = channels == 2 ? (short) (f[2] | (f[3] << 8)) : left[i];
        }
        int n = lame_encode_buffer(gf, left, right, frames, mp3, sizeof(mp3));
        if (n < 0 || (n > 0 && fwrite(mp3, 1, (size_t) n, out) != (size_t) n)) {
            ret = -1;
            break;
        }
        readTotal += (long) got;
        if (progress != NULL) {
            (*env)->CallVoidMethod(env, thiz, progress, (jint) (readTotal / 1000));
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionClear(env);
            }
        }
    }
    if (ret == 0) {
        int n = lame_encode_flush(gf, mp3, sizeof(mp3));
        if (n < 0 || (n > 0 && fwrite(mp3, 1, (size_t) n, out) != (size_t) n)) {
            ret = -1;
        } else {
            lame_mp3_tags_fid(gf, out);
        }
    }

done:
    if (gf != NULL) {
        lame_close(gf);
    }
    if (out != NULL) {
        fclose(out);
        if (ret != 0) {
            remove(outPath);
        }
    }
    if (in != NULL) {
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, jin, inPath);
    (*env)->ReleaseStringUTFChars(env, jout, outPath);
    return ret;
}
