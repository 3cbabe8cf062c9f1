package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;

import java.lang.reflect.Field;

import org.greenrobot.greendao.AbstractDao;

/** Closes the helper's session after a test, so the next test opens its own database. */
public final class DbTestSupport {
    private DbTestSupport() {
    }

    public static void closeSession() throws Exception {
        Field field = MakeupDbHelper.class.getDeclaredField("daoSession");
        field.setAccessible(true);
        DaoSession session = (DaoSession) field.get(null);
        if (session != null) {
            session.getDatabase().close();
        }
        field.set(null, null);
    }

    /** Forgets every entity the session has loaded, so the next load reads the database. */
    public static void detachAll() {
        for (AbstractDao<?, ?> dao : MakeupDbHelper.getBannerDao().getSession().getAllDaos()) {
            dao.detachAll();
        }
    }
}
