// Part of the NetEase NIM (云信) SDK stand-in (the real SDK is not served in the version the app
// calls and needs a device and NetEase servers): its in-memory state, no network.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/** The app has no team (group) chats; the stand-in knows no teams. */
public class TeamServiceImpl implements TeamService {
    @Override
    public Team queryTeamBlock(String teamId) {
        // Always null, whatever the teamId, where the real service returns the team cached on the
        // device.
        return null;
    }
}
