package org.ixvoro.instafilter;

/**
 * 标记接口
 */
public interface Tag {
}
