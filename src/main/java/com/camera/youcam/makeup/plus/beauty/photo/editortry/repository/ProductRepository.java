/*
 * Static data access over the greenDAO product tables: products, their colors, shapes and
 * eyebrows, and the ProductTypeMix join rows that tie products to product types. Reads by type go
 * through the join table and resolve each product from its mix row. Category reads query the
 * product table directly, sorted by InsertOrder. Write and delete methods are synchronized on the
 * class; reads are not. replaceByType saves products and links them to a type. clearAll empties
 * the product tables together with brands, banners, subjects and the cached home categories.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.repository;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.EyeBrow;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductTypeMix;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.EyeBrowDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductColorDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductShapeDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductTypeMixDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.ProductTypeConstant;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.cache.TryHomeCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProductRepository {
    /**
     * A limit of zero or less means no limit. The mix query sets no order, so results come in
     * whatever order the database returns. getProduct resolves the linked product, so the list can
     * hold null where a mix row points to a missing product.
     */
    public static List<Product> listByType(@NonNull final ProductTypeConstant typeConstant, int limit) {
        List<Product> products = new ArrayList<>();

        // products are linked to their types through the ProductTypeMix table
        QueryBuilder<ProductTypeMix> queryBuilder = (limit > 0) ?
                mixQueryBuilder()
                        .where(ProductTypeMixDao.Properties.ProductTypeId.eq(typeConstant.getValue()))
                        .limit(limit) :
                mixQueryBuilder()
                        .where(ProductTypeMixDao.Properties.ProductTypeId.eq(typeConstant.getValue()));

        List<ProductTypeMix> typeMixes = queryBuilder.list();
        for (ProductTypeMix typeMix : typeMixes) {
            products.add(typeMix.getProduct());
        }
        return products;
    }

    /**
     * Filters in memory after loading every product of the type, and skips null entries left by
     * mix rows without a product. categoryId must not be null, because equals is called on it.
     */
    public static List<Product> listByTypeAndCategory(@NonNull final ProductTypeConstant typeConstant, final String categoryId) {
        List<Product> products = new ArrayList<>();
        List<Product> tmpList = listByType(typeConstant, -1);
        for (Product product : tmpList) {
            if (product == null) {
                continue;
            }
            if (!categoryId.equals(product.getCategory_id())) {
                continue;
            }
            products.add(product);
        }
        return products;
    }

    public static List<Product> listByCategoryId(String categoryId) {
        return queryBuilder()
                .where(ProductDao.Properties.Category_id.eq(categoryId))
                .orderAsc(ProductDao.Properties.InsertOrder)
                .list();
    }

    /**
     * The first argument is matched against Brand_id and the second against Category_id.
     */
    public static List<Product> listByCategoryAndSubCategory(String categoryId, String subCategory) {
        return queryBuilder()
                .where(ProductDao.Properties.Brand_id.eq(categoryId), ProductDao.Properties.Category_id.eq(subCategory))
                .orderAsc(ProductDao.Properties.InsertOrder)
                .list();
    }


    /**
     * The ProductTypeMix rows go too, so listByType returns an empty list until replaceByType
     * stores links again.
     */
    public synchronized static void clearAll() {
        MakeupDbHelper.getProductDao().deleteAll();
        MakeupDbHelper.getProductColorDao().deleteAll();
        MakeupDbHelper.getProductShapeDao().deleteAll();
        MakeupDbHelper.getProductTypeDao().deleteAll();
        MakeupDbHelper.getProductTypeMixDao().deleteAll();
        BrandCategoryRepository.clearAll();
        MakeupDbHelper.getBrandDao().deleteAll();
        MakeupDbHelper.clearTryMakeupBanners();
        MakeupDbHelper.getSubjectDao().deleteAll();
        TryHomeCache.clearCategories();
    }

    /**
     * An unknown id does nothing. Otherwise the product and every join row linking it to a type
     * are removed. Its colors, shapes and eyebrows stay, and each needs its own delete method.
     */
    public synchronized static void deleteById(final long id) {
        Product product = findById(id);
        if (product != null) {
            MakeupDbHelper.getProductDao().delete(product);
            List<ProductTypeMix> mixes = mixQueryBuilder().where(ProductTypeMixDao.Properties.ProductId.eq(id)).list();
            if (mixes != null && !mixes.isEmpty()) {
                MakeupDbHelper.getProductTypeMixDao().deleteInTx(mixes);
            }
        }
    }

    public synchronized static void save(Product product) {
        MakeupDbHelper.getProductDao().insertOrReplace(product);
    }

    /**
     * Removes only this type's links and leaves the products in place. Each mix row is deleted in
     * a separate call rather than in one transaction.
     */
    public synchronized static void deleteByType(@NonNull final ProductTypeConstant typeConstant) {
        List<ProductTypeMix> mixes = mixQueryBuilder()
                .where(ProductTypeMixDao.Properties.ProductTypeId.eq(typeConstant.getValue()))
                .list();
        for (ProductTypeMix typeMix : mixes) {
            MakeupDbHelper.getProductTypeMixDao().delete(typeMix);
        }
    }

    /**
     * Links from earlier calls are not removed here, so calling deleteByType first gives an exact
     * replacement. An empty list changes nothing, and products are saved before their links are
     * built.
     */
    public synchronized static void replaceByType(@NonNull final ProductTypeConstant typeConstant,
                                                  @NonNull List<Product> products) {
        if (!ListUtils.isEmpty(products)) {
            long productType = typeConstant.getValue();
            saveAll(products);
            List<ProductTypeMix> mixes = new ArrayList<>();
            for (Product product : products) {
                ProductTypeMix mix = new ProductTypeMix();
                mix.setProductId(product.getId());
                mix.setProductTypeId(productType);
                mixes.add(mix);
            }

            if (!ListUtils.isEmpty(mixes)) {
                MakeupDbHelper.getProductTypeMixDao().insertOrReplaceInTx(mixes);
            }
        }
    }

    /**
     * Loads the matching colors first and then deletes them in one transaction. An id with no
     * colors deletes nothing.
     */
    public synchronized static void deleteColorsByProductId(Long productId) {
        ProductColorDao dao = MakeupDbHelper.getProductColorDao();
        Property productIdProperty = ProductColorDao.Properties.Pro_id;

        dao.deleteInTx(dao.queryBuilder().where(productIdProperty.eq(productId)).list());
    }

    public synchronized static void saveAll(List<Product> products) {
        if (products != null && !products.isEmpty()) {
            MakeupDbHelper.getProductDao().insertOrReplaceInTx(products);
        }
    }

    /**
     * Queries by the Id column and returns the first match, or null when no row has that id.
     */
    public static Product findById(long productId) {
        List<Product> products = queryBuilder().where(ProductDao.Properties.Id.eq(productId)).list();
        if (products != null && products.size() > 0) {
            return products.get(0);
        }
        return null;
    }

    private static QueryBuilder<Product> queryBuilder() {
        return MakeupDbHelper.getProductDao().queryBuilder();
    }

    /**
     * Deletes with a single SQL statement by Category_id. Join rows and colors of the removed
     * products are left in place, and loaded Product objects stay in the identity scope.
     */
    public synchronized static void deleteByCategoryId(String categoryId) {
        QueryBuilder<Product> queryBuilder = queryBuilder()
                .where(ProductDao.Properties.Category_id.eq(categoryId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public synchronized static void saveColors(List<ProductColor> colors) {
        if (colors != null && !colors.isEmpty()) {
            MakeupDbHelper.getProductColorDao().insertOrReplaceInTx(colors);
        }
    }

    private static QueryBuilder<ProductColor> colorQueryBuilder() {
        return MakeupDbHelper.getProductColorDao().queryBuilder();
    }

    public synchronized static void saveShapes(List<ProductShape> shapes) {
        if (shapes != null && !shapes.isEmpty()) {
            MakeupDbHelper.getProductShapeDao().insertOrReplaceInTx(shapes);
        }
    }

    /**
     * Returns true only when exactly one row has the id and its downloaded flag is set. An unknown
     * id gives false.
     */
    public static boolean isDownloaded(long productId) {
        List<Product> productList =
                queryBuilder().where(ProductDao.Properties.Id.eq(productId)).list();

        return productList.size() == 1 && productList.get(0).getDownloaded();
    }

    /**
     * Colors are returned in ascending Sort order.
     */
    public static List<ProductColor> listColorsByProductId(long productId) {
        return colorQueryBuilder()
                .where(ProductColorDao.Properties.Pro_id.eq(productId))
                .orderAsc(ProductColorDao.Properties.Sort)
                .list();
    }

    private static QueryBuilder<ProductTypeMix> mixQueryBuilder() {
        return MakeupDbHelper.getProductTypeMixDao().queryBuilder();
    }

    public synchronized static void saveEyeBrows(List<EyeBrow> eyeBrows) {
        if (eyeBrows != null && !eyeBrows.isEmpty()) {
            MakeupDbHelper.getEyeBrowDao().insertOrReplaceInTx(eyeBrows);
        }
    }

    /**
     * Shapes are returned without an explicit order.
     */
    public static List<ProductShape> listShapesByProductId(long productId) {
        return shapeQueryBuilder()
                .where(ProductShapeDao.Properties.P_id.eq(productId))
                .list();
    }

    private static QueryBuilder<ProductShape> shapeQueryBuilder() {
        return MakeupDbHelper.getProductShapeDao().queryBuilder();
    }

    /**
     * Follows the same load-then-delete-in-one-transaction pattern as deleteColorsByProductId.
     */
    synchronized public static void deleteShapesByProductId(long productId) {
        ProductShapeDao dao = MakeupDbHelper.getProductShapeDao();
        Property productIdProperty = ProductShapeDao.Properties.P_id;
        dao.deleteInTx(dao.queryBuilder().where(productIdProperty.eq(productId)).list());
    }

    /**
     * Follows the same pattern for eyebrows, matched on their P_id column.
     */
    synchronized public static void deleteEyeBrowsByProductId(long productId) {
        EyeBrowDao dao = MakeupDbHelper.getEyeBrowDao();
        Property productIdProperty = EyeBrowDao.Properties.P_id;
        dao.deleteInTx(dao.queryBuilder().where(productIdProperty.eq(productId)).list());
    }
}
