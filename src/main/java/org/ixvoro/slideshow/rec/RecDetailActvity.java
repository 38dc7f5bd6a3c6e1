package org.ixvoro.slideshow.rec;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.ixvoro.slideshow.R;

/**
 * Detail of a recommended app (extra "rec", a RecBean; "from" names the place that opened it): its
 * image and name, and a button that opens its target.
 */
public class RecDetailActvity extends Activity implements View.OnClickListener {
    RecBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (RecBean) getIntent().getSerializableExtra("rec");
        // With no bean the screen closes before its layout is set and no click listener is
        // attached, so onClick never sees a null bean.
        if (bean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_rec_detail);
        ImageView icon = (ImageView) findViewById(R.id.rec_detail_icon);
        TextView name = (TextView) findViewById(R.id.rec_detail_name);
        name.setText(bean.getName());
        Glide.with(this).load(bean.getIcon_link()).into(icon);
        findViewById(R.id.rec_detail_open).setOnClickListener(this);
        findViewById(R.id.rec_detail_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rec_detail_open) {
            try {
                // Uri.parse accepts any text; a target nothing handles ends in the catch below.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getTarget())));
            } catch (ActivityNotFoundException e) {
                // Nothing on the device opens this link.
            }
        } else {
            // Every other click, the back button included, closes the screen.
            finish();
        }
    }
}
