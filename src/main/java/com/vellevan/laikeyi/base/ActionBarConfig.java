package com.vellevan.laikeyi.base;

import com.vellevan.laikeyi.R;

/**
 *  标题栏默认配置
 */
public class ActionBarConfig{
	public boolean showTitleBar = true;//显示标题栏
	public int titleBarColor =  R.color.white;//标题栏背景颜色  
	public String titleText = "默认标题";//标题文字
	public int titleTextColor = R.color.color_text_232f43;//标题颜色

	public boolean showBackIcon = true;//是否显示返回图标
	public boolean showDivider = false;//是否显示标题栏分隔线
	public boolean immersive = false;//沉浸状态栏

	public boolean showTitleShadow = false;


	public String rightButtonText = "";//右侧按钮文字
	public int rightButtonTextColor = R.color.color_4b586e;//右侧按钮文字颜色

	public int backIconBlack = R.mipmap.icon_back_black;
	public int searchIconBlack = R.mipmap.icon_search_black;
	public int searchActionIcon = R.drawable.nim_actionbar_search_dark_icon;

	public boolean showRightButton = true;
	public boolean showSearchButton = true;
	public boolean showShareButton = true;
	public boolean showMoreButton= true;
	public boolean fullScreen = false;
	public boolean showBottomLine = true;
	public boolean hideTitle = false;
	public boolean showTitleDivider = true;

	public boolean transparent = false;
	public boolean clickable = true;
	public int backIconWhite = R.mipmap.icon_back_white;
	public int shareIconWhite=R.mipmap.ic_share_white;

	public int titleTextColorDark = R.color.color_text_232f43;
	public boolean showStatusBar = true;
	public boolean showDividerLine = true;

	public int rightIcon = 0;//右侧图标，0 为不显示
	public boolean fitStatusBar = true;//内容避开状态栏

	public boolean lightStatusBar = false;//浅色状态栏（白底深色图标）
	public boolean translucentTitle = false;//标题栏浮在内容之上
	public boolean showTitleLine = true;//标题栏下的分隔线（与 showDivider 同时为 true 时显示）
	public boolean scrollTitle = false;//内容滚过标题栏后，标题栏变为白底深色字
	public int scrollBackIcon = R.mipmap.icon_back_black;//滚动后的返回图标
	public boolean showScrollRightIcon = false;//滚动后换右侧图标
	public int scrollRightIcon = 0;//滚动后的右侧图标
}
