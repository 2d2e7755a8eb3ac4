/*
 * Builds the text and the extra payload map that go with the push notification for an outgoing IM
 * message. The two overridden methods hand off to private helpers. The text uses the current
 * account's "companyNm" extension value as the sender label. For team sessions, the team name in
 * brackets goes in front. A non-text message with empty content gets a type placeholder that is
 * formatted with that label. The payload carries the session type value and a session id, chosen
 * by session type.
 */
package com.netease.nim.uikit.session.push;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class WxtPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return getContent(message);
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return getPayload(message);
    }

    private Map<String, Object> getPayload(IMMessage message) {
        if (message == null) {
            return null;
        }else{
            Map<String, Object> payloads = new HashMap<>();
            // The type is stored as its numeric value. Only Team and P2P sessions add a
            // "sessionID" key; any other type leaves the map with just "sessionType".
            payloads.put("sessionType", message.getSessionType().getValue());
            if(message.getSessionType() == SessionTypeEnum.Team){
                payloads.put("sessionID", message.getSessionId());
            }else if(message.getSessionType() == SessionTypeEnum.P2P){
                // For P2P the sender's account is used instead of getSessionId().
                payloads.put("sessionID", message.getFromAccount());
            }
            return payloads;
        }
    }

    private String getContent(IMMessage message) {
        if (message == null) {
            return null;
        }
        String content = "";
        // The label comes from the logged-in account's own user info through the UIKit provider,
        // not from the message's sender. The cast expects the provider to return a NimUserInfo.
        NimUserInfo userInfo = (NimUserInfo)NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());
        // Without user info or extensions the label is empty, so a text message "hi" becomes ":
        // hi".
        if(userInfo == null || userInfo.getExtensionMap() == null){
            content = createDefaultContent("", message);
        }else{
            Map<String,Object> extensions = userInfo.getExtensionMap();
            String handleTextName;
            // A missing key gives an empty label; any other value is turned into a string with
            // toString().
            String companyNm = extensions.get("companyNm") == null?"":extensions.get("companyNm").toString();
            handleTextName = companyNm;
            if (message.getSessionType() == SessionTypeEnum.Team) {
                // This is a blocking local lookup. An unknown team gives an empty name, so the
                // prefix becomes "(群：) ".
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(message.getSessionId());
                String teamName = team == null ? "" : team.getName();
                String name = "(群：" + teamName + ") ";
                content = name + createDefaultContent(handleTextName, message);
            } else {
                content = createDefaultContent(handleTextName, message);
            }
        }
        return content;
    }

    private String createDefaultContent(String name, IMMessage message) {
        if (message == null) {
            return null;
        }

        String content = null;
        // The placeholder is used only for a non-text message whose content is empty. A non-text
        // message that carries content falls through to the "name: content" form.
        if (message.getMsgType() != MsgTypeEnum.text && TextUtils.isEmpty(message.getContent())) {
            // Each status_bar_* field is a format template that takes the label as its single
            // argument.
            NimStrings strings = new NimStrings();
            switch (message.getMsgType()) {
                case image:
                    content = String.format(strings.status_bar_image_message, name);
                    break;
                case audio:
                    content = String.format(strings.status_bar_audio_message, name);
                    break;
                case video:
                    content = String.format(strings.status_bar_video_message, name);
                    break;
                case file:
                    content = String.format(strings.status_bar_file_message, name);
                    break;
                case location:
                    content = String.format(strings.status_bar_location_message, name);
                    break;
                case custom:
                    content = String.format(strings.status_bar_custom_message, name);
                    break;
                // Any message type not listed above gets the generic unsupported template.
                default:
                    content = String.format(strings.status_bar_unsupported_message, name);
                    break;
            }
        } else {
            // With label "Acme" and content "hi", the result is "Acme: hi" for team and P2P alike.
            if (message.getSessionType() == SessionTypeEnum.Team) {
                return name + ": " + message.getContent();
            } else {
                return name + ": " + message.getContent();
            }
        }

        return content;
    }
}
