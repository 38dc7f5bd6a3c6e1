/*
 * Requests the sticker group list from a randomly chosen server: fetchGroupStickers builds a form
 * POST with a premium status field and sends it asynchronously through OkHttp, handing the result
 * to a ResponseCallback that wraps the caller's callback. Instances are made only through create,
 * which keeps the context.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class StickerGroupLoader implements IStickerOnline {
    private Context context;
    private OkHttpClient client = new OkHttpClient();
    Handler handler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onSuccess(String result);

        void onFailure(IOException e);
    }

    private StickerGroupLoader(Context context) {
        this.context = context;
    }

    public static StickerGroupLoader create(Context context) {
        return new StickerGroupLoader(context);
    }

    public void fetchGroupStickers(ResultCallback resultCallback) {
        String url = pickServerUrl();

        FormBody.Builder paramsBuilder = new FormBody.Builder();
        addStatusParam(paramsBuilder);
        FormBody params = paramsBuilder.build();
        Request request = new Request.Builder().url(url).post(params).build();

        // enqueue returns at once; the network call runs on OkHttp's dispatcher threads, not the
        // caller's.
        client.newCall(request).enqueue(new ResponseCallback(this, resultCallback));
    }

    private FormBody.Builder addStatusParam(FormBody.Builder builder) {
        // The field name is sent exactly as spelled; premium users send "1", all others "2".
        builder.add("statue", PremiumState.isPremium() ? "1" : "2");
        return builder;
    }

    private String pickServerUrl() {
        List<String> list = new ArrayList<String>();
        // Each host can be overridden by a system property of the same name; otherwise the default
        // host is used, and the same path is appended to all five.
        list.add(System.getProperty("s1.stickers.example", "http://s1.stickers.example") + "/Material_library/public/V1/SlideShow/getGroupStickers");
        list.add(System.getProperty("s2.stickers.example", "http://s2.stickers.example") + "/Material_library/public/V1/SlideShow/getGroupStickers");
        list.add(System.getProperty("s3.stickers.example", "http://s3.stickers.example") + "/Material_library/public/V1/SlideShow/getGroupStickers");
        list.add(System.getProperty("s4.stickers.example", "http://s4.stickers.example") + "/Material_library/public/V1/SlideShow/getGroupStickers");
        list.add(System.getProperty("s5.stickers.example", "http://s5.stickers.example") + "/Material_library/public/V1/SlideShow/getGroupStickers");
        Random random = new Random();
        // nextInt(5) yields 0 to 4, so each of the five servers is picked with equal chance per
        // call.
        int inr = random.nextInt(list.size());
        if(inr >= list.size())inr=0;
        String url=list.get(inr);
        return url;
    }

    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    @Override
    public void isoa() {

    }

    @Override
    public void isob() {

    }

    @Override
    public void isoc() {

    }

}
