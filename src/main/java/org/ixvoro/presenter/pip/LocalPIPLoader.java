/*
 * Builds the list of picture-in-picture resources from a JSON index in the app assets. Each load
 * unpacks every listed archive into a folder for that resource under the material directory. For a
 * nonzero type, it then clears the shared pips list and rebuilds it by filtering entries through
 * the type bits. initialize passes type 0, so it only unpacks. loadPIPs loads on the calling
 * thread and then posts a copy of the list to the main thread through CallbackNotifier.
 */
package org.ixvoro.presenter.pip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.support.util.ZipUtils;
import org.ixvoro.slideshow.utils.StoragePaths;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.videoeffect.content.PIPResourcesBean;
import org.ixvoro.videoeffect.pip.PIPRes;

/**
 * Loading Local PIPs
 */
public class LocalPIPLoader implements PIPLoader {

    /**
     * Material directory
     */
    protected final String materialDir;

    /**
     * All PIPs
     */
    protected final ArrayList<PIPRes> pips;

    /**
     * JSON parser
     */
    protected final Gson gson = new Gson();

    /**
     * Each class keeps its own singleton: OnlinePIPLoader uses a separate field, so the two do not
     * overwrite each other.
     */
    private static LocalPIPLoader instance;

    /**
     * Constructor
     */
    protected LocalPIPLoader(Context context) {
        // Every resource gets a folder under this directory, named by its unique id.
        materialDir = StoragePaths.getFilePath(context, "pip");
        pips = new ArrayList<>();
    }

    /**
     * Load a instance of local pip loader
     */
    public static LocalPIPLoader getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's application context is used; later calls return the same
            // object whatever context they pass.
            instance = new LocalPIPLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Get Sort String
     */
    public static String getSortString(Context context) {
        // A null context yields an empty string without reading the store.
        if (context == null)
            return "";
        return CacheStore.getString(context, "pip_config_pref", "pip_sort_string");
    }

    /**
     * Set Sort String
     */
    public static void setSortString(Context context, String sortString) {
        if (context == null)
            return;
        CacheStore.putString(context, "pip_config_pref", "pip_sort_string", sortString);
    }

    @Override
    public void initialize(Context context) {
        // Type 0 unpacks the assets without building the list.
        loadLocal(context, 0);
    }

    @Override
    public void destroy() {
        // This only empties the list; the unpacked folders on disk stay.
        pips.clear();
    }

    @Override
    public void loadPIPs(Context context, int pipType, PIPLoadCallback callback) {
        // Load All
        loadLocal(context, pipType);
        // OnResult Callback
        if (callback != null) {
            // Posted to the main looper so the callback runs on the UI thread even when loading
            // happens on a worker; it gets a copy, since the next load clears and refills pips.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CallbackNotifier(new ArrayList<>(pips), callback));
        }
    }

    /**
     * Load All Local PIPs
     */
    @SuppressWarnings("WeakerAccess")
    protected void loadLocal(Context context, int pipType) {
        // Only an IOException is caught and printed. Because pips is cleared only after every
        // archive is unpacked, a failure while reading or unpacking leaves the previous list in
        // place.
        try {
            // PIP Resources Info.
            PIPResourcesBean resources = gson.fromJson(
                    new InputStreamReader(context.getAssets().open("pip" + File.separator + "local_materials.json")),
                    PIPResourcesBean.class
            );

            // Unzip All Assets
            for (PIPResourcesBean.DataBean dataBean : resources.getData()) {
                if (dataBean != null) {
                    List<PIPResourcesBean.DataBean.ConfBean> confBeans = dataBean.getConf();
                    if (confBeans != null && confBeans.size() > 0) {
                        for (PIPResourcesBean.DataBean.ConfBean confBean : confBeans) {
                            // Archives are unpacked again on every call, even when the folder
                            // already exists.
                            File unzipFile = new File(materialDir, confBean.getUniqid());
                            if (!unzipFile.exists()) {
                                unzipFile.mkdirs();
                            }
                            ZipUtils.unzip(
                                    context.getAssets().open("pip" + File.separator + confBean.getMaterial().getData_zip()),
                                    unzipFile.getPath()
                            );
                        }
                    }
                }
            }

            // Load PIP List
            if (pipType != 0) {
                // Clear All
                pips.clear();
                // This step is skipped for type 0, so the list keeps whatever an earlier load left
                // in it.
                addPIPs(resources.getData(), pipType);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse PIPs from Data Beans
     */
    @SuppressWarnings("WeakerAccess")
    protected synchronized void addPIPs(List<PIPResourcesBean.DataBean> dataBeanList, int pipType) {
        // Entries that are not recommended collect here and are appended after the loop, so
        // recommended entries come first in pips.
        List<PIPRes> localList = new ArrayList<>();
        for (PIPResourcesBean.DataBean dataBean : dataBeanList) {
            if (dataBean == null)
                continue;
            List<PIPResourcesBean.DataBean.ConfBean> confBeans = dataBean.getConf();
            if (confBeans != null && confBeans.size() > 0) {
                for (PIPResourcesBean.DataBean.ConfBean confBean : confBeans) {
                    PIPResourcesBean.DataBean.ConfBean.MaterialBean materialBean = confBean.getMaterial();
                    PIPRes pipRes = new PIPRes();
                    pipRes.setName(materialBean.getName());
                    pipRes.setContentType(WBRes.LocationType.ONLINE);
                    pipRes.setContentUriPath(materialBean.getData_zip());
                    pipRes.setIconUriPath(materialBean.getIcon());
                    pipRes.setUniqueName(confBean.getUniqid());
                    pipRes.setUniqueGroupName(dataBean.getName());
                    // Root Dir.
                    pipRes.setRootFileName(materialDir + File.separator + confBean.getUniqid());
                    // Config File Path
                    pipRes.setContentFilePath(pipRes.getRootFileName() + File.separator + "config.json");

                    // Material Dir
                    File materialRoot = new File(materialDir);
                    if (!materialRoot.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        materialRoot.mkdirs();
                    }
                    // The local dir points to a zip path named by the unique id, beside the
                    // unpacked folder of the same name.
                    File localZipFile = new File(materialRoot, confBean.getUniqid() + ".zip");
                    pipRes.setLocalDir(localZipFile.getPath());

                    // pipType is a bit set selecting which resources are listed
                    if ((pipType & 4) != 0 && confBean.getIs_rec() == 1) {
                        // With bit 4 set, a recommended entry goes straight into pips even when
                        // its content is not available; its config is loaded only when it is.
                        if (pipRes.isContentAvailable()) {
                            // Load Config
                            PIPRes.loadConfig(pipRes);
                        }
                        pips.add(pipRes);
                    } else if (pipRes.isContentAvailable()
                            && ((pipType & 1) != 0 || (pipType & 0x40) != 0)) {
                        // Load Config
                        PIPRes.loadConfig(pipRes);
                        // With bit 1 or 0x40, an entry is listed here only when its content is
                        // available, and its config is loaded first.
                        localList.add(pipRes);
                    } else if ((pipType & 2) != 0
                            || (pipType & 0x40) != 0) {
                        // Example: type 6 (bits 4 and 2) puts a recommended entry in pips and
                        // every other entry in localList without loading its config, since neither
                        // bit 1 nor 0x40 is set.
                        localList.add(pipRes);
                    }
                }
            }
        }
        pips.addAll(localList);
    }

}
