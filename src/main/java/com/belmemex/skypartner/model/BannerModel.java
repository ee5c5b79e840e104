package com.belmemex.skypartner.model;

/**
 * Element type of the screens' unused banner lists. Nothing reads one, so it has no members.
 */
public class BannerModel {
}
