// Stand-in for the Huawei HMF OnCompleteListener, which no registry serves.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
