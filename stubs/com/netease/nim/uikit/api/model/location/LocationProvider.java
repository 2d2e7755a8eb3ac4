// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.api.model.location;

/**
 * The app's location source, set with NimUIKit.setLocationProvider. The plain chat screen has no
 * location messages, so the kit calls nothing on it.
 */
public interface LocationProvider {
}
