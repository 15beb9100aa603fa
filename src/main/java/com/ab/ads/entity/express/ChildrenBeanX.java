/*
 * Second level of the express-ad layout tree under ExpressAdBean: a type, a ValuesBeanX payload
 * and rows of ChildrenBean nodes, stored and returned as given without checks.
 */
package com.ab.ads.entity.express;

import java.io.Serializable;
import java.util.List;

public class ChildrenBeanX implements Serializable {

    private String type;
    private ValuesBeanX values;
    /**
     * The outer list is rows and each inner list is one row of third-level nodes.
     */
    private List<List<ChildrenBean>> children;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValuesBeanX getValues() {
        return values;
    }

    public void setValues(ValuesBeanX values) {
        this.values = values;
    }

    public List<List<ChildrenBean>> getChildren() {
        return children;
    }

    public void setChildren(List<List<ChildrenBean>> children) {
        this.children = children;
    }

}
