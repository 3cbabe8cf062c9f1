/*
 * Brand record with a nullable local id, a separate brand_id, display fields, pinyin and
 * sortLetter strings and a type. syncFromServer refreshes only the display fields from another
 * Brand, leaving the identity, sorting and type fields as they were.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class Brand  extends  BaseBean{

    /**
     * id and brand_id are separate fields, and nothing in this class links the two.
     */
    private Long id;
    private long brand_id;
    private String name;
    private String logo;
    private String banner;
    private String descript;
    private String pinyin;
    private String sortLetter;
    private Integer type;

    public Brand() {
    }

    /**
     * Copies each argument into its field with no checks.
     */
    public Brand(Long id, long brand_id, String name, String logo, String banner, String descript, String pinyin, String sortLetter, Integer type) {
        this.id = id;
        this.brand_id = brand_id;
        this.name = name;
        this.logo = logo;
        this.banner = banner;
        this.descript = descript;
        this.pinyin = pinyin;
        this.sortLetter = sortLetter;
        this.type = type;
    }

    public String getBanner() {
        return banner;
    }

    public long getBrand_id() {
        return brand_id;
    }

    public String getDescript() {
        return descript;
    }

    public Long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public Integer getType() {
        return type;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBrand_id(long brand_id) {
        this.brand_id = brand_id;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Copies only name, logo, banner and descript, so id, brand_id, pinyin, sortLetter and type
     * keep their local values. Null fields in serverData overwrite the local values with null, and
     * a null serverData throws NullPointerException. Example: a local brand with type 2 synced
     * from a server copy with type 5 still has type 2 afterwards.
     */
    public void syncFromServer(Brand serverData) {
        setName(serverData.getName());
        setLogo(serverData.getLogo());
        setBanner(serverData.getBanner());
        setDescript(serverData.getDescript());

    }
}
