/*
 * Shows the start screen's agreement text, in which the terms phrase is a tinted, underlined link
 * that opens the policy page in a browser. It then records the user's entry through RateHelper and
 * posts DelayedStartRunnable on the window's decor view. The text is two spannable pieces appended
 * into one builder. The link reacts to taps only because the TextView is given a
 * LinkMovementMethod.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.facebook.R;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.rate.RateHelper;
import org.ixvoro.slideshow.useless.IActivity;

public class MainActivity extends AppCompatActivity implements IActivity {

    private TextView textView;

    /**
     * Plain grey lead-in sentence; its trailing newline puts the link phrase on the next line.
     */
    private String agreementText = "By using the functions of the app,you are agreeing to Beauty Video Pro's\n";
    /**
     * Link phrase; the underline, URL and colour spans each cover its full length.
     */
    private String termsText = " Terms pf Service and Privacy Policy";
    private String policyUrl ="http://203.0.113.10/Policy/Android/BeautyVideoPro/PrivacyPolicy.html";
    /**
     * Starts at 3000 and is raised to 6000 by extendDelay during onCreate, before
     * DelayedStartRunnable is posted.
     */
    int delayMillis=3000;

    private void extendDelay(){
        delayMillis=6000;
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textView=findViewById(R.id.text);

        SpannableStringBuilder ssb=new SpannableStringBuilder();
        // Dark grey, fully opaque colour for the lead-in sentence.
        ForegroundColorSpan guide=new ForegroundColorSpan(Color.parseColor("#ff333333"));
        SpannableString guideSpan=new SpannableString(agreementText);
        guideSpan.setSpan(guide,0,agreementText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(guideSpan);

        SpannableString content=new SpannableString(termsText);
        ForegroundColorSpan contentSpan=new ForegroundColorSpan(Color.parseColor("#f36097"));
        UnderlineSpan underlineSpan=new UnderlineSpan();
        // Replaces URLSpan's click so the browser intent carries this app's package name and a
        // missing browser is reported with a toast.
        URLSpan urlSpan=new URLSpan(policyUrl) {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse(getURL());
                Context context = widget.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // EXTRA_APPLICATION_ID tells the browser which app sent the link, so it can reuse
                // one window for links from this app.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastCompat.showText(context,"plz install any browser!",Toast.LENGTH_SHORT);
                }
            }
        };
       content.setSpan(underlineSpan,0,termsText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
       content.setSpan(urlSpan,0,termsText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(contentSpan,0,termsText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(content);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Translucent form of the link colour, drawn behind the link while it is pressed.
        textView.setHighlightColor(Color.parseColor("#22f36097"));
        textView.setText(ssb);

        RateHelper.recordUserEnter(this);

        extendDelay();

        // Posting to the decor view runs DelayedStartRunnable on the UI thread after onCreate has
        // returned, not during it.
        getWindow().getDecorView().post(new DelayedStartRunnable(this));
    }

    @Override
    public void notWork() {

    }

    @Override
    public void useless() {

    }
}
