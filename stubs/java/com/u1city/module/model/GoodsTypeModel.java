/* Small working replacement for the maker's goods category bean (not served). */
package com.u1city.module.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A first-level goods category with its second-level categories. */
public class GoodsTypeModel implements Serializable {

    private String id;
    private String name;
    private int total;
    private List<SubGoodsTypeModel> subGoodsTypes = new ArrayList<SubGoodsTypeModel>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SubGoodsTypeModel> getSubGoodsTypes() {
        return subGoodsTypes;
    }

    public void setSubGoodsTypes(List<SubGoodsTypeModel> subGoodsTypes) {
        this.subGoodsTypes = subGoodsTypes;
    }

    /** A second-level category. */
    public static class SubGoodsTypeModel implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
