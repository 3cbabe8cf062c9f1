package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.cache;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.BannerDao;

import java.util.List;

/**
 * The banners of the last banner reply, kept in the database so that screens can show them
 * before the next reply arrives. A banner's type says where it is shown (1 home, 5 makeup bag,
 * 7 the Halloween home).
 */
public class BannerRepository {

    public static synchronized void clear() {
        MakeupDbHelper.getBannerDao().deleteAll();
    }

    public static synchronized void save(List<Banner> banners) {
        MakeupDbHelper.getBannerDao().insertOrReplaceInTx(banners);
    }

    public static synchronized List<Banner> getBanners(int type) {
        return MakeupDbHelper.getBannerDao()
                .queryBuilder()
                .where(BannerDao.Properties.Banner_type.eq(type))
                .list();
    }
}
