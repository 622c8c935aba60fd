// Stand-in for the Huawei HMF Task, which no registry serves: a task that has already ended, with
// its failure if any; a listener added to it is called at once.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
