/*
 * Three style resource ids, two app themes and a progress style, kept as constants in a class with
 * no instances.
 */
package org.ixvoro.sysutillib;

public final class R$style {
    public static final int AppBaseTheme = 2131820559;
    public static final int AppTheme = 2131820560;
    public static final int Custom_Progress = 2131820769;

    /**
     * 私有构造函数，防止实例化
     */
    private R$style() {
    }
}
