/*
 * Stand-in for the maker's native libraries libBestFfmpeg.so and libBestUtils.so (not available),
 * built with gcc for the host; libBestFfmpeg.so, which the Java side loads first, is an empty
 * library, and this file is libBestUtils.so. It holds the members of
 * org.ixvoro.audioutils.jninative.AudioNativeUtils that org.ixvoro.compose.AudioComposer calls:
 *  - initConfig(Context): true for a context.
 *  - isSupportFileFormat(path): 0 for a 16-bit PCM WAV file, -1 otherwise.
 *  - composeAudio(AudioConvertParam): mixes the WAV (wavFileName) of each item of audioList into a
 *    16-bit PCM WAV file outputFileName of durationMs at outputSampleRate / outputChannels: each
 *    item from composeStartMs on at audioVolume, a repeat item over and over up to the end; sums
 *    are clipped. Progress goes to dealPercent(percent, 0). Returns 0, or -1 (-2 when stopped).
 *  - stopRun(0): stops a running composeAudio.
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        stubs/native/BestUtils.c -o target/native/libBestUtils.so
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "jni_fields.h"

static volatile int compose_stop = 0;

typedef struct {
    int rate, channels;
    long frames;
    short *pcm;
} Wav;

static unsigned le(const unsigned char *p, int n) {
    unsigned v = 0;
    for (int i = n - 1; i >= 0; i--) {
        v = (v << 8) | p[i];
    }
    return v;
}

/* Reads the header of a 16-bit PCM WAV file, and its samples when pcm is wanted; 0 when it is one. */
static int read_wav(const char *path, Wav *w, int pcm) {
    FILE *in = fopen(path, "rb");
    unsigned char hdr[12], chunk[8], fmt[16];
    int ok = -1, haveFmt = 0;
    memset(w, 0, sizeof(*w));
    if (in == NULL) {
        return -1;
    }
    if (fread(hdr, 1, 12, in) == 12 && memcmp(hdr, "RIFF", 4) == 0 && memcmp(hdr + 8, "WAVE", 4) == 0) {
        while (fread(chunk, 1, 8, in) == 8) {
            long size = le(chunk + 4, 4);
            if (memcmp(chunk, "fmt ", 4) == 0 && size >= 16 && fread(fmt, 1, 16, in) == 16) {
                haveFmt = le(fmt, 2) == 1 && le(fmt + 14, 2) == 16;
                w->channels = le(fmt + 2, 2);
                w->rate = le(fmt + 4, 4);
                size -= 16;
            } else if (memcmp(chunk, "data", 4) == 0) {
                if (haveFmt && w->channels > 0 && w->rate > 0) {
                    w->frames = size / (2 * w->channels);
                    ok = 0;
                    if (pcm) {
                        w->pcm = malloc((size_t) (w->frames * w->channels + 1) * sizeof(short));
                        w->frames = (long) fread(w->pcm, 2 * w->channels, (size_t) w->frames, in);
                    }
                }
                break;
            }
            if (fseek(in, size + (size & 1), SEEK_CUR) != 0) {
                break;
            }
        }
    }
    fclose(in);
    return ok;
}

static void put_le(unsigned char *p, unsigned v, int n) {
    for (int i = 0; i < n; i++) {
        p[i] = (unsigned char) (v >> (8 * i));
    }
}

static void write_wav_header(FILE *out, int rate, int channels, long dataBytes) {
    unsigned char h[44];
    memcpy(h, "RIFF", 4);
    put_le(h + 4, (unsigned) (36 + dataBytes), 4);
    memcpy(h + 8, "WAVEfmt ", 8);
    put_le(h + 16, 16, 4);
    put_le(h + 20, 1, 2);
    put_le(h + 22, (unsigned) channels, 2);
    put_le(h + 24, (unsigned) rate, 4);
    put_le(h + 28, (unsigned) (rate * channels * 2), 4);
    put_le(h + 32, (unsigned) (channels * 2), 2);
    put_le(h + 34, 16, 2);
    memcpy(h + 36, "data", 4);
    put_le(h + 40, (unsigned) dataBytes, 4);
    fwrite(h, 1, 44, out);
}

/* Sample of channel ch of w at source time t seconds, linearly interpolated; channels are shared. */
static float sample_at(const Wav *w, double t, int ch, int outChannels) {
    double pos = t * w->rate;
    long i = (long) pos;
    if (i < 0 || i >= w->frames) {
        return 0;
    }
    float frac = (float) (pos - i);
    long j = i + 1 < w->frames ? i + 1 : i;
    float a = 0, b = 0;
    if (outChannels == 1 && w->channels > 1) {
        for (int c = 0; c < w->channels; c++) {
            a += w->pcm[i * w->channels + c];
            b += w->pcm[j * w->channels + c];
        }
        a /= w->channels;
        b /= w->channels;
    } else {
        int c = ch < w->channels ? ch : w->channels - 1;
        a = w->pcm[i * w->channels + c];
        b = w->pcm[j * w->channels + c];
    }
    return a + (b - a) * frac;
}

