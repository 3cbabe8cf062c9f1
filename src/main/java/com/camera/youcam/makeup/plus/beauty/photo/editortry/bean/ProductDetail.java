/*
 * Plain data holder for one try-makeup product's details: brand, category, pricing, version
 * bounds, a zip url, an md5 string, and its color and eyebrow shape lists. It does no checking or
 * conversion. Each setter stores its argument as given and each getter returns it back.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;

import java.util.List;

public class ProductDetail extends BaseBean {

        private String brand_id;
        private String brand_logo;
        private String brand_name;
        private String category_id;
        /**
         * coin and price are text, so any arithmetic on them needs a parse first, and that parse
         * fails on a null or non-numeric value.
         */
        private String coin;
        private String default_pic;
        /**
         * Two identifiers sit side by side: id is a long that stays 0 until set, while product_id
         * is a separate String that may be null, and nothing here keeps them in step.
         */
        private long id;
        /**
         * maxversion and minversion are text, so String.compareTo orders them by characters, for
         * example "10" before "9"; parse them before any numeric range check.
         */
        private String maxversion;
        private String minversion;
        private String name;
        private String price;
        private String product_id;
        private String zipurl;
        private String descript;
        private String md5;
        private String taobao_id;
        /**
         * Both lists stay null until set, and setColors and setEyebrows keep the caller's list
         * itself, so later changes to that list show through getColors and getEyebrows.
         */
        private List<ProductColor> colors;
        private List<ProductShape> eyebrows;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_logo() {
            return brand_logo;
        }

        public void setBrand_logo(String brand_logo) {
            this.brand_logo = brand_logo;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getDefault_pic() {
            return default_pic;
        }

        public void setDefault_pic(String default_pic) {
            this.default_pic = default_pic;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public String getMinversion() {
            return minversion;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getZipurl() {
            return zipurl;
        }

        public void setZipurl(String zipurl) {
            this.zipurl = zipurl;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getTaobao_id() {
            return taobao_id;
        }

        public void setTaobao_id(String taobao_id) {
            this.taobao_id = taobao_id;
        }

        public List<ProductColor> getColors() {
            return colors;
        }

        public void setColors(List<ProductColor> colors) {
            this.colors = colors;
        }

        public List<ProductShape> getEyebrows() {
            return eyebrows;
        }

        public void setEyebrows(List<ProductShape> eyebrows) {
            this.eyebrows = eyebrows;
        }

}
