/*
 * Pager adapter for the banner carousel at the top of the sticker group grid. The constructor
 * picks out the groups flagged as banners, keeps their original list indexes in bannerIndexes and
 * prebuilds one fixed-size BannerView per banner. The pager then attaches and detaches those same
 * views by page index and loads each image with Glide on attach. Page clicks go through
 * BannerItemClickListener to the listener set by setOnBannerClickListener.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.marker.ScreenUtils;

public class BannerPagerAdapter extends PagerAdapter implements IStickerOnline {
    Context context = null;
    List<GroupRes> groups = null;
    private List<BannerView> views = new ArrayList<BannerView>();
    List<Integer> bannerIndexes = new ArrayList<Integer>();
    private List<GroupRes> bannerGroups = new ArrayList<>();
    GroupListAdapter.OnGroupClickListener clickListener = null;

    public BannerPagerAdapter(Context context, List<GroupRes> groups){
        // context must be set before the views are built below, because BannerView.init and
        // setData read this outer field.
        this.context = context;
        this.groups = groups;
        for(int i=0; i<groups.size(); ++i){
            GroupRes group = groups.get(i);
            // Example: if only groups 2 and 5 have is_lib_banner above 0, bannerIndexes is [2, 5]
            // and bannerGroups holds those two in the same order, so page i maps to list index
            // bannerIndexes[i].
            if(group.getIs_lib_banner() > 0){
                bannerIndexes.add(i);
                bannerGroups.add(group);
            }
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        for(int i=0; i< bannerGroups.size(); ++i){
            BannerView bannerView = new BannerView(context);
            int width = screenWidth-ScreenUtils.dip2px(context, 32.0f);
            // Keeps a 328:184 ratio, multiplying before dividing to keep integer precision, e.g.
            // width 984 gives 984*184/328 = 552 px; matches the row height set in
            // GroupListAdapter.BannerViewHolder.
            int height = width *184/328;
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            views.add(bannerView);
        }
    }

    public void setOnBannerClickListener(GroupListAdapter.OnGroupClickListener l){
        clickListener = l;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the prebuilt view; it stays in views and is added again by instantiateItem
        // when the page returns.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return bannerGroups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerView bannerView = views.get(position);
        container.addView(bannerView);

        // The image request is reissued on every attach, and the click listener is replaced with
        // one holding the current page index.
        bannerView.setData(bannerGroups.get(position).getBanner());

        bannerView.setOnClickListener(new BannerItemClickListener(this, position));
        // Returns the view itself as the page key, which is why isViewFromObject can compare by
        // identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void isa() {}

    @Override
    public void isb() {}

    @Override
    public void isc() {}

    @Override
    public void isoa() {}

    @Override
    public void isob() {}

    @Override
    public void isoc() {}

    public class BannerView extends FrameLayout {
        private ImageView imageView;

        public BannerView(Context context) {
            super(context);
            init();
        }

        void init(){
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates the banner layout straight into this FrameLayout with attachToRoot true, so
            // banner_iv is found among its own children.
            inflater.inflate(R.layout.item_banner_view, this, true);
            imageView = findViewById(R.id.banner_iv);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        public void setData(String bannerUrl){
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            RequestOptions options = new RequestOptions();
            options.centerInside();
            options.placeholder(R.drawable.imgs_default_gray);
            options.centerCrop();
            builder.load(bannerUrl);
            builder.apply(options).into(imageView);
        }
    }
}
