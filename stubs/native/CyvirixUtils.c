/*
 * Stand-in for the maker's native libraries libCyvirixFfmpeg.so and libCyvirixUtils.so (not
 * available), built with gcc for the host on Debian's FFmpeg libraries; libCyvirixFfmpeg.so, which
 * the Java side loads first, is an empty library, and this file is libCyvirixUtils.so.
 *  - org.ixvoro.mediautils.video.jninative.ReverseUtils, as ReverseService calls it:
 *    initConfig(Context); startProc(ReverseParam) decodes the video frames of inputPath from
 *    startMs up to endMs, scales them to rotation x quality (the sizes ReverseController puts
 *    there; 0 keeps the clip's size) and writes them in reverse order as an H.264 MP4 to
 *    outputPath, without sound, reporting progress through dealPercent(0, percent). Returns 0, 254
 *    when stopProc stopped it, 252 for an input without a video stream it can decode, and -1 when
 *    the input can't be read or has no frames in the range (then no file is written);
 *    stopProc(tid) stops a running startProc.
 *  - org.ixvoro.mutimediaselector.pick.loader.jniNative.LoaderUtils: initConfig(Context);
 *    loadIcon(LoaderParam) writes the frame of inputPath at startTime (ms; the last frame when the
 *    clip is shorter) as a picture of width x height (0 keeps the clip's size) to outputPath, in
 *    the format its extension names (png, jpg, bmp), then reports dealPercent(100, 100).
 *    Returns 0, or -1.
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        stubs/native/CyvirixUtils.c -lavformat -lavcodec -lswscale -lavutil
 *        -o target/native/libCyvirixUtils.so
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "jni_fields.h"
#include <libavcodec/avcodec.h>
#include <libavformat/avformat.h>
#include <libavutil/opt.h>
#include <libswscale/swscale.h>

static volatile int reverse_stop = 0;

typedef struct {
    AVFormatContext *fmt;
    AVCodecContext *dec;
    AVStream *st;
} Input;

typedef struct {
    JNIEnv *env;
    jobject obj;
    jmethodID method;
} Progress;

static void report(Progress *p, int first, int second) {
    if (p != NULL && p->method != NULL) {
        (*p->env)->CallVoidMethod(p->env, p->obj, p->method, first, second);
        if ((*p->env)->ExceptionCheck(p->env)) {
            (*p->env)->ExceptionClear(p->env);
        }
    }
}

/* Opens path's first video stream for decoding: 0, -1 when it can't be read, 252 without video. */
static int open_input(const char *path, Input *in) {
    const AVCodec *codec = NULL;
    memset(in, 0, sizeof(*in));
    if (avformat_open_input(&in->fmt, path, NULL, NULL) < 0 || avformat_find_stream_info(in->fmt, NULL) < 0) {
        return -1;
    }
    int index = av_find_best_stream(in->fmt, AVMEDIA_TYPE_VIDEO, -1, -1, &codec, 0);
    if (index < 0 || codec == NULL) {
        return 252;
    }
    in->st = in->fmt->streams[index];
    in->dec = avcodec_alloc_context3(codec);
    avcodec_parameters_to_context(in->dec, in->st->codecpar);
    return avcodec_open2(in->dec, codec, NULL) < 0 ? 252 : 0;
}

static void close_input(Input *in) {
    avcodec_free_context(&in->dec);
    avformat_close_input(&in->fmt);
}

/* Seeks to the key frame at or before ms. */
static void seek_ms(Input *in, long ms) {
    int64_t start = in->st->start_time != AV_NOPTS_VALUE ? in->st->start_time : 0;
    av_seek_frame(in->fmt, in->st->index, start + av_rescale_q(ms, (AVRational) {1, 1000}, in->st->time_base),
                  AVSEEK_FLAG_BACKWARD);
    avcodec_flush_buffers(in->dec);
}

/* Decodes the next frame into frame; returns 0, or a negative value at the end of the stream. */
static int next_frame(Input *in, AVFrame *frame) {
    AVPacket *pkt = av_packet_alloc();
    int ret;
    while ((ret = avcodec_receive_frame(in->dec, frame)) == AVERROR(EAGAIN)) {
        if (av_read_frame(in->fmt, pkt) < 0) {
            avcodec_send_packet(in->dec, NULL);
        } else {
            if (pkt->stream_index == in->st->index) {
                avcodec_send_packet(in->dec, pkt);
            }
            av_packet_unref(pkt);
        }
    }
    av_packet_free(&pkt);
    return ret;
}

static long frame_ms(Input *in, AVFrame *frame) {
    int64_t start = in->st->start_time != AV_NOPTS_VALUE ? in->st->start_time : 0;
    return (long) av_rescale_q(frame->best_effort_timestamp - start, in->st->time_base, (AVRational) {1, 1000});
}

