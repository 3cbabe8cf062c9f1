/*
 * Adapter that shows each SharePlatform as one grid cell, filling share_common_item_layout with
 * the platform's icon resource and name. SimpleListAdapter calls getItemLayoutId and convert while
 * it binds each position.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.SimpleListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;

import java.util.List;

/**
 * 分享平台展示界面Adapter
 */

public class SharePlatformAdapter extends SimpleListAdapter<SharePlatform> {
  public SharePlatformAdapter(List<SharePlatform> mData) {
    super(mData);
  }

  @Override
  public int getItemLayoutId(int viewType) {
    // Returns the same layout for every viewType, so all cells look alike.
    return R.layout.share_common_item_layout;
  }

  @Override
  public void convert(ViewHolderHelper helper, int position, SharePlatform shareItem) {
    // Binds the cell for one position, with the icon first and then the name label.
    helper.setImageResource(R.id.share_common_item_iv, shareItem.getShareIcon());
    helper.setText(R.id.share_common_item_tv, shareItem.getPlatformName());
  }
}
