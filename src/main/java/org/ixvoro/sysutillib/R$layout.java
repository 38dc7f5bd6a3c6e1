/*
 * Holds one layout resource id in a class that cannot be instantiated.
 */
package org.ixvoro.sysutillib;

public final class R$layout {
    public static final int b_progress_custom = 2131492985;

    /**
     * 私有构造函数，防止实例化
     */
    private R$layout() {
    }
}
