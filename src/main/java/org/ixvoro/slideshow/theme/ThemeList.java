/*
 * Builds a fixed, in-memory list of slideshow themes and hands the items out by position. Each
 * private create method fills one new ThemeItem field by field. Where a theme uses them, it also
 * attaches filter chains (ThemeInfo), timed keyframes (KeyFrame) and image layers (LayerSource).
 * Each constructor runs one loader, which appends the items in a fixed order. The one-argument
 * constructor yields ten items; the NativeAd constructor inserts an ad item at index 4, which
 * moves every later theme up by one. getThemeCount, getTheme and recycle all work on that list
 * afterwards.
 */
package org.ixvoro.slideshow.theme;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.ITheme;

public class ThemeList implements ITheme {
	/**
	 * Both loaders assign a new list here. The null checks in getThemeCount, getTheme and recycle
	 * treat a null list as empty.
	 */
	List<ThemeItem> themes = null;
	Context context;
	/**
	 * inTrans and midTrans each hold one GPUImageSixteenInOneBlendFilter entry. The filter's own
	 * layer list holds a single type-2 layer. Each keyframe carries its own type-0 image, so the
	 * in chain steps through start1 to start3 and the mid chain through end1 and end2. Every
	 * keyframe ramps 0 to 15 over a duration of 1000. outTrans and extraTrans stay null.
	 */
	private ThemeItem createButterflyTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "ButterFly";
		theme.level = R.string.theme_butterfly;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/butterfly.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = true;
		theme.locked = true;	

		theme.intensity = 1;
		theme.scale = 3000;
		theme.offsetX = 0;

		
		// tInfo is added to inTrans before its layers and effects are set. This works because the
		// list holds the same object, so the later assignments still reach the stored entry.
		theme.inTrans = new ArrayList<ThemeInfo>();
		theme.outTrans = null;
		ThemeInfo tInfo = new ThemeInfo();
		tInfo.name = "GPUImageSixteenInOneBlendFilter";
		theme.inTrans.add(tInfo);
		
		LayerSource layer0 = new LayerSource();
		layer0.type = 2;
		layer0.onSdCard = -1;
		layer0.basePath = 1;
		layer0.flag = 1.0f;
		
		List<LayerSource> tlayers =new ArrayList<LayerSource>();
		tlayers.add(layer0);
		tInfo.layers = tlayers;
		
		KeyFrame kf = null;
		tInfo.effects = new ArrayList<KeyFrame>();
		
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		kf.duration = 1000;
		// A new list is needed for each keyframe. At this point tlayers is still the list assigned
		// to tInfo.layers, so adding to it would append the image to the filter's own layers
		// instead of giving the keyframe its own.
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/ButterFly/start1.png";
		tlayers.add(layer0);
		kf.layers = tlayers;
		tInfo.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		kf.duration = 1000;
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/ButterFly/start2.png";
		tlayers.add(layer0);
		kf.layers = tlayers;
		tInfo.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		kf.duration = 1000;
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/ButterFly/start3.png";
		tlayers.add(layer0);
		kf.layers = tlayers;
		tInfo.effects.add(kf);
		
		theme.speed = 0;
		theme.offsetY = 2000;
		theme.rotation = 0;
		
		theme.midTrans = new ArrayList<ThemeInfo>();
		theme.extraTrans = null;
		// tInfo now points to a new object for the mid chain. The in-chain entry stays reachable
		// through theme.inTrans.
		tInfo = new ThemeInfo();
		tInfo.name = "GPUImageSixteenInOneBlendFilter";
		theme.midTrans.add(tInfo);
		
