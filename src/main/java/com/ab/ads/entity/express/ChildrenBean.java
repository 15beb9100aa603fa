/*
 * Third level of a serializable express-ad layout tree: a type, a ValuesBeanXX payload and rows of
 * ChildrenBeanXXX leaves, held by plain getters and setters that do no checking.
 */
package com.ab.ads.entity.express;

import java.io.Serializable;
import java.util.List;

public class ChildrenBean implements Serializable {

    private String type;
    private ValuesBeanXX values;
    /**
     * The outer list is rows and each inner list is the leaf nodes of one row.
     */
    private List<List<ChildrenBeanXXX>> children;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValuesBeanXX getValues() {
        return values;
    }

    public void setValues(ValuesBeanXX values) {
        this.values = values;
    }

    public List<List<ChildrenBeanXXX>> getChildren() {
        return children;
    }

    public void setChildren(List<List<ChildrenBeanXXX>> children) {
        this.children = children;
    }

}
