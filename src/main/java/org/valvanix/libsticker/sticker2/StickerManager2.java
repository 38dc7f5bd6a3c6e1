/*
 * Builds an ordered list of sticker groups once per process and serves it by index as an
 * ImageResSource. The constructor adds three asset-backed groups, then inserts groups from the
 * cached sticker prefs JSON and from a bundled asset JSON, each at its configured position clamped
 * to the end of the list. A prefs group gets a new tag when it is missing from the config saved on
 * the previous run. A bundled group gets one when its version is at least the app version code and
 * it has not been tagged before. With a download helper present, the first locked group that is
 * not yet downloaded starts the helper.
 */
package org.valvanix.libsticker.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvanix.libsticker.download.StickerDownloadHelper;
import org.valvanix.libsticker.download.StickerPrefs;

public class StickerManager2 implements  ImageResSource{
	private static StickerManager2 instance = null;
	/**
	 * Creates the instance lazily without synchronization and keeps the first caller's context.
	 * The helper passed is null, so promptDownload and checkActivity find no callback.
	 */
	public static StickerManager2 getInstance(Context cxt){
		if(instance == null){
			instance = new StickerManager2(cxt,null);
		}
		return instance;
	}
	private Context context;
	private  List<StickerItem> stickerList;
	private StickerDownloadHelper callback;
	/**
	 * promptDownload clears this after the first prompt, so later groups in both JSON passes skip
	 * prompting.
	 */
	private boolean autoDownload = true;

	private StickerManager2(Context context,StickerDownloadHelper callback){
		this.stickerList = new ArrayList<StickerItem>();
		this.context = context;
		if(callback!=null){
			this.callback = callback;
		}

		// The three local groups occupy indices 0 to 2 before any online group is inserted.
		StickerItem sticker = createLocalSticker("Face U","sticker/group/popular.png","sticker/group/popular.png");
		stickerList.add(sticker);

		sticker = createLocalSticker("emoji","sticker/group/emoji_one.png","sticker/group/emoji_one_select.png");
		stickerList.add(sticker);


		sticker = createLocalSticker("heart","sticker/group/emoji_two.png","sticker/group/emoji_two_select.png");
		stickerList.add(sticker);

		// Stays null when nothing was saved or the saved text fails to parse; in that case every
		// prefs group below is tagged new.
		JSONArray ckcmsData = null;
		String ckstr = CacheStore.getValue(context, "config", "stickerconfigold");
		try {
			if( ckstr != null ){
				JSONObject object = new JSONObject(ckstr);
				ckcmsData = object.getJSONArray("stickers_data");
			}
		}catch (Exception e){
		}

		String iStickerPrefs = CacheStore.getValue(context, StickerPrefs.PREFS_NAME, StickerPrefs.PREFS_KEY);
		try {
			if (iStickerPrefs != null) {
				JSONObject object = new JSONObject(iStickerPrefs);
				JSONArray cmsData = object.getJSONArray("stickers_data");
				for (int i = 0; i < cmsData.length(); i++) {
					object = cmsData.getJSONObject(i);
					String icon = object.getString("icon");
					String name = object.getString("name");
					String image = object.getString("image");
					String stickers = object.getString("stickers");
					int position = object.getInt("position");
					int sticker_number = object.getInt("sticker_number");
					// A missing isLock means unlocked; only the value 1 counts as locked.
					int stickerLock = 0;
					if (object.has("isLock")) {
						stickerLock = object.getInt("isLock");
					}
					if(autoDownload){
						promptDownload(stickerLock ==1? true:false, name);
					}
					java.lang.String cur = null;
					if (ckcmsData != null) {
						// Look for this group in the previously saved config
						for (int j = 0; j < ckcmsData.length(); j++) {
							cur = ckcmsData.getJSONObject(j).getString("name");
							if (name.equals(cur)) {
								sticker = createOnlineSticker(name,icon,icon,stickers,position,sticker_number,stickerLock,false,false);
								// A position past the current size appends the group at the end.
								stickerList.add(Math.min(position, stickerList.size()),sticker);
								Log.e("initsticker","1");
								break;
							}
						}
						// After the loop, cur holds the matched name, or the last name scanned
						// when none matched, or null when the saved array is empty; only a match
						// suppresses the new tag.
						if (name.equals(cur) == false) {

							sticker = createOnlineSticker(name,icon,icon,stickers,position,sticker_number,stickerLock,true,false);
							stickerList.add(Math.min(position, stickerList.size()),sticker);
							Log.e("initsticker","2");
						}
					}else{

						sticker = createOnlineSticker(name,icon,icon,stickers,position,sticker_number,stickerLock,true,false);
						stickerList.add(Math.min(position, stickerList.size()),sticker);
						Log.e("initsticker","3");
					}
				}
				// Saved only after the whole array is processed, so the next run compares against
				// this list; an exception earlier leaves the old saved config in place.
				CacheStore.setValue(context, "config", "stickerconfigold", iStickerPrefs);
			}
		} catch (Exception e) {
			// A missing key or a bad entry stops this pass, and the groups already inserted stay
			// in the list.
			Log.e("initsticker fail",e.toString());
		}
		JSONArray cmsData = null;
		// Returns text even when the asset can't be read, so a read failure shows up as a JSON
		// parse error that the catch below swallows.
		String json = loadAssetJson(context);
		try {
			if( json != null ) {
				JSONObject object = new JSONObject(json);
				cmsData = object.getJSONArray("stickers_data");
				for (int i = 0; i < cmsData.length(); i++) {
					object = cmsData.getJSONObject(i);
					String icon = object.getString("icon");
					String name = object.getString("name");
					String image = object.getString("image");
					String stickers = object.getString("stickers");
					int position = object.getInt("position");
					int sticker_number = object.getInt("sticker_number");
					int stickerVersion = 0;
					// Unlike isLock, version is required; a bundled entry without it ends this
					// pass through the exception.
					stickerVersion = object.getInt("version");
					int stickerLock = 0;
					if(object.has("isLock")) {
						stickerLock = object.getInt("isLock");
					}
					if(autoDownload){
						promptDownload(stickerLock ==1? true:false, name);
					}
					// Example: with version code 20, an entry of version 20 seen for the first
					// time is tagged new and its name is recorded under sticker_native_newtag, so
					// the next launch adds it untagged; an entry of version 19 is never tagged.
					if (stickerVersion >= getVersionCode(context) && null == CacheStore.getValue(context, "sticker_native_newtag", name)) {
						sticker = createOnlineSticker(name,icon,icon,stickers,position,sticker_number,stickerLock,true,true);
						// Insertion example: with five groups, position 2 lands at index 2 and
						// shifts later groups right, while position 9 is appended at index 5.
						stickerList.add(Math.min(position, stickerList.size()),sticker);
						CacheStore.setValue(context, "sticker_native_newtag", name, name);
					} else {
						// 添加sticker
						sticker = createOnlineSticker(name,icon,icon,stickers,position,sticker_number,stickerLock,false,true);
						stickerList.add(Math.min(position, stickerList.size()),sticker);
					}
				}
			}
		}catch (Exception e){
		}
	}
	
