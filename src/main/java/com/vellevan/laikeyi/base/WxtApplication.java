package com.vellevan.laikeyi.base;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class WxtApplication extends TinkerApplication {


    public WxtApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.vellevan.laikeyi.base.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