/* A new frame holding src scaled to w x h (0: src's size) in format fmt. */
static AVFrame *scaled(const AVFrame *src, int w, int h, enum AVPixelFormat fmt) {
    AVFrame *dst = av_frame_alloc();
    dst->width = w > 0 ? w : src->width;
    dst->height = h > 0 ? h : src->height;
    dst->format = fmt;
    av_frame_get_buffer(dst, 0);
    struct SwsContext *sws = sws_getContext(src->width, src->height, src->format, dst->width, dst->height, fmt,
                                            SWS_BILINEAR, NULL, NULL, NULL);
    sws_scale(sws, (const uint8_t *const *) src->data, src->linesize, 0, src->height, dst->data, dst->linesize);
    sws_freeContext(sws);
    return dst;
}

/* Sends frame (NULL: the end) to the encoder and writes the packets it gives. */
static int encode(AVFormatContext *oc, AVCodecContext *enc, AVFrame *frame) {
    AVPacket *pkt = av_packet_alloc();
    int ret = avcodec_send_frame(enc, frame);
    while (ret >= 0 && (ret = avcodec_receive_packet(enc, pkt)) >= 0) {
        pkt->duration = 1; /* one frame: without it the clip's last frame is cut off */
        av_packet_rescale_ts(pkt, enc->time_base, oc->streams[0]->time_base);
        pkt->stream_index = 0;
        ret = av_interleaved_write_frame(oc, pkt);
    }
    av_packet_free(&pkt);
    return ret == AVERROR(EAGAIN) || ret == AVERROR_EOF ? 0 : ret;
}

/* Writes n YUV420P frames in their order as an H.264 MP4 at fps; progress 50..100. 0, -1 or 254. */
static int write_mp4(const char *path, AVFrame **frames, int n, AVRational fps, Progress *progress) {
    AVFormatContext *oc = NULL;
    const AVCodec *codec = avcodec_find_encoder(AV_CODEC_ID_H264);
    if (n <= 0 || codec == NULL || avformat_alloc_output_context2(&oc, NULL, "mp4", path) < 0) {
        return -1;
    }
    AVStream *st = avformat_new_stream(oc, NULL);
    AVCodecContext *enc = avcodec_alloc_context3(codec);
    enc->width = frames[0]->width;
    enc->height = frames[0]->height;
    enc->pix_fmt = AV_PIX_FMT_YUV420P;
    enc->time_base = av_inv_q(fps);
    enc->framerate = fps;
    enc->gop_size = 10;
    enc->max_b_frames = 0;
    if (oc->oformat->flags & AVFMT_GLOBALHEADER) {
        enc->flags |= AV_CODEC_FLAG_GLOBAL_HEADER;
    }
    av_opt_set(enc->priv_data, "preset", "ultrafast", 0);
    int ret = -1;
    if (avcodec_open2(enc, codec, NULL) >= 0 && avcodec_parameters_from_context(st->codecpar, enc) >= 0
        && avio_open(&oc->pb, path, AVIO_FLAG_WRITE) >= 0) {
        st->time_base = enc->time_base;
        ret = avformat_write_header(oc, NULL) < 0 ? -1 : 0;
        for (int i = 0; i < n && ret == 0; i++) {
            frames[i]->pts = i;
            ret = reverse_stop ? 254 : encode(oc, enc, frames[i]) < 0 ? -1 : 0;
            report(progress, 0, 50 + 50 * (i + 1) / n);
        }
        if (ret == 0 && (encode(oc, enc, NULL) < 0 || av_write_trailer(oc) < 0)) {
            ret = -1;
        }
        avio_closep(&oc->pb);
        if (ret != 0) {
            remove(path);
        }
    }
    avcodec_free_context(&enc);
    avformat_free_context(oc);
    return ret;
}

static int int_field(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->GetIntField(env, obj, field(env, obj, name, "I"));
}

