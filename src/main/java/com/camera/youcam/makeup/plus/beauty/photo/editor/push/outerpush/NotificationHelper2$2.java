package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;

import java.io.File;

/**
 * Every callback returns false and does nothing else. onResourceReady casts the resource to File
 * before forwarding it.
 */
class NotificationHelper2$2 implements RequestListener {
	NotificationHelper2 this$0;
	PushProtocol val$pushProtocol;

	public boolean handleResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
			return false;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
			 return false;
	}

	@Override
	public boolean onResourceReady(Object obj, Object obj1, Target i2, DataSource dataSource, boolean z) {
		return handleResourceReady((File) obj, obj1, i2, dataSource, z);
	}
}
