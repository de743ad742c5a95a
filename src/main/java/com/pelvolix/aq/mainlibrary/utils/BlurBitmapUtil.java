package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Shrinks a bitmap, then blurs it with RenderScript's intrinsic blur.
 */
public class BlurBitmapUtil {

	private static BlurBitmapUtil sInstance;

	private static final int BITMAP_SCALE = 16;

	private BlurBitmapUtil() {

	}

	/**
	 * Double-checked lazy creation. The class holds no state, so any instance gives the same
	 * result.
	 */
	public static BlurBitmapUtil instance() {
		if (sInstance == null) {
			synchronized (BlurBitmapUtil.class) {
				if (sInstance == null) {
					sInstance = new BlurBitmapUtil();
				}
			}
		}
		return sInstance;
	}

	/**
	 * @param srcBitmap 原图
	 * @param radius    渲染的Radius值
	 * @param width     缩小前的宽
	 * @param height    缩小前的高
	 */
	public Bitmap blurBitmap(Context context, Bitmap srcBitmap, float radius, int width, int height) {

		//计算压缩后Bitmap的宽高
		int newWidth = width / BITMAP_SCALE;
		// Example: 1080x1920 gives 67x120. Widths or heights below 16 give 0, and
		// createScaledBitmap rejects a zero size.
		int newHeight = height / BITMAP_SCALE;
		// 模糊化并不需要把原图放入内存大小,缩小这么多倍数就够了
		//分配输入内存空间
		Bitmap inBitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, false);
		// 分配输出内存空间
		Bitmap outBitmap = Bitmap.createBitmap(inBitmap);
		// 输入内存中间转换
		RenderScript renderScript = RenderScript.create(context);
		// U8_4 is four 8-bit channels per pixel, which must match the pixel format of both
		// allocations.
		ScriptIntrinsicBlur scriptBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		Allocation allocIn = Allocation.createFromBitmap(renderScript, inBitmap);
		Allocation allocOut = Allocation.createFromBitmap(renderScript, outBitmap);
		//设置模板的参数(API 17 以后才有设置 Radius参数)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			scriptBlur.setRadius(radius);
		//设置主要内部执行！
		scriptBlur.setInput(allocIn);
		// forEach writes the blurred pixels into allocOut. copyTo then moves them into outBitmap,
		// the only bitmap returned; the RenderScript objects are released before it is.
		scriptBlur.forEach(allocOut);
		allocOut.copyTo(outBitmap);
		allocIn.destroy();
		allocOut.destroy();
		scriptBlur.destroy();
		renderScript.destroy();
		return outBitmap;
	}
}
