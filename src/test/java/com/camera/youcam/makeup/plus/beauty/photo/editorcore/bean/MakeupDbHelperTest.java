/*
 * Exercises MakeupDbHelper's greenDAO session against Robolectric's SQLite. One test opens the
 * database explicitly and checks every DAO's table and the stored schema version; the others reach
 * the database only through the static DAO getters and chat methods. The chat test covers the
 * helper's own query, replace and delete methods. The relation tests write linked entities, detach
 * everything, then read back through to-one and to-many getters. A reflective test fills every
 * property of every entity with generated values, round-trips it and deletes it by key.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoMaster;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteDao;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MakeupDbHelperTest {

    /**
     * Runs before and after each test; without it, one test's open session and its entity cache
     * would carry into the next.
     */
    @Before
    @After
    public void tearDown() throws Exception {
        DbTestSupport.closeSession();
    }

    @Test
    public void openingTheDatabaseCreatesEveryTable() {
        MakeupDbHelper.initDatabase(RuntimeEnvironment.getApplication());
        Database db = MakeupDbHelper.getBannerDao().getDatabase();
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();

        // The session is expected to hold exactly 38 DAOs, so adding an entity changes this count.
        assertEquals(38, MakeupDbHelper.getBannerDao().getSession().getAllDaos().size());
        for (AbstractDao<?, ?> dao : MakeupDbHelper.getBannerDao().getSession().getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
            // Each table must exist and start empty, so loadAll on every DAO must succeed and find
            // no rows.
            assertEquals(0, dao.loadAll().size());
        }
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("beautymakeup").exists());
        Cursor version = db.rawQuery("PRAGMA user_version", null);
        version.moveToFirst();
        assertEquals(DaoMaster.SCHEMA_VERSION, version.getInt(0));
        version.close();
    }

    @Test
    public void feedbackChatsAndPicturesAreStoredFoundReplacedAndDeleted() {
        // Three chats, two for u1 and one for u2, so the per-user reads and deletes can be seen to
        // leave u2 alone.
        MakeupDbHelper.insertChat(new Chat(1f, "u1", "hello", 1, "t1", false, null, 0, 0));
        MakeupDbHelper.insertChat(new Chat(2f, "u1", "again", 1, "t2", false, null, 0, 0));
        MakeupDbHelper.insertChat(new Chat(3f, "u2", "other", 1, "t3", false, null, 0, 0));
        List<Chat> chats = MakeupDbHelper.getChats("u1");
        // getChats returns u1's rows with the one inserted second, "again", ahead of "hello".
        assertEquals(Arrays.asList("again", "hello"), Arrays.asList(chats.get(0).getContent(), chats.get(1).getContent()));

        // replaceChats swaps all of u1's rows for the given list: one row remains, carrying the
        // new id 4 and the failed flag.
        MakeupDbHelper.replaceChats(Collections.singletonList(new Chat(4f, "u1", "fresh", 2, "t4", true, "p.jpg", 1, 2)), "u1");
        chats = MakeupDbHelper.getChats("u1");
        assertEquals(1, chats.size());
        assertEquals(Boolean.TRUE, chats.get(0).getChatFail());
        assertEquals(4f, chats.get(0).getId(), 0f);
        MakeupDbHelper.deleteChats("u1");
        assertEquals(0, MakeupDbHelper.getChats("u1").size());
        assertEquals(1, MakeupDbHelper.getChats("u2").size());

        // Same user and path twice: the second call replaces the first, leaving one row with
        // upload state 2.
        MakeupDbHelper.replaceChatFiled(new ChatFiled(null, "u1", null, "/a.jpg", 1));
        MakeupDbHelper.replaceChatFiled(new ChatFiled(null, "u1", null, "/a.jpg", 2));
        MakeupDbHelper.replaceChatFiled(new ChatFiled(null, null, "token", "/b.jpg", 1));
        // The boolean picks the key: true looks up by user id and false by token, which is why
        // "token" with false finds /b.jpg.
        List<ChatFiled> mine = MakeupDbHelper.getChatFileds("u1", true);
        assertEquals(1, mine.size());
        assertEquals(Integer.valueOf(2), mine.get(0).getUploadState());
        assertEquals("/b.jpg", MakeupDbHelper.getChatFileds("token", false).get(0).getImagePath());
        // u1's only row now has state 2 and the token's row has 1, so a filter with 1 finds none
        // for u1 and one for the token.
        assertEquals(0, MakeupDbHelper.getChatFiledsWithType("u1", true, 1).size());
        assertEquals(1, MakeupDbHelper.getChatFiledsWithType("token", false, 1).size());
        // An empty key gives null rather than an empty list.
        assertNull(MakeupDbHelper.getChatFileds("", true));
        // Deleting by path removes u1's row at /a.jpg; the token's row is at /b.jpg and is left.
        MakeupDbHelper.deleteChatFiledsByPath("/a.jpg");
        assertEquals(0, MakeupDbHelper.getChatFileds("u1", true).size());
    }

    @Test
    public void themeMakeupEntitiesAreReadWithTheirRelations() {
        ThemeMakeupCategory category = new ThemeMakeupCategory(7L);
        category.setName("Party");
        // Category 7 and material 100 are written first so that the concrete and its config can
        // refer to them by key.
        MakeupDbHelper.getThemeMakeupCategoryDao().insertOrReplace(category);
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        material.setMaterialId(100L);
        material.setTitle("red lips");
        MakeupDbHelper.getThemeMakeupMaterialDao().insertOrReplace(material);
        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId("m1");
        concrete.setCategoryId(7L);
        concrete.setUserRealTimeAlpha(null);
        MakeupDbHelper.getThemeMakeupConcreteDao().insertOrReplaceInTx(Collections.singletonList(concrete));
        ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
        config.setConcreteId("m1");
        // The config is linked to the material object; the read below must reach that material
        // through the stored key.
        config.setThemeMakeupMaterial(material);
        MakeupDbHelper.getThemeMakeupConcreteConfigDao().insertInTx(Collections.singletonList(config));
        // The custom and recent entries share the makeup id m1, and each is expected to list the
        // config stored for m1.
        MakeupDbHelper.getCustomMakeupConcreteDao().insertOrReplace(new CustomMakeupConcrete("m1", "mine", 1L, 0, true));
        MakeupDbHelper.getRecentMakeupConcreteDao().insertOrReplace(new RecentMakeupConcrete("m1", "recent", 2L, 0, null, false, false));
        // Detaching every DAO's cache makes the reads below build new objects from rows, so the
        // relations must resolve from the stored keys.
        DbTestSupport.detachAll();

        ThemeMakeupConcrete stored = MakeupDbHelper.getThemeMakeupConcreteDao().queryBuilder()
                .where(ThemeMakeupConcreteDao.Properties.CategoryId.eq(7L)).unique();
        assertEquals("red lips", stored.getThemeMakeupConcreteConfigList().get(0).getThemeMakeupMaterial().getTitle());
        assertNull(stored.getUserRealTimeAlpha());
        assertEquals("Party", MakeupDbHelper.getThemeMakeupCategoryDao().load(7L).getName());
        // 100 is the id set on the material and reached through the config stored for m1.
        assertEquals(100L, MakeupDbHelper.getCustomMakeupConcreteDao().load("m1").getConfigList().get(0).getPartMaterialId());
        assertEquals(1, MakeupDbHelper.getRecentMakeupConcreteDao().load("m1").getConfigList().size());
    }

    @Test
    public void productsBrandsAndAccountsAreReadWithTheirRelations() {
        Product product = new Product();
        product.setId(5L);
        product.setName("Lipstick");
        MakeupDbHelper.getProductDao().insertOrReplace(product);
        ProductColor color = new ProductColor();
        color.setId(9L);
        color.setPro_id(5L);
        color.setColors(Arrays.asList("#ff0000", "#00ff00"));
        MakeupDbHelper.getProductColorDao().insertOrReplaceInTx(Collections.singletonList(color));
        EyeBrow eyeBrow = new EyeBrow();
        eyeBrow.setP_id(9L);
        eyeBrow.setIntensities(Arrays.asList("30", "60"));
        MakeupDbHelper.getEyeBrowDao().insertOrReplaceInTx(Collections.singletonList(eyeBrow));
        // The shape and type-mix rows carry 5L, the product's id, and the product's getEyebrows
        // and getProductTypeMixList must find them; the shape's 3L comes back as its id.
        MakeupDbHelper.getProductShapeDao().insertOrReplaceInTx(Collections.singletonList(new ProductShape(null, 3L, 0, "z", "t", null, null, 5L)));
        MakeupDbHelper.getProductTypeMixDao().insertOrReplaceInTx(Collections.singletonList(new ProductTypeMix(null, 5L, 2L)));
        MakeupDbHelper.getBrandDao().insertInTx(Collections.singletonList(new Brand(null, 11L, "Acme", null, null, null, "acme", "A", 1)));
        DaoSession session = (DaoSession) MakeupDbHelper.getBannerDao().getSession();
        AccountUser user = new AccountUser();
        user.setName("Ann");
        user.setFacebook(new PlatformInformation("fb1", "ann.fb", null, true, null, null, false, false));
        // The platform record is inserted in the same session before the user that refers to it;
        // the user's getFacebook must then load it back with its screen name.
        session.insert(user.getFacebook());
        session.insert(user);
        DbTestSupport.detachAll();

        Product stored = MakeupDbHelper.getProductDao().load(5L);
        assertEquals(Long.valueOf(2L), stored.getProductTypeMixList().get(0).getProductTypeId());
        assertEquals("Lipstick", stored.getProductTypeMixList().get(0).getProduct().getName());
        assertEquals(3L, stored.getEyebrows().get(0).getId());
        ProductColor storedColor = MakeupDbHelper.getProductColorDao().load(9L);
        assertEquals(Arrays.asList("#ff0000", "#00ff00"), storedColor.getColors());
        assertEquals(Arrays.asList("30", "60"), storedColor.getEyebrow().get(0).getIntensities());
        assertEquals("Acme", MakeupDbHelper.getBrandDao().loadAll().get(0).getName());
        AccountUser storedUser = session.getAccountUserDao().loadAll().get(0);
        assertEquals("ann.fb", storedUser.getFacebook().getScreen_name());
    }

    /**
     * Covers every DAO, so each entity needs a no-argument constructor and fields named as its
     * properties, since both are reached by reflection.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void everyEntityIsReadBackWithTheValuesItWasStoredWith() throws Exception {
        for (AbstractDao<?, ?> anyDao : MakeupDbHelper.getBannerDao().getSession().getAllDaos()) {
            AbstractDao<Object, Object> dao = (AbstractDao<Object, Object>) anyDao;
            // The entity class is the first type argument of the DAO's generic superclass,
            // AbstractDao<Entity, Key>.
            Class<?> type = (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Object entity = type.newInstance();
            for (Property property : dao.getProperties()) {
                // Each property's field gets a value from valueFor, chosen by the field's declared
                // type.
                field(type, property.name).set(entity, valueFor(field(type, property.name).getType(), property));
            }
            dao.insert(entity);
            // Detached so that loadAll builds a new object from the row instead of returning the
            // inserted one.
            dao.detachAll();

            // get(0) takes the first row, so the inserted entity must be the table's only one.
            Object stored = dao.loadAll().get(0);
            for (Property property : dao.getProperties()) {
                Field field = field(type, property.name);
                // The stored and loaded values are compared field by field, including the key and
                // any list field.
                assertEquals(dao.getTablename() + "." + property.name, field.get(entity), field.get(stored));
            }
            // Entities without a key property skip the delete-and-reload check.
            if (dao.getPkProperty() != null) {
                Object key = field(type, dao.getPkProperty().name).get(entity);
                dao.deleteByKey(key);
                assertNull(dao.load(key));
            }
        }
    }

    /**
     * Only fields declared on the entity class itself are found; setAccessible lets private ones
     * be read and set.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object valueFor(Class<?> type, Property property) {
        // ordinal + 1 keeps every generated number above zero: a String property named name with
        // ordinal 2 gets name3, an int would get 3, a long 103 and a Float 3.5.
        int n = property.ordinal + 1;
        if (type == String.class) return property.name + n;
        if (type == int.class || type == Integer.class) return n;
        if (type == long.class || type == Long.class) return 100L + n;
        if (type == boolean.class || type == Boolean.class) return true;
        if (type == Float.class) return n + 0.5f;
        // Any other type gets a two-element list: for a property named colors, ["a", "colors"].
        return Arrays.asList("a", property.name);
    }
}
