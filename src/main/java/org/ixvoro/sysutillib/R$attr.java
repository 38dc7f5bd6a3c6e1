/*
 * Holds a single attribute id constant in a class that cannot be instantiated.
 */
package org.ixvoro.sysutillib;

public final class R$attr {
    public static final int sysutil_dividerWidth = 2130969171;

    /**
     * 私有构造函数，防止实例化
     */
    private R$attr() {
    }
}
