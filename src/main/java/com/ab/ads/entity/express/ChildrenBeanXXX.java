/*
 * Leaf of the express-ad layout tree: only a type and a ValuesBeanXXX payload, with no children
 * list, so nesting stops at this level.
 */
package com.ab.ads.entity.express;

import java.io.Serializable;

public class ChildrenBeanXXX implements Serializable {

    private String type;
    private ValuesBeanXXX values;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValuesBeanXXX getValues() {
        return values;
    }

    public void setValues(ValuesBeanXXX values) {
        this.values = values;
    }

}
