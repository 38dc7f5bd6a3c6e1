package org.ixvoro.slideshow.trans;

/**
 * 
 * 用来对转场进行集合
 * 
 */
public interface TransGroup {
}
