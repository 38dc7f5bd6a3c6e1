/*
 * Test helper, not a stand-in: makes the small H.264 MP4 that ReverseJobTest reverses, with the
 * writer of the reverse stand-in (stubs/native/CyvirixUtils.c, included with its JNI functions
 * kept private to this library).
 */
#include <jni.h>
#undef JNIEXPORT
#define JNIEXPORT static __attribute__((unused))
#include "../../../stubs/native/CyvirixUtils.c"

/* ReverseJobTest.makeClip(path, colors, fps, width, height): frame i is all colors[i] (0xRRGGBB). */
jint Java_org_ixvoro_videoeditor_activity_ReverseJobTest_makeClip(JNIEnv *env, jclass cls, jstring jpath,
                                                              jintArray jcolors, jint fps, jint w, jint h) {
    int n = (*env)->GetArrayLength(env, jcolors);
    jint *colors = (*env)->GetIntArrayElements(env, jcolors, NULL);
    AVFrame **frames = calloc((size_t) n, sizeof(AVFrame *));
    AVFrame *rgb = av_frame_alloc();
    rgb->width = w;
    rgb->height = h;
    rgb->format = AV_PIX_FMT_RGB24;
    av_frame_get_buffer(rgb, 0);
    for (int i = 0; i < n; i++) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                uint8_t *p = rgb->data[0] + y * rgb->linesize[0] + 3 * x;
                p[0] = colors[i] >> 16;
                p[1] = colors[i] >> 8;
                p[2] = colors[i];
            }
        }
        frames[i] = scaled(rgb, w, h, AV_PIX_FMT_YUV420P);
    }
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int ret = write_mp4(path, frames, n, (AVRational) {fps, 1}, NULL);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    (*env)->ReleaseIntArrayElements(env, jcolors, colors, JNI_ABORT);
    for (int i = 0; i < n; i++) {
        av_frame_free(&frames[i]);
    }
    free(frames);
    av_frame_free(&rgb);
    return ret;
}
