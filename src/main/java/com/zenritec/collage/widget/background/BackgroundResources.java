/*
 * Builds a fixed, ordered catalogue of collage backgrounds: five solid colours, seven two-colour
 * gradients and thirteen asset images. It serves them through the ImageResSource count and index
 * methods, plus a lookup by name. getInstance caches the first instance in a static field, so the
 * Context passed on that first call is the one every resource built here keeps. Each factory
 * method copies that stored context into the resource it creates.
 */
package com.zenritec.collage.widget.background;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.zenritec.collage.R;
import com.zenritec.collage.resource.background.GradientImageRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.WBRes.LocationType;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.ixvoro.sys.resource.ColorRes;

public class BackgroundResources implements ImageResSource {
	/**
	 * Set lazily by getInstance and never cleared, so it holds the instance built with the first
	 * context given.
	 */
	private static BackgroundResources instance;
	/**
	 * Filled only by initResources; getItem exposes this add order directly as indices: colours at
	 * 0 to 4, gradients at 5 to 11, images at 12 to 24.
	 */
	List<WBRes> resources = new ArrayList<>();
	private Context context;

	public BackgroundResources(Context context){
		this.context = context;
		initResources();
	}

	/**
	 * Later calls ignore their context argument and return the cached instance.
	 */
	public static BackgroundResources getInstance(Context context) {
		if (instance == null) {
			instance = new BackgroundResources(context);
		}
		return instance;
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	/**
	 * Both the icon and the full image are read from the assets location (ASSERT); for i = 3 the
	 * loop in initResources passes "bg/icon/3.jpg" and "bg/img/3.jpg".
	 */
	protected WBImageRes createImageRes(String name, WBImageRes.FitType type, String iconfileName, String patternFileName){
		WBImageRes bkGroundRes = new WBImageRes();
		bkGroundRes.setContext(context);
		bkGroundRes.setName(name);
		bkGroundRes.setIconFileName(iconfileName);
		bkGroundRes.setIconType(WBRes.LocationType.ASSERT);
		bkGroundRes.setImageFileName(patternFileName);
		bkGroundRes.setImageType(WBRes.LocationType.ASSERT);
		bkGroundRes.setFitType(type);
		return bkGroundRes;
	}

	protected ColorRes createColorRes(String name, int c) {
		ColorRes colorRes = new ColorRes();
		colorRes.setContext(context);
		colorRes.setName(name);
		colorRes.setColor(c);
		return colorRes;
	}

	/**
	 * id1 and id2 are colour resource ids resolved to ARGB ints here, so colors[0] comes from id1;
	 * callers pass the "_2" colour first and the "_1" colour second. type is stored unchanged as
	 * the gradient type, and every caller passes 0.
	 */
	protected GradientImageRes createGradientRes(String name, String iconfileName, int id1, int id2, Orientation orientation, int type) {
		int[] colors = new int[2];
		colors[0] = context.getResources().getColor(id1);
		colors[1] = context.getResources().getColor(id2);

		GradientImageRes colorRes = new GradientImageRes();
		colorRes.setContext(context);
		colorRes.setName(name);
		colorRes.setIconFileName(iconfileName);
		colorRes.setIconType(LocationType.ASSERT);
		colorRes.setColors(colors);
		colorRes.setOrientation(orientation);
		colorRes.setGradientType(type);
		return colorRes;
	}

	@Override
	public WBRes getItem(int i) {
		return resources.get(i);
	}

	/**
	 * Linear scan that returns the first entry whose name equals name exactly, so when names
	 * repeat the earliest added wins. Returns null when nothing matches; a null name makes
	 * compareTo throw.
	 */
	public WBRes findByName(String name) {
		WBRes res;
		for (int i = 0; i < resources.size(); i++) {
			res = resources.get(i);
			if( res.getName().compareTo(name) == 0 ) {
				return res;
			}
		}
		return null;
	}

	private void initResources(){
		// Clearing first means a repeated call rebuilds the list instead of appending a second
		// copy.
		resources.clear();
		resources.add(createColorRes("white", Color.WHITE));
		resources.add(createColorRes("black", Color.BLACK));
		resources.add(createColorRes("auto_bg1", context.getResources().getColor(R.color.size_p1)));
		resources.add(createColorRes("auto_bg2", context.getResources().getColor(R.color.size_p2)));
		resources.add(createColorRes("auto_bg3", context.getResources().getColor(R.color.size_p3)));

		resources.add(createGradientRes("auto_gradient", "", R.color.collage_bg_gradient_26_2, R.color.collage_bg_gradient_26_1, Orientation.TL_BR, 0));
		resources.add(createGradientRes("gradient2", "", R.color.collage_bg_gradient_31_2, R.color.collage_bg_gradient_31_1, Orientation.TL_BR, 0));
		resources.add(createGradientRes("gradient3", "", R.color.collage_bg_gradient_32_2, R.color.collage_bg_gradient_32_1, Orientation.TR_BL, 0));
		resources.add(createGradientRes("gradient4", "", R.color.collage_bg_gradient_33_2, R.color.collage_bg_gradient_33_1, Orientation.TR_BL, 0));
		resources.add(createGradientRes("gradient5", "", R.color.collage_bg_gradient_34_2, R.color.collage_bg_gradient_34_1, Orientation.TR_BL, 0));

		resources.add(createGradientRes("gradient5", "", R.color.collage_bg_gradient_35_2, R.color.collage_bg_gradient_35_1, Orientation.TR_BL, 0));
		resources.add(createGradientRes("gradient5", "", R.color.collage_bg_gradient_36_2, R.color.collage_bg_gradient_36_1, Orientation.TL_BR, 0));

		// i runs from 1 to 13, giving thirteen image entries named "1" through "13".
		for (int i = 1; i < 14; i++) {
			resources.add(createImageRes(String.valueOf(i), WBImageRes.FitType.SCALE, "bg/icon/" + i + ".jpg", "bg/img/" + i + ".jpg"));
		}
	}
}
