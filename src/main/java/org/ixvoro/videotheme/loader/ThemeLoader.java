/*
 * Turns a parsed VIThemeJson into a usable theme. loadTheme first copies theme-level values into
 * fields inherited from ThemeItem, then walks the JSON's effect list and loads each item's own
 * JSON through JsonLoader. It then sorts each item by effectType into transition, special-effect,
 * scale-position, effect-item, animation or filter collections. Items that cannot be resolved are
 * removed from themeJson.effectList in place, so afterwards that list holds only kept items.
 * Transitions come from buildTransRes, which fills a TransRes from an item's resources and then
 * lets applyAnimation turn the first screen's animations into scale and offset values via
 * computeOffset.
 */
package org.ixvoro.videotheme.loader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import beauty.musicvideo.collagemaker.videoshow.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.filter.blend.JsonLoader;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.videoeditor.edit.view.filter.FilterList;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectAnimation;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectItem;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectMaterial;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectRes;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectScreen;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectTexture;
import org.ixvoro.videoeditor.theme.json.VIThemeJson;
import org.ixvoro.videoeditor.theme.json.VIThemeVIResScalePos;

public class ThemeLoader extends ThemeItem {
    public static int themeVersion = 1;
    public VIThemeJson themeJson;
    /**
     * Filled for effectType 3 items; stays null when none are kept.
     */
    public List<TransRes> transList = null;
    public List<SpecialEffectRes> specialEffectList = null;
    public int resScaleListUseType = 0;
    /**
     * Filled for effectType 4 items, one entry per animation.
     */
    public List<VIThemeVIResScalePos> resScalePosList = null;
    public int resEffectListUseType = 0;
    public List<VIThemeEffectItem> effectItemList = null;
    /**
     * Set for effectType 8; a later matching item replaces an earlier one.
     */
    public VIThemeEffectItem animationEffectItem = null;
    /**
     * Created at the first effectType 9 item, even if that item's filter lookup fails.
     */
    public List<FilterConfig> filterList = null;


