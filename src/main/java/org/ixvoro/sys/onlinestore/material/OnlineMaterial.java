/*
 * Holds one store material's metadata (URIs, local paths, order, group and version fields) and
 * manages its files on disk. downloadIcon and downloadContent check their inputs in turn and
 * report any unmet precondition through the listener's onDownloadFailure instead of throwing.
 * Otherwise a new FileDownloader is given the icon URI and getIconFileName(), or the content URI
 * and localDir. unpackContent extracts localDir beneath rootFileName/uniqueName/, and
 * isContentAvailable tests contentFilePath. clearCache, deleteRoot and deleteLocalDir remove files
 * through the recursive helpers, and equality rests on uniqueName alone.
 */
package org.ixvoro.sys.onlinestore.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.zip.ZipExtractor;

public class OnlineMaterial extends WBRes implements MaterialMarker {
    /**
     * Checked only by downloadContent; downloadIcon and getIconBitmap use the inherited
     * getIconType() instead.
     */
    private LocationType locationType;
    private String funName;
    /**
     * Directory that holds this material's files: clearCache lists it, deleteRoot removes it and
     * unpackContent extracts beneath it.
     */
    private String rootFileName; 
    private String materialJSONInfo; 
    private String iconUriPath;
    private String contentUriPath;
    /**
     * Path tested by isContentAvailable; it is only set through its setter, not by unpackContent.
     */
    private String contentFilePath;
    /**
     * Passed to FileDownloader as the content save path and read back by unpackContent as the zip
     * to extract; deleteLocalDir removes it.
     */
    private String localDir;
    private String materialUTC; 
    private String materialID;
    private int contentOrder;    
    private String contentMinVersion;
    private String contentHot; 
    /**
     * The only key that equals compares, and the name of the subfolder that unpackContent extracts
     * into.
     */
    private String uniqueName;
    private String groupID;
    private String groupName;   
    private String uniqueGroupName;
    private int groupOrder; 
    private String groupIconUriPath;
    private String groupIconFilePath;
    private Object[] extras;

    public OnlineMaterial() {
        super();
    }

    public void setContentType(LocationType contentType) {
        this.locationType = contentType;
    }

    public Object[] getExtras() {
        return this.extras;
    }

    public void setExtras(Object... extras) {
        // Varargs: a call with no arguments stores a zero-length array, while passing a null array
        // stores null.
        this.extras = extras;
    }

    public String getRootFileName() {
        return this.rootFileName;
    }

    public void setRootFileName(String rootFileName) {
        this.rootFileName = rootFileName;
    }

    public String getUniqueGroupName() {
        return this.uniqueGroupName;
    }

    public void setUniqueGroupName(String uniqueGroupName) {
        this.uniqueGroupName = uniqueGroupName;
    }

    public void setContentFilePath(String contentFilePath) {
        this.contentFilePath = contentFilePath;
    }

    public void setContentMinVersion(String minVersion) {
        this.contentMinVersion = minVersion;
    }

    public void setContentUriPath(String contentUriPath) {
        this.contentUriPath = contentUriPath;
    }

    public void setContentOrder(int order) {
        this.contentOrder = order;
    }

    public int getContentOrder() {
        return this.contentOrder;
    }

    public void setContentHot(String contentHot) {
        this.contentHot = contentHot;
    }

    public String getMaterialJSONInfo() {
        return this.materialJSONInfo;
    }

    public void setMaterialJSONInfo(String materialJSONInfo) {
        this.materialJSONInfo = materialJSONInfo;
    }

    public String getIconUriPath() {
        return this.iconUriPath;
    }

    public void setIconUriPath(String iconUriPath) {
        this.iconUriPath = iconUriPath;
    }

