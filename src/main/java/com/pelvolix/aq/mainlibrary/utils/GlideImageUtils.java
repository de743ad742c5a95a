/*
 * Static wrappers that load images into an ImageView through Glide, each with its own mix of
 * placeholder, caching and transformation. The local-image String overloads bypass both memory and
 * disk caches, while the resource and message loaders cache everything on disk. The blur overloads
 * pass the image through GlideBlurTransformation. setRealImage loads into a custom target that
 * resizes the view to a given width while keeping the image's aspect ratio.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltezo.application.ApplicationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvolix.aq.mainlibrary.R;

public class GlideImageUtils {


	/**
	 * 设置本地图片,因为Glide功能太强大，后续需要改版请配置内存优化
	 */
	public static void setLocalImage(Context context, String imageUrl, ImageView imageView, int defRes) {
		// The same drawable serves as the placeholder while loading and as the error image. Disk
		// caching is off here and the memory cache is skipped below, so each call decodes the
		// source again.
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(context.getResources().getDrawable(defRes))
				.error(context.getResources().getDrawable(defRes))
				.diskCacheStrategy(DiskCacheStrategy.NONE);
		Glide.with(context)
				.load(imageUrl)
				.skipMemoryCache(true)
				.apply(requestOptions)
				.into(imageView);
	}

	/**
	 * 设置本地图片,不设置默认图与失败图
	 */
	public static void setLocalImage(Context context, String imageUrl, ImageView imageView) {
		// Same uncached load but with no placeholder or error drawable, so the view keeps whatever
		// it showed until the image arrives.
		Glide.with(context).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

	}

	/**
	 * 设置本地消息的图片
	 */
	public static void setMessageImage(Context context, String imgUrl, ImageView imageView) {
		// DiskCacheStrategy.ALL keeps both the original data and the decoded result on disk, so a
		// repeated message image loads without refetching.
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(context.getResources().getDrawable(R.drawable.main_icon_default_image))
				.error(context.getResources().getDrawable(R.drawable.main_icon_default_image))
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(context).load(imgUrl).apply(requestOptions).into(imageView);
	}

	//Glide模糊化
	public static void setBlurImage(Context context, String url, ImageView imageView) {
		RequestOptions options = new RequestOptions()
				.placeholder(context.getResources().getDrawable(R.drawable.main_icon_default_image))
				.error(context.getResources().getDrawable(R.drawable.main_icon_default_image));
		// With ALL caching, the blurred result of the transformation is stored on disk along with
		// the source.
		RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideBlurTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(context).load(url).apply(requestOptions).into(imageView);
	}

	//Glide模糊化
	public static void setBlurImage(Context context, int imageRes, ImageView imageView) {
		RequestOptions options = new RequestOptions()
				.placeholder(context.getResources().getDrawable(R.drawable.main_icon_default_image))
				.error(context.getResources().getDrawable(R.drawable.main_icon_default_image));
		RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideBlurTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(context).load(imageRes).apply(requestOptions).into(imageView);
	}

	//因为Glide功能太强大，后续需要改版请配置内存优化
	public static void setLocalImage(Context context, int imageRes, ImageView imageView) {
		// A null context falls back to the application context, so the resource lookups and
		// Glide.with below still have one.
		if (context == null) {
			context = ApplicationUtils.getContext();
		}
		RequestOptions options = new RequestOptions()
				.placeholder(context.getResources().getDrawable(R.drawable.main_icon_default_image))
				.error(context.getResources().getDrawable(R.drawable.main_icon_default_image))
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(context).load(imageRes).apply(options).into(imageView);
	}

	//设置真实大小
	public static void setRealImage(Context context, String url, ImageView imageView, int screenWidth) {
		Glide.with(context)
				.load(url)
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						//获得到这个图片的宽高比，顺便按比例缩放一下
						int picWidth = resource.getIntrinsicWidth();
						int picHeight = resource.getIntrinsicHeight();
						// The cast requires the ImageView's parent to be a LinearLayout; any other
						// layout params type throws ClassCastException.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
						params.width = screenWidth;
						// Height scales with width: an 800x600 image at screenWidth 1080 gives
						// 1080 * 600 / 800 = 810 pixels.
						params.height = (int) ((float) screenWidth * picHeight / picWidth);
						imageView.setLayoutParams(params);
						imageView.setImageDrawable(resource);
					}
				});
	}


}