		// This list is new as well, so the mid filter does not share a layer list with the in
		// filter, even though the single type-2 layer has the same values.
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.onSdCard = -1;
		layer0.basePath = 1;
		layer0.flag = 1.0f;
		tlayers.add(layer0);
		tInfo.layers = tlayers;
		tInfo.effects = new ArrayList<KeyFrame>();

		
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		kf.duration = 1000;
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/ButterFly/end1.png";
		tlayers.add(layer0);
		kf.layers = tlayers;
		tInfo.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		kf.duration = 1000;
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/ButterFly/end2.png";
		tlayers.add(layer0);
		kf.layers = tlayers;
		tInfo.effects.add(kf);
		
		theme.colors = null;
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		// There are six entries. The first two arguments alternate between 1.0 to 1.05 and 1.05 to
		// 1.0. In each entry that starts at 1.0, the last two arguments hold the nonzero offsets,
		// for example -0.025 and -0.025. In each entry that starts at 1.05, the third and fourth
		// hold them instead.
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.05f,0.0f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,0.0f,-0.05f,0.0f,0.0f));
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,0.0f,-0.05f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.05f,0.0f,0.0f,0.0f));
		
		// Butterfly and Transparency are the only themes that set names, each with one entry.
		List<String> strNameList = new ArrayList<String>();
		strNameList.add("Flare");
		theme.names = strNameList;
		theme.index2 = 1;
		
		return theme;
	}
	/**
	 * This theme has no filter chains. It keeps a single transAdapters entry with both first
	 * arguments 1.0 and all offsets 0, and moves the variation into transAdapterList, starting at
	 * adapterIndex 0.
	 */
	private ThemeItem createCircleTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Circle";
		theme.level = R.string.theme_circle;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/circle.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;			
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.0f,0.0f,0.0f,0.0f,0.0f));
		theme.index2 = 1;
		
		// Circle and Fence are the only themes that set transAdapterList and adapterIndex. In
		// every entry the first two arguments stay 1.0, and there is a single nonzero value of
		// -0.05, 0.05 or -0.025 in the third or fourth position.
		ArrayList<KeyFrame> tAdapterList  = new ArrayList<KeyFrame>();
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.0f,-0.05f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.0f,0.05f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,-0.05f,0.0f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.0f,-0.025f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.05f,0.0f,0.0f,0.0f));
		theme.transAdapterList = tAdapterList;
		theme.adapterIndex = 0;
		
		// colors is filled with R.string ids wrapped as Integer. The length differs by theme: two
		// for Transparency, four for Enter, Exit, Push and Wave, six for Circle and Fence, and ten
		// for Gate. Butterfly and Flower set colors to null.
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_feather_1));
		theme.colors.add(new Integer(R.string.trans_feather_2));
		theme.colors.add(new Integer(R.string.trans_feather_3));
		theme.colors.add(new Integer(R.string.trans_feather_4));
		theme.colors.add(new Integer(R.string.trans_feather_5));
		theme.colors.add(new Integer(R.string.trans_feather_6));
		theme.count = 0;
	
		return theme;
	}
	/**
	 * Enter, Exit and Wave have the same shape: no filter chains, the two alternating
	 * transAdapters entries, index2 1, count 0 and four string ids. Only dirPath, level, the icon
	 * path and the ids differ.
	 */
	private ThemeItem createEnterTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Enter";
		theme.level = R.string.theme_enter;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/enter.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;	
		
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.index2 = 1;
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_o_13));
		theme.colors.add(new Integer(R.string.trans_o_14));
		theme.colors.add(new Integer(R.string.trans_o_15));
		theme.colors.add(new Integer(R.string.trans_o_16));
		
		theme.count = 0;
	
		return theme;
	}
	/**
	 * Differs from Enter only in dirPath, level, the icon path and its four ids, trans_o_5 through
	 * trans_o_8.
	 */
	private ThemeItem createExitTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Exit";
		theme.level = R.string.theme_exit;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/exit.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;	
		
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.index2= 1;
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_o_5));
		theme.colors.add(new Integer(R.string.trans_o_6));
		theme.colors.add(new Integer(R.string.trans_o_7));
		theme.colors.add(new Integer(R.string.trans_o_8));
		
		theme.count = 0;
	
		return theme;
	}
	/**
	 * Matches Circle field for field, including the same five-entry transAdapterList. The
	 * differences are dirPath, level, the icon path and the six trans_blinds ids.
	 */
	private ThemeItem createFenceTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Fence";
		theme.level = R.string.theme_fence;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/fence.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;			

		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.0f,0.0f,0.0f,0.0f,0.0f));
		theme.index2 = 1;
		ArrayList<KeyFrame> tAdapterList  = new ArrayList<KeyFrame>();
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.0f,-0.05f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.0f,0.05f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,-0.05f,0.0f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.0f,-0.025f,0.0f,0.0f));
		tAdapterList.add(new KeyFrame(1.0f,1.0f,0.05f,0.0f,0.0f,0.0f));
		theme.transAdapterList = tAdapterList;
		theme.adapterIndex = 0;
		
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_blinds_1));
		theme.colors.add(new Integer(R.string.trans_blinds_2));
		theme.colors.add(new Integer(R.string.trans_blinds_3));
		theme.colors.add(new Integer(R.string.trans_blinds_4));
		theme.colors.add(new Integer(R.string.trans_blinds_5));
		theme.colors.add(new Integer(R.string.trans_blinds_6));
		theme.count = 0;
	
		return theme;
	}
	/**
	 * inTrans and midTrans each chain a GPUImageSixteenInOneFilter and a GPUImageTransparentFilter
	 * over the same two images. outTrans and extraTrans each hold one
	 * GPUImageColorTransparentFilter whose only layer is type 2, with basePath 0 and 1
	 * respectively. Both in filters run three keyframes with matching durations of 1000, 600 and
	 * 1000: up, hold, then down, 0 to 15 for one filter and 0 to 1 for the other.
	 */
	private ThemeItem createFlowerTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Flower";
		theme.level = R.string.theme_flower;
		theme.kind = 0;
		
		theme.source = 0;
		theme.fileName = "theme/icon/flower.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = true;
		theme.locked = true;	

		theme.intensity = 0;
		theme.scale = 2600;
		theme.offsetX = 1000;
		
		theme.inTrans = new ArrayList<ThemeInfo>();
		ThemeInfo tInfo = new ThemeInfo();
		tInfo.name = "GPUImageSixteenInOneFilter";
		theme.inTrans.add(tInfo);
		
		// Unlike Butterfly, these keyframes carry no layers of their own. The images come from the
		// filter's layer list set further down.
		KeyFrame kf = null;
		tInfo.effects = new ArrayList<KeyFrame>();
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		kf.duration = 1000;
		tInfo.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 15.0f;
		kf.endValue = 15.0f;
		kf.duration = 600;
		tInfo.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 15.0f;
		kf.endValue = 0.0f;
		kf.duration = 1000;
		tInfo.effects.add(kf);
		
		List<LayerSource> tlayers =new ArrayList<LayerSource>();
		LayerSource layer0 = new LayerSource();
		layer0.type = 0;
		// Layer images are read from theme/FlowerCircle even though dirPath is Flower, so renaming
		// either one does not update the other.
		layer0.path = "theme/FlowerCircle/flower.jpg";		
		tlayers.add(layer0);
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.onSdCard = -1;
		// This type-2 layer uses flag 0.7, where the other type-2 layers that set flag use 1.0.
		layer0.flag = 0.7f;
		tlayers.add(layer0);
		tInfo.layers = tlayers;
		
		ThemeInfo tInfo2 = new ThemeInfo();
		tInfo2.name = "GPUImageTransparentFilter";
		theme.inTrans.add(tInfo2);
		
		kf = null;
		tInfo2.effects = new ArrayList<KeyFrame>();
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 1.0f;
		kf.duration = 1000;
		tInfo2.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 1.0f;
		kf.endValue = 1.0f;
		kf.duration = 600;
		tInfo2.effects.add(kf);
		
		kf = new KeyFrame();
		kf.startValue = 1.0f;
		kf.endValue = 0.0f;
		kf.duration = 1000;
		tInfo2.effects.add(kf);
		
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/FlowerCircle/my_video2.jpg";		
		tlayers.add(layer0);
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.flag = 1.0f;
		// step is set only on the GPUImageTransparentFilter's type-2 layer, and in the same way in
		// both the in and mid chains.
		layer0.step = 0.35f;
		tlayers.add(layer0);
		tInfo2.layers = tlayers;		
		
		// The out chain has one keyframe, 0 to 1, with no duration assigned.
		theme.outTrans = new ArrayList<ThemeInfo>();
		ThemeInfo tInfo3 = new ThemeInfo();
		tInfo3.name = "GPUImageColorTransparentFilter";
		theme.outTrans.add(tInfo3);
		tInfo3.effects = new ArrayList<KeyFrame>();
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 1.0f;
		tInfo3.effects.add(kf);
	
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.onSdCard = -1;
		layer0.basePath = 0;
		tlayers.add(layer0);
		tInfo3.layers = tlayers;
		
		// colors is null here, as in Butterfly, so a reader of this theme gets no string ids.
		theme.colors = null;
		theme.speed = 0;
		theme.offsetY = 1000;
		theme.rotation = 1000;
		
		// The mid chain repeats the in chain's two filters and images, but each filter has only a
		// single keyframe and no duration is assigned.
		theme.midTrans = new ArrayList<ThemeInfo>();
		ThemeInfo tInfo4 = new ThemeInfo();
		tInfo4.name = "GPUImageSixteenInOneFilter";
		theme.midTrans.add(tInfo4);
		
		kf = null;
		tInfo4.effects = new ArrayList<KeyFrame>();
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 15.0f;
		tInfo4.effects.add(kf);
		
		// The list is attached to tInfo4 before it is filled. Since it is the same object, the two
		// layers added next still end up on the filter.
		tlayers =new ArrayList<LayerSource>();
		tInfo4.layers = tlayers;
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/FlowerCircle/flower.jpg";		
		tlayers.add(layer0);
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.onSdCard = -1;
		layer0.flag = 0.7f;
		tlayers.add(layer0);
		
		ThemeInfo mInfo2 = new ThemeInfo();
		mInfo2.name = "GPUImageTransparentFilter";
		theme.midTrans.add(mInfo2);
		
		kf = null;
		mInfo2.effects = new ArrayList<KeyFrame>();
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 1.0f;
		mInfo2.effects.add(kf);
		
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 0;
		layer0.path = "theme/FlowerCircle/my_video2.jpg";		
		tlayers.add(layer0);
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.flag = 1.0f;
		layer0.step = 0.35f;
		tlayers.add(layer0);
		mInfo2.layers = tlayers;		
		
		theme.extraTrans = new ArrayList<ThemeInfo>();
		ThemeInfo eInfo2 = new ThemeInfo();
		eInfo2.name = "GPUImageColorTransparentFilter";
		theme.extraTrans.add(eInfo2);
		
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 1.0f;
		
		kf = null;
		eInfo2.effects = new ArrayList<KeyFrame>();
		kf = new KeyFrame();
		kf.startValue = 0.0f;
		kf.endValue = 1.0f;
		eInfo2.effects.add(kf);
		
		tlayers =new ArrayList<LayerSource>();
		layer0 = new LayerSource();
		layer0.type = 2;
		layer0.onSdCard = -1;
		layer0.basePath = 1;
		tlayers.add(layer0);
		eInfo2.layers = tlayers;
		
		// Flower shares Butterfly's six transAdapters entries, value for value.
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.05f,0.0f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,0.0f,-0.05f,0.0f,0.0f));
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,0.0f,-0.05f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.05f,0.0f,0.0f,0.0f));
		
		theme.index2 = 1;
		return theme;
	}
	/**
	 * Same shape as Enter, but with ten trans_gate ids, the longest colors list of any theme.
	 */
	private ThemeItem createGateTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Gate";
		theme.level = R.string.theme_gate;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/gate.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;			
		
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.index2 = 1;
		
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_gate_1));
		theme.colors.add(new Integer(R.string.trans_gate_2));
		theme.colors.add(new Integer(R.string.trans_gate_3));
		theme.colors.add(new Integer(R.string.trans_gate_4));
		theme.colors.add(new Integer(R.string.trans_gate_5));
		theme.colors.add(new Integer(R.string.trans_gate_6));
		theme.colors.add(new Integer(R.string.trans_gate_7));
		theme.colors.add(new Integer(R.string.trans_gate_8));
		theme.colors.add(new Integer(R.string.trans_gate_9));
		theme.colors.add(new Integer(R.string.trans_gate_10));	
		theme.count = 0;
		
		return theme;
	}
	
	/**
	 * Push stands apart from the other themes with no filter chains. Its duration is 40 rather
	 * than 30, and it has a single transAdapters entry with both first arguments 0.96 and all four
	 * offsets 0.02. count is 2 instead of 0, and it is the only theme that sets columns, rows and
	 * maxWidth.
	 */
	private ThemeItem createPushTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Push";
		theme.level = R.string.theme_push;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/push.jpg";
		theme.duration = 40;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;

		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(0.96f,0.96f,0.02f,0.02f,0.02f,0.02f));
		theme.index2 = 1;
		
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_o_1));
		theme.colors.add(new Integer(R.string.trans_o_2));
		theme.colors.add(new Integer(R.string.trans_o_3));
		theme.colors.add(new Integer(R.string.trans_o_4));
		theme.count = 2;
		
		theme.columns = 1;
		theme.rows  = 1;
		theme.maxWidth = -1447447;
		return theme;
	}
	/**
	 * The order of these calls is the index space that getTheme uses: Transparency at 0 through
	 * Wave at 9. Each create call builds new objects, so no two items share lists or keyframes.
	 */
	private void loadDefaultThemes() {
		themes = new ArrayList<ThemeItem>();
		ThemeItem theme;
		
		theme = createTransparencyTheme();
		themes.add(theme);
		
		theme = createFlowerTheme();
		themes.add(theme);
		
		theme = createButterflyTheme();
		themes.add(theme);
				
		theme = createPushTheme();
		themes.add(theme);
		
		theme = createEnterTheme();
		themes.add(theme);
		
		theme = createExitTheme();
		themes.add(theme);
		
		theme = createCircleTheme();
		themes.add(theme);
		
		theme = createFenceTheme();
		themes.add(theme);
		
		theme = createGateTheme();
		themes.add(theme);
		
		theme = createWaveTheme();
		themes.add(theme);
	}
	
	/**
	 * This first item has no filter chains. It is the only theme that sets isNew, and it holds the
	 * two ids trans_gradient and trans_burn.
	 */
	private ThemeItem createTransparencyTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Transparency";
		theme.level = R.string.theme_transparency;
		theme.kind = 0;
		theme.source = 0;
		theme.duration = 30;
		theme.fileName = "theme/icon/transparency.jpg";
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;	
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_gradient));
		theme.colors.add(new Integer(R.string.trans_burn));
		
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.index2 = 1;
		
		List<String> strNameList = new ArrayList<String>();
		strNameList.add("Vignette");
		theme.names = strNameList;
		theme.isNew = false;
	
		return theme;
	}
	/**
	 * Same shape as Enter, with the four trans_wave ids.
	 */
	private ThemeItem createWaveTheme() {
		ThemeItem theme = new ThemeItem();
		theme.dirPath = "Wave";
		theme.level = R.string.theme_wave;
		theme.kind = 0;
		theme.source = 0;
		theme.fileName = "theme/icon/wave.jpg";
		theme.duration = 30;
		theme.text = "music/At_The_Fair.mp3";
		theme.enabled = false;
		theme.locked = false;	
		
		theme.durationMs = 1000;
		theme.minDuration = 1000;
		theme.maxDuration = 1000;
		theme.transAdapters = new ArrayList<KeyFrame>();
		theme.transAdapters.add(new KeyFrame(1.0f,1.05f,0.0f,0.0f,-0.025f,-0.025f));
		theme.transAdapters.add(new KeyFrame(1.05f,1.0f,-0.025f,-0.025f,0.0f,0.0f));
		theme.index2 = 1;
		theme.colors = new ArrayList<Integer>();
		theme.colors.add(new Integer(R.string.trans_wave_1));
		theme.colors.add(new Integer(R.string.trans_wave_2));
		theme.colors.add(new Integer(R.string.trans_wave_3));
		theme.colors.add(new Integer(R.string.trans_wave_4));
		theme.count = 0;
	
		return theme;
	}
	
	
	/**
	 * Returns whatever size the loader produced: 10 after the one-argument constructor and 11
	 * after the NativeAd one.
	 */
	public int getThemeCount(){
		if(themes != null)
			return themes.size();
		return 0;
	}
	
	/**
	 * Returns the stored item itself, so changes a caller makes are seen by later lookups. A
	 * negative or too-large pos returns null instead of throwing. For example, pos 10 gives null
	 * after the default load but the Wave item after the ad load.
	 */
	public ThemeItem getTheme(int pos){
		if(themes != null){
			if(pos>=0 && pos< themes.size())
				return themes.get(pos);
		}
		return null;
	}

	/**
	 * The list is complete by the time construction returns, so callers can query it at once.
	 */
	public ThemeList(Context context) {
		this.context = context;
		loadDefaultThemes();
	}
	
	/**
	 * ad is handed unchanged to createAdTheme through loadThemes.
	 */
	public ThemeList(Context context, NativeAd ad) {
		this.context = context;
		loadThemes(ad);
	}

	// Same list as the default one, with a native ad entry after Push.
	private void loadThemes(NativeAd ad) {
		themes = new ArrayList<ThemeItem>();
		ThemeItem theme;

		theme = createTransparencyTheme();
		themes.add(theme);

		theme = createFlowerTheme();
		themes.add(theme);

		theme = createButterflyTheme();
		themes.add(theme);

		theme = createPushTheme();
		themes.add(theme);
		
		// Placing this item after Push puts it at index 4. Enter through Wave each sit one index
		// later than in loadDefaultThemes.
		theme = createAdTheme(ad);
		themes.add(theme);

		theme = createEnterTheme();
		themes.add(theme);

		theme = createExitTheme();
		themes.add(theme);

		theme = createCircleTheme();
		themes.add(theme);

		theme = createFenceTheme();
		themes.add(theme);

		theme = createGateTheme();
		themes.add(theme);

		theme = createWaveTheme();
		themes.add(theme);
	}

	/**
	 * Only the NativeAd and the playing flag are set here. dirPath, level, colors, transAdapters
	 * and every other field the theme creators fill are never assigned for this item.
	 */
	private ThemeItem createAdTheme(NativeAd ad) {
		ThemeItem adTheme = new ThemeItem();
		adTheme.setNativeAd(ad);
		adTheme.setPlaying(true);
		return  adTheme;
	}


	/**
	 * Calls recycleBitmap on every item, including the ad item when present. The list itself is
	 * kept, so getTheme still returns the same items afterwards.
	 */
	public void recycle() {
		if (themes != null) {
			for (ThemeItem themeItem : themes) {
				themeItem.recycleBitmap();
			}
		}
	}

	/**
	 * ita, itb and itc are implemented with empty bodies, so calling any of them has no effect on
	 * the list.
	 */
	@Override
	public void ita() {}

	@Override
	public void itb() {}

	@Override
	public void itc() {}
}
