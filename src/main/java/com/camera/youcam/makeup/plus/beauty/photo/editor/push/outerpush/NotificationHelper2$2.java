package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.i;
import com.bumptech.glide.request.e;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;

import java.io.File;

/**
 * Every callback returns false and does nothing else. onResourceReady casts the resource to File
 * before forwarding it.
 */
class NotificationHelper2$2 implements e {
	NotificationHelper2 this$0;
	PushProtocol val$pushProtocol;

	public boolean handleResourceReady(File resource, Object model, i<File> target, DataSource dataSource, boolean isFirstResource) {
			return false;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, i target, boolean isFirstResource) {
			 return false;
	}

	@Override
	public boolean onResourceReady(Object obj, Object obj1, i i2, DataSource dataSource, boolean z) {
		return handleResourceReady((File) obj, obj1, i2, dataSource, z);
	}
}
