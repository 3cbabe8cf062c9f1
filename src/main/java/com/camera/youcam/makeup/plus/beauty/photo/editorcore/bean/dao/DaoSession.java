/*
 * Builds one greenDAO persistence session over a database. The constructor takes a shared map of
 * per-DAO configurations and gives this session its own copy of each one, with an identity scope
 * of the requested type. It builds a DAO on each copy and registers that DAO under its entity
 * class. Afterwards the getters hand out those same DAO instances, and the inherited
 * AbstractDaoSession methods find the right DAO by entity class through the registrations. All
 * state is fixed once the constructor returns, and the configs, DAOs and registry live as long as
 * the session.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Chat;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ChatFiled;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.EyeBrow;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.FacialFeaturePart;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.FacialFeaturePartConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.FacialPartScore;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialError;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.NativeOnlineBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.PlatformInformation;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ShadeBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.SharePlatformBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupWeight;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ToolColorShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ToolColorShapeEyebrow;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryMakeupBanner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadPicBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductType;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductTypeMix;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session object that holds, for each entity, a session-private DaoConfig and the DAO built on it.
 * Every field is final and assigned only in the constructor, so a different identity scope type or
 * a different set of configs needs a new session rather than a change to this one.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-entity configurations cloned from the map passed to the constructor. The identity scope
     * the constructor sets up belongs to the clone, not to the map entry, so sessions built from
     * one map each get a separate scope.
     */
    private final DaoConfig accountUserConfig;
    private final DaoConfig bannerConfig;
    private final DaoConfig brandConfig;
    private final DaoConfig brandCategoryConfig;
    private final DaoConfig chatConfig;
    private final DaoConfig chatFiledConfig;
    private final DaoConfig countryConfig;
    private final DaoConfig customMakeupConcreteConfig;
    private final DaoConfig eyeBrowConfig;
    /**
     * Despite its name, this is the config for FacialFeaturePartDao. The config for the
     * FacialFeaturePartConfig entity is the next field, whose name ends in ConfigConfig.
     */
    private final DaoConfig facialFeaturePartConfig;
    /**
     * Entity name FacialFeaturePartConfig plus the usual Config suffix. It feeds
     * FacialFeaturePartConfigDao only.
     */
    private final DaoConfig facialFeaturePartConfigConfig;
    private final DaoConfig facialPartScoreConfig;
    private final DaoConfig makeupFilterConfig;
    private final DaoConfig materialCourseAdConfig;
    private final DaoConfig materialErrorConfig;
    private final DaoConfig nativeOnlineBeanConfig;
    private final DaoConfig platformInformationConfig;
    private final DaoConfig productConfig;
    private final DaoConfig productColorConfig;
    private final DaoConfig productShapeConfig;
    private final DaoConfig productTypeConfig;
    private final DaoConfig productTypeMixConfig;
    private final DaoConfig recentMakeupConcreteConfig;
    private final DaoConfig shadeBeanConfig;
    private final DaoConfig sharePlatformBeanConfig;
    private final DaoConfig subjectConfig;
    private final DaoConfig themeMakeupCategoryConfig;
    /**
     * Config for ThemeMakeupConcreteDao; the ThemeMakeupConcreteConfig entity uses the
     * ConfigConfig field on the next line. Mixing up these two names wires a DAO to the wrong
     * entity's properties.
     */
    private final DaoConfig themeMakeupConcreteConfig;
    private final DaoConfig themeMakeupConcreteConfigConfig;
    private final DaoConfig themeMakeupMaterialConfig;
    private final DaoConfig themeMakeupWeightConfig;
    private final DaoConfig toolColorShapeConfig;
    private final DaoConfig toolColorShapeEyebrowConfig;
    private final DaoConfig tryColorMaterialConfig;
    private final DaoConfig tryColorMaterialProductConfig;
    private final DaoConfig tryHomeCategoryBeanConfig;
    private final DaoConfig tryMakeupBannerConfig;
    private final DaoConfig uploadPicBeanConfig;

    /**
     * One DAO per entity, each built on the matching cloned config above and given this session.
     * They are created once and returned as they are by the getters. All callers of one session
     * therefore share the same DAO objects, and with a session-wide identity scope, the same
     * cached entity objects.
     */
    private final AccountUserDao accountUserDao;
    private final BannerDao bannerDao;
    private final BrandDao brandDao;
    private final BrandCategoryDao brandCategoryDao;
    private final ChatDao chatDao;
    private final ChatFiledDao chatFiledDao;
    private final CountryDao countryDao;
    private final CustomMakeupConcreteDao customMakeupConcreteDao;
    private final EyeBrowDao eyeBrowDao;
    private final FacialFeaturePartDao facialFeaturePartDao;
    private final FacialFeaturePartConfigDao facialFeaturePartConfigDao;
    private final FacialPartScoreDao facialPartScoreDao;
    private final MakeupFilterDao makeupFilterDao;
    private final MaterialCourseAdDao materialCourseAdDao;
    private final MaterialErrorDao materialErrorDao;
    private final NativeOnlineBeanDao nativeOnlineBeanDao;
    private final PlatformInformationDao platformInformationDao;
    private final ProductDao productDao;
    private final ProductColorDao productColorDao;
    private final ProductShapeDao productShapeDao;
    private final ProductTypeDao productTypeDao;
    private final ProductTypeMixDao productTypeMixDao;
    private final RecentMakeupConcreteDao recentMakeupConcreteDao;
    private final ShadeBeanDao shadeBeanDao;
    private final SharePlatformBeanDao sharePlatformBeanDao;
    private final SubjectDao subjectDao;
    private final ThemeMakeupCategoryDao themeMakeupCategoryDao;
    private final ThemeMakeupConcreteDao themeMakeupConcreteDao;
    private final ThemeMakeupConcreteConfigDao themeMakeupConcreteConfigDao;
    private final ThemeMakeupMaterialDao themeMakeupMaterialDao;
    private final ThemeMakeupWeightDao themeMakeupWeightDao;
    private final ToolColorShapeDao toolColorShapeDao;
    private final ToolColorShapeEyebrowDao toolColorShapeEyebrowDao;
    private final TryColorMaterialDao tryColorMaterialDao;
    private final TryColorMaterialProductDao tryColorMaterialProductDao;
    private final TryHomeCategoryBeanDao tryHomeCategoryBeanDao;
    private final TryMakeupBannerDao tryMakeupBannerDao;
    private final UploadPicBeanDao uploadPicBeanDao;

    /**
     * type chooses the identity scope: IdentityScopeType.Session keeps one in-memory object per
     * key within this session, and IdentityScopeType.None caches nothing. daoConfigMap must hold
     * an entry for every DAO class looked up below. A missing key makes get return null, the
     * following clone call throws NullPointerException, and the session is never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database and the entity-class-to-DAO registry that the
        // registerDao calls at the end of this constructor fill.
        super(db);

        // Each block repeats two steps: clone the shared config, then create on that copy an
        // identity scope of the requested type. The scope must exist before the DAO is
        // constructed, which is why every block runs before any DAO is created.
        accountUserConfig = daoConfigMap.get(AccountUserDao.class).clone();
        accountUserConfig.initIdentityScope(type);

        bannerConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerConfig.initIdentityScope(type);

        brandConfig = daoConfigMap.get(BrandDao.class).clone();
        brandConfig.initIdentityScope(type);

        brandCategoryConfig = daoConfigMap.get(BrandCategoryDao.class).clone();
        brandCategoryConfig.initIdentityScope(type);

        chatConfig = daoConfigMap.get(ChatDao.class).clone();
        chatConfig.initIdentityScope(type);

        chatFiledConfig = daoConfigMap.get(ChatFiledDao.class).clone();
        chatFiledConfig.initIdentityScope(type);

        countryConfig = daoConfigMap.get(CountryDao.class).clone();
        countryConfig.initIdentityScope(type);

        customMakeupConcreteConfig = daoConfigMap.get(CustomMakeupConcreteDao.class).clone();
        customMakeupConcreteConfig.initIdentityScope(type);

        eyeBrowConfig = daoConfigMap.get(EyeBrowDao.class).clone();
        eyeBrowConfig.initIdentityScope(type);

        facialFeaturePartConfig = daoConfigMap.get(FacialFeaturePartDao.class).clone();
        facialFeaturePartConfig.initIdentityScope(type);

        // FacialFeaturePartConfigDao is the map key here, not FacialFeaturePartDao. The resulting
        // config feeds the FacialFeaturePartConfigDao created further down.
        facialFeaturePartConfigConfig = daoConfigMap.get(FacialFeaturePartConfigDao.class).clone();
        facialFeaturePartConfigConfig.initIdentityScope(type);

        facialPartScoreConfig = daoConfigMap.get(FacialPartScoreDao.class).clone();
        facialPartScoreConfig.initIdentityScope(type);

        makeupFilterConfig = daoConfigMap.get(MakeupFilterDao.class).clone();
        makeupFilterConfig.initIdentityScope(type);

        materialCourseAdConfig = daoConfigMap.get(MaterialCourseAdDao.class).clone();
        materialCourseAdConfig.initIdentityScope(type);

        materialErrorConfig = daoConfigMap.get(MaterialErrorDao.class).clone();
        materialErrorConfig.initIdentityScope(type);

        nativeOnlineBeanConfig = daoConfigMap.get(NativeOnlineBeanDao.class).clone();
        nativeOnlineBeanConfig.initIdentityScope(type);

        platformInformationConfig = daoConfigMap.get(PlatformInformationDao.class).clone();
        platformInformationConfig.initIdentityScope(type);

        productConfig = daoConfigMap.get(ProductDao.class).clone();
        productConfig.initIdentityScope(type);

        productColorConfig = daoConfigMap.get(ProductColorDao.class).clone();
        productColorConfig.initIdentityScope(type);

        productShapeConfig = daoConfigMap.get(ProductShapeDao.class).clone();
        productShapeConfig.initIdentityScope(type);

        productTypeConfig = daoConfigMap.get(ProductTypeDao.class).clone();
        productTypeConfig.initIdentityScope(type);

        productTypeMixConfig = daoConfigMap.get(ProductTypeMixDao.class).clone();
        productTypeMixConfig.initIdentityScope(type);

        recentMakeupConcreteConfig = daoConfigMap.get(RecentMakeupConcreteDao.class).clone();
        recentMakeupConcreteConfig.initIdentityScope(type);

        shadeBeanConfig = daoConfigMap.get(ShadeBeanDao.class).clone();
        shadeBeanConfig.initIdentityScope(type);

        sharePlatformBeanConfig = daoConfigMap.get(SharePlatformBeanDao.class).clone();
        sharePlatformBeanConfig.initIdentityScope(type);

        subjectConfig = daoConfigMap.get(SubjectDao.class).clone();
        subjectConfig.initIdentityScope(type);

        themeMakeupCategoryConfig = daoConfigMap.get(ThemeMakeupCategoryDao.class).clone();
        themeMakeupCategoryConfig.initIdentityScope(type);

        themeMakeupConcreteConfig = daoConfigMap.get(ThemeMakeupConcreteDao.class).clone();
        themeMakeupConcreteConfig.initIdentityScope(type);

        // Looked up under ThemeMakeupConcreteConfigDao. This is separate from the
        // themeMakeupConcreteConfig assigned just above, which belongs to ThemeMakeupConcreteDao.
        themeMakeupConcreteConfigConfig = daoConfigMap.get(ThemeMakeupConcreteConfigDao.class).clone();
        themeMakeupConcreteConfigConfig.initIdentityScope(type);

        themeMakeupMaterialConfig = daoConfigMap.get(ThemeMakeupMaterialDao.class).clone();
        themeMakeupMaterialConfig.initIdentityScope(type);

        themeMakeupWeightConfig = daoConfigMap.get(ThemeMakeupWeightDao.class).clone();
        themeMakeupWeightConfig.initIdentityScope(type);

        toolColorShapeConfig = daoConfigMap.get(ToolColorShapeDao.class).clone();
        toolColorShapeConfig.initIdentityScope(type);

        toolColorShapeEyebrowConfig = daoConfigMap.get(ToolColorShapeEyebrowDao.class).clone();
        toolColorShapeEyebrowConfig.initIdentityScope(type);

        tryColorMaterialConfig = daoConfigMap.get(TryColorMaterialDao.class).clone();
        tryColorMaterialConfig.initIdentityScope(type);

        tryColorMaterialProductConfig = daoConfigMap.get(TryColorMaterialProductDao.class).clone();
        tryColorMaterialProductConfig.initIdentityScope(type);

        tryHomeCategoryBeanConfig = daoConfigMap.get(TryHomeCategoryBeanDao.class).clone();
        tryHomeCategoryBeanConfig.initIdentityScope(type);

        tryMakeupBannerConfig = daoConfigMap.get(TryMakeupBannerDao.class).clone();
        tryMakeupBannerConfig.initIdentityScope(type);

        uploadPicBeanConfig = daoConfigMap.get(UploadPicBeanDao.class).clone();
        uploadPicBeanConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, because each DAO constructor reads its
        // config, including the identity scope, when it runs. Passing this gives each DAO a
        // reference to the session while the session is still being built. Fields assigned later
        // in this list are still null at that moment, so nothing should call the getters until the
        // constructor has returned.
        accountUserDao = new AccountUserDao(accountUserConfig, this);
        bannerDao = new BannerDao(bannerConfig, this);
        brandDao = new BrandDao(brandConfig, this);
        brandCategoryDao = new BrandCategoryDao(brandCategoryConfig, this);
        chatDao = new ChatDao(chatConfig, this);
        chatFiledDao = new ChatFiledDao(chatFiledConfig, this);
        countryDao = new CountryDao(countryConfig, this);
        customMakeupConcreteDao = new CustomMakeupConcreteDao(customMakeupConcreteConfig, this);
        eyeBrowDao = new EyeBrowDao(eyeBrowConfig, this);
        facialFeaturePartDao = new FacialFeaturePartDao(facialFeaturePartConfig, this);
        // Takes facialFeaturePartConfigConfig, not facialFeaturePartConfig. Swapping the two would
        // build this DAO on the other entity's config.
        facialFeaturePartConfigDao = new FacialFeaturePartConfigDao(facialFeaturePartConfigConfig, this);
        facialPartScoreDao = new FacialPartScoreDao(facialPartScoreConfig, this);
        makeupFilterDao = new MakeupFilterDao(makeupFilterConfig, this);
        materialCourseAdDao = new MaterialCourseAdDao(materialCourseAdConfig, this);
        materialErrorDao = new MaterialErrorDao(materialErrorConfig, this);
        nativeOnlineBeanDao = new NativeOnlineBeanDao(nativeOnlineBeanConfig, this);
        platformInformationDao = new PlatformInformationDao(platformInformationConfig, this);
        productDao = new ProductDao(productConfig, this);
        productColorDao = new ProductColorDao(productColorConfig, this);
        productShapeDao = new ProductShapeDao(productShapeConfig, this);
        productTypeDao = new ProductTypeDao(productTypeConfig, this);
        productTypeMixDao = new ProductTypeMixDao(productTypeMixConfig, this);
        recentMakeupConcreteDao = new RecentMakeupConcreteDao(recentMakeupConcreteConfig, this);
        shadeBeanDao = new ShadeBeanDao(shadeBeanConfig, this);
        sharePlatformBeanDao = new SharePlatformBeanDao(sharePlatformBeanConfig, this);
        subjectDao = new SubjectDao(subjectConfig, this);
        themeMakeupCategoryDao = new ThemeMakeupCategoryDao(themeMakeupCategoryConfig, this);
        themeMakeupConcreteDao = new ThemeMakeupConcreteDao(themeMakeupConcreteConfig, this);
        // Uses the ConfigConfig field. Passing themeMakeupConcreteConfig instead would hand this
        // DAO the config that ThemeMakeupConcreteDao already uses on the line above.
        themeMakeupConcreteConfigDao = new ThemeMakeupConcreteConfigDao(themeMakeupConcreteConfigConfig, this);
        themeMakeupMaterialDao = new ThemeMakeupMaterialDao(themeMakeupMaterialConfig, this);
        themeMakeupWeightDao = new ThemeMakeupWeightDao(themeMakeupWeightConfig, this);
        toolColorShapeDao = new ToolColorShapeDao(toolColorShapeConfig, this);
        toolColorShapeEyebrowDao = new ToolColorShapeEyebrowDao(toolColorShapeEyebrowConfig, this);
        tryColorMaterialDao = new TryColorMaterialDao(tryColorMaterialConfig, this);
        tryColorMaterialProductDao = new TryColorMaterialProductDao(tryColorMaterialProductConfig, this);
        tryHomeCategoryBeanDao = new TryHomeCategoryBeanDao(tryHomeCategoryBeanConfig, this);
        tryMakeupBannerDao = new TryMakeupBannerDao(tryMakeupBannerConfig, this);
        uploadPicBeanDao = new UploadPicBeanDao(uploadPicBeanConfig, this);

        // Registration maps each entity class to its DAO. The inherited generic methods of
        // AbstractDaoSession, such as insert(entity) or load(Class, key), use this mapping to find
        // the DAO from an object's class, and those calls fail for any entity class not registered
        // here.
        registerDao(AccountUser.class, accountUserDao);
        registerDao(Banner.class, bannerDao);
        registerDao(Brand.class, brandDao);
        registerDao(BrandCategory.class, brandCategoryDao);
        registerDao(Chat.class, chatDao);
        registerDao(ChatFiled.class, chatFiledDao);
        registerDao(Country.class, countryDao);
        registerDao(CustomMakeupConcrete.class, customMakeupConcreteDao);
        registerDao(EyeBrow.class, eyeBrowDao);
        registerDao(FacialFeaturePart.class, facialFeaturePartDao);
        // The entity class FacialFeaturePartConfig is paired with the DAO built on
        // facialFeaturePartConfigConfig. This keeps the generic session calls for that class on
        // the right table.
        registerDao(FacialFeaturePartConfig.class, facialFeaturePartConfigDao);
        registerDao(FacialPartScore.class, facialPartScoreDao);
        registerDao(MakeupFilter.class, makeupFilterDao);
        registerDao(MaterialCourseAd.class, materialCourseAdDao);
        registerDao(MaterialError.class, materialErrorDao);
        registerDao(NativeOnlineBean.class, nativeOnlineBeanDao);
        registerDao(PlatformInformation.class, platformInformationDao);
        registerDao(Product.class, productDao);
        registerDao(ProductColor.class, productColorDao);
        registerDao(ProductShape.class, productShapeDao);
        registerDao(ProductType.class, productTypeDao);
        registerDao(ProductTypeMix.class, productTypeMixDao);
        registerDao(RecentMakeupConcrete.class, recentMakeupConcreteDao);
        registerDao(ShadeBean.class, shadeBeanDao);
        registerDao(SharePlatformBean.class, sharePlatformBeanDao);
        registerDao(Subject.class, subjectDao);
        registerDao(ThemeMakeupCategory.class, themeMakeupCategoryDao);
        registerDao(ThemeMakeupConcrete.class, themeMakeupConcreteDao);
        // Same pairing as above: the ThemeMakeupConcreteConfig entity maps to the DAO built on
        // themeMakeupConcreteConfigConfig, and the ThemeMakeupConcrete entity on the line before
        // maps to the DAO built on themeMakeupConcreteConfig.
        registerDao(ThemeMakeupConcreteConfig.class, themeMakeupConcreteConfigDao);
        registerDao(ThemeMakeupMaterial.class, themeMakeupMaterialDao);
        registerDao(ThemeMakeupWeight.class, themeMakeupWeightDao);
        registerDao(ToolColorShape.class, toolColorShapeDao);
        registerDao(ToolColorShapeEyebrow.class, toolColorShapeEyebrowDao);
        registerDao(TryColorMaterial.class, tryColorMaterialDao);
        registerDao(TryColorMaterialProduct.class, tryColorMaterialProductDao);
        registerDao(TryHomeCategoryBean.class, tryHomeCategoryBeanDao);
        registerDao(TryMakeupBanner.class, tryMakeupBannerDao);
        // The registration list covers the same entity set as the config fields, the DAO fields
        // and the construction lines, one line each. Adding an entity therefore means adding a
        // config field, a DAO field, a clone-and-scope block, a construction line and a
        // registration line, all in step.
        registerDao(UploadPicBean.class, uploadPicBeanDao);
    }

    /**
     * Getters return the instance created in the constructor rather than a new DAO. Repeated calls
     * on one session therefore share that DAO and its identity scope, and a fresh scope requires a
     * fresh session.
     */
    public ThemeMakeupConcreteConfigDao getThemeMakeupConcreteConfigDao() {
        return themeMakeupConcreteConfigDao;
    }

    public ThemeMakeupMaterialDao getThemeMakeupMaterialDao() {
        return themeMakeupMaterialDao;
    }

    public ThemeMakeupWeightDao getThemeMakeupWeightDao() {
        return themeMakeupWeightDao;
    }

    public ToolColorShapeDao getToolColorShapeDao() {
        return toolColorShapeDao;
    }

    public ToolColorShapeEyebrowDao getToolColorShapeEyebrowDao() {
        return toolColorShapeEyebrowDao;
    }

    /**
     * The DAOs for TryColorMaterial and TryColorMaterialProduct are separate objects with separate
     * configs. Each getter returns only its own DAO.
     */
    public TryColorMaterialDao getTryColorMaterialDao() {
        return tryColorMaterialDao;
    }

    public TryColorMaterialProductDao getTryColorMaterialProductDao() {
        return tryColorMaterialProductDao;
    }

    public TryHomeCategoryBeanDao getTryHomeCategoryBeanDao() {
        return tryHomeCategoryBeanDao;
    }

    public TryMakeupBannerDao getTryMakeupBannerDao() {
        return tryMakeupBannerDao;
    }

    /**
     * The DAO built last in the constructor. After construction finishes it is set like every
     * other DAO field, and it never changes for the life of the session.
     */
    public UploadPicBeanDao getUploadPicBeanDao() {
        return uploadPicBeanDao;
    }

    /**
     * The getters in this file are not in the order in which the constructor builds the DAOs.
     * Order here has no effect, because all of them only read final fields.
     */
    public AccountUserDao getAccountUserDao() {
        return accountUserDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public BrandDao getBrandDao() {
        return brandDao;
    }

    public BrandCategoryDao getBrandCategoryDao() {
        return brandCategoryDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public ChatFiledDao getChatFiledDao() {
        return chatFiledDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public CustomMakeupConcreteDao getCustomMakeupConcreteDao() {
        return customMakeupConcreteDao;
    }

    public EyeBrowDao getEyeBrowDao() {
        return eyeBrowDao;
    }

    public FacialFeaturePartDao getFacialFeaturePartDao() {
        return facialFeaturePartDao;
    }

    /**
     * Returns the DAO for the FacialFeaturePartConfig entity, built on
     * facialFeaturePartConfigConfig. getFacialFeaturePartDao just above is the getter whose DAO
     * uses the field named facialFeaturePartConfig.
     */
    public FacialFeaturePartConfigDao getFacialFeaturePartConfigDao() {
        return facialFeaturePartConfigDao;
    }

    public MakeupFilterDao getMakeupFilterDao() {
        return makeupFilterDao;
    }

    public MaterialCourseAdDao getMaterialCourseAdDao() {
        return materialCourseAdDao;
    }

    public MaterialErrorDao getMaterialErrorDao() {
        return materialErrorDao;
    }

    public NativeOnlineBeanDao getNativeOnlineBeanDao() {
        return nativeOnlineBeanDao;
    }

    public PlatformInformationDao getPlatformInformationDao() {
        return platformInformationDao;
    }

    /**
     * Product, ProductColor, ProductShape, ProductType and ProductTypeMix each have their own DAO
     * and config. These getters combine nothing; each returns only its own DAO.
     */
    public ProductDao getProductDao() {
        return productDao;
    }

    public ProductColorDao getProductColorDao() {
        return productColorDao;
    }

    public ProductShapeDao getProductShapeDao() {
        return productShapeDao;
    }

    public ProductTypeDao getProductTypeDao() {
        return productTypeDao;
    }

    public ProductTypeMixDao getProductTypeMixDao() {
        return productTypeMixDao;
    }

    /**
     * Returns the same RecentMakeupConcreteDao every time. Under a session scope, entities it
     * loads are cached only for this session, and a second session built from the same map keeps
     * its own cache.
     */
    public RecentMakeupConcreteDao getRecentMakeupConcreteDao() {
        return recentMakeupConcreteDao;
    }

    public SharePlatformBeanDao getSharePlatformBeanDao() {
        return sharePlatformBeanDao;
    }

    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public ThemeMakeupCategoryDao getThemeMakeupCategoryDao() {
        return themeMakeupCategoryDao;
    }

    /**
     * Returns the DAO for ThemeMakeupConcrete entities, built on themeMakeupConcreteConfig. The
     * DAO for the ThemeMakeupConcreteConfig entity comes from getThemeMakeupConcreteConfigDao, the
     * first getter in this list.
     */
    public ThemeMakeupConcreteDao getThemeMakeupConcreteDao() {
        return themeMakeupConcreteDao;
    }
}