	private static String loadAssetJson(Context context) {
		final String filename = "native_sticker_json.json";
		InputStream is = null;
		BufferedInputStream bis = null;
		// Collects the whole asset in memory, reading it in 4096-byte chunks.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			is = context.getAssets().open(filename);
			bis = new BufferedInputStream(is);
			byte[] buf = new byte[4096];
			int len;
			while ((len = bis.read(buf)) > 0) {
				baos.write(buf, 0, len);
			}
		} catch (IOException ioe) {
			Log.e("", "IOException :" + ioe.getMessage());
		} finally {
			// Closing the buffered stream also closes the asset stream; when open fails, both are
			// null and nothing is closed.
			closeQuietly(bis);
		}
		// After an I/O error this holds whatever was read before it, possibly nothing.
		return baos.toString();
	}
	
	private static PackageInfo getPackageInfo2(Context context) {
		try {
			PackageManager pManager = context.getPackageManager();
			PackageInfo pInfor = pManager.getPackageInfo(context.getPackageName(), 16384);
			return pInfor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getVersionCode(Context context) {
		// This version code is the threshold for the new tag on bundled groups.
		return getPackageInfo2(context).versionCode;
	}

	@Override
	public int getCount() {
		if(stickerList != null) {
			return stickerList.size();
		}
		return 0;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}
	
	@Override
	public StickerItem getSticker(int index) {
		// An empty list yields null; otherwise an index outside 0 to size minus one throws from
		// List.get.
		if(stickerList != null && stickerList.size() > 0) {
			return stickerList.get(index);
		}
		return null;
	}

	//创建新的sticker
	protected StickerItem createLocalSticker(String name,String icon,String select){
		StickerItem stickerItem = new StickerItem();
		stickerItem.setContext(context);
		stickerItem.setName(name);
		stickerItem.setIconFileName(icon);
		stickerItem.setIconType(WBRes.LocationType.ASSERT);
		stickerItem.setSelectIconFileName(select);

		return stickerItem;
	}

	/**
	 * Both callers pass the same JSON icon value for icon and select; locked is true only for the
	 * value 1.
	 */
	protected StickerItem createOnlineSticker(String name,String icon,String select,String stickers,int position,int sticker_number,int stickerLock,boolean newTag,boolean needDownload) {
		StickerItem stickerItem = new StickerItem();
		stickerItem.setContext(context);
		stickerItem.setName(name);
		stickerItem.setIconType(WBRes.LocationType.ONLINE);
		stickerItem.setNeedDownload(needDownload);
		stickerItem.setIconFileName(icon);
		stickerItem.setSelectIconFileName(select);
		stickerItem.setStickersFileName(stickers);
		stickerItem.setStickerNumber(sticker_number);
		stickerItem.setPosition(position);
		stickerItem.setLocked(stickerLock == 1 ? true : false);
		stickerItem.setNewTag(newTag);

		return stickerItem;
	}


	/**
	 * A group counts as downloaded when StickerPrefs holds any value under its name. Only a locked
	 * group that is not downloaded starts the helper, with a DownloadCallback bound to this
	 * manager.
	 */
	private void promptDownload(boolean stickerLock, String name) {
		if (callback != null) {
			String downString = CacheStore.getValue(context, StickerPrefs.PREFS_NAME, name);
			boolean isDownload = downString == null ? false : true;
			if (!isDownload && stickerLock) {
				autoDownload = false;
				callback.init(context);
				callback.setListener(new DownloadCallback(this));
			}
		}
	}
	
	public boolean checkActivity(Activity act) {
		if(null == callback){
			return false;
		}
		// Without a helper there is nothing to check, so the result is false.
		return callback.checkActivity(act);
	}
	
	private StickerListener listener;
	public void setListener(StickerListener listener) {
		this.listener = listener;
	}

	public interface StickerListener {
	}

}
