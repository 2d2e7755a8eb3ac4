// Stand-in for the NetEase NIM (云信) SDK class of this name: not served in the version the app
// calls, and the real SDK needs a device and NetEase servers. Only the members the app and the
// UI-kit stand-in call; state is held in memory by com.netease.nimlib.impl.NimCore.
package com.netease.nimlib.sdk;

/** Texts for notifications of non-text messages; each takes the sender's name as its one argument. */
public class NimStrings {
    public String status_bar_image_message = "%s: [图片]";
    public String status_bar_audio_message = "%s: [语音]";
    public String status_bar_video_message = "%s: [视频]";
    public String status_bar_file_message = "%s: [文件]";
    public String status_bar_location_message = "%s: [位置]";
    public String status_bar_custom_message = "%s: [自定义消息]";
    public String status_bar_unsupported_message = "%s: [暂不支持的消息]";
}
