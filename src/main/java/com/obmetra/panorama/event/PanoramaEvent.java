package com.obmetra.panorama.event;

/**
 * Whether a Baidu street panorama exists at a point (success) and its pano id (result).
 */
public class PanoramaEvent extends BaseMessageEvent<Object> {
}
