// Stand-in for Huawei HMS (not served by any registry): a task's success callback.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