    public void setMaterialUTC(String materialUTC) {
        this.materialUTC = materialUTC;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public String getContentFilePath() {
        return this.contentFilePath;
    }

    public void setGroupIconUriPath(String groupIconUriPath) {
        this.groupIconUriPath = groupIconUriPath;
    }

    public void setGroupIconFilePath(String groupIconFilePath) {
        this.groupIconFilePath = groupIconFilePath;
    }

    public String getUniqueName() {
        return this.uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getFunName() {
        return this.funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    /***
     * 下载当前素材的icon，存于本地路径
     */
    public void downloadIcon(Context context, FileDownloader.DownloadListener downloadListener) {
        // Each unmet precondition (no context, an icon type other than ONLINE, no icon URI) calls
        // onDownloadFailure and returns. With a null listener the failure is silent.
        if (context == null) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailure();
            }
            return;
        }
        if (this.getIconType() != LocationType.ONLINE) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailure();
            }
            return;
        }
        if (this.getIconUriPath() == null) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailure();
            }
            return;
        }

        // A new downloader for each call keeps every download tied to the listener passed here.
        FileDownloader iconDownloader = new FileDownloader();
        iconDownloader.setDownloadListener(downloadListener);

        String url = this.iconUriPath;
        // The icon is saved to the same inherited path that getIconBitmap checks and decodes, so a
        // finished download becomes visible there.
        String savePath = this.getIconFileName();
        iconDownloader.download(url, savePath);
    }

    @Override
    public Bitmap getIconBitmap() {
        // Icons that are not ONLINE are resolved by WBRes.
        if (this.getIconType() != LocationType.ONLINE) {
            return super.getIconBitmap();
        }
        // An ONLINE icon gives null when the icon file path is unset or the file is not on disk.
        if (this.getIconFileName() == null) {
            return null;
        }
        if (!(new File(this.getIconFileName())).exists()) {
            return null;
        }
        // Decodes at full size (sample size 1), using the inherited context field rather than a
        // parameter.
        return this.decodeBitmap(this.context,this.getIconFileName(),1);
    }

    /***
     * 下载当前素材的zip压缩包，存于本地路径
     * @param context           上下文对象
     * @param downloadListener  下载回调
     */
    public void downloadContent(Context context, FileDownloader.DownloadListener downloadListener) {
        // Same failure rules as downloadIcon, except that the location check reads this object's
        // locationType field rather than the icon type.
        if (context == null) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailure();
            }
            return;
        }
        if (this.locationType != LocationType.ONLINE) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailure();
            }
            return;
        }
        if (this.getContentUriPath() == null) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailure();
            }
            return;
        }

        FileDownloader downloader = new FileDownloader();
        downloader.setDownloadListener(downloadListener);

        String url = this.contentUriPath;
        // The zip is saved at the localDir path itself, which unpackContent later extracts.
        String zipSavePath = this.localDir;
        downloader.download(url, zipSavePath);
        // Public hooks a subclass may override; they run right after download() returns.
        onContentStart();
        onContentEnd();
    }

    public void onContentStart() {
    }

    public void onContentEnd() {
    }

    /***
     * 解压当前素材的zip压缩包
     */
    public void unpackContent() {
        // The target is rootFileName/uniqueName/ with a trailing slash; for example, root
        // "store/bg" and unique name "a1" give "store/bg/a1/". A field that was never set appears
        // in the path as the text "null".
        ZipExtractor.unzip(this.localDir, this.rootFileName + "/" + this.uniqueName + "/");
    }

    private Bitmap decodeBitmap(Context context, String url, int inSampleSize) {
        // Decodes the file at the given path with the given sample size, and RGB_565 uses two
        // bytes per pixel instead of four for ARGB_8888. It returns null when the file cannot be
        // opened or decoded.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = inSampleSize;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(fis, null, opt);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        // Two OnlineMaterials are equal when their uniqueNames match, which needs this object's
        // uniqueName to be set. Any other type falls back to the superclass equals.
        if (obj instanceof OnlineMaterial) {
            OnlineMaterial other = (OnlineMaterial) obj;
            return this.getUniqueName().equals(other.getUniqueName());
        }
        return super.equals(obj);
    }

    private boolean deleteChildren(String path) {
        // Empties the directory at path and returns true only if it held at least one
        // subdirectory. A missing path or a plain file gives false, and nothing is deleted.
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean temp = false;
        String[] tempList = dir.list();
        for (int i = 0; i < tempList.length; i++) {
            File temppp;
            // Avoids a doubled separator, so "a/b" and "a/b/" both give "a/b/x" for a child x.
            if (path.endsWith(File.separator)) {
                temppp = new File(path + tempList[i]);
            } else {
                temppp = new File(path + File.separator + tempList[i]);
            }
            if (temppp.isFile()) {
                temppp.delete();
            }
            // A subdirectory is emptied and then removed, since File.delete only removes empty
            // directories.
            if (temppp.isDirectory()) {        
                deleteChildren(path + "/" + tempList[i]);
                deleteRecursively(path + "/" + tempList[i]);
                temp = true;
            }
        }
        return temp;
    }

    private void deleteRecursively(String path) {
        // A null path is ignored, for example when rootFileName or localDir was never set.
        if (path == null) {
            return;
        }
        try {
// 删除文件夹里的所有文件，包括文件夹  
            deleteChildren(path);
// 删除该文件夹  
            File pathFile=new File(path);   
            // Runs after the contents are gone, because File.delete fails on a non-empty
            // directory. When path is a plain file, deleteChildren returns false and this call
            // removes the file.
            pathFile.delete();   
        } catch (Exception e) {  
            // Failures are only printed, so callers get no signal that deletion stopped partway.
            e.printStackTrace();
        }   
    }  

    public void clearCache() {
        // Deletes every entry directly under rootFileName except "icon" and "JSONInfo.txt". For
        // example, a root holding icon, JSONInfo.txt, a zip and a folder keeps only the first two.
        try {
            File dir = new File(this.rootFileName);
            String list[] = dir.list();
            // dir.list() returns null when rootFileName is not a directory or cannot be read, and
            // then nothing is cleared.
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length; i++) {
                String item = list[i];
                if (item.equals("icon") || item.equals("JSONInfo.txt")) {
                    continue;
                }
                this.deleteRecursively(this.rootFileName + "/" + item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteRoot() {
        // Unlike clearCache, this removes the whole root, including the icon and JSONInfo.txt.
        this.deleteRecursively(this.rootFileName);
    }

    public void deleteLocalDir() {
        // Removes the path that downloadContent saves its zip to.
        this.deleteRecursively(this.localDir);
    }

    public boolean isContentAvailable() {
        // A null contentFilePath means no content; otherwise any existing file or directory at
        // that path counts. MaterialCache drops materials for which this returns false.
        if (this.getContentFilePath() == null) {
            return false;
        } else {
            File file = new File(this.contentFilePath);
            if (file.isDirectory()) {
                return true;
            }
            return file.exists();
        }
    }

    @Override
    public String toString() {
        // Labels the output WBMaterialRes and prints locationType as contentType; localDir and
        // extras are left out.
        return "WBMaterialRes [contentType=" + locationType + ", funName=" + funName + ", rootFileName=" + rootFileName
                + ", materialJSONInfo=" + materialJSONInfo + ", iconUriPath=" + iconUriPath
                + ", contentUriPath=" + contentUriPath + ", contentFilePath=" + contentFilePath 
                + ", materialUTC=" + materialUTC + ", materialID=" + materialID + ", contentOrder="
                + contentOrder + ", contentMinVersion=" + contentMinVersion + ", contentHot=" + contentHot
                + ", uniqueName=" + uniqueName + ", groupID=" + groupID
                + ", groupName=" + groupName + ", uniqueGroupName=" + uniqueGroupName + ", groupOrder="
                + groupOrder + ", groupIconUriPath=" + groupIconUriPath + ", groupIconFilePath="
                + groupIconFilePath + "]";
    }

    public String getContentUriPath() {
        return contentUriPath;
    }

    public String getLocalDir() {
        return localDir;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }



}