    /**
     * Returns without change when themeJson is null or themePath is empty. Inherited fields are
     * set before the loop because it reads basePath, fileName and source. Repeated calls append to
     * the lists rather than clearing them.
     */
    public void loadTheme(Context context, VIThemeJson themeJson, String themePath, boolean isAssertRes) {
        if (themeJson == null || TextUtils.isEmpty(themePath)) {
            return;
        }

        this.themeJson = themeJson;
        this.dirPath = this.themeJson.themeName;
        this.fileName = this.themeJson.themeIconName;
        this.rows = this.themeJson.imageBgType;
        this.padding = this.themeJson.blurSize;

        this.count = this.themeJson.themeTransListUseType;
        this.resScaleListUseType = this.themeJson.themeResScaleListUseType;
        this.pos = this.themeJson.musicPathType;
        this.text = this.themeJson.musicFileName;
        this.flag = this.themeJson.musicSaveType;
        this.step = this.themeJson.musicStartMs;
        this.selection = this.themeJson.musicEndMs;

        this.resEffectListUseType = this.themeJson.themeResEffectListUseType;
        this.basePath = themePath;
        // JsonLoader receives source == 0, and built special effects get ASSERT icons for 0 and
        // ONLINE icons otherwise.
        this.source = isAssertRes ? 0 : 1;

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, and nothing
        // here catches it.
        if (this.themeJson.backgroundColor != null) {
            this.maxWidth = Color.parseColor(this.themeJson.backgroundColor);
        }

        if(this.themeJson.effectList != null) {
            // Created at the first effectType 9 item and reused for the rest of this call.
            FilterList filterProvider = null;
            // rejected items are removed from the list, so the index steps back
            for (int i = 0; i < this.themeJson.effectList.size(); i ++) {
                VIThemeEffectItem item = this.themeJson.effectList.get(i);
                boolean reject = true;
                VIThemeEffectRes effectRes = null;
                // Only items with a resPath load resources, and a failed load drops the item
                // before its type is checked. Items without resPath reach the dispatch with
                // effectRes null.
                if(item != null && !TextUtils.isEmpty(item.resPath)) {
                    effectRes = JsonLoader.loadJson(context, this.basePath + File.separator + item.resPath + File.separator + item.jsonFileName, this.source == 0, VIThemeEffectRes.class);
                    if (effectRes == null) {
                        this.themeJson.effectList.remove(item);
                        i --;
                        continue;
                    }
                    // buildTransRes reads these resources back through item.effectRes.
                    effectRes.parentPath = this.basePath + File.separator + item.resPath;
                    effectRes.isAssertRes = isAssertRes;
                    item.effectRes = effectRes;
                }
                int effectType = item.effectType;
                // Types 0 and 1 only copy startEndType and duration into inherited fields and are
                // kept. A later item of the same type overwrites the earlier values.
                if(effectType == 0) {
                    this.locked = true;
                    this.speed = item.startEndType;
                    this.offsetY = item.duration;
                    reject = false;
                } else if(effectType == 1) {
                    this.enabled = true;
                    this.intensity = item.startEndType;
                    this.scale = item.duration;
                    reject = false;
                } else if(effectType == 3) {
                    TransRes trans = null;
                    // transEffectType 1 names a registered transition, which is copied and then
                    // takes only its animation fields from this item. Other transEffectTypes build
                    // the whole TransRes from the loaded resources.
                    if(item.transEffectType == 1) {
                        trans = TransManager.getInstance(context).findByName(item.effectName);
                        if(trans != null) {
                            trans = trans.copy();
                            // With inverse true, every animation whose materialId is not -2 fills
                            // the main scale, speed, origin and target. transTmp is null without
                            // loaded resources, and the copy then keeps its own values.
                            TransRes transTmp = buildTransRes(item, true);
                            if (transTmp != null) {
                                trans.reverse = transTmp.reverse;
                                trans.scale = transTmp.scale;
                                trans.speed = transTmp.speed;
                                trans.origin = transTmp.origin;
                                trans.target = transTmp.target;

                                trans.reverseCopy = transTmp.reverseCopy;
                                trans.startScale = transTmp.startScale;
                                trans.startSpeed = transTmp.startSpeed;
                                trans.startOrigin = transTmp.startOrigin;
                                trans.startTarget = transTmp.startTarget;
                            }
                            trans.setColor(item.duration);
                        }
                    } else if(effectRes != null) {
                        trans = buildTransRes(item, false);
                    }
                    if(trans != null) {
                        if (this.transList == null) {
                            this.transList = new ArrayList<>();
                        }
                        // An unmatched name or missing resources leave trans null, so reject stays
                        // true.
                        this.transList.add(trans.copy());
                        reject = false;
                    }
                } else if(effectType == 2) {
                    SpecialEffectRes specialEffectRes = null;
                    // A registered special effect is found by name, and the item is attached as
                    // extraData.
                    if(item.transEffectType == 1) {
                        SpecialEffectProvider specialEffectProvider = new SpecialEffectProvider();
                        specialEffectRes = specialEffectProvider.findByName(item.effectName);
                        if(specialEffectRes != null) {
                            specialEffectRes.extraData = item;
                        }
                    } else if(effectRes != null) {
                        specialEffectRes = new SpecialEffectRes();
                        specialEffectRes.setName(effectRes.name);

                        // A missing or "NONE" icon name falls back to the theme icon at
                        // basePath/fileName, the same rule buildTransRes uses.
                        if(effectRes.iconName == null || "NONE".equals(effectRes.iconName)) {
                            specialEffectRes.setIconFileName(this.basePath + File.separator + this.fileName);
                        } else {
                            specialEffectRes.setIconFileName(this.basePath + File.separator + item.resPath + File.separator + effectRes.iconName);
                        }

                        if(this.source == 0) {
                            specialEffectRes.setIconType(WBRes.LocationType.ASSERT);
                        } else {
                            specialEffectRes.setIconType(WBRes.LocationType.ONLINE);
                        }

                        specialEffectRes.setFilterClassName(effectRes.filterName);
                        specialEffectRes.setRange(0.0f, 1.0f);
                        // The first two filter params set the two variants. A Double is truncated
                        // by intValue, so 2.9 gives 2, and any type other than Integer or Double
                        // leaves that variant unset.
                        if(effectRes.paramsOfFilter != null && effectRes.paramsOfFilter.size() >= 2) {
                            Object param1 = effectRes.paramsOfFilter.get(0);
                            Object param2 = effectRes.paramsOfFilter.get(1);
                            if(param1 instanceof Integer) {
                                specialEffectRes.setVariant(((Integer)param1).intValue());
                            } else if(param1 instanceof Double) {
                                specialEffectRes.setVariant(((Double)param1).intValue());
                            }

                            if(param2 instanceof Integer) {
                                specialEffectRes.setSecondVariant(((Integer)param2).intValue());
                            }else if(param2 instanceof Double) {
                                specialEffectRes.setSecondVariant(((Double)param2).intValue());
                            }
                        }
                        if("FlareSun".equals(effectRes.name) && "GPUImageParticleSystemFilter".equals(effectRes.filterName)) {
                            // resource id used by the FlareSun particle filter
                            specialEffectRes.setSecondVariant(R.drawable.particle_flare);
                        }

                        specialEffectRes.position = item.id;
                        specialEffectRes.extraData = item;
                    }
                    if(specialEffectRes != null) {
                        if (this.specialEffectList == null) {
                            this.specialEffectList = new ArrayList<>();
                        }
                        this.specialEffectList.add(specialEffectRes);
                        reject = false;
                    }
                } else if(effectType == 4) {
                    // Types 4, 5 and 8 are kept only when the first screen of the loaded resource
                    // has at least one animation; later screens are not read.
                    if(effectRes != null && effectRes.screens != null && effectRes.screens.size() > 0) {
                        VIThemeEffectScreen screen = effectRes.screens.get(0);
                        if(screen != null && screen.animations != null && screen.animations.size() > 0) {
                            if (this.resScalePosList == null) {
                                this.resScalePosList = new ArrayList<>();
                            }
                            // A screen with three animations adds three entries, each carrying the
                            // item's duration.
                            for(VIThemeEffectAnimation animation : screen.animations) {
                                VIThemeVIResScalePos resScalePos = new VIThemeVIResScalePos();
                                resScalePos.duration = item.duration;
                                resScalePos.animation = animation;
                                this.resScalePosList.add(resScalePos);
                            }
                            reject = false;
                        }
                    }
                } else if(effectType == 5) {
                    if(effectRes != null && effectRes.screens != null && effectRes.screens.size() > 0) {
                        VIThemeEffectScreen screen = effectRes.screens.get(0);
                        if(screen != null && screen.animations != null && screen.animations.size() > 0) {
                            if (this.effectItemList == null) {
                                this.effectItemList = new ArrayList<>();
                            }
                            this.effectItemList.add(item);
                            reject = false;
                        }
                    }
                } else if(effectType == 8) {
                    if(effectRes != null && effectRes.screens != null && effectRes.screens.size() > 0) {
                        VIThemeEffectScreen screen = effectRes.screens.get(0);
                        if(screen != null && screen.animations != null && screen.animations.size() > 0) {
                            this.animationEffectItem = item;
                            reject = false;
                        }
                    }
                } else {
                    // Type 9 and every type not handled above are kept. For type 9 the filter
                    // found by effectName is added, and a failed lookup is skipped silently.
                    if(effectType == 9) {
                        if(filterProvider == null) {
                            filterProvider = new FilterList(null);
                        }
                        if(this.filterList == null) {
                            this.filterList = new ArrayList<>();
                        }
                        FilterConfig filter = (FilterConfig)filterProvider.findByName(item.effectName);
                        if(filter != null) {
                            this.filterList.add(filter);
                        }
                    }
                    reject = false;
                }
                if(reject) {
                    this.themeJson.effectList.remove(item);
                    i --;
                }
            }
        }
    }

