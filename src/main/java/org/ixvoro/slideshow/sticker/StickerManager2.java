/*
 * Builds and holds the sticker groups and how many pages each one fills. initGroups runs from the
 * constructor and merges three sources in order: group folders found on external storage, two
 * groups bundled in assets, and recommended online groups from a cached JSON config. It then
 * computes page counts. reloadGroups fills flatGroups with the listed online groups of every
 * category, sorted by sort_num, and findGroup searches that list. excludedNames is an &-delimited
 * string of names to skip, and the folder scan collects local names so initGroups can add them to
 * it before reading the online config.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.zenritec.photoeditor.videoeditor.config.AdConfigManager;
import org.ixvoro.slideshow.sticker.json.JsonUtils;
import org.ixvoro.slideshow.sticker.online.FileDateComparator;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.sticker.scrollviewPager.StickerInfo;
import org.ixvoro.slideshow.useless.ISticker;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerManager2 implements ISticker{
	
    /**
     * Created on the first getInstance call with that context; later calls ignore their context
     * argument.
     */
    private static StickerManager2 instance;
    private Context context;
    private List<GroupRes> groups = new ArrayList<GroupRes>();
    /**
     * One entry per group in groups, in the same order, filled by computePageCounts.
     */
    private int[] itemCounts;
    private int[] pageCounts;

    private List<StickerInfo> categories = new ArrayList<StickerInfo>();
    private List<GroupRes> onlineGroups = new ArrayList<GroupRes>();
    private int totalPages = 0;
    /**
     * Each name has & on both sides, so contains("&face&") matches only the whole name face and
     * not a longer one such as faces.
     */
    private String excludedNames = "&animal&face&gesture&symbol&icons&";
    /**
     * Gets "&name" for each local folder added. initGroups appends a closing & and joins it onto
     * excludedNames.
     */
    StringBuffer installedNames = new StringBuffer();
    
    private List<GroupRes> extraGroups = new ArrayList<GroupRes>();
    private List<GroupRes> flatGroups = new ArrayList<GroupRes>();

    public static StickerManager2 getInstance(Context context){
        if (instance == null){
            instance = new StickerManager2(context);
        }
        return instance;
    }

    public StickerManager2(Context context) {
        this.context = context;
        initGroups();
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

	/**
	 * Rebuilds categories and onlineGroups from the config cached under "config"/"stickerconfig".
	 * The JSON needs status 1 and a non-empty data array; otherwise both lists stay empty. A
	 * JSONException stops parsing and keeps the categories added before it.
	 */
	private void loadOnlineConfig() {
        categories.clear();
        onlineGroups.clear();
        String config = CacheStore.get(context, "config", "stickerconfig");
        if (config != null && config.isEmpty() == false) {
            try {
                JSONObject jsonLocal = new JSONObject(config);
                int status = jsonLocal.getInt("status");
                if(status != 1)
                    return;
                if(jsonLocal.isNull("data"))
                    return;
                JSONArray typeArrays = jsonLocal.getJSONArray("data");
                if (typeArrays == null || typeArrays.length() <= 0)
                    return;
                for (int i = 0; i < typeArrays.length(); i++) {
                	JSONObject typeObj = (JSONObject) typeArrays.get(i);
                	StickerInfo category = new StickerInfo();
                	category.setPath(JsonUtils.getStringSafe(typeObj, "id"));
                    category.setThumbPath(JsonUtils.getStringSafe(typeObj, "name"));
                    category.setLabel(JsonUtils.getStringSafe(typeObj, "icon"));
                    category.setGroupType(JsonUtils.getIntSafe(typeObj, "sort_num"));
                    category.setIconPath(JsonUtils.getStringSafe(typeObj, "desc"));
                    
                    // conf must be present, or get throws and parsing stops. An empty array still
                    // lists the category, with no resources set.
                    JSONArray stickerArrays = (JSONArray) typeObj.get("conf");
                    if (stickerArrays == null || stickerArrays.length() <= 0) {
                        categories.add(category);
                        continue;
                    }
                    List<GroupRes> tempList = new ArrayList<GroupRes>();
                    for (int j = 0; j < stickerArrays.length(); j++) {
                        GroupRes imageStickerInfo = new GroupRes(context);
                        JSONObject stickerObj = (JSONObject) stickerArrays.get(j);
                        imageStickerInfo.setUniqid(JsonUtils.getStringSafe(stickerObj, "uniqid"));
                        imageStickerInfo.setListPosition(JsonUtils.getIntSafe(stickerObj, "position"));
                        imageStickerInfo.setIslock(JsonUtils.getStringSafe(stickerObj, "is_lock"));
                        imageStickerInfo.setIs_hot(JsonUtils.getIntSafe(stickerObj, "is_hot"));
                        imageStickerInfo.setIs_new(JsonUtils.getIntSafe(stickerObj, "is_new"));
                        imageStickerInfo.setIs_rec(JsonUtils.getIntSafe(stickerObj, "is_rec"));
                        imageStickerInfo.setIs_lib_banner(JsonUtils.getIntSafe(stickerObj, "is_m_banner"));
                        imageStickerInfo.setIs_hometop(JsonUtils.getIntSafe(stickerObj, "is_h_banner"));
                        imageStickerInfo.setIs_h_cell(JsonUtils.getIntSafe(stickerObj, "is_h_cell"));
                        imageStickerInfo.setIs_paid(JsonUtils.getIntSafe(stickerObj, "is_paid"));
                        imageStickerInfo.setSort_num(JsonUtils.getIntSafe(stickerObj, "sort_num"));
                        imageStickerInfo.setMin_version(JsonUtils.getStringSafe(stickerObj, "min_version"));
                        imageStickerInfo.setMax_version(JsonUtils.getStringSafe(stickerObj, "max_version"));
                        imageStickerInfo.setUpdate_time(JsonUtils.getStringSafe(stickerObj, "update_time"));
                        // material must be present, or getJSONObject throws and parsing stops at
                        // this group.
                        JSONObject jsonProduce = stickerObj.getJSONObject("material");
                        if(jsonProduce != null){
                            imageStickerInfo.setResId(JsonUtils.getStringSafe(jsonProduce,"id"));
                            imageStickerInfo.setGroup_name(JsonUtils.getStringSafe(jsonProduce, "name"));
                            imageStickerInfo.setIconFileName(JsonUtils.getStringSafe(jsonProduce, "icon"));
                            imageStickerInfo.setImageUrl(JsonUtils.getStringSafe(jsonProduce, "image"));
                            imageStickerInfo.setBanner(JsonUtils.getStringSafe(jsonProduce, "banner"));
                            imageStickerInfo.setSticker_zip(JsonUtils.getStringSafe(jsonProduce, "data_zip"));
                            imageStickerInfo.setResData_size(JsonUtils.getStringSafe(jsonProduce, "data_size"));
                            imageStickerInfo.setSitcker_Num(JsonUtils.getIntSafe(jsonProduce, "data_number"));
                            imageStickerInfo.setResDesc(JsonUtils.getStringSafe(jsonProduce, "desc"));
                            imageStickerInfo.setThumbs(JsonUtils.getStringSafe(jsonProduce, "thumbs"));
                        }

                        
                        // Status 2 marks a group whose folder already exists on storage and 0 one
                        // that does not. initGroups inserts only status-0 groups.
                        if(isGroupDownloaded(imageStickerInfo.getGroup_name()))
                            imageStickerInfo.setOnline_status(2);
                        else 
                            imageStickerInfo.setOnline_status(0);
                        
                        boolean isVip = JsonUtils.getIntSafe(stickerObj, "is_vip") == 1;
                        int vipVal = JsonUtils.getIntSafe(stickerObj, "vip_value");
                        imageStickerInfo.setVip(isVip);
                        imageStickerInfo.setVipValue(vipVal);

                        // VIP groups are listed in the category only when coin use is enabled;
                        // non-VIP groups are listed either way.
                        if(AdConfigManager.getInstance().isCoinsUseEnabled(context))
                            tempList.add(imageStickerInfo);
                        else if(!imageStickerInfo.isVip()){
                            tempList.add(imageStickerInfo);
                        }
                        // Groups with is_rec above 0 whose name is not excluded become online
                        // groups for the main list. When initGroups calls this, excludedNames
                        // already holds the local folder names. This check runs regardless of the
                        // VIP filter above.
                        if(imageStickerInfo.getIs_rec()>0 && !excludedNames.contains("&"+imageStickerInfo.getGroup_name()+"&")){
                        	imageStickerInfo.setGroupType(GroupRes.GroupType.ONLINE);
                        	onlineGroups.add(imageStickerInfo);
                        }
                    }
                    category.setResources(tempList);
                    categories.add(category);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns one SDCARD group per subfolder of the sticker folder. Groups follow the saved sort
     * order, or FileDateComparator order when none is saved, and that order is then saved as
     * ";a;b;". Returns an empty list if the folder is missing, and null if it cannot be listed.
     */
    private List<GroupRes> scanLocalGroups(){
        List<GroupRes> groups = new ArrayList<GroupRes>();
        
        // Cleared so each scan records only the folders it finds this time.
        installedNames.delete(0, installedNames.length());
        String dirPath = StickerDirs.getStickerDir(context);
        File dir = new File(dirPath);
        if(dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            List<File> sortedFiles = new ArrayList<File>();
            if(files == null){
                return null;
            }
            if(getSortOrder()!= null && !getSortOrder().isEmpty()){
                String orderStr = getSortOrder();
                // A stored value of two characters or fewer, such as ";;", holds no names, so it
                // is reset to empty and no folders are shown on this scan.
                if (orderStr.isEmpty() || orderStr.length() <= 2) {
                    saveSortOrder("");
                } else {
                    // Strips the outer separators, so ";cat;dog;" becomes "cat;dog" and then the
                    // names cat and dog, in that order.
                    orderStr = orderStr.substring(1, orderStr.length() - 1);
                    if (orderStr.contains(";")) {
                        String[] resIds = orderStr.split(";");
                        // When an order is saved, only folders named in it are listed, in the
                        // saved order.
                        for (String id : resIds) {
                            for (File f : files) {
                                if (f.getName().equals(id)) {
                                    if(!excludedNames.contains("&"+f.getName()+"&"))
                                        sortedFiles.add(f);
                                }
                            }
                        }
                    } else {
                        if (orderStr.length() > 0)
                            for (File f : files) {
                                if (f.getName().equals(orderStr)) {
                                    if(!excludedNames.contains("&"+f.getName()+"&"))
                                        sortedFiles.add(f);
                                }
                            }
                    }
                }
            }else {
                for (int i = 0; i < files.length; i++) {
                    sortedFiles.add(files[i]);
                }
                // The saved order skips excluded names, so it never holds icons or the other base
                // names.
                Collections.sort(sortedFiles, new FileDateComparator());
                if (sortedFiles.size() > 0) {
                    StringBuffer strTmp = new StringBuffer();
                    strTmp.append(";");
                    for (File f : sortedFiles) {
                        if(!excludedNames.contains("&"+f.getName()+"&")){
                            strTmp.append(f.getName());
                            strTmp.append(";");
                        }
                    }
                    saveSortOrder(strTmp.toString());
                }
            }


            // A plain file at the top of the sticker folder is deleted and not shown.
            for(File groupDir: sortedFiles){
                if(!groupDir.isDirectory()){
                    groupDir.delete();
                    continue;
                }
                if(excludedNames.contains("&"+groupDir.getName()+"&"))
                	continue;
                GroupRes res = new GroupRes(context);
                res.setGroup_name(groupDir.getName());
                res.setGroupType(GroupRes.GroupType.SDCARD);
                File groupFiles[] = groupDir.listFiles();
                // The group icon is looked for at <sticker dir>/icons/<group name>; icons is
                // itself excluded, so it never becomes a group.
                res.setIconFileName(StickerDirs.getStickerDir(context)+"/icons/"+groupDir.getName());
                for(int i=0; i<groupFiles.length; i++){
                	// Each file becomes a CACHE sticker whose sample size is its index i, starting
                	// at 0.
                	res.addRes(createResItem(groupDir.getName(), groupFiles[i].getAbsolutePath(), i, WBRes.LocationType.CACHE));
                }
                groups.add(res);
                installedNames.append("&").append(groupDir.getName());
            }
            
        }
        
        return groups;
    }
    
    /**
     * Stored under "stickers_sort"/"stickers_sort_key", which getSortOrder reads back.
     */
    public void saveSortOrder(String strSortOrder) {
		CacheStore.put(context,"stickers_sort","stickers_sort_key", strSortOrder);
	}

	public List<GroupRes> getGroups(){
        return groups;
    }

    public List<GroupRes> getFlatGroups(){

        return flatGroups;
    }


    /**
     * Reloads the online config on every call but fills flatGroups only while it is empty, so
     * later calls keep the first list. Resources here have already passed the VIP filter.
     */
    public void reloadGroups() {
        loadOnlineConfig();
        if(flatGroups.size()>0){
            return;
        }
        if(categories.size()>0) {
            for (int i = 0; i < categories.size(); i++) {
                flatGroups.addAll(categories.get(i).getResources());
            }
        }
        Collections.sort(flatGroups, new SortNumComparator());
    }

    class SortNumComparator implements Comparator<GroupRes>{

        @Override
        public int compare(GroupRes group1, GroupRes group2) {
            // Sorts ascending by sort_num. Equal values keep their order, because Collections.sort
            // is stable.
            return group1.getSort_num()>group2.getSort_num() ? 1 : group1.getSort_num()==group2.getSort_num() ? 0 :-1;
        }
    }

    /**
     * An exception from either group is printed; if the first one throws, the second is not added.
     */
    public void addBuiltinGroups() {
        try {
            groups.add(buildAssetGroup("FatMoji", "sticker/group/FatMoji-icon.png", "sticker/FatMoji"));
            groups.add(buildAssetGroup("PixelTag", "sticker/group/PixelTag-icon.png", "sticker/PixelTag"));
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Order matters: the local scan runs first to fill installedNames, then assets are added, then
     * excludedNames gains the local names before loadOnlineConfig runs. This way a recommended
     * group already on storage is not added twice.
     */
    public void initGroups(){
        groups.clear();
        // Reset to the base names so local names from an earlier run do not pile up.
        excludedNames = "&animal&face&gesture&symbol&icons&";

		List<GroupRes> localGroups = scanLocalGroups();
        if(localGroups != null)
            this.groups.addAll(localGroups);
        
        addBuiltinGroups();//assets
        excludedNames = excludedNames+installedNames.append("&").toString();
        loadOnlineConfig();
        if(onlineGroups.size()>0){
        	for(int i=0;i<onlineGroups.size();++i){
        		GroupRes res = onlineGroups.get(i);
        		if(res==null || res.getOnline_status()!=0)
        			continue;
        		// A position p from 1 to size-1 inserts the group at index p-1; with 10 groups,
        		// position 3 goes to index 2. Any other position appends at the end, and each
        		// insert shifts the ones after it.
        		int position = res.getListPositon();
        		if(position > 0 && position < groups.size()){
        			groups.add(position-1, res);
        		}else{
        			groups.add(res);
        		}
        	}
        }
        
        
        computePageCounts();
    }

    /**
     * Asset and SDCARD groups count their stickers and need ceil(count/8) pages, so 17 stickers
     * give 3 pages. Online groups without thumbs count as one item, with pages from their resource
     * list; every other group takes one item and one page.
     */
    public void computePageCounts(){
        //计算分页信息
        itemCounts = new int[getGroups().size()];
        pageCounts = new int[getGroups().size()];
        for(int i=0; i<groups.size(); ++i) {
            if (groups.get(i).getGroupType() == GroupRes.GroupType.ASSERT
                    || groups.get(i).getGroupType() == GroupRes.GroupType.SDCARD) {
                itemCounts[i] = groups.get(i).getList_res().size();
                pageCounts[i] = (int) Math.ceil(itemCounts[i] / 8f);
            } else if(groups.get(i).getGroupType() == GroupRes.GroupType.ONLINE 
            		&& (groups.get(i).getThumbs() == null || groups.get(i).getThumbs().isEmpty())){
                itemCounts[i] = 1;
                pageCounts[i] = (int) Math.ceil(groups.get(i).getList_res().size() / 8f);
            } else {
                itemCounts[i] = 1;
                pageCounts[i] = 1;
            }
            totalPages += pageCounts[i];
        }
    }

    public int[] getPageCounts(){
        return pageCounts;
    }

    /**
     * Lists the asset folder and wraps each file as an ASSERT sticker with sample size s+1, so the
     * first gets 1. If listing throws, the group is returned empty.
     */
    private GroupRes buildAssetGroup(String name, String iconFile, String dir){
        GroupRes res = new GroupRes(context);
        res.setGroup_name(name);
        res.setGroupType(GroupRes.GroupType.ASSERT);
        res.setIconFileName(iconFile);
        res.setGroup_files_path(dir);
        try {
            String[] filesName = context.getAssets().list(dir);
            if(filesName != null){
                for(int s=0;s<filesName.length;++s){
                    res.addRes(createResItem(filesName[s], dir + "/" + filesName[s], s+1, WBRes.LocationType.ASSERT));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }


    public BitmapSticker createResItem(String name,String path,int sampleSize, WBRes.LocationType srcType){
        BitmapSticker item = new BitmapSticker();
        item.setName(name);
        item.setImageFileName(path);
        item.setSampleSize(sampleSize);
        item.setImageType(srcType);
        return item;
    }

    /**
     * Linear search of flatGroups by uniqid, so reloadGroups must have filled it first; uniqId
     * must not be null.
     */
    public GroupRes findGroup(String uniqId){
        if(flatGroups.size()<=0)
            return null;
        for(int i=0; i<flatGroups.size(); ++i){
            if(uniqId.equals(flatGroups.get(i).getUniqid())){
                return flatGroups.get(i);
            }
        }
        return null;
    }

    /**
     * True only when <sticker dir>/<name> exists and is a folder.
     */
    public boolean isGroupDownloaded(String group_name) {
        String dir = StickerDirs.getStickerDir(context) + "/" + group_name;
        File groupDir = new File(dir);
        return groupDir.exists() && groupDir.isDirectory();
    }
    
    public String getSortOrder() {
        return CacheStore.get(context,"stickers_sort","stickers_sort_key");
    }

    public void deleteGroup(String group_name){
        String dir = StickerDirs.getStickerDir(context)+"/"+group_name;
        File groupDir = new File(dir);
        if(groupDir.exists() && groupDir.isDirectory())
            deleteRecursively(groupDir);
    }

    /**
     * Deletes each direct child and then the folder itself; a path that is not a folder is left as
     * is.
     */
    public void deleteRecursively(File file){
        if(file.isDirectory()) {
            for (File child : file.listFiles())
                child.delete();
            file.delete();
        }
    }


}