JNIEXPORT jboolean JNICALL
Java_org_ixvoro_mediautils_video_jninative_ReverseUtils_initConfig(JNIEnv *env, jobject thiz, jobject ctx) {
    return ctx != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_mediautils_video_jninative_ReverseUtils_stopProc(JNIEnv *env, jobject thiz, jint tid) {
    reverse_stop = 1;
    return 0;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_mediautils_video_jninative_ReverseUtils_startProc(JNIEnv *env, jobject thiz, jobject param) {
    Progress progress = {env, thiz, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "dealPercent", "(II)V")};
    char *inPath = string_field(env, param, "inputPath");
    char *outPath = string_field(env, param, "outputPath");
    long startMs = int_field(env, param, "startMs"), endMs = int_field(env, param, "endMs");
    int w = int_field(env, param, "rotation") & ~1, h = int_field(env, param, "quality") & ~1;
    Input in = {0};
    int ret = inPath != NULL && outPath != NULL ? open_input(inPath, &in) : -1;
    AVFrame **frames = NULL;
    int n = 0, cap = 0;
    AVRational fps;
    reverse_stop = 0;
    if (ret == 0) {
        if (endMs <= startMs) {
            endMs = (long) (in.fmt->duration / 1000);
        }
        AVFrame *frame = av_frame_alloc();
        seek_ms(&in, startMs);
        while (ret == 0 && next_frame(&in, frame) == 0) {
            long ms = frame_ms(&in, frame);
            if (ms >= endMs) {
                break;
            }
            if (ms >= startMs) {
                if (n == cap) {
                    cap = cap * 2 + 16;
                    frames = realloc(frames, cap * sizeof(AVFrame *));
                }
                frames[n++] = scaled(frame, w > 0 && h > 0 ? w : frame->width & ~1,
                                     w > 0 && h > 0 ? h : frame->height & ~1, AV_PIX_FMT_YUV420P);
                report(&progress, 0, (int) (50 * (ms - startMs) / (endMs - startMs)));
            }
            ret = reverse_stop ? 254 : 0;
        }
        av_frame_free(&frame);
        fps = in.st->r_frame_rate.num > 0 ? in.st->r_frame_rate : in.st->avg_frame_rate;
        close_input(&in);
        for (int i = 0; i < n / 2; i++) {
            AVFrame *t = frames[i];
            frames[i] = frames[n - 1 - i];
            frames[n - 1 - i] = t;
        }
        if (ret == 0) {
            ret = write_mp4(outPath, frames, n, fps.num > 0 ? fps : (AVRational) {25, 1}, &progress);
        }
    }
    close_input(&in);
    for (int i = 0; i < n; i++) {
        av_frame_free(&frames[i]);
    }
    free(frames);
    free(inPath);
    free(outPath);
    return ret;
}

JNIEXPORT jboolean JNICALL
Java_org_ixvoro_mutimediaselector_pick_loader_jniNative_LoaderUtils_initConfig(JNIEnv *env, jobject thiz, jobject ctx) {
    return ctx != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_org_ixvoro_mutimediaselector_pick_loader_jniNative_LoaderUtils_loadIcon(JNIEnv *env, jobject thiz, jobject param) {
    Progress progress = {env, thiz, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "dealPercent", "(II)V")};
    char *inPath = string_field(env, param, "inputPath");
    char *outPath = string_field(env, param, "outputPath");
    long startMs = int_field(env, param, "startTime");
    Input in = {0};
    int ret = inPath != NULL && outPath != NULL && open_input(inPath, &in) == 0 ? 0 : -1;
    const AVCodec *codec = outPath != NULL
            ? avcodec_find_encoder(av_guess_codec(av_guess_format("image2", NULL, NULL), NULL, outPath, NULL,
                                                  AVMEDIA_TYPE_VIDEO)) : NULL;
    if (ret == 0 && codec != NULL && codec->pix_fmts != NULL) {
        AVFrame *frame = av_frame_alloc(), *last = av_frame_alloc();
        seek_ms(&in, startMs);
        while (next_frame(&in, frame) == 0) {
            av_frame_unref(last);
            av_frame_move_ref(last, frame);
            if (frame_ms(&in, last) >= startMs) {
                break;
            }
        }
        AVCodecContext *enc = avcodec_alloc_context3(codec);
        AVPacket *pkt = av_packet_alloc();
        ret = -1;
        if (last->width > 0) {
            AVFrame *picture = scaled(last, int_field(env, param, "width"), int_field(env, param, "height"),
                                      codec->pix_fmts[0]);
            enc->width = picture->width;
            enc->height = picture->height;
            enc->pix_fmt = picture->format;
            enc->time_base = (AVRational) {1, 25};
            FILE *out = NULL;
            if (avcodec_open2(enc, codec, NULL) >= 0 && avcodec_send_frame(enc, picture) >= 0
                && avcodec_send_frame(enc, NULL) >= 0 && avcodec_receive_packet(enc, pkt) >= 0
                && (out = fopen(outPath, "wb")) != NULL) {
                ret = fwrite(pkt->data, 1, pkt->size, out) == (size_t) pkt->size ? 0 : -1;
                fclose(out);
            }
            av_frame_free(&picture);
        }
        av_packet_free(&pkt);
        avcodec_free_context(&enc);
        av_frame_free(&frame);
        av_frame_free(&last);
    }
    close_input(&in);
    if (ret == 0) {
        report(&progress, 100, 100);
    }
    free(inPath);
    free(outPath);
    return ret;
}
