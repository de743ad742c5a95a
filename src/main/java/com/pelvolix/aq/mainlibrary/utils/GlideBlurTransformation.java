/*
 * Glide runs transform on each decoded bitmap and uses equals, hashCode and updateDiskCacheKey to
 * match cached results, so all three rest on the one fixed ID.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the loaded image through BlurBitmapUtil (shrunk, then blurred
 * with RADIUS). All instances blur alike, so they share one cache key.
 */
public class GlideBlurTransformation extends BitmapTransformation {

	private static final String ID = "com.pelvolix.aq.mainlibrary.utils.GlideBlurTransformation";
	private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
	private static final float RADIUS = 25f;

	private final Context context;

	public GlideBlurTransformation(Context context) {
		// Only the application context is kept, so a transformation held by Glide does not pin an
		// activity.
		this.context = context.getApplicationContext();
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		return BlurBitmapUtil.instance().blurBitmap(context, toTransform, RADIUS, outWidth, outHeight);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideBlurTransformation;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// RADIUS is not part of the key, so changing it without also changing ID would let Glide
		// serve images blurred earlier from its caches.
		messageDigest.update(ID_BYTES);
	}
}
