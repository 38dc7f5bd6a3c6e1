/*
 * Builds a single, lazily created, ordered in-memory table of slideshow transition entries and
 * answers lookups against it. getInstance creates the one manager from the application context.
 * Its constructor fills the list through initTransList, whose calls go through
 * createMultiImageRes, createFilterRes or createFilterResWithoutExtra into buildRes, or straight
 * into buildRes for the first two entries. buildRes needs the stored context, because it reads
 * each title string to derive the entry's thumbnail path. After construction, callers read the
 * table by position with getByIndex and getCount, or scan it with findByName, findByLabel and
 * findById, each returning the first match or null.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;
import android.text.TextUtils;

import beauty.musicvideo.collagemaker.videoshow.R;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.ITrans;

// 此处统一管理特技的编号、ID、title、type等，每次新增特技，需要更新上述信息
public class TransManager implements ITrans {
    /**
     * Lazily created by getInstance and kept for the life of the class; it is only touched inside
     * that synchronized method, so two threads can't each build a table.
     */
    private static TransManager instance;
    /**
     * Holds the application context handed in by getInstance; buildRes uses it to read title
     * strings, so it has to be set before initTransList runs.
     */
    private Context context;
    /**
     * The transition table. Insertion order in initTransList is the index order seen by getByIndex
     * and decides which entry wins when a find method has several matches; callers receive the
     * stored TransRes objects themselves, so a change a caller makes to one is seen by every later
     * lookup.
     */
    private List<TransRes> transResList = null;

    private TransManager(Context context) {
        // Must come before initTransList: buildRes dereferences context for every entry, and a
        // null here would fail on the first one.
        this.context = context;
        // Created empty before filling, since initTransList only appends; nothing else in this
        // class reassigns the field, so it stays non-null after construction.
        transResList = new ArrayList<TransRes>();
        // Builds all 117 entries synchronously, so the first getInstance call pays for 117
        // string-resource reads.
        initTransList();
    }

    /**
     * Synchronized on the class, so concurrent first calls create one manager. Only the first
     * caller's context matters: later calls return the existing table and ignore their argument,
     * and a null context on that first call throws NullPointerException from
     * getApplicationContext.
     */
    synchronized public static TransManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so the long-lived
            // singleton doesn't keep, say, an Activity alive through this field.
            instance = new TransManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Appends the table in display order. Index 0 is trans_random, index 1 is trans_none, and the
     * last add, trans_o_16, lands at index 116. Positions, and so getByIndex results, shift
     * whenever an add is inserted, removed or moved; appending at the end leaves existing indexes
     * stable. Each entry needs a string resource behind its title id, because buildRes reads it
     * during construction.
     */
    private void initTransList() {
        // Built directly rather than through a factory: NOTRANS with ASSETS storage, a null path
        // and every trailing int 0, so its time is 0, reverse false and mode 0.
        transResList.add(buildRes("trans_random",
                R.string.trans_random,
                null,
                "trans/trans_icon.png",
                0,
                TransRes.ResType.NOTRANS,
                TransRes.ResSaveType.ASSETS,
                0,
                0,
                0,
                0,
                0));
        // Same arguments as trans_random apart from the name and title id, which are the only
        // fields that differ between the two.
        transResList.add(buildRes("trans_none",
                R.string.trans_none,
                null,
                "trans/trans_icon.png",
                0,
                TransRes.ResType.NOTRANS,
                TransRes.ResSaveType.ASSETS,
                0,
                0,
                0,
                0,
                0));
        // The only entry with path "Transparent"; through createFilterResWithoutExtra it gets
        // FILTER types, mode 0 and reverse false, with 1000 as its time.
        transResList.add(createFilterResWithoutExtra("trans_gradient",
                R.string.trans_gradient,
                "Transparent",
                "trans/trans_icon.png",
                1000,
                0,
                0));
        //栅栏 view切换 （双图一个view展示）
        transResList.add(createMultiImageRes("trans_fence",
                R.string.trans_fence,
                "trans/fence.jpg",
                "trans/item/fence.jpg",
                1000,
                15,
                1));
        // Multi-image entry: setFrames gets 15, and with a defaultDirection of 0 reverse is false,
        // whereas trans_fence above passes 1 and ends up reversed.
        transResList.add(createMultiImageRes("trans_burn",
                R.string.trans_burn,
                "trans/burn.jpg",
                "trans/item/burn.jpg",
                1000,
                15,
                0));
        //螺丝特效，
        transResList.add(createMultiImageRes("trans_screw",
                R.string.trans_screw,
                "trans/taiji.jpg",
                "trans/item/screw.jpg",
                1000,
                15,
                0));
        // The six Blind entries use modes 1 to 6 in order, each with time 1000 and reverse false.
        transResList.add(createFilterResWithoutExtra("trans_blinds_1",
                R.string.trans_blinds_1,
                "Blind",
                "trans/trans_icon.png",
                1000,
                0,
                1));
        transResList.add(createFilterResWithoutExtra("trans_blinds_2",
                R.string.trans_blinds_2,
                "Blind",
                "trans/trans_icon.png",
                1000,
                0,
                2));
        transResList.add(createFilterResWithoutExtra("trans_blinds_3",
                R.string.trans_blinds_3,
                "Blind",
                "trans/trans_icon.png",
                1000,
                0,
                3));
        transResList.add(createFilterResWithoutExtra("trans_blinds_4",
                R.string.trans_blinds_4,
                "Blind",
                "trans/trans_icon.png",
                1000,
                0,
                4));
        transResList.add(createFilterResWithoutExtra("trans_blinds_5",
                R.string.trans_blinds_5,
                "Blind",
                "trans/trans_icon.png",
                1000,
                0,
                5));
        transResList.add(createFilterResWithoutExtra("trans_blinds_6",
                R.string.trans_blinds_6,
                "Blind",
                "trans/trans_icon.png",
                1000,
                0,
                6));
        // Transfer entries are not identified by mode alone: trans_t_1 to trans_t_4 take modes 1
        // to 4 with reverse true, and trans_t_5 to trans_t_8 reuse modes 1 to 4 with reverse
        // false, so a consumer has to read both fields.
        transResList.add(createFilterRes("trans_t_1",
                R.string.trans_t_1,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                1,
                1));
        transResList.add(createFilterRes("trans_t_2",
                R.string.trans_t_2,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                2,
                1));
        transResList.add(createFilterRes("trans_t_3",
                R.string.trans_t_3,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                3,
                1));
        transResList.add(createFilterRes("trans_t_4",
                R.string.trans_t_4,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                4,
                1));
        // trans_o_1 to trans_o_4 use modes 19 to 22 with reverse true and time 1000; the same four
        // modes appear again near the end of the table with the opposite reverse flag.
        transResList.add(createFilterRes("trans_o_1",
                R.string.trans_o_1,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                19,
                1));
        transResList.add(createFilterRes("trans_o_2",
                R.string.trans_o_2,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                20,
                1));
        transResList.add(createFilterRes("trans_o_3",
                R.string.trans_o_3,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                21,
                1));
        transResList.add(createFilterRes("trans_o_4",
                R.string.trans_o_4,
                "Transfer",
                "trans/trans_icon.png",
                1000,
                0,
                22,
                1));
        // From here the Transfer entries switch to time 600; trans_o_5 to trans_o_8 take modes 23
        // to 26 with reverse false.
        transResList.add(createFilterRes("trans_o_5",
                R.string.trans_o_5,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                23,
                0));
        transResList.add(createFilterRes("trans_o_6",
                R.string.trans_o_6,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                24,
                0));
        transResList.add(createFilterRes("trans_o_7",
                R.string.trans_o_7,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                25,
                0));
        transResList.add(createFilterRes("trans_o_8",
                R.string.trans_o_8,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                26,
                0));
        //水波效果
        transResList.add(createFilterRes("trans_ripple",
                R.string.trans_ripple,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                27,
                1));
        // trans_t_5 to trans_t_12 run modes 1 to 8 with reverse false; the first four share their
        // modes with trans_t_1 to trans_t_4 and differ from them, apart from name and title, only
        // in reverse and time.
        transResList.add(createFilterRes("trans_t_5",
                R.string.trans_t_5,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                1,
                0));
        transResList.add(createFilterRes("trans_t_6",
                R.string.trans_t_6,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                2,
                0));
        transResList.add(createFilterRes("trans_t_7",
                R.string.trans_t_7,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                3,
                0));
        transResList.add(createFilterRes("trans_t_8",
                R.string.trans_t_8,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                4,
                0));
        transResList.add(createFilterRes("trans_t_9",
                R.string.trans_t_9,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                5,
                0));
        transResList.add(createFilterRes("trans_t_10",
                R.string.trans_t_10,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                6,
                0));
        transResList.add(createFilterRes("trans_t_11",
                R.string.trans_t_11,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                7,
                0));
        transResList.add(createFilterRes("trans_t_12",
                R.string.trans_t_12,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                8,
                0));
        // Modes 9 to 12 appear only here, with reverse true, filling the gap between trans_t_12's
        // mode 8 and trans_gate_1's mode 13.
        transResList.add(createFilterRes("trans_o_9",
                R.string.trans_o_9,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                9,
                1));
        transResList.add(createFilterRes("trans_o_10",
                R.string.trans_o_10,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                10,
                1));
        transResList.add(createFilterRes("trans_o_11",
                R.string.trans_o_11,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                11,
                1));
        transResList.add(createFilterRes("trans_o_12",
                R.string.trans_o_12,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                12,
                1));
        // The first six gates take modes 13 to 18 with reverse true.
        transResList.add(createFilterRes("trans_gate_1",
                R.string.trans_gate_1,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                13,
                1));
        transResList.add(createFilterRes("trans_gate_2",
                R.string.trans_gate_2,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                14,
                1));
        transResList.add(createFilterRes("trans_gate_3",
                R.string.trans_gate_3,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                15,
                1));
        transResList.add(createFilterRes("trans_gate_4",
                R.string.trans_gate_4,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                16,
                1));
        transResList.add(createFilterRes("trans_gate_5",
                R.string.trans_gate_5,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                17,
                1));
        transResList.add(createFilterRes("trans_gate_6",
                R.string.trans_gate_6,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                18,
                1));
        // Modes 19 to 27 are already held by trans_o_1 to trans_o_8 and the ripple entry, so gates
        // 7 to 10 continue at 28 to 31; every mode and reverse pair among the Transfer entries
        // stays distinct.
        transResList.add(createFilterRes("trans_gate_7",
                R.string.trans_gate_7,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                28,
                1));
        transResList.add(createFilterRes("trans_gate_8",
                R.string.trans_gate_8,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                29,
                1));
        transResList.add(createFilterRes("trans_gate_9",
                R.string.trans_gate_9,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                30,
                1));
        transResList.add(createFilterRes("trans_gate_10",
                R.string.trans_gate_10,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                31,
                1));
        //波浪效果
        transResList.add(createFilterRes("trans_wave_1",
                R.string.trans_wave_1,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                32,
                1));
        // The wave entries continue the Transfer sequence at modes 32 to 35, all with reverse
        // true; 35 is the highest Transfer mode in the table.
        transResList.add(createFilterRes("trans_wave_2",
                R.string.trans_wave_2,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                33,
                1));
        transResList.add(createFilterRes("trans_wave_3",
                R.string.trans_wave_3,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                34,
                1));
        transResList.add(createFilterRes("trans_wave_4",
                R.string.trans_wave_4,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                35,
                1));
        //Sector
        transResList.add(createFilterResWithoutExtra("trans_sector_1",
                R.string.trans_sector_1,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                1));
        // FanTransfer entries share one mode range, with the sectors holding 1 to 26; every
        // FanTransfer entry goes through createFilterResWithoutExtra, so each gets reverse false
        // and time 1000.
        transResList.add(createFilterResWithoutExtra("trans_sector_2",
                R.string.trans_sector_2,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                2));
        transResList.add(createFilterResWithoutExtra("trans_sector_3",
                R.string.trans_sector_3,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                3));
        transResList.add(createFilterResWithoutExtra("trans_sector_4",
                R.string.trans_sector_4,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                4));
        transResList.add(createFilterResWithoutExtra("trans_sector_5",
                R.string.trans_sector_5,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                5));
        transResList.add(createFilterResWithoutExtra("trans_sector_6",
                R.string.trans_sector_6,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                6));
        transResList.add(createFilterResWithoutExtra("trans_sector_7",
                R.string.trans_sector_7,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                7));
        transResList.add(createFilterResWithoutExtra("trans_sector_8",
                R.string.trans_sector_8,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                8));
        transResList.add(createFilterResWithoutExtra("trans_sector_9",
                R.string.trans_sector_9,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                9));
        transResList.add(createFilterResWithoutExtra("trans_sector_10",
                R.string.trans_sector_10,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                10));
        transResList.add(createFilterResWithoutExtra("trans_sector_11",
                R.string.trans_sector_11,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                11));
        transResList.add(createFilterResWithoutExtra("trans_sector_12",
                R.string.trans_sector_12,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                12));
        transResList.add(createFilterResWithoutExtra("trans_sector_13",
                R.string.trans_sector_13,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                13));
        transResList.add(createFilterResWithoutExtra("trans_sector_14",
                R.string.trans_sector_14,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                14));
        transResList.add(createFilterResWithoutExtra("trans_sector_15",
                R.string.trans_sector_15,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                15));
        transResList.add(createFilterResWithoutExtra("trans_sector_16",
                R.string.trans_sector_16,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                16));
        transResList.add(createFilterResWithoutExtra("trans_sector_17",
                R.string.trans_sector_17,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                17));
        transResList.add(createFilterResWithoutExtra("trans_sector_18",
                R.string.trans_sector_18,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                18));
        transResList.add(createFilterResWithoutExtra("trans_sector_19",
                R.string.trans_sector_19,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                19));
        transResList.add(createFilterResWithoutExtra("trans_sector_20",
                R.string.trans_sector_20,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                20));
        transResList.add(createFilterResWithoutExtra("trans_sector_21",
                R.string.trans_sector_21,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                21));
        transResList.add(createFilterResWithoutExtra("trans_sector_22",
                R.string.trans_sector_22,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                22));
        transResList.add(createFilterResWithoutExtra("trans_sector_23",
                R.string.trans_sector_23,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                23));
        transResList.add(createFilterResWithoutExtra("trans_sector_24",
                R.string.trans_sector_24,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                24));
        transResList.add(createFilterResWithoutExtra("trans_sector_25",
                R.string.trans_sector_25,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                25));
        transResList.add(createFilterResWithoutExtra("trans_sector_26",
                R.string.trans_sector_26,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                26));
        //Diamond
        transResList.add(createFilterResWithoutExtra("trans_diamond_1",
                R.string.trans_diamond_1,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                27));
        // Diamonds continue the FanTransfer numbering at 27 to 34.
        transResList.add(createFilterResWithoutExtra("trans_diamond_2",
                R.string.trans_diamond_2,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                28));
        transResList.add(createFilterResWithoutExtra("trans_diamond_3",
                R.string.trans_diamond_3,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                29));
        transResList.add(createFilterResWithoutExtra("trans_diamond_4",
                R.string.trans_diamond_4,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                30));
        transResList.add(createFilterResWithoutExtra("trans_diamond_5",
                R.string.trans_diamond_5,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                31));
        transResList.add(createFilterResWithoutExtra("trans_diamond_6",
                R.string.trans_diamond_6,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                32));
        transResList.add(createFilterResWithoutExtra("trans_diamond_7",
                R.string.trans_diamond_7,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                33));
        transResList.add(createFilterResWithoutExtra("trans_diamond_8",
                R.string.trans_diamond_8,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                34));
        //Oval
        transResList.add(createFilterResWithoutExtra("trans_oval_1",
                R.string.trans_oval_1,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                35));
        // The ovals start at 35 and 36; trans_oval_3 onward resumes at 37 after the two feather
        // entries below.
        transResList.add(createFilterResWithoutExtra("trans_oval_2",
                R.string.trans_oval_2,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                36));
        //Feather
        transResList.add(createFilterResWithoutExtra("trans_feather_1",
                R.string.trans_feather_1,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                61));
        // trans_feather_1 and trans_feather_2 hold modes 61 and 62, the top of the FanTransfer
        // range, yet sit before trans_oval_3 in the list, so list position and mode order diverge
        // from here on.
        transResList.add(createFilterResWithoutExtra("trans_feather_2",
                R.string.trans_feather_2,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                62));
        // trans_oval_3 to trans_oval_22 take modes 37 to 56 in one unbroken run.
        transResList.add(createFilterResWithoutExtra("trans_oval_3",
                R.string.trans_oval_3,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                37));
        transResList.add(createFilterResWithoutExtra("trans_oval_4",
                R.string.trans_oval_4,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                38));
        transResList.add(createFilterResWithoutExtra("trans_oval_5",
                R.string.trans_oval_5,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                39));
        transResList.add(createFilterResWithoutExtra("trans_oval_6",
                R.string.trans_oval_6,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                40));
        transResList.add(createFilterResWithoutExtra("trans_oval_7",
                R.string.trans_oval_7,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                41));
        transResList.add(createFilterResWithoutExtra("trans_oval_8",
                R.string.trans_oval_8,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                42));
        transResList.add(createFilterResWithoutExtra("trans_oval_9",
                R.string.trans_oval_9,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                43));
        transResList.add(createFilterResWithoutExtra("trans_oval_10",
                R.string.trans_oval_10,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                44));
        transResList.add(createFilterResWithoutExtra("trans_oval_11",
                R.string.trans_oval_11,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                45));
        transResList.add(createFilterResWithoutExtra("trans_oval_12",
                R.string.trans_oval_12,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                46));
        transResList.add(createFilterResWithoutExtra("trans_oval_13",
                R.string.trans_oval_13,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                47));
        transResList.add(createFilterResWithoutExtra("trans_oval_14",
                R.string.trans_oval_14,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                48));
        transResList.add(createFilterResWithoutExtra("trans_oval_15",
                R.string.trans_oval_15,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                49));
        transResList.add(createFilterResWithoutExtra("trans_oval_16",
                R.string.trans_oval_16,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                50));
        transResList.add(createFilterResWithoutExtra("trans_oval_17",
                R.string.trans_oval_17,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                51));
        transResList.add(createFilterResWithoutExtra("trans_oval_18",
                R.string.trans_oval_18,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                52));
        transResList.add(createFilterResWithoutExtra("trans_oval_19",
                R.string.trans_oval_19,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                53));
        transResList.add(createFilterResWithoutExtra("trans_oval_20",
                R.string.trans_oval_20,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                54));
        transResList.add(createFilterResWithoutExtra("trans_oval_21",
                R.string.trans_oval_21,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                55));
        transResList.add(createFilterResWithoutExtra("trans_oval_22",
                R.string.trans_oval_22,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                56));
        // trans_feather_3 to trans_feather_6 fill modes 57 to 60, so the FanTransfer entries cover
        // 1 to 62 with no repeats.
        transResList.add(createFilterResWithoutExtra("trans_feather_3",
                R.string.trans_feather_3,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                57));
        transResList.add(createFilterResWithoutExtra("trans_feather_4",
                R.string.trans_feather_4,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                58));
        transResList.add(createFilterResWithoutExtra("trans_feather_5",
                R.string.trans_feather_5,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                59));
        transResList.add(createFilterResWithoutExtra("trans_feather_6",
                R.string.trans_feather_6,
                "FanTransfer",
                "trans/trans_icon.png",
                1000,
                0,
                60));
        // trans_o_13 to trans_o_16 are the last four entries, at indexes 113 to 116, with time 600
        // and reverse false on modes 19 to 22.
        transResList.add(createFilterRes("trans_o_13",
                R.string.trans_o_13,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                19,
                0));
        transResList.add(createFilterRes("trans_o_14",
                R.string.trans_o_14,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                20,
                0));
        transResList.add(createFilterRes("trans_o_15",
                R.string.trans_o_15,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                21,
                0));
        transResList.add(createFilterRes("trans_o_16",
                R.string.trans_o_16,
                "Transfer",
                "trans/trans_icon.png",
                600,
                0,
                22,
                0));
    }

    /**
     * Returns 117 once the constructor has finished, which is also the exclusive upper bound
     * getByIndex accepts.
     */
    public int getCount() {
        return transResList == null ? 0 : transResList.size();
    }

    /**
     * This is the only factory that passes an image count into its own slot of buildRes. It always
     * uses the MUTIPLE_IMAGES_IN_ONE and ASSETS types.
     */
    public TransRes createMultiImageRes(String name, int titleResId, String path,
                                        String thumbImage, int time, int imageCount, int defaultDirection) {
        // Worked example, trans_fence: buildRes receives imageCount 15, defaultDirection 1, id 0,
        // arrayFLag 0 and resTimes 0, so the entry gets 15 frames, reverse true and mode 0.
        return buildRes(name, titleResId, path, thumbImage, time, TransRes.ResType.MUTIPLE_IMAGES_IN_ONE,
                TransRes.ResSaveType.ASSETS, imageCount, defaultDirection, 0, 0, 0);
    }

    /**
     * Fixes both the type and the save type to FILTER; callers in this class pass a time of 1000
     * or 600, and every one passes 0 for resTimes.
     */
    public TransRes createFilterRes(String name, int titleResId, String path,
                                    String thumbImage, int time, int resTimes, int id, int defaultDirection) {
        // buildRes reads its trailing ints by position as imageCount, defaultDirection, id,
        // arrayFLag, resTimes. This call therefore delivers defaultDirection, id and resTimes in
        // their own slots, with arrayFLag 0. Worked example: trans_t_1
        // becomes 0, 1, 1, 0, 0.
        return buildRes(name, titleResId, path,
                thumbImage, time, TransRes.ResType.FILTER, TransRes.ResSaveType.FILTER,
                0, defaultDirection, id, 0, resTimes);
    }

    /**
     * Every entry in the table passes through here, the single place a TransRes is filled. Each
     * argument goes to one setter or field, except that thumbImage is replaced before the method
     * returns and titleResId feeds both the id and the derived file path. It dereferences context,
     * so it can't run before the constructor assigns it.
     */
    private TransRes buildRes(String name, int titleResId, String path,
                              String thumbImage, int time, TransRes.ResType resType,
                              TransRes.ResSaveType resSaveType,
                              int imageCount, int defaultDirection, int id, int arrayFLag,
                              int resTimes) {
        // A new object per call, so entries don't alias one another.
        TransRes res = new TransRes();
        // The internal name, for example "trans_t_1", is stored as the title, which is what
        // findByName compares against.
        res.setTitle(name);
        res.setId(titleResId);  //titlestring  R.string.
        // The values reaching here are 0 for the two NOTRANS entries and 600 or 1000 for the rest.
        res.setColor(time);        //每个item的时间

        // Null for trans_random and trans_none, an asset image such as "trans/fence.jpg" for
        // multi-image entries, and "Transparent", "Blind", "Transfer" or "FanTransfer" for filter
        // entries.
        res.setPath(path);        //assets/路径
        res.setFilePath(thumbImage);
        // 缩略图路径由标题文字生成，覆盖上面的值
        res.setFilePath("trans/item/" + context.getResources().getString(titleResId).toLowerCase() + ".jpg");
        res.setType(resType);
        res.setSaveType(resSaveType);
        res.setFrames(imageCount);//mutiple图片处理数量
        // Any nonzero direction means reverse: 1 gives true and 0 gives false.
        res.setReverse(defaultDirection != 0);
        // Written straight to the field. The value is only unique among entries with the same
        // path, and for "Transfer" only together with the reverse flag.
        res.mode = id;
        // Every caller in this class passes 0 for arrayFLag, so setRepeat receives 0 for all
        // entries.
        res.setRepeat(arrayFLag);
        // resTimes reaches this call as 0 for all entries in the table.
        res.setDuration(resTimes);
        return res;
    }

    /**
     * Linear scan that returns the first entry whose title equals name, or null. TextUtils.equals
     * tolerates null, and every title is a non-null literal, so a null name finds nothing.
     */
    public TransRes findByName(String name) {
        if (transResList != null && transResList.size() > 0) {
            for (TransRes res : transResList) {
                if (TextUtils.equals(name, res.getTitle())) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Compares label with getDisplayName(ctx) for each entry in list order and returns the first
     * hit or null; the caller's ctx is passed through unchanged, and the stored context isn't used
     * here.
     */
    public TransRes findByLabel(Context ctx, String label) {
        if (transResList != null && transResList.size() > 0) {
            for (TransRes res : transResList) {
                if (TextUtils.equals(label, res.getDisplayName(ctx))) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * A linear scan that returns the entry whose title string resource id matches.
     */
    public TransRes findById(int resId) {
        // Returns null when no entry carries resId; if two entries shared a title id, the one
        // earlier in the list would be returned.
        if (transResList != null && transResList.size() > 0) {
            for (TransRes res : transResList) {
                if (resId == res.getId()) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Bounds-checked positional read: 0 returns trans_random and 116 returns trans_o_16, while -1
     * or 117 return null instead of throwing. The returned object is the stored entry itself.
     */
    public TransRes getByIndex(int index) {
        if (transResList == null) {
            return null;
        }

        if (index >= 0 && index < transResList.size()) {
            return transResList.get(index);
        }

        return null;
    }

    /**
     * Delegates with defaultDirection 0, so the entry always has reverse false. Example:
     * trans_blinds_3 reaches buildRes as 0, 0, 3, 0, 0 and gets mode 3.
     */
    public TransRes createFilterResWithoutExtra(String name, int titleResId, String path,
                                                String thumbImage, int time, int resTimes, int id) {
        return createFilterRes(name, titleResId, path, thumbImage, time, resTimes, id, 0);
    }

    /**
     * ita, itb and itc meet the ITrans interface with empty bodies, so calling them leaves the
     * table unchanged.
     */
    @Override
    public void ita() {
    }

    @Override
    public void itb() {
    }

    @Override
    public void itc() {
    }
}
