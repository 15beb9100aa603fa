package com.ab.ads.entity.express;

/**
 * The style values of a node one level deeper in an express ad template.
 */
public class ValuesBeanXX extends ValuesBean {
}