JNIEXPORT jboolean JNICALL
Java_org_ixvoro_audioutils_jninative_AudioNativeUtils_initConfig(JNIEnv *env, jclass cls, jobject ctx) {
    return ctx != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_audioutils_jninative_AudioNativeUtils_isSupportFileFormat(JNIEnv *env, jobject thiz, jstring jpath) {
    if (jpath == NULL) {
        return -1;
    }
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    Wav w;
    int ret = read_wav(path, &w, 0);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return ret;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_audioutils_jninative_AudioNativeUtils_stopRun(JNIEnv *env, jobject thiz, jint taskId) {
    compose_stop = taskId == 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_audioutils_jninative_AudioNativeUtils_composeAudio(JNIEnv *env, jobject thiz, jobject param) {
    if (param == NULL) {
        return -1;
    }
    compose_stop = 0;
    int rate = (*env)->GetIntField(env, param, field(env, param, "outputSampleRate", "I"));
    int channels = (*env)->GetIntField(env, param, field(env, param, "outputChannels", "I"));
    long durationMs = (*env)->GetIntField(env, param, field(env, param, "durationMs", "I"));
    jobject list = (*env)->GetObjectField(env, param, field(env, param, "audioList", "Ljava/util/ArrayList;"));
    char *outPath = string_field(env, param, "outputFileName");
    if (list == NULL || outPath == NULL || rate <= 0 || channels < 1 || channels > 2 || durationMs <= 0) {
        free(outPath);
        return -1;
    }
    jclass listCls = (*env)->GetObjectClass(env, list);
    jmethodID size = (*env)->GetMethodID(env, listCls, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, listCls, "get", "(I)Ljava/lang/Object;");
    jmethodID percent = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "dealPercent", "(II)V");
    int count = (*env)->CallIntMethod(env, list, size);
    Wav *wavs = calloc((size_t) count + 1, sizeof(Wav));
    double *starts = calloc((size_t) count + 1, sizeof(double));
    float *volumes = calloc((size_t) count + 1, sizeof(float));
    int *repeats = calloc((size_t) count + 1, sizeof(int));
    int ret = 0;
    for (int k = 0; k < count && ret == 0; k++) {
        jobject item = (*env)->CallObjectMethod(env, list, get, k);
        char *wav = string_field(env, item, "wavFileName");
        starts[k] = (*env)->GetIntField(env, item, field(env, item, "composeStartMs", "I")) / 1000.0;
        volumes[k] = (*env)->GetFloatField(env, item, field(env, item, "audioVolume", "F"));
        repeats[k] = (*env)->GetBooleanField(env, item, field(env, item, "isRepeat", "Z"));
        ret = wav != NULL ? read_wav(wav, &wavs[k], 1) : -1;
        free(wav);
        (*env)->DeleteLocalRef(env, item);
    }

    FILE *out = ret == 0 ? fopen(outPath, "wb") : NULL;
    long frames = durationMs * rate / 1000;
    if (out != NULL) {
        enum { BLOCK = 4096 };
        static short block[BLOCK * 2];
        int lastPercent = -1;
        write_wav_header(out, rate, channels, frames * channels * 2);
        for (long f0 = 0; f0 < frames && ret == 0; f0 += BLOCK) {
            long n = frames - f0 < BLOCK ? frames - f0 : BLOCK;
            for (long f = 0; f < n; f++) {
                double t = (double) (f0 + f) / rate;
                for (int ch = 0; ch < channels; ch++) {
                    float sum = 0;
                    for (int k = 0; k < count; k++) {
                        double local = t - starts[k];
                        double length = (double) wavs[k].frames / wavs[k].rate;
                        if (local < 0 || length <= 0 || (!repeats[k] && local >= length)) {
                            continue;
                        }
                        local -= length * (long) (local / length);
                        sum += volumes[k] * sample_at(&wavs[k], local, ch, channels);
                    }
                    block[f * channels + ch] = (short) (sum > 32767 ? 32767 : sum < -32768 ? -32768 : sum);
                }
            }
            if (fwrite(block, 2 * channels, (size_t) n, out) != (size_t) n) {
                ret = -1;
            }
            int p = (int) ((f0 + n) * 100 / frames);
            if (percent != NULL && p != lastPercent) {
                lastPercent = p;
                (*env)->CallVoidMethod(env, thiz, percent, p, 0);
            }
            if (compose_stop) {
                ret = -2;
            }
        }
        fclose(out);
        if (ret != 0) {
            remove(outPath);
        }
    } else {
        ret = -1;
    }
    for (int k = 0; k < count; k++) {
        free(wavs[k].pcm);
    }
    free(wavs);
    free(starts);
    free(volumes);
    free(repeats);
    free(outPath);
    return ret;
}
