package org.ixvoro.sys.video.service;

// Marker interface shared by the video service classes
public interface VideoService {

}
