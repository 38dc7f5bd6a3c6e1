/*
 * Holds one animation's settings as public fields with defaults and no behavior of its own. It has
 * per-axis transform and color arrays, split and index arrays, snow settings, and start/Var float
 * pairs for position, angle, alpha, scale, rotation and speeds. VIThemeEffectScreen keeps a list
 * of these, and VIThemeVIResScalePos pairs one with a duration. Every array field starts null
 * until something assigns it.
 */
package org.ixvoro.videoeditor.theme.json;

public class VIThemeEffectAnimation {
    public String name = null;
    public int materialId = 0;
    /**
     * The -1 default differs from materialId's 0 and matches the default id of the mesh, material
     * and screen types.
     */
    public int mesheId = -1;
    public int drawTo = 0;
    public int inputTex = 0;
    public int notDrawSrc = 0;
    public int transCenterType = 1;
    public int scaleCenterType = 0;
    public int rotateCenterType = 0;

    public int snowCnt = 0;
    public int[] snowMaterials = null;

    public float[] transX;
    public float[] transY;
    public float[] transZ;
    public float[] scaleX;
    public float[] scaleY;
    public float[] scaleZ;
    public float[] rotateX;
    public float[] rotateY;
    public float[] rotateZ;
    public float[] colorR;
    public float[] colorG;
    public float[] colorB;
    public float[] colorA;
    public float[] maskColorA;
    public float[] index_pos;
    public float[] split_pos;
    public int[] split_time;
    public int[] split_speed;

    public float startX = 0;
    public float startY = 0;
    public float startXVar = 0;
    public float startYVar = 0;

    public float startAngle = 0;
    public float angleVar = 0;

    public float startAlpha = 1f;
    public float alphaVar = 0;

    public float startScale = 0.1f;
    public float scaleVar = 0;

    public float startRotate = 0;
    public float rotateVar = 0;

    public float startMoveSpeed = 0f;
    public float moveSpeedVar = 0f;

    public float startRotateSpeed = 0f;
    public float rotateSpeedVar = 0f;

    public float startAlphaSpeed = 0f;
    public float alphaSpeedVar = 0f;

    /**
     * These two are two-dimensional, unlike the one-dimensional per-axis arrays above.
     */
    public float[][] pointMoveX;
    public float[][] pointMoveY;
}
