/*
 * Holds one subject row with an id, a picture reference and a sort value, through plain getters
 * and setters with no checks.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * greenDAO entity: a try-makeup subject from the server, shown in server order by sort.
 */
public class Subject extends BaseBean {
    private Long id;
    private String pic;
    /**
     * A primitive int, so a subject built with the no-argument constructor sorts as 0.
     */
    private int sort;

    public Subject(Long id, String pic, int sort) {
        this.id = id;
        this.pic = pic;
        this.sort = sort;
    }

    public Subject() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