    /**
     * Uses inverse false, so only animations with materialId -1 or -2 change the result.
     */
    public TransRes getTransRes(VIThemeEffectItem effectItem) {
        return buildTransRes(effectItem, false);
    }

    public TransRes buildTransRes(VIThemeEffectItem effectItem, boolean inverse) {
        // Returns null for a null item or an item without effectRes.
        if (effectItem == null) return null;
        TransRes res = null;
        VIThemeEffectRes effectRes = effectItem.effectRes;
        boolean isValid = effectRes != null;
        if(isValid) {
            int index = -1;
            res = new TransRes();
            res.setTitle(effectRes.name);
            // Every built TransRes gets id -1 and, below, a fixed duration of 30, and its color
            // carries the item duration.
            res.setId(index);

            res.setColor(effectItem.duration);

            if(effectRes.iconName == null || "NONE".equals(effectRes.iconName)) {
                res.setFilePath(this.basePath + File.separator + this.fileName);
            } else {
                res.setFilePath(this.basePath + File.separator + effectItem.resPath + File.separator + effectRes.iconName);
            }
            List<VIThemeEffectTexture> textures = effectRes.textures;
            if (textures != null && textures.size() > 0) {
                // The path points at the first texture file, or is null when there are no
                // textures.
                res.setPath(this.basePath + File.separator + effectItem.resPath + File.separator + effectRes.textures.get(0).fileName);
            } else {
                res.setPath((String)null);
            }
            // Any transUseType other than 0, 1 or 2 leaves the type unset.
            if(effectItem.transUseType == 0) {
                res.setType(TransRes.ResType.THEME_TRANS);
            } else if(effectItem.transUseType == 1) {
                res.setType(TransRes.ResType.FILTER);
            } else if(effectItem.transUseType == 2) {
                res.setType(TransRes.ResType.SHADER);
            }
            res.setDuration(30);

            // Frames take the overlayMode of the first material whose textureId equals the first
            // texture's id; with no match, frames stay unset.
            isValid = effectRes.textures != null && effectRes.textures.size() > 0;
            if(isValid) {
                int textureId = effectRes.textures.get(0).id;
                if(effectRes.materials != null) {
                    for(VIThemeEffectMaterial material : effectRes.materials) {
                        if(textureId == material.textureId) {
                            res.setFrames(material.overlayMode);
                            break;
                        }
                    }
                }
            }
            res.extra = effectItem;
            res.mode = effectItem.id;
            // Without screens, or when the first screen has no animations, the main and start sets
            // both get identity values: scale and speed 1, origin and target (0, 0).
            if(effectItem.effectRes == null || effectItem.effectRes.screens == null || effectItem.effectRes.screens.size() <= 0) {
                res.scale = 1;
                res.speed = 1;
                res.origin = new PointF(0, 0);
                res.target = new PointF(0, 0);

                res.startScale = 1;
                res.startSpeed = 1;
                res.startOrigin = new PointF(0, 0);
                res.startTarget = new PointF(0, 0);
                return res;
            }

            VIThemeEffectScreen screen = effectItem.effectRes.screens.get(0);
            if(screen == null || screen.animations == null || screen.animations.size() <= 0) {
                res.scale = 1;
                res.speed = 1;
                res.origin = new PointF(0, 0);
                res.target = new PointF(0, 0);

                res.startScale = 1;
                res.startSpeed = 1;
                res.startOrigin = new PointF(0, 0);
                res.startTarget = new PointF(0, 0);
                return res;
            }

            // Animations are applied in order, so a later animation in the same branch overwrites
            // earlier values.
            for(VIThemeEffectAnimation animation : screen.animations) {
                applyAnimation(animation, res, inverse);
            }
        }
        return res;
    }

