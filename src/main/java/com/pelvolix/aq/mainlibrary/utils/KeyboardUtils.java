/*
 * Static helpers that hide or show the soft keyboard through the view's InputMethodManager. The
 * show paths first give the view focus, since showSoftInput acts on the focused view.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <pre>
 *     desc  : 键盘相关工具类
 * </pre>
 */
public class KeyboardUtils {


	/**
	 * Throwing here makes even reflective instantiation fail; every member is static.
	 */
	private KeyboardUtils() {
		throw new UnsupportedOperationException("不能被实例化");
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 弹出软件键盘
	 */
	public static void showKeyboard(View view){
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			view.requestFocus();
			imm.showSoftInput(view,0);
		}
	}

	/**
	 * 让输入框获得焦点并弹出软键盘
	 */
	public static void showSoftInputFromWindow(EditText v) {
		if(v == null){
			return;
		}
		//如果没有让组件具备获取焦点的能力，无法弹出键盘
		v.setFocusable(true);
		// Both focus flags are set so requestFocus succeeds even on a view that was not focusable.
		v.setFocusableInTouchMode(true);
		//请求获得焦点
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);


	}
}
