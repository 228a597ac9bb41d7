package com.jalretix.music.ui;

import android.view.View;

/**
 * Tab页面.
 * 
 */
public interface TabPage {
    /**
     * 获取PAGE ID.
     * @return PAGE ID
     */
	int getPageId();
	/**
	 * 创建视图.
	 */
	void createView();

	/**
	 * 获取视图.
	 * @return 视图
	 */
	View getView();
	/**
	 * 页面视图创建完毕.
	 * @param view View
	 */
	void onViewReady(View view);

	/**
	 * 页面被隐藏或者Activity暂停了
	 */
	void pause();

	/**
	 * 页面被显示或者Activity被恢复了
	 */
	void resume();
}