    /**
     * materialId -2 is checked first and fills the start set and reverseCopy, even when inverse is
     * true. materialId -1, or inverse, fills the main set and reverse. Any other animation with
     * inverse false changes nothing.
     */
    public final void applyAnimation(VIThemeEffectAnimation animation, TransRes res, boolean inverse) {
        if(animation == null || res == null) {
            return;
        }

        if(animation.materialId == -2) {
            res.reverseCopy = true;
            // scaleX[0] gives the scale and scaleX[1] the speed. With one value both are equal;
            // with none both keep their current values, which computeOffset then uses.
            if (animation.scaleX != null && animation.scaleX.length > 0) {
                res.startScale = animation.scaleX[0];
                if (animation.scaleX.length > 1) {
                    res.startSpeed = animation.scaleX[1];
                } else {
                    res.startSpeed = res.startScale;
                }
            }
            float start_x = 0;
            float end_x = 0;
            float start_y = 0;
            float end_y = 0;
            // One transX or transY value serves as both start and end, and a missing array leaves
            // 0. For example, transX {0.1} and transY {0.2, 0.4} give start (0.1, 0.2) and end
            // (0.1, 0.4).
            if (animation.transX != null && animation.transX.length > 0) {
                start_x = animation.transX[0];
                if (animation.transX.length > 1) {
                    end_x = animation.transX[1];
                } else {
                    end_x = start_x;
                }
            }
            if (animation.transY != null && animation.transY.length > 0) {
                start_y = animation.transY[0];
                if (animation.transY.length > 1) {
                    end_y = animation.transY[1];
                } else {
                    end_y = start_y;
                }
            }

            res.startOrigin = computeOffset(res.startScale, start_x, start_y);
            res.startTarget = computeOffset(res.startSpeed, end_x, end_y);
        } else if(animation.materialId == -1 || inverse) {
            res.reverse = true;
            if (animation.scaleX != null && animation.scaleX.length > 0) {
                res.scale = animation.scaleX[0];
                if (animation.scaleX.length > 1) {
                    res.speed = animation.scaleX[1];
                } else {
                    res.speed = res.scale;
                }
            }

            float start_x = 0;
            float end_x = 0;
            float start_y = 0;
            float end_y = 0;
            if (animation.transX != null && animation.transX.length > 0) {
                start_x = animation.transX[0];
                if (animation.transX.length > 1) {
                    end_x = animation.transX[1];
                } else {
                    end_x = start_x;
                }
            }
            if (animation.transY != null && animation.transY.length > 0) {
                start_y = animation.transY[0];
                if (animation.transY.length > 1) {
                    end_y = animation.transY[1];
                } else {
                    end_y = start_y;
                }
            }

            res.origin = computeOffset(res.scale, start_x, start_y);
            res.target = computeOffset(res.speed, end_x, end_y);
        }
    }

    /**
     * Both coordinates shift by (1 - scale) / 2. For scale 0.5 at (0.1, 0.2), rate is 0.25, giving
     * (0.35, 0.45). Scale 1 leaves the point unchanged, and scale 1.5 gives rate -0.25.
     */
    public PointF computeOffset(float scale, float x, float y) {
        float rate = (1.0f - scale) / 2.0f;
        return new PointF(x + rate, y + rate);
    }
}
