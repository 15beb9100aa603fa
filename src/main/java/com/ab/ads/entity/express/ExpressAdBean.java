/*
 * Root of a serializable four-level layout tree: ExpressAdBean holds rows of ChildrenBeanX, which
 * hold rows of ChildrenBean, which hold rows of ChildrenBeanXXX leaves, and each level pairs a
 * type string with its own values class.
 */
package com.ab.ads.entity.express;

import java.io.Serializable;
import java.util.List;

public class ExpressAdBean implements Serializable {

    private String type;
    private ValuesBean values;
    /**
     * Each inner list is one row of second-level nodes.
     */
    private List<List<ChildrenBeanX>> children;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public List<List<ChildrenBeanX>> getChildren() {
        return children;
    }

    public void setChildren(List<List<ChildrenBeanX>> children) {
        this.children = children;
    }
}
