/*
 * Holds two view id constants, message and spinnerImageView, in a class with no instances.
 */
package org.ixvoro.sysutillib;

public final class R$id {
    public static final int message = 2131297342;
    public static final int spinnerImageView = 2131297738;

    /**
     * 私有构造函数，防止实例化
     */
    private R$id() {
    }
}
